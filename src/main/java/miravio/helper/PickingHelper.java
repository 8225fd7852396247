/*
 * Implements OpenGL selection-mode picking in two halves that must be called in pairs with the
 * same buffer. startPicking sends rendering into the selection buffer, saves the projection matrix
 * and replaces it with a 2x2-pixel pick region around the PropertyHolder's pick point, combined
 * with the camera's perspective. The caller then draws objects with names loaded on the name
 * stack. stopPicking restores the projection and returns to normal rendering. It then walks the
 * hit records and returns the name list of the hit with the smallest minimum depth.
 */
package miravio.helper;

import com.sun.opengl.util.BufferUtil;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

public abstract class PickingHelper {

	public static void startPicking(GL gl, PropertyHolder property,
			IntBuffer selections) {
		GLU glu = new GLU();
		// GL only accepts a selection buffer while outside select mode, so it is registered before
		// the mode switch.
		gl.glSelectBuffer(selections.capacity(), selections);
		gl.glRenderMode(GL.GL_SELECT);
		gl.glMatrixMode(GL.GL_PROJECTION);
		// stopPicking pops this matrix; skipping that call would leave the projection stack one
		// deeper after every pick.
		gl.glPushMatrix();

		gl.glLoadIdentity();
		IntBuffer viewport = BufferUtil.newIntBuffer(4);
		gl.glGetIntegerv(GL.GL_VIEWPORT, viewport);

		glu.gluPickMatrix(property.getPickX(), property.getPickY(), 2, 2,
				viewport);

		int width = property.getCamera().getWidth();
		int height = property.getCamera().getHeight();
		// avoid a zero or negative height in the aspect ratio
		if (height <= 0) {
			height = 1;
		}
		// For a 800x600 camera this gives 800/600 ≈ 1.333, matching the normal view so picked
		// regions line up with what is drawn.
		float h = ((float) width) / height;
		glu.gluPerspective(property.getCamera().getFov(), h, property
				.getCamera().getNear(), property.getCamera().getFar());
		gl.glMatrixMode(GL.GL_MODELVIEW);
		// Clears the name stack so the caller's glPushName/glLoadName calls start from empty.
		gl.glInitNames();
	}

	public static List<Integer> stopPicking(GL gl, PropertyHolder property,
			IntBuffer selections) {
		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glPopMatrix();
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glFlush();
		// Returns the number of hit records; a negative count (buffer overflow) still passes this
		// test but runs no loop iterations, so the result is null.
		int hits = gl.glRenderMode(GL.GL_RENDER);
		if (hits != 0) {
			selections.rewind();
			List<Integer> closestHit = null;
			long closestHitDepth = Long.MAX_VALUE;
			// Each record is [name count, min depth, max depth, names...]; for example [2, d, D,
			// 5, 7] yields names [5, 7] with depth d.
			for (int i = 0; i < hits; i++) {
				int num = selections.get();
				// Depths are unsigned 32-bit values.
				long minDepth = selections.get() & 0xFFFFFFFFL;
				// The maximum depth is read only to advance past it.
				selections.get();
				List<Integer> names = new ArrayList<Integer>();
				for (int j = 0; j < num; j++) {
					names.add(selections.get());
				}
				// Strict comparison keeps the earlier record when two hits have equal depth.
				if (minDepth < closestHitDepth) {
					closestHit = names;
					closestHitDepth = minDepth;
				}
			}
			return closestHit;

		} else {
			return null;
		}
	}

}
