package miravio.frames;

import static org.junit.jupiter.api.Assertions.*;

import miravio.TestWindows;

import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SceneSelectionFrameTest {

	/** The launcher's Ok, beside the list on the panel of Ok and Cancel. */
	private static JButton ok(SceneSelectionFrame launcher) {
		return TestWindows.find((Container) launcher.getContentPane().getComponent(1), JButton.class);
	}

	@Test
	void listsTheScenesAndOkOpensTheGlWindow() throws Exception {
		SceneSelectionFrame launcher = new SceneSelectionFrame("Select Scene");
		JComboBox<?> combo = TestWindows.find(launcher.getContentPane(), JComboBox.class);
		List<Object> scenes = new ArrayList<Object>();
		for (int i = 0; i < combo.getItemCount(); i++)
			scenes.add(combo.getItemAt(i));
		assertEquals(List.of("Town", "Test", "FirstTest", "Picking", "Tree", "Heightmap", "CgDemo"), scenes);

		JButton ok = ok(launcher);
		assertEquals("Ok", ok.getText());
		SwingUtilities.invokeAndWait(ok::doClick);
		Frame window = TestWindows.frame("Burning Church");
		try {
			assertFalse(launcher.isDisplayable());
			// The first frame puts "~0 FPS" in the title, the count of the next second follows.
			for (int i = 0; i < 50 && !window.getTitle().matches("Burning Church ~[1-9]\\d* FPS"); i++)
				Thread.sleep(100);
			assertTrue(window.getTitle().matches("Burning Church ~[1-9]\\d* FPS"), window.getTitle());
			assertTrue(TestWindows.colours(TestWindows.look(window, image -> TestWindows.colours(image) > 1)) > 1);
		} finally {
			window.dispose();
		}
	}

	/** Cancel in the Heightmap scene's chooser opens no GL window: okEvent returns false and the launcher shows again. */
	@Test
	void cancelInTheSceneSetupShowsTheLauncherAgain() throws Exception {
		SceneSelectionFrame launcher = new SceneSelectionFrame("Select Scene");
		try {
			TestWindows.find(launcher.getContentPane(), JComboBox.class).setSelectedItem("Heightmap");
			// Ok runs the setup on the event thread, where the chooser waits for a choice.
			FutureTask<Void> click = new FutureTask<Void>(ok(launcher)::doClick, null);
			EventQueue.invokeLater(click);
			EventQueue.invokeAndWait(TestWindows.chooser()::cancelSelection);
			click.get();
			assertTrue(launcher.isShowing());
			for (Frame frame : Frame.getFrames())
				assertFalse(frame.isDisplayable() && frame.getTitle().startsWith("Burning Church"), frame.getTitle());
		} finally {
			launcher.dispose();
		}
	}
}
