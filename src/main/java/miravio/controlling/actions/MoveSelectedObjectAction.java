/*
 * Shifts the selected figure one unit along X, in the negative direction with Shift and the
 * positive one otherwise, and does nothing when no figure is selected.
 */
package miravio.controlling.actions;

import miravio.controlling.Action;
import miravio.helper.PropertyHolder;
import miravio.math.Vector.Dim;

import java.awt.event.KeyEvent;
import java.util.HashSet;

public class MoveSelectedObjectAction implements Action
{
	@Override
	public void execute(final int keyCode, final HashSet<Integer> pressedKeys, final PropertyHolder propHolder)
	{
		final var selectedObject = propHolder.getSelectedFigure();
		if (selectedObject != null)
		{
			System.err.println("Moving " + selectedObject);
			if (pressedKeys.contains(KeyEvent.VK_SHIFT))
			{
				// Works by changing the Vector that getPosition returns; for AbstractFigure that
				// is its own position field.
				selectedObject.getPosition().add(Dim.X, -1f);
			}
			else
			{
				selectedObject.getPosition().add(Dim.X, 1f);
			}
		}
	}
}
