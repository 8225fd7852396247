/*
 * Stand-in for a mouse device: these machines have no input device. A JInput plugin, named by
 * -Dnet.java.games.input.plugins=jinputstub.StdinMouseEnvironment, giving one Mouse whose relative
 * X and Y axes report the sum of the "dx dy" lines read from standard input since the last poll.
 */
package jinputstub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import net.java.games.input.AbstractComponent;
import net.java.games.input.Component;
import net.java.games.input.Controller;
import net.java.games.input.ControllerEnvironment;
import net.java.games.input.Event;
import net.java.games.input.Mouse;
import net.java.games.input.Rumbler;
import net.java.games.util.plugins.Plugin;

public class StdinMouseEnvironment extends ControllerEnvironment implements Plugin {

	private final Controller[] controllers = { new StdinMouse() };

	public Controller[] getControllers() {
		return controllers;
	}

	public boolean isSupported() {
		return true;
	}

	private static class StdinMouse extends Mouse {

		// Motion read since the last poll, guarded by this (poll() holds it too).
		private float dx;
		private float dy;

		StdinMouse() {
			super("Standard input mouse", new Component[] { new Axis(Component.Identifier.Axis.X),
					new Axis(Component.Identifier.Axis.Y) }, new Controller[0], new Rumbler[0]);
			Thread reader = new Thread("Standard input mouse") {
				public void run() {
					BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
					try {
						for (String line; (line = in.readLine()) != null;) {
							String[] d = line.trim().split("\\s+");
							// A line that is not two numbers is passed over.
							if (d.length != 2)
								continue;
							try {
								float x = Float.parseFloat(d[0]), y = Float.parseFloat(d[1]);
								synchronized (StdinMouse.this) {
									dx += x;
									dy += y;
								}
							} catch (NumberFormatException e) {
								continue;
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			};
			reader.setDaemon(true);
			reader.start();
		}

		// poll() sums the events of relative axes: one event each for X and Y, then none.
		protected synchronized boolean getNextDeviceEvent(Event event) {
			if (dx != 0) {
				event.set(getX(), dx, System.nanoTime());
				dx = 0;
				return true;
			}
			if (dy != 0) {
				event.set(getY(), dy, System.nanoTime());
				dy = 0;
				return true;
			}
			return false;
		}
	}

	private static class Axis extends AbstractComponent {

		Axis(Component.Identifier.Axis id) {
			super(id.getName(), id);
		}

		public boolean isRelative() {
			return true;
		}

		// Not called for relative axes: their value comes from the events.
		protected float poll() {
			return 0;
		}
	}
}
