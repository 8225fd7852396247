/*
 * Flips the light 1 switch in the shared properties on each press, regardless of held modifiers.
 */
package miravio.controlling.actions;

import miravio.controlling.Action;
import miravio.helper.PropertyHolder;

import java.util.HashSet;

public class Light1Action implements Action
{
	@Override
	public void execute(final int keyCode, final HashSet<Integer> pressedKeys, final PropertyHolder propHolder)
	{
		propHolder.setLight1(!propHolder.isLight1());
	}
}
