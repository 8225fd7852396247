/*
 * With Alt held, toggles the fly-by setting; otherwise toggles scene rotation, so the two switches
 * share one key.
 */
package miravio.controlling.actions;

import miravio.controlling.Action;
import miravio.helper.PropertyHolder;

import java.awt.event.KeyEvent;
import java.util.HashSet;

public class WorldTransformAction implements Action
{
	@Override
	public void execute(final int keyCode, final HashSet<Integer> pressedKeys, final PropertyHolder propHolder)
	{
		if (pressedKeys.contains(KeyEvent.VK_ALT))
		{
			propHolder.setFlyBy(!propHolder.isFlyBy());
		}
		else
		{
			propHolder.setRotateScene(!propHolder.isRotateScene());
		}
	}
}
