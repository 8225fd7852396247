package miravio.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import miravio.figures.Mesh;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The terrains built from height images. */
class HeightMapsTest {

	/** A grey image whose row r is r * 40 throughout. */
	private static BufferedImage rows(int width, int height) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
		for (int r = 0; r < height; r++)
			for (int c = 0; c < width; c++)
				image.getRaster().setSample(c, r, 0, r * 40);
		return image;
	}

	@Test
	void anImageOfOddSizeGivesAQuadForEachStep(@TempDir Path dir) throws Exception {
		File file = dir.resolve("odd.png").toFile();
		ImageIO.write(rows(9, 9), "png", file);
		// 4 by 4 quads of two triangles each, as the Heightmap scene builds them from the chosen file.
		assertEquals(4 * 4 * 6, new HeightMap(file.getPath(), null, 0, 20f, 204.8f).getVerticeCount());
	}

	@Test
	void aWideImageGivesTheHeightsOfItsOwnPixelsAndReloadsInPlace() throws Exception {
		// The triangle map reads its image from the classpath.
		File file = new File(HeightMapsTest.class.getResource("/").toURI()).toPath().resolve("wide.png").toFile();
		ImageIO.write(rows(260, 6), "png", file);
		TriangleHeightMap map = new TriangleHeightMap("wide.png", null);
		assertEquals(80 * 100f / 255, map.getHeight(2, 0), 1e-4);

		Field children = Mesh.class.getDeclaredField("children");
		children.setAccessible(true);
		int triangles = ((List<?>) children.get(map)).size();
		map.setImageName("wide.png");
		assertEquals(triangles, ((List<?>) children.get(map)).size());
	}
}
