/*
 * With Alt held, toggles whether the sky box is drawn; otherwise toggles fog, so one key controls
 * both settings.
 */
package miravio.controlling.actions;

import miravio.controlling.Action;
import miravio.helper.PropertyHolder;

import java.awt.event.KeyEvent;
import java.util.HashSet;

public class FogSkyBoxAction implements Action
{
	@Override
	public void execute(final int keyCode, final HashSet<Integer> pressedKeys, final PropertyHolder propHolder)
	{
		if (pressedKeys.contains(KeyEvent.VK_ALT))
		{
			propHolder.setDrawSkyBox(!propHolder.isDrawSkyBox());
		}
		else
		{
			propHolder.setFog(!propHolder.isFog());
		}
	}
}
