/*
 * Makes the camera jump on each press, ignoring the key code and any held modifiers.
 */
package miravio.controlling.actions;

import miravio.controlling.Action;
import miravio.helper.PropertyHolder;

import java.util.HashSet;

public class JumpAction implements Action
{
	@Override
	public void execute(final int keyCode, final HashSet<Integer> pressedKeys, final PropertyHolder propHolder)
	{
		propHolder.getCamera().jump();
	}
}
