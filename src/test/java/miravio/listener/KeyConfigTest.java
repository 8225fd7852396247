/*
 * Drives KeyListener by calling keyPressed and keyReleased directly, against a PropertyHolder
 * wired with a daemon timer, a camera and the ActionSet from keyconfig.xml. It checks the toggled
 * flags, the camera mode, moves of the selected figure, movement while an arrow is held, the
 * camera reset, jumping and the console. Events run on the test thread, except for the arrow
 * movement, which runs on a thread that executes the listener.
 */
package miravio.listener;

import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import miravio.controlling.ActionSet;
import miravio.figures.Cuboid;
import miravio.helper.Camera;
import miravio.helper.CollisionDomain;
import miravio.helper.PropertyHolder;
import miravio.math.Vector;
import miravio.math.Vector.Dim;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The keys of keyconfig.xml, joined as GLFrame joins them: ActionSet in the holder, KeyListener on the keys. */
class KeyConfigTest {

	private final Canvas source = new Canvas();
	/**
	 * This list is shared by reference with the camera, so a cuboid added to it later acts as
	 * ground for jumps.
	 */
	private final List<CollisionDomain> ground = new ArrayList<CollisionDomain>();
	private PropertyHolder holder;
	private KeyListener keys;

	@BeforeEach
	void setUp() throws Exception {
		holder = new PropertyHolder();
		// The timer thread is a daemon, so it does not keep the JVM alive after the tests.
		holder.setTimer(new Timer(true));
		holder.setCamera(new Camera(holder.getCamDefaults(), ground));
		holder.setActionSet(new ActionSet("keyconfig.xml"));
		keys = new KeyListener(holder);
	}

	/** Presses the keys in order, then releases them. */
	private void type(int... codes) {
		// Shift and Alt carry no character. Every other code is reused as its own char, so VK_H
		// gives 'H'.
		for (int code : codes)
			keys.keyPressed(new KeyEvent(source, KEY_PRESSED, 0, 0, code, code == VK_SHIFT || code == VK_ALT ? CHAR_UNDEFINED : (char) code));
		for (int code : codes)
			keys.keyReleased(new KeyEvent(source, KEY_RELEASED, 0, 0, code, CHAR_UNDEFINED));
	}

	@Test
	void eachKeyReachesItsAction() throws Exception {
		// keyStrokes[i] pairs with flags[i], so the two arrays must keep the same length and
		// order.
		int[][] keyStrokes = { { VK_E }, { VK_F }, { VK_ALT, VK_F }, { VK_1 }, { VK_2 }, { VK_3 }, { VK_L }, { VK_M }, { VK_R }, { VK_ALT, VK_R } };
		BooleanSupplier[] flags = { holder::isEarthquake, holder::isFog, holder::isDrawSkyBox, holder::isLight0, holder::isLight1,
				holder::isLight2, holder::isLight, holder::isRenderToTexture, holder::isRotateScene, holder::isFlyBy };
		for (int i = 0; i < flags.length; i++) {
			boolean before = flags[i].getAsBoolean();
			type(keyStrokes[i]);
			// The message names the last key of the stroke, such as R for Alt+R.
			assertNotEquals(before, flags[i].getAsBoolean(), "key " + getKeyText(keyStrokes[i][keyStrokes[i].length - 1]));
		}

		type(VK_C);
		assertEquals(Camera.CameraMode.TWODIMENSIONS, holder.getCamera().getCamMode());
		type(VK_C);

		Cuboid figure = new Cuboid(1, 1, 1, true);
		holder.setSelectedFigure(figure);
		type(VK_X);
		// X, Shift+X and X again are checked only by their net result, x = 1 after the third
		// press.
		type(VK_SHIFT, VK_X);
		type(VK_X);
		assertEquals(1f, figure.getPosition().get(Dim.X));

		// The arrows act from the listener's own loop while they are held.
		Thread loop = new Thread(keys);
		loop.start();
		// Up is pressed without a release so the loop sees it held for 100 ms. The type call that
		// follows ends with its release.
		keys.keyPressed(new KeyEvent(source, KEY_PRESSED, 0, 0, VK_UP, CHAR_UNDEFINED));
		Thread.sleep(100);
		type(VK_UP);
		// Stopping the loop and joining it makes sure the position is read after the last move.
		keys.setRunning(false);
		loop.join();
		assertNotEquals(holder.getCamDefaults().get(0), holder.getCamera().getPosition3f());
		type(VK_ALT, VK_C);
		assertEquals(holder.getCamDefaults().get(0), holder.getCamera().getPosition3f());

		// Space jumps from ground that lies close below the camera.
		Vector start = holder.getCamera().getPosition3f().clone();
		// A slab 20 wide and 20 deep is placed from the camera's start, with its y 5 below the
		// camera, so space finds ground close below.
		ground.add(new Cuboid(20, 1, 20, false, start.get(Dim.X) - 10, start.get(Dim.Y) - 5, start.get(Dim.Z) + 10));
		type(VK_SPACE);
		// The 300 ms pause lets the jump rise more than 1 above the start before the check.
		Thread.sleep(300);
		assertTrue(holder.getCamera().getPosition3f().get(Dim.Y) > start.get(Dim.Y) + 1);

		type(VK_T);
		assertTrue(holder.isShowConsole());
	}

	@Test
	void consoleTakesTheTypingAndEscapeClosesIt() {
		type(VK_T);
		type(VK_SHIFT, VK_H);
		keys.keyPressed(new KeyEvent(source, KEY_PRESSED, 0, 0, VK_I, 'i'));
		keys.keyPressed(new KeyEvent(source, KEY_PRESSED, 0, 0, VK_Y, 'y'));
		// Backspace removes the y, leaving "H" from Shift+H and "i".
		type(VK_BACK_SPACE);
		assertEquals("Hi", holder.getConsoleText().toString());

		type(VK_ESCAPE);
		assertFalse(holder.isShowConsole());
		// The first Escape only closes the console. The second, pressed with the console closed,
		// stops the listener.
		assertTrue(keys.isRunning());
		type(VK_ESCAPE);
		assertFalse(keys.isRunning());
	}
}
