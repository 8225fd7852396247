package miravio.scenes;

import static org.junit.jupiter.api.Assertions.*;

import miravio.TestWindows;
import miravio.frames.GLFrame;

import java.awt.Canvas;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.FutureTask;

import javax.swing.JFileChooser;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Each scene but Town, opened as the launcher opens it, draws for two seconds and shows its figures. */
class ScenesTest {

	private GLFrame frame;

	@AfterEach
	void close() {
		frame.dispose();
	}

	/** Opens the GL window on the set-up selector, as the launcher's Ok does, and sees it draw frames and figures. */
	private void open(SceneSelector selector) throws Exception {
		frame = TestWindows.open(selector);
		// The sky alone is one colour.
		assertTrue(TestWindows.colours(TestWindows.look(TestWindows.find(frame, Canvas.class), image -> TestWindows.colours(image) > 1)) > 1);
	}

	@ParameterizedTest
	@ValueSource(strings = { "Test", "FirstTest", "Picking", "Tree", "CgDemo" })
	void sceneDraws(String scene) throws Exception {
		SceneSelector selector = new SceneSelector("scenes.xml");
		selector.setSceneSelection(scene);
		assertTrue(selector.setup());
		open(selector);
	}

	/** The camera starts resting on the Test scene's ground, and an arrow key moves it from there. */
	@Test
	void testSceneCameraMovesFromItsStart() throws Exception {
		frame = TestWindows.open("Test");
		Canvas canvas = TestWindows.find(frame, Canvas.class);
		BufferedImage before = TestWindows.capture(canvas);
		canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
		Thread.sleep(30);
		canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
		assertTrue(TestWindows.differ(before, TestWindows.look(canvas, TestWindows.changedFrom(before))));
	}

	@Test
	void heightmapDrawsTheImagePickedInItsChooser() throws Exception {
		SceneSelector selector = new SceneSelector("scenes.xml");
		selector.setSceneSelection("Heightmap");
		// The launcher's Ok runs the setup on the event thread, where the chooser waits for a choice.
		FutureTask<Boolean> setup = new FutureTask<Boolean>(selector::setup);
		EventQueue.invokeLater(setup);
		JFileChooser chooser = TestWindows.chooser();
		// Folders show, so the user can browse into them.
		assertTrue(chooser.accept(new File("textures")));
		// The chooser opens in the folder of textures/huegel.png, where the user picks it.
		EventQueue.invokeAndWait(() -> {
			chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), "huegel.png"));
			chooser.approveSelection();
		});
		assertTrue(setup.get());
		open(selector);
	}
}
