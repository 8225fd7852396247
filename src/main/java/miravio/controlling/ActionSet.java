/*
 * Builds a table from key codes to Action handlers out of the action elements of an XML file, then
 * dispatches key presses through it. Each element's keycode attribute names a KeyEvent constant,
 * which is resolved to its int value by reflection. Its class attribute names an Action
 * implementation, which is created through its no-argument constructor.
 */
package miravio.controlling;

import miravio.helper.PropertyHolder;
import miravio.helper.XMLReader;

import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.HashSet;

import org.w3c.dom.DOMException;

public class ActionSet extends XMLReader
{
	/**
	 * Holds one handler per key code; a later element with the same key code replaces an earlier
	 * one.
	 */
	private HashMap<Integer, Action> actionHandler = new HashMap<Integer, Action>();
	
	public ActionSet(final String fileName) throws ClassNotFoundException, InstantiationException,
		IllegalAccessException, SecurityException, DOMException, NoSuchFieldException
	{
		super(fileName);
		
		loadHandler();
	}
	
	@SuppressWarnings("unchecked")
	private void loadHandler() throws ClassNotFoundException, InstantiationException, IllegalAccessException,
		SecurityException, DOMException, NoSuchFieldException
	{
		final var nodeList = getDocument().getElementsByTagName("action");
		
		for (int i = 0; i < nodeList.getLength(); i++)
		{
			final var map = nodeList.item(i).getAttributes();
			
			var keyCode = -1;
			Class action = null;
			
			for (int j = 0; j < map.getLength(); j++)
			{
				final var item = map.item(j);
				
				if (item.getNodeName().equals("keycode"))
				{
					// A name that is not a KeyEvent field throws NoSuchFieldException out of the
					// constructor.
					final var code = KeyEvent.class.getDeclaredField(item.getNodeValue());
					
					keyCode = code.getInt(KeyEvent.class);
				}
				else if (item.getNodeName().equals("class"))
				{
					action = Class.forName(item.getNodeValue());
				}
			}
			
			// Elements that lack either attribute are skipped, with -1 marking a missing keycode.
			if (keyCode != -1 && action != null)
			{
				final var act = (Action) action.newInstance();
				actionHandler.put(keyCode, act);
			}
		}
	}
	
	public void executeAction(final int keyCode, final HashSet<Integer> pressedKeys, final PropertyHolder propHolder)
	{
		final var action = actionHandler.get(keyCode);
		
		// Keys without a handler are ignored.
		if (action != null)
		{
			 action.execute(keyCode, pressedKeys, propHolder);
		}
	}
}
