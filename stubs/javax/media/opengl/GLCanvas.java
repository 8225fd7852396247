/*
 * Stand-in for JOGL 1.1's javax.media.opengl.GLCanvas: JOGL 2.6's AWT canvas. Each JOGL 1 style
 * listener added here is called from a JOGL 2.6 listener with a GLAutoDrawable whose GL wraps the
 * current GL2 and whose listener methods reach this canvas.
 */
package javax.media.opengl;

public class GLCanvas extends com.jogamp.opengl.awt.GLCanvas {

	private static final long serialVersionUID = 1L;

	private final GLAutoDrawable drawable = new GLAutoDrawable() {
		public GL getGL() {
			return new GL(GLCanvas.this.getGL().getGL2());
		}

		public void addKeyListener(java.awt.event.KeyListener listener) {
			GLCanvas.this.addKeyListener(listener);
		}

		public void addMouseListener(java.awt.event.MouseListener listener) {
			GLCanvas.this.addMouseListener(listener);
		}

		public void addMouseMotionListener(java.awt.event.MouseMotionListener listener) {
			GLCanvas.this.addMouseMotionListener(listener);
		}

		public void addMouseWheelListener(java.awt.event.MouseWheelListener listener) {
			GLCanvas.this.addMouseWheelListener(listener);
		}
	};

	public GLCanvas() {
		this(new GLCapabilities());
	}

	public GLCanvas(GLCapabilities capabilities) {
		super(capabilities);
	}

	public void addGLEventListener(final GLEventListener listener) {
		addGLEventListener(new com.jogamp.opengl.GLEventListener() {
			public void init(com.jogamp.opengl.GLAutoDrawable d) {
				listener.init(drawable);
			}

			public void display(com.jogamp.opengl.GLAutoDrawable d) {
				listener.display(drawable);
			}

			public void reshape(com.jogamp.opengl.GLAutoDrawable d, int x, int y, int width, int height) {
				listener.reshape(drawable, x, y, width, height);
			}

			public void dispose(com.jogamp.opengl.GLAutoDrawable d) {
			}
		});
	}
}
