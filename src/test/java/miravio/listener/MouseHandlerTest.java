/*
 * Replaces System.in with a pipe and names the JInput plugin through a system property, then
 * starts a MouseHandler. Lines of mouse deltas are written into the pipe, and the camera direction
 * is polled until it turns right, then down. The finally block stops the handler, closes the pipe
 * and frame, and puts the previous System.in back, so later tests read the real input.
 */
package miravio.listener;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;

import miravio.helper.Camera;
import miravio.helper.CollisionDomain;
import miravio.helper.PropertyHolder;
import miravio.math.Vector;
import miravio.math.Vector.Dim;

import org.junit.jupiter.api.Test;

class MouseHandlerTest {

	/** "40 0" and "0 20" on the stand-in mouse's input turn the camera right, then down. */
	@Test
	void stdinMouseTurnsCamera() throws Exception {
		InputStream stdin = System.in;
		PipedOutputStream input = new PipedOutputStream();
		System.setIn(new PipedInputStream(input));
		// The property is set before MouseHandler is built and started.
		System.setProperty("net.java.games.input.plugins", "jinputstub.StdinMouseEnvironment");
		PropertyHolder holder = new PropertyHolder();
		// The camera the Renderer sets up for every scene.
		holder.setCamera(new Camera(holder.getCamDefaults(), new ArrayList<CollisionDomain>()));
		Frame frame = new Frame();
		MouseHandler handler = new MouseHandler(10, holder, frame);
		handler.start();
		try {
			Vector start = holder.getCamera().getDirection3f();
			// gluLookAt puts forward x up at the right of the screen.
			Vector right = start.cross(holder.getCamera().getUpvector3f());
			input.write("40 0\n".getBytes());
			input.flush();
			// Polls at most 50 times at 20 ms, about one second, and stops early once the
			// direction has a positive part along right.
			for (int i = 0; i < 50 && holder.getCamera().getDirection3f().dot(right) <= 0; i++)
				Thread.sleep(20);
			Vector turned = holder.getCamera().getDirection3f();
			assertTrue(turned.dot(right) > 0, "turned right: " + start + " -> " + turned);
			input.write("0 20\n".getBytes());
			input.flush();
			// A downward turn shows as the direction's y falling below its value after the right
			// turn.
			for (int i = 0; i < 50 && holder.getCamera().getDirection3f().get(Dim.Y) >= turned.get(Dim.Y); i++)
				Thread.sleep(20);
			Vector down = holder.getCamera().getDirection3f();
			assertTrue(down.get(Dim.Y) < turned.get(Dim.Y), "turned down: " + turned + " -> " + down);
		} finally {
			handler.setRunning(false);
			input.close();
			frame.dispose();
			System.setIn(stdin);
		}
	}
}
