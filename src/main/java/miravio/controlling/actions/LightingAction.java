/*
 * Toggles a lighting setting chosen by the held modifier, checked in the order Shift, Alt, Ctrl;
 * with none held it toggles lighting as a whole.
 */
package miravio.controlling.actions;

import miravio.controlling.Action;
import miravio.helper.PropertyHolder;

import java.awt.event.KeyEvent;
import java.util.HashSet;

public class LightingAction implements Action
{
	@Override
	public void execute(final int keyCode, final HashSet<Integer> pressedKeys, final PropertyHolder propHolder)
	{
		if (pressedKeys.contains(KeyEvent.VK_SHIFT))
		{
			propHolder.setPixelLighting(!propHolder.usePixelLighting());
		}
		else if (pressedKeys.contains(KeyEvent.VK_ALT))
		{
			propHolder.setShowLightSource(!propHolder.isShowLightSource());
		}
		else if (pressedKeys.contains(KeyEvent.VK_CONTROL))
		{
			propHolder.setTestShader(!propHolder.useTestShader());
			// Reads the already toggled value, so pixel lighting ends opposite to the test shader:
			// turning the shader on turns pixel lighting off.
			propHolder.setPixelLighting(!propHolder.useTestShader());
		}
		else
		{
			propHolder.setLight(!propHolder.isLight());
		}
	}
}
