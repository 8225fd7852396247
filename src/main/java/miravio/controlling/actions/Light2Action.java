/*
 * Flips the light 2 switch in the shared properties on each press, regardless of held modifiers.
 */
package miravio.controlling.actions;

import miravio.controlling.Action;
import miravio.helper.PropertyHolder;

import java.util.HashSet;

public class Light2Action implements Action
{
	@Override
	public void execute(final int keyCode, final HashSet<Integer> pressedKeys, final PropertyHolder propHolder)
	{
		propHolder.setLight2(!propHolder.isLight2());
	}
}
