package miravio.listener;

import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import miravio.TestWindows;
import miravio.frames.GLFrame;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.util.function.Predicate;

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

	/** Presses the modifier and L on the GL window's key listener, and returns the picture once it is as expected. */
	private static BufferedImage press(int modifier, Predicate<BufferedImage> expected) throws Exception {
		for (java.awt.event.KeyListener keys : canvas.getKeyListeners()) {
			keys.keyPressed(new KeyEvent(canvas, KEY_PRESSED, 0, 0, modifier, CHAR_UNDEFINED));
			keys.keyPressed(new KeyEvent(canvas, KEY_PRESSED, 0, 0, VK_L, 'l'));
			keys.keyReleased(new KeyEvent(canvas, KEY_RELEASED, 0, 0, VK_L, 'l'));
			keys.keyReleased(new KeyEvent(canvas, KEY_RELEASED, 0, 0, modifier, CHAR_UNDEFINED));
		}
		return TestWindows.look(canvas, expected);
	}

	/** Turns the wheel by the notches, which tilts the view a tenth of a degree each, and returns the picture once it has changed. */
	private static BufferedImage wheel(int notches) throws Exception {
		BufferedImage before = TestWindows.capture(canvas);
		canvas.dispatchEvent(new MouseWheelEvent(canvas, MouseWheelEvent.MOUSE_WHEEL, 0, 0, 10, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, notches));
		return TestWindows.look(canvas, TestWindows.changedFrom(before));
	}

	@Test
	void altLShowsAndHidesTheLightSpheres() throws Exception {
		// Light 0 is far below the camera.
		BufferedImage before = wheel(-550);
		assertTrue(TestWindows.differ(before, press(VK_ALT, TestWindows.changedFrom(before))));
		assertFalse(TestWindows.differ(before, press(VK_ALT, TestWindows.sameAs(before))));
		wheel(550);
	}

	@Test
	void shiftLSwitchesPerPixelLighting() throws Exception {
		BufferedImage before = TestWindows.capture(canvas);
		assertTrue(TestWindows.differ(before, press(VK_SHIFT, TestWindows.changedFrom(before))));
		assertFalse(TestWindows.differ(before, press(VK_SHIFT, TestWindows.sameAs(before))));
	}

	@Test
	void ctrlLSwitchesTheTestShader() throws Exception {
		BufferedImage before = TestWindows.capture(canvas);
		BufferedImage tested = press(VK_CONTROL, TestWindows.changedFrom(before));
		assertTrue(TestWindows.differ(before, tested));
		// Ctrl+L again leaves the test shader for per-pixel lighting, as LightingAction sets it;
		// Shift+L then switches that off.
		assertTrue(TestWindows.differ(tested, press(VK_CONTROL, TestWindows.changedFrom(tested))));
		assertFalse(TestWindows.differ(before, press(VK_SHIFT, TestWindows.sameAs(before))));
	}
}
