/*
 * Checks that Vector.cross keeps the right-hand rule on the unit axes, and that the quaternion's
 * matrix, read row by row, rotates a homogeneous point about z.
 */
package miravio.math;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MathTest {

	@Test
	void crossProductFollowsTheRightHand() {
		// z cross x gives y, and x cross y gives z.
		assertEquals(new Vector(0f, 1f, 0f), new Vector(0f, 0f, 1f).cross(new Vector(1f, 0f, 0f)));
		assertEquals(new Vector(0f, 0f, 1f), new Vector(1f, 0f, 0f).cross(new Vector(0f, 1f, 0f)));
	}

	@Test
	void theQuaternionMatrixRotatesPointsAndKeepsThemPoints() {
		// Written row by row: 90 degrees about z turns the point (1, 0, 0) into (0, 1, 0).
		float[] m = Quaternion.createFromAxisAngle(90, 0, 0, 1).toTransposeMatrix();
		float[] point = { 1, 0, 0, 1 };
		float[] turned = new float[4];
		for (int row = 0; row < 4; row++)
			for (int column = 0; column < 4; column++)
				turned[row] += m[row * 4 + column] * point[column];
		// w stays 1, so the result is still a point.
		assertArrayEquals(new float[] { 0, 1, 0, 1 }, turned, 1e-6f);
	}
}
