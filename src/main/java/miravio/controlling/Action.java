/*
 * Callback run for a key, given the held keys and shared settings.
 */
package miravio.controlling;

import miravio.helper.PropertyHolder;

import java.util.HashSet;

public interface Action
{
	public void execute(int keyCode, HashSet<Integer> pressedKeys, PropertyHolder propHolder);
}
