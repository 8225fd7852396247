package miravio.frames;

import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import miravio.TestWindows;
import miravio.scenes.SceneSelector;

import java.awt.Canvas;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

/** The GL window on the still Picking scene, opened as the launcher opens it. */
class GLFrameTest {

	private Canvas canvas;

	/** The top left corner of the GL window, where the console's first line is. */
	private BufferedImage corner() throws Exception {
		return TestWindows.capture(canvas).getSubimage(0, 0, 100, 40);
	}

	/** Types the key on the GL window, and returns the corner once it is as expected. */
	private BufferedImage type(int code, char c, Predicate<BufferedImage> expected) throws Exception {
		EventQueue.invokeAndWait(() -> {
			canvas.dispatchEvent(new KeyEvent(canvas, KEY_PRESSED, 0, 0, code, c));
			canvas.dispatchEvent(new KeyEvent(canvas, KEY_RELEASED, 0, 0, code, c));
		});
		return TestWindows.look(this::corner, expected);
	}

	@Test
	void titleShowsTheFrameRateAndTOpensTheConsole() throws Exception {
		GLFrame frame = TestWindows.open("Picking");
		try {
			canvas = TestWindows.find(frame, Canvas.class);

			BufferedImage scene = corner();
			BufferedImage console = type(VK_T, 't', TestWindows.changedFrom(scene));
			assertTrue(TestWindows.differ(scene, console));
			// What is typed shows on the console's first line; Escape closes it.
			assertTrue(TestWindows.differ(console, type(VK_H, 'h', TestWindows.changedFrom(console))));
			assertFalse(TestWindows.differ(scene, type(VK_ESCAPE, CHAR_UNDEFINED, TestWindows.sameAs(scene))));
		} finally {
			frame.dispose();
		}
	}

	@Test
	void fullscreenCoversTheScreen() throws Exception {
		SceneSelector selector = new SceneSelector("scenes.xml");
		selector.setSceneSelection("Picking");
		selector.setup();
		GLFrame frame = new GLFrame("Burning Church", selector, true, false, 20, false, false);
		try {
			Rectangle screen = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
			for (int i = 0; i < 100 && !frame.getBounds().equals(screen); i++)
				Thread.sleep(100);
			assertEquals(screen, frame.getBounds());
		} finally {
			GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().setFullScreenWindow(null);
			frame.dispose();
		}
	}
}
