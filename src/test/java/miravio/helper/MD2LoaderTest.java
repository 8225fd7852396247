/*
 * Loads the shipped MD2 model with its texture list. It checks the animation names grouped from
 * the frame names and the texture name the model ends up with. Then it checks that both a missing
 * path and a file that is not MD2 throw IOException.
 */
package miravio.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.util.List;

import miravio.figures.MD2Model;

import org.junit.jupiter.api.Test;

class MD2LoaderTest {

	@Test
	void loadsTheShippedModelAsTestSceneDoes() throws IOException {
		MD2Model model = MD2Loader.loadMD2Model("models/tris.md2", 0, "textures/textures.xml", 0.1f);
		// stand01..stand40 and run1..run6; a prefix drops only the last character
		assertEquals(List.of("stand0", "stand1", "stand2", "stand3", "stand4", "run"), model.getAvailableAnimations());
		assertEquals("venus", model.getTexture().getTexString());
	}

	@Test
	void rejectsMissingAndForeignFiles() {
		assertThrows(IOException.class, () -> MD2Loader.loadMD2Model("models/none.md2", 0, "textures/textures.xml", 1f));
		// The XML file exists, so the IOException here comes from reading it as a model, not from
		// failing to find it.
		assertThrows(IOException.class, () -> MD2Loader.loadMD2Model("textures/textures.xml", 0, "textures/textures.xml", 1f));
	}
}
