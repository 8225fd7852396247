package miravio.helper;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Textures and shaders that the configuration or the disk lacks: no GL work starts for them. */
class ResourcesTest {

	@Test
	void aTextureNameNotConfiguredGivesNoTexture() {
		assertNull(TextureManager.getInstance("textures/textures.xml").get(null, "nothing"));
	}

	@Test
	void aShaderWhoseFileIsMissingDoesNotInit() {
		assertFalse(new GLSLShader("shader/none.txt", "shader/testfr.txt").init(null));
	}
}
