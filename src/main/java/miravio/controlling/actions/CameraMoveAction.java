/*
 * Moves, tilts or turns the camera for the arrow keys, with a held Shift, Ctrl or Alt choosing the
 * variant; other key codes do nothing.
 */
package miravio.controlling.actions;

import miravio.controlling.Action;
import miravio.helper.PropertyHolder;

import java.awt.event.KeyEvent;
import java.util.HashSet;

public class CameraMoveAction implements Action
{
	@Override
	public void execute(final int keyCode, final HashSet<Integer> pressedKeys, final PropertyHolder propHolder)
	{
		float speed;
		
		switch (keyCode)
		{
		case KeyEvent.VK_DOWN:
			// Shift steps back slowly (0.2), Ctrl tilts by 1 instead of moving, and otherwise the
			// camera steps back at 0.5; Shift wins when both are held.
			if (pressedKeys.contains(KeyEvent.VK_SHIFT))
			{
				propHolder.getCamera().moveBackward(0.2f);
			}
			else if (pressedKeys.contains(KeyEvent.VK_CONTROL))
			{
				propHolder.getCamera().lookUp(1f);
			}
			else
			{
				propHolder.getCamera().moveBackward(0.5f);
			}
			
			break;
		case KeyEvent.VK_UP:
			if (pressedKeys.contains(KeyEvent.VK_SHIFT))
			{
				propHolder.getCamera().moveForward(0.2f);
			}
			else if (pressedKeys.contains(KeyEvent.VK_CONTROL))
			{
				// Up tilts with the opposite sign to Down.
				propHolder.getCamera().lookUp(-1f);
			}
			else
			{
				propHolder.getCamera().moveForward(0.5f);
			}
			
			break;
		case KeyEvent.VK_LEFT:
			// Alt alone makes Left do nothing; Ctrl, with or without Alt, rotates by 0.1.
			if (pressedKeys.contains(KeyEvent.VK_ALT) || pressedKeys.contains(KeyEvent.VK_CONTROL))
			{
				if (pressedKeys.contains(KeyEvent.VK_CONTROL))
				{
					propHolder.getCamera().rotateCamLeft(0.1f);
				}
			}
			else
			{
				// Strafe speed is 0.1 with Shift and 0.1 + 0.4 = 0.5 without, matching the forward
				// and backward steps.
				speed = 0.1f;
				
				if (!pressedKeys.contains(KeyEvent.VK_SHIFT))
				{
					speed += 0.4f;
				}
				
				propHolder.getCamera().strafeLeft(speed);
			}
			
			break;
		case KeyEvent.VK_RIGHT:
			if (pressedKeys.contains(KeyEvent.VK_ALT) || pressedKeys.contains(KeyEvent.VK_CONTROL))
			{
				if (pressedKeys.contains(KeyEvent.VK_CONTROL))
				{
					propHolder.getCamera().rotateCamRight(0.1f);
				}
			}
			else
			{
				speed = 0.1f;

				if (!pressedKeys.contains(KeyEvent.VK_SHIFT))
				{
					speed += 0.4f;
				}

				propHolder.getCamera().strafeRight(speed);
			}
			
			break;
		}
	}
}
