package miravio.frames;

import static org.junit.jupiter.api.Assertions.*;

import miravio.TestWindows;

import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SceneSelectionFrameTest {

	@Test
	void listsTheScenesAndOkOpensTheGlWindow() throws Exception {
		SceneSelectionFrame launcher = new SceneSelectionFrame("Select Scene");
		JComboBox<?> combo = TestWindows.find(launcher.getContentPane(), JComboBox.class);
		List<Object> scenes = new ArrayList<Object>();
		for (int i = 0; i < combo.getItemCount(); i++)
			scenes.add(combo.getItemAt(i));
		assertEquals(List.of("Town", "Test", "FirstTest", "Picking", "Tree", "Heightmap", "CgDemo"), scenes);

		// Beside the list: the panel of Ok and Cancel.
		JButton ok = TestWindows.find((Container) launcher.getContentPane().getComponent(1), JButton.class);
		assertEquals("Ok", ok.getText());
		SwingUtilities.invokeAndWait(ok::doClick);
		Frame window = TestWindows.frame("Burning Church");
		try {
			assertFalse(launcher.isDisplayable());
			// The first frame puts "~0 FPS" in the title, the count of the next second follows.
			for (int i = 0; i < 50 && !window.getTitle().matches("Burning Church ~[1-9]\\d* FPS"); i++)
				Thread.sleep(100);
			assertTrue(window.getTitle().matches("Burning Church ~[1-9]\\d* FPS"), window.getTitle());
			assertTrue(TestWindows.colours(TestWindows.capture(window)) > 1);
		} finally {
			window.dispose();
		}
	}
}
