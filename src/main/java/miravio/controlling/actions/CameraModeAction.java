/*
 * With Alt held, resets the camera; otherwise toggles between free-look and two-dimensional modes
 * and leaves any other mode unchanged.
 */
package miravio.controlling.actions;

import miravio.controlling.Action;
import miravio.helper.Camera;
import miravio.helper.PropertyHolder;

import java.awt.event.KeyEvent;
import java.util.HashSet;

public class CameraModeAction implements Action
{
	@Override
	public void execute(final int keyCode, final HashSet<Integer> pressedKeys, final PropertyHolder propHolder)
	{
		if (pressedKeys.contains(KeyEvent.VK_ALT))
		{
			// Alt takes precedence over the mode toggle.
			propHolder.resetCamera();
		}
		else
		{
			switch (propHolder.getCamera().getCamMode())
			{
			case FREELOOK:
				propHolder.getCamera().setCamMode(Camera.CameraMode.TWODIMENSIONS);
				break;
			case TWODIMENSIONS:
				propHolder.getCamera().setCamMode(Camera.CameraMode.FREELOOK);
				break;
			default:
				break;
			}
		}
	}
}
