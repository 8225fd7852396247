/*
 * Toggles the earthquake flag in the shared properties on each press, so pressing twice restores
 * it.
 */
package miravio.controlling.actions;

import miravio.controlling.Action;
import miravio.helper.PropertyHolder;

import java.util.HashSet;

public class EarthquakeAction implements Action
{
	@Override
	public void execute(final int keyCode, final HashSet<Integer> pressedKeys, final PropertyHolder propHolder)
	{
		propHolder.setEarthquake(!propHolder.isEarthquake());
	}
}
