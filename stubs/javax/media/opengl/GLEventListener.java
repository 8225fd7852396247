/*
 * Stand-in for JOGL 1.1's javax.media.opengl.GLEventListener, whose native libraries can't be had
 * here. The stand-in GLCanvas calls these methods from JOGL 2.6's own listener callbacks.
 */
package javax.media.opengl;

import java.util.EventListener;

public interface GLEventListener extends EventListener {

	void init(GLAutoDrawable drawable);

	void display(GLAutoDrawable drawable);

	void reshape(GLAutoDrawable drawable, int x, int y, int width, int height);

	void displayChanged(GLAutoDrawable drawable, boolean modeChanged, boolean deviceChanged);
}
