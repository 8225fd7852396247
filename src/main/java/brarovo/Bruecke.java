/*
 * Draws a flat landscape of two green strips on either side of a blue river, with a red quad
 * hovering over the river as a bridge, and spins it about a vertical axis. main builds the window
 * and an Animator that keeps calling display. init fills the two vertex arrays that display's
 * paint methods read, so display depends on init having run first. reshape resets the perspective
 * whenever the canvas size changes and leaves the matrix mode on modelview, which display reloads
 * and transforms every frame.
 */
package brarovo;

import com.sun.opengl.util.Animator;
import com.sun.opengl.util.GLUT;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLEventListener;
import javax.media.opengl.glu.GLU;
import javax.swing.JFrame;

public class Bruecke {

    public static void main(String[] args) {
        GLCanvas glcanvas;

        //creates the OpenGLCanvas and adds an EventListener (for reshape, init and display)
        glcanvas = new GLCanvas();
        glcanvas.addGLEventListener(new MyGLEventListener());

        //creates an animator, which repaints the canvas
        Animator animator = new Animator(glcanvas);

        //creates a window and add glcanvas
        JFrame frame = new JFrame("Hello Teapot");
        frame.setSize(500, 500);
        frame.add(glcanvas);
        //set the close behavior
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        //set window to visible
        frame.setVisible(true);
        //startet den Animator, dadurch wird die display-Methode des MyGLEventListeners regelmaessig neu
        //gezeichnet
        animator.start();
    }

    public static class MyGLEventListener implements GLEventListener {

        /**
         * Twelve ground corners at y 0, read four at a time as one quad per strip by
         * paintGrassAndRiver; null until init runs.
         */
        float[][] bottom;
        /**
         * Four corners of the bridge deck, read by paintBridge.
         */
        float[][] bridge;

        public void init(GLAutoDrawable gld) {
            GL gl = gld.getGL();
            gl.glEnable(GL.GL_COLOR_BUFFER_BIT); // Enable Color-Buffer
            gl.glEnable(GL.GL_DEPTH_TEST); // Enable depth-test

            initPoints();
        }

        public void reshape(GLAutoDrawable gld, int x, int y, int width, int height) {
            GL gl = gld.getGL();
            GLU glu = new GLU();

            gl.glViewport(x, y, width, height);
            //create projection matrix
            gl.glMatrixMode(GL.GL_PROJECTION);
            gl.glLoadIdentity();
            // The aspect follows the canvas; only depths from 1.5 to 20 units in front of the eye
            // are drawn.
            glu.gluPerspective(40, (float) width / Math.max(height, 1), 1.5, 20);
            // Switching back here is what lets display's glLoadIdentity and transforms act on the
            // modelview matrix; left on projection, they would overwrite the perspective.
            gl.glMatrixMode(GL.GL_MODELVIEW);
        }

        public void display(GLAutoDrawable gld) {
            GL gl = gld.getGL();
            GLUT glut = new GLUT();

            long currentTimeInMillis = System.currentTimeMillis();// liefert die Zahl der Millisekunden seit 1970

            // clear foreground buffer and depthbuffer
            gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);

            gl.glLoadIdentity();
            gl.glTranslatef(0, 0, -5); // move into screen
            // The 20 degree tilt about x lets the camera, 5 units back, look down onto the ground.
            gl.glRotatef(20, 1, 0, 0);


            // The remainder is 0..3599 ms, and long division by 10 turns it into 0..359 whole
            // degrees, one full turn every 3.6 s; 1234 ms gives 123 degrees. Coming after the
            // tilt, this turns the scene about its own origin, the ground corner (0,0,0), not its
            // middle.
            gl.glRotatef(currentTimeInMillis % 3600 / 10, 0, 1, 0);

            // Depth testing, not call order, keeps the raised bridge in front of the ground
            // beneath it.
            paintGrassAndRiver(gl);

            paintBridge(gl);


        }

        /**
         * The ground runs x 0..2 grass, 2..3 river, 3..5 grass, each over z 0..10; neighbouring
         * strips repeat their shared corners, e.g. bottom[1] and bottom[4] are both (2,0,0).
         */
        private void initPoints() {
            bottom = new float[12][];
            bottom[0] = new float[]{0, 0, 0};
            bottom[1] = new float[]{2, 0, 0};
            bottom[2] = new float[]{2, 0, 10};
            bottom[3] = new float[]{0, 0, 10};

            bottom[4] = new float[]{2, 0, 0};
            bottom[5] = new float[]{3, 0, 0};
            bottom[6] = new float[]{3, 0, 10};
            bottom[7] = new float[]{2, 0, 10};

            bottom[8] = new float[]{3, 0, 0};
            bottom[9] = new float[]{5, 0, 0};
            bottom[10] = new float[]{5, 0, 10};
            bottom[11] = new float[]{3, 0, 10};

            bridge = new float[4][];
            // At y 0.3 the deck spans x 1.5..3.5, overhanging the river (x 2..3) by half a unit on
            // each side, and z 4..6, the middle of the 10-unit length.
            bridge[0] = new float[]{1.5f, 0.3f, 4};
            bridge[1] = new float[]{3.5f, 0.3f, 4};
            bridge[2] = new float[]{3.5f, 0.3f, 6};
            bridge[3] = new float[]{1.5f, 0.3f, 6};
        }

        public void displayChanged(GLAutoDrawable gld, boolean modeChanged, boolean deviceChanged) {
        }

        /**
         * Each strip is its own quad because glColor3f stays current for every following vertex
         * until the next call. The push/pop pair leaves the matrix exactly as display set it.
         */
        private void paintGrassAndRiver(GL gl) {
            gl.glPushMatrix();
            gl.glColor3f(0, 1, 0); //gruen
            gl.glBegin(GL.GL_QUADS);

            // glVertex3fv reads three floats starting at offset 0 of the array.
            gl.glVertex3fv(bottom[0], 0);
            gl.glVertex3fv(bottom[1], 0);
            gl.glVertex3fv(bottom[2], 0);
            gl.glVertex3fv(bottom[3], 0);
            gl.glEnd();

            // River
            gl.glColor3f(0, 0, 1); //blau
            gl.glBegin(GL.GL_QUADS);
            gl.glVertex3fv(bottom[4], 0);
            gl.glVertex3fv(bottom[5], 0);
            gl.glVertex3fv(bottom[6], 0);
            gl.glVertex3fv(bottom[7], 0);

            gl.glEnd();

            gl.glColor3f(0, 1, 0); //gruen
            gl.glBegin(GL.GL_QUADS);

            gl.glVertex3fv(bottom[8], 0);
            gl.glVertex3fv(bottom[9], 0);
            gl.glVertex3fv(bottom[10], 0);
            gl.glVertex3fv(bottom[11], 0);

            gl.glEnd();
            gl.glPopMatrix();
        }

        /**
         * Same pattern as the ground: one red quad from the four deck corners.
         */
        private void paintBridge(GL gl) {
            gl.glPushMatrix();
            gl.glColor3f(1, 0, 0); // red
            gl.glBegin(GL.GL_QUADS);
            gl.glVertex3fv(bridge[0], 0);
            gl.glVertex3fv(bridge[1], 0);
            gl.glVertex3fv(bridge[2], 0);
            gl.glVertex3fv(bridge[3], 0);
            gl.glEnd();
            gl.glPopMatrix();
        }
    }
}
