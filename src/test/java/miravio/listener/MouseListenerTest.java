package miravio.listener;

import static java.awt.event.InputEvent.*;
import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import miravio.TestWindows;
import miravio.frames.GLFrame;

import java.awt.Canvas;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/** The mouse on the GL window of the Picking scene, opened as the launcher opens it, moved and clicked as a user does. */
class MouseListenerTest {

	private Robot robot;
	private Canvas canvas;

	/** Presses and releases the button at the point on the screen. */
	private void click(Point p, int button) {
		robot.mouseMove(p.x, p.y);
		robot.mousePress(button);
		robot.mouseRelease(button);
		robot.waitForIdle();
	}

	/** Where the screen shows the darkest pixel of the picture: one of the cubes. */
	private Point darkest(BufferedImage image) {
		Point darkest = new Point();
		int least = Integer.MAX_VALUE;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++) {
				int rgb = image.getRGB(x, y);
				int sum = (rgb >> 16 & 255) + (rgb >> 8 & 255) + (rgb & 255);
				if (sum < least) {
					least = sum;
					darkest.setLocation(x, y);
				}
			}
		darkest.translate(canvas.getLocationOnScreen().x, canvas.getLocationOnScreen().y);
		return darkest;
	}

	@Test
	void rightButtonPicksAndDragsACubeAndAPressTogglesLookMode() throws Exception {
		GLFrame frame = TestWindows.open("Picking");
		try {
			canvas = TestWindows.find(frame, Canvas.class);
			robot = new Robot();

			// X moves the cube a right click picked.
			BufferedImage start = TestWindows.capture(canvas);
			Point cube = darkest(start);
			click(cube, BUTTON3_DOWN_MASK);
			EventQueue.invokeAndWait(() -> {
				canvas.dispatchEvent(new KeyEvent(canvas, KEY_PRESSED, 0, 0, VK_X, 'x'));
				canvas.dispatchEvent(new KeyEvent(canvas, KEY_RELEASED, 0, 0, VK_X, 'x'));
			});
			BufferedImage moved = TestWindows.look(canvas, TestWindows.changedFrom(start));
			assertTrue(TestWindows.differ(start, moved));

			// A right drag moves the picked cube on.
			robot.mousePress(BUTTON3_DOWN_MASK);
			robot.mouseMove(cube.x + 40, cube.y - 40);
			robot.mouseRelease(BUTTON3_DOWN_MASK);
			robot.waitForIdle();
			BufferedImage dragged = TestWindows.look(canvas, TestWindows.changedFrom(moved));
			assertTrue(TestWindows.differ(moved, dragged));

			// A press hides the cursor and the mouse turns the view; another press shows it again.
			Point centre = new Point(frame.getX() + frame.getWidth() / 2, frame.getY() + frame.getHeight() / 2);
			click(centre, BUTTON1_DOWN_MASK);
			assertEquals("Empty", frame.getCursor().getName());
			robot.mouseMove(centre.x - 30, centre.y);
			robot.waitForIdle();
			BufferedImage turned = TestWindows.look(canvas, TestWindows.changedFrom(dragged));
			assertTrue(TestWindows.differ(dragged, turned));
			click(centre, BUTTON1_DOWN_MASK);
			assertEquals(Cursor.DEFAULT_CURSOR, frame.getCursor().getType());

			// The wheel looks up and down.
			robot.mouseWheel(-20);
			robot.waitForIdle();
			assertTrue(TestWindows.differ(turned, TestWindows.look(canvas, TestWindows.changedFrom(turned))));
		} finally {
			frame.dispose();
		}
	}
}
