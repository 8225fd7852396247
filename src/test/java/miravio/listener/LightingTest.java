package miravio.listener;

import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import miravio.TestWindows;
import miravio.frames.GLFrame;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The three modified L keys on the Tree scene, opened as the launcher opens it: each changes the picture, and pressing again changes it back. */
class LightingTest {

	private static GLFrame frame;
	private static Canvas canvas;

	@BeforeAll
	static void open() throws Exception {
		frame = TestWindows.open("Tree");
		canvas = TestWindows.find(frame, Canvas.class);
	}

	@AfterAll
	static void close() {
		frame.dispose();
	}

	/** Presses the modifier and L on the GL window's key listener, and returns the picture a moment later. */
	private static BufferedImage press(int modifier) throws Exception {
		for (java.awt.event.KeyListener keys : canvas.getKeyListeners()) {
			keys.keyPressed(new KeyEvent(canvas, KEY_PRESSED, 0, 0, modifier, CHAR_UNDEFINED));
			keys.keyPressed(new KeyEvent(canvas, KEY_PRESSED, 0, 0, VK_L, 'l'));
			keys.keyReleased(new KeyEvent(canvas, KEY_RELEASED, 0, 0, VK_L, 'l'));
			keys.keyReleased(new KeyEvent(canvas, KEY_RELEASED, 0, 0, modifier, CHAR_UNDEFINED));
		}
		Thread.sleep(1000);
		return TestWindows.capture(canvas);
	}

	/** Turns the wheel by the notches, which tilts the view a tenth of a degree each. */
	private static void wheel(int notches) throws Exception {
		canvas.dispatchEvent(new MouseWheelEvent(canvas, MouseWheelEvent.MOUSE_WHEEL, 0, 0, 10, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, notches));
		Thread.sleep(1000);
	}

	@Test
	void altLShowsAndHidesTheLightSpheres() throws Exception {
		// Light 0 is far below the camera.
		wheel(-550);
		BufferedImage before = TestWindows.capture(canvas);
		assertTrue(TestWindows.differ(before, press(VK_ALT)));
		assertFalse(TestWindows.differ(before, press(VK_ALT)));
		wheel(550);
	}

	@Test
	void shiftLSwitchesPerPixelLighting() throws Exception {
		BufferedImage before = TestWindows.capture(canvas);
		assertTrue(TestWindows.differ(before, press(VK_SHIFT)));
		assertFalse(TestWindows.differ(before, press(VK_SHIFT)));
	}

	@Test
	void ctrlLSwitchesTheTestShader() throws Exception {
		BufferedImage before = TestWindows.capture(canvas);
		BufferedImage tested = press(VK_CONTROL);
		assertTrue(TestWindows.differ(before, tested));
		// Ctrl+L again leaves the test shader for per-pixel lighting, as LightingAction sets it;
		// Shift+L then switches that off.
		assertTrue(TestWindows.differ(tested, press(VK_CONTROL)));
		assertFalse(TestWindows.differ(before, press(VK_SHIFT)));
	}
}
