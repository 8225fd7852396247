package miravio.scenes;

import static org.junit.jupiter.api.Assertions.*;

import miravio.TestWindows;
import miravio.frames.GLFrame;

import java.awt.Canvas;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Town scene, opened as the launcher opens it. */
class TownSceneTest {

	private GLFrame frame;
	private Canvas canvas;

	@BeforeEach
	void open() throws Exception {
		frame = TestWindows.open("Town");
		canvas = TestWindows.find(frame, Canvas.class);
	}

	@AfterEach
	void close() {
		frame.dispose();
	}

	@Test
	void theChurchBurns() throws Exception {
		BufferedImage[] looks = TestWindows.twoLooks(canvas, (first, second) -> TestWindows.colours(first) > 4 && TestWindows.differ(first, second));
		// Sky, ground, church and fire; only the fire moves.
		assertTrue(TestWindows.colours(looks[0]) > 4);
		assertTrue(TestWindows.differ(looks[0], looks[1]));
	}

	/** The top right corner, where the mirror hangs. */
	private BufferedImage mirror() throws Exception {
		BufferedImage image = TestWindows.capture(canvas);
		return image.getSubimage(image.getWidth() * 70 / 100, image.getHeight() * 8 / 100, image.getWidth() / 5, image.getHeight() / 5);
	}

	/** M on the GL window's keys, as a user types it. */
	private void pressM() throws Exception {
		EventQueue.invokeAndWait(() -> {
			canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_M, 'm'));
			canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_M, 'm'));
		});
	}

	@Test
	void mShowsAndHidesTheMirror() throws Exception {
		BufferedImage without = mirror();
		pressM();
		// The mirror shows the ground behind where the view ahead shows sky.
		assertTrue(TestWindows.differ(without, TestWindows.look(this::mirror, TestWindows.changedFrom(without))));
		pressM();
		assertFalse(TestWindows.differ(without, TestWindows.look(this::mirror, TestWindows.sameAs(without))));
	}
}
