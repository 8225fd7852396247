/*
 * Checks that a deleted texture loads again with a real handle inside a GL context. It also checks
 * two lookups that run with a null GL: an unconfigured texture name gives null, and a shader whose
 * first file is missing fails init.
 */
package miravio.helper;

import static org.junit.jupiter.api.Assertions.*;

import miravio.TestWindows;

import org.junit.jupiter.api.Test;

/** Textures and shaders: those that the configuration or the disk lacks start no GL work. */
class ResourcesTest {

	@Test
	void aDeletedTextureLoadsAgainWhenAskedFor() throws Exception {
		TextureManager manager = TextureManager.getInstance("textures/textures.xml");
		int handle = TestWindows.withGL(gl -> {
			manager.delete(gl, manager.get(gl, "wood"));
			return manager.get(gl, "wood").getHandle();
		});
		// A handle of -1 is taken to mean no texture was loaded.
		assertNotEquals(-1, handle);
	}

	@Test
	void aTextureNameNotConfiguredGivesNoTexture() {
		// The GL passed in is null, so the lookup has to return before making any GL call.
		assertNull(TextureManager.getInstance("textures/textures.xml").get(null, "nothing"));
	}

	@Test
	void aShaderWhoseFileIsMissingDoesNotInit() {
		assertFalse(new GLSLShader("shader/none.txt", "shader/testfr.txt").init(null));
	}
}
