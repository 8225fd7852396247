/*
 * Opens the console by setting its flag to true; pressing the key again does not close it.
 */
package miravio.controlling.actions;

import miravio.controlling.Action;
import miravio.helper.PropertyHolder;

import java.util.HashSet;

public class ConsoleAction implements Action
{
	@Override
	public void execute(final int keyCode, final HashSet<Integer> pressedKeys, final PropertyHolder propHolder)
	{
		propHolder.setShowConsole(true);
	}
}
