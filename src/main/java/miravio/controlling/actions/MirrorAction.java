/*
 * Toggles render-to-texture in the shared properties on each press, ignoring the key code and
 * modifiers.
 */
package miravio.controlling.actions;

import miravio.controlling.Action;
import miravio.helper.PropertyHolder;

import java.util.HashSet;

public class MirrorAction implements Action
{
	@Override
	public void execute(final int keyCode, final HashSet<Integer> pressedKeys, final PropertyHolder propHolder)
	{
		propHolder.setRenderToTexture(!propHolder.isRenderToTexture());
	}
}
