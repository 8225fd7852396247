/*
 * Stand-in for JOGL 1.1's javax.media.opengl.GLAutoDrawable: what the project's listeners are
 * handed. getGL() gives the JOGL 1 style GL over JOGL 2.6's GL2; the listener methods reach the
 * canvas.
 */
package javax.media.opengl;

import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;

public interface GLAutoDrawable {

	GL getGL();

	void addKeyListener(KeyListener listener);

	void addMouseListener(MouseListener listener);

	void addMouseMotionListener(MouseMotionListener listener);

	void addMouseWheelListener(MouseWheelListener listener);
}
