/*
 * Draws two full-view squares, each pushed under its own name, in GL selection mode. It checks
 * that stopPicking reports only the name of the nearer square.
 */
package miravio.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.IntBuffer;
import java.util.List;

import javax.media.opengl.GL;

import com.sun.opengl.util.BufferUtil;

import miravio.TestWindows;

import org.junit.jupiter.api.Test;

class PickingTest {

	/** A square over the whole view at the depth, named for picking. */
	private static void square(GL gl, int name, float z) {
		gl.glPushName(name);
		gl.glBegin(GL.GL_QUADS);
		gl.glVertex3f(-1, -1, z);
		gl.glVertex3f(1, -1, z);
		gl.glVertex3f(1, 1, z);
		gl.glVertex3f(-1, 1, z);
		gl.glEnd();
		gl.glPopName();
	}

	@Test
	void theNearestOfTwoFiguresUnderThePointerIsPicked() throws Exception {
		List<Integer> picked = TestWindows.withGL(gl -> {
			IntBuffer selections = BufferUtil.newIntBuffer(64);
			// The select buffer has to be handed over before GL_SELECT is entered, and the hit
			// records are written into these 64 ints.
			gl.glSelectBuffer(selections.capacity(), selections);
			gl.glRenderMode(GL.GL_SELECT);
			gl.glMatrixMode(GL.GL_PROJECTION);
			gl.glPushMatrix();
			gl.glLoadIdentity();
			// With near -1 and far 1, eye z maps to window depth (1 - z) / 2. So z = -0.5 gives
			// 0.75 and z = 0.5 gives 0.25.
			gl.glOrtho(-1, 1, -1, 1, -1, 1);
			gl.glMatrixMode(GL.GL_MODELVIEW);
			gl.glLoadIdentity();
			// The name stack is emptied so that each square's glPushName starts from a known base.
			gl.glInitNames();
			// Depths 0.75, past half of the depth range, and 0.25.
			square(gl, 1, -0.5f);
			square(gl, 2, 0.5f);
			return PickingHelper.stopPicking(gl, null, selections);
		});
		// Both squares cover the whole view, yet only name 2, the one with the smaller depth, is
		// expected.
		assertEquals(List.of(2), picked);
	}
}
