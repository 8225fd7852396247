package miravio.figures;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import miravio.TestWindows;
import miravio.math.BoundingBox;
import miravio.math.Vector;
import miravio.math.Vector.Dim;

import org.junit.jupiter.api.Test;

/** The vertex-array figures the scenes are built of, as the scenes make them. */
class FiguresTest {

	/** The smallest and largest value of each axis over the figure's vertices. */
	private static float[][] extent(AbstractVertexArrayFigure figure) {
		float[][] extent = { { Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE }, { -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE } };
		figure.verticesBuffer.rewind();
		for (int i = 0; i < figure.verticeCount * 3; i++) {
			float f = figure.verticesBuffer.getFloat();
			extent[0][i % 3] = Math.min(extent[0][i % 3], f);
			extent[1][i % 3] = Math.max(extent[1][i % 3], f);
		}
		return extent;
	}

	@Test
	void cuboidsSpanTheirSizeAndTheirBoundingBoxes() {
		// A centred cube, as the Picking scene places them, runs half its size to each side.
		assertArrayEquals(new float[][] { { -0.5f, -1f, -1.5f }, { 0.5f, 1f, 1.5f } }, extent(new Cuboid(1, 2, 3, true)));
		// Otherwise it runs from its position toward +x, +y and -z, and its bounding box covers just that.
		Cuboid cuboid = new Cuboid(1, 2, 3, false, 5, 0, 0);
		assertArrayEquals(new float[][] { { 0, 0, -3 }, { 1, 2, 0 } }, extent(cuboid));
		BoundingBox box = cuboid.getBoundingBox();
		assertEquals(new Vector(5f, 0f, -3f), box.getLowerLeft());
		assertEquals(new Vector(6f, 2f, 0f), box.getUpperRight());
	}

	@Test
	void aCuboidInAMeshCollidesWhereTheMeshPlacesIt() {
		Mesh mesh = new Mesh(10, 0, 0);
		Cuboid cube = new Cuboid(2, 2, 2, true);
		mesh.addChild(cube);
		// Walking through the cube at x = 10 meets its front face at z = 1.
		Vector hit = cube.collidate(new Vector(10f, 0f, 5f), new Vector(10f, 0f, -5f), 0);
		assertNotNull(hit);
		assertEquals(1f, hit.get(Dim.Z), 1e-4);
		assertNull(cube.collidate(new Vector(0f, 0f, 5f), new Vector(0f, 0f, -5f), 0));
	}

	@Test
	void eachTriangleVertexHasTheFaceNormal() {
		VertexArrayTriangle triangle = new VertexArrayTriangle(new Vector(0f, 0f, 0f), new Vector(1f, 0f, 0f), new Vector(0f, 1f, 0f));
		triangle.normalsBuffer.rewind();
		for (int vertex = 0; vertex < 3; vertex++)
			assertArrayEquals(new float[] { 0, 0, 1 }, new float[] { triangle.normalsBuffer.getFloat(), triangle.normalsBuffer.getFloat(), triangle.normalsBuffer.getFloat() }, 1e-6f, "vertex " + vertex);
	}

	@Test
	void rotatingTurnsTheNormalsWithTheVertices() {
		Cuboid cube = new Cuboid(1, 1, 1, true);
		cube.rotate(90, 0, 1, 0);
		// The front face, first in the buffers, faced +z and now faces +x.
		cube.normalsBuffer.rewind();
		assertArrayEquals(new float[] { 1, 0, 0 }, new float[] { cube.normalsBuffer.getFloat(), cube.normalsBuffer.getFloat(), cube.normalsBuffer.getFloat() }, 1e-5f);
		assertEquals(0.5f, cube.verticesBuffer.getFloat(0), 1e-5f);
	}

	@Test
	void aCuboidWithADisplayListCanBeTurned() throws Exception {
		Cuboid cube = new Cuboid(1, 1, 1, true);
		// Static figures record a display list at init; a turn after that is kept for the next recording.
		TestWindows.withGL(gl -> {
			cube.init(gl);
			cube.rotate(90, 0, 1, 0);
			cube.init(gl);
			return null;
		});
		// The vertices themselves stay as they were.
		assertEquals(-0.5f, cube.verticesBuffer.getFloat(0));
	}

	@Test
	void aCopyKeepsTheVertexColours() {
		Cuboid cube = new Cuboid(1, 1, 1, false);
		cube.useColors = true;
		cube.colors = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).putFloat(0, 0.5f);
		Cuboid copy = cube.clone();
		assertTrue(copy.useColors);
		assertEquals(0.5f, copy.colors.getFloat(0));
	}
}
