/*
 * Draws a still scene: a large green ground plane, an open box topped by a pyramid, and two houses
 * built from boxes, gable roofs and a pyramid, one shrunk to 30 percent beside the other. main
 * wires canvas, listener and Animator. init sets GL state once, and reshape sets the projection.
 * display rebuilds the modelview matrix from identity every frame and calls the drawing helpers.
 * Every shape is assembled from the one unit square in paintRect, placed by translate, rotate and
 * scale calls, so each helper's result depends on the matrix it is handed.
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

public class ErsteSchritte {

    public static void main(String[] args) {
        GLCanvas glcanvas;


        //creates the OpenGLCanvas and adds an EventListener (for reshape, init and display)
        glcanvas = new GLCanvas();
        glcanvas.addGLEventListener(new MyGLEventListener());

        //creates an animator, which repaints the canvas
        Animator animator = new Animator(glcanvas);

        //creates a window and add glcanvas
        JFrame frame = new JFrame("Hello Teapot");
        frame.setSize(500,500);

        frame.add(glcanvas);
        //set the close behavior
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE );

        //set window to visible
        frame.setVisible(true);

        //startet den Animator, dadurch wird die display-Methode des MyGLEventListeners regelmaessig neu
        //gezeichnet
        animator.start();

    }

    public static class MyGLEventListener implements GLEventListener {

        public void init(GLAutoDrawable gld) {
            GL gl = gld.getGL();
            gl.glEnable(GL.GL_COLOR_BUFFER_BIT) ; // Enable Color-Buffer
            // With culling on, only faces whose vertices run counter-clockwise as seen by the
            // viewer are drawn, so each square shows from one side only (see paintRect).
            gl.glEnable(GL.GL_CULL_FACE);	// Enable removal of back faces
		    gl.glEnable(GL.GL_DEPTH_TEST);	// Enable depth-test

            float[] light1ambient = { 0.2f, 0.2f, 0.2f, 1.0f };
            float[] light1diffuse = { 1.0f, 1.0f, 1.0f, 1.0f };
            float[] light1position = { 0.0f, 0.0f, 2.0f, 1.0f };
            // Setze die Eigenschaften des Lichts 1
            gl.glLightfv(GL.GL_LIGHT1, GL.GL_AMBIENT, light1ambient, 0);
            gl.glLightfv(GL.GL_LIGHT1, GL.GL_DIFFUSE, light1diffuse, 0);
            gl.glLightfv(GL.GL_LIGHT1, GL.GL_POSITION, light1position, 0);
            // Enable Light 1
            gl.glEnable(GL.GL_LIGHT1);


	// Aktiviere die aktuelle Farbe als Material
	gl.glEnable(GL.GL_COLOR_MATERIAL);
        }

        public void reshape(GLAutoDrawable gld, int x, int y, int width, int height) {
            GL gl = gld.getGL();
            GLU glu = new GLU();

            gl.glViewport(x,y,width,height);
            //create projection matrix
            gl.glMatrixMode(GL.GL_PROJECTION );
            gl.glLoadIdentity();
            // A height of 0 is raised to 1 before dividing, so the aspect stays finite.
            if (height <= 0) { height = 1; }
            float aspect = (float) width / height;
            glu.gluPerspective(40, aspect,1.5, 20);
            gl.glMatrixMode(GL.GL_MODELVIEW );
        }

        public void display(GLAutoDrawable gld) {
            GL gl = gld.getGL();
            GLUT glut = new GLUT();

            long currentTimeInMillis=System.currentTimeMillis();

            // clear foreground buffer and depthbuffer
            gl.glClear(GL.GL_COLOR_BUFFER_BIT|GL.GL_DEPTH_BUFFER_BIT);

            gl.glLoadIdentity();

            gl.glNormal3f(0, 1, 0);
            gl.glTranslatef(0,0,-10); // move into screen
            gl.glRotatef(40, 1, 0, 0);
            gl.glRotatef(-40, 0, 1, 0);
            // Together with the turn above, this gives a net 50 degrees about y.
            gl.glRotatef(90f, 0, 1, 0);

            drawButtom(gl);



            gl.glPushMatrix();
            gl.glTranslatef(-3, 0, 0);
            paintQuad(gl);
            gl.glTranslatef(0, 1, 0);
            paintPyramide(gl);
            gl.glPopMatrix();

            gl.glPushMatrix();
            gl.glTranslatef(3, 0, 0);
            // Scaling after the translate shrinks the house about its own corner at x 3, so it
            // spans 0.3 units in x and 0.9 in depth.
            gl.glScalef(0.3f, 0.3f, 0.3f);
            drawBuilding(gl);
            gl.glPopMatrix();
            // No push/pop surrounds this call. It is the last draw of the frame, and the next
            // frame starts from glLoadIdentity, so the (0,2,-2) offset drawBuilding leaves behind
            // reaches nothing.
            drawBuilding(gl);

        }

        public void displayChanged(GLAutoDrawable gld, boolean modeChanged, boolean deviceChanged) {
        }

        /**
         * Scaling the unit square by 100 after moving to (-50,0,50) maps corner (1,0,-1) to
         * (50,0,-50) and (0,0,0) to (-50,0,50), so the plane covers x and z from -50 to 50 at y 0.
         */
        private void drawButtom(GL gl) {
            gl.glPushMatrix();
             gl.glColor3f(0f, 0.89f, 0f); //gruen
            gl.glTranslatef(-50, 0,50);
            gl.glScalef(100,100,100);
            paintRect(gl);
            gl.glPopMatrix();
        }

        /**
         * Builds a house running from z 0 back to z -3: a shallow front box with a small hipped
         * roof, a gabled main box, a second gabled box, and a two-storey block capped by a
         * pyramid. The last steps move the matrix without restoring it, leaving the caller
         * translated by (0,2,-2).
         */
        private void drawBuilding(GL gl) {
            gl.glPushMatrix();
            gl.glScalef(1, 1, 0.3f);
            paintQuad(gl);
            gl.glPopMatrix();

             gl.glPushMatrix();
            gl.glTranslatef(0, 1, 0);

            gl.glBegin(GL.GL_TRIANGLES);
            // This colour stays current for the two side triangles below as well.
            gl.glColor3f(0.9f, 0.3f, 0.5f);
            gl.glVertex3f(0,0,0);
            gl.glVertex3f(1,0,0);
            gl.glVertex3f(0.5f,0.9f,-0.3f);
            gl.glEnd();
            gl.glPopMatrix();

            gl.glPushMatrix();
            gl.glTranslatef(0, 1, 0);
            gl.glBegin(GL.GL_TRIANGLES);
             gl.glVertex3f(0,0,0);
             gl.glVertex3f(0.5f,0.9f,-0.3f);
             gl.glVertex3f(0,0,-0.3f);
             gl.glVertex3f(1,0,0);
             gl.glVertex3f(1,0,-0.3f);
             gl.glVertex3f(0.5f,0.9f,-0.3f);
             gl.glEnd();
            gl.glPopMatrix();

            gl.glPushMatrix();
            gl.glTranslatef(0,0,-0.3f);
            // Translating z by -0.3 and then scaling z by 0.7 maps the box's z range -1..0 to
            // -1..-0.3, so this section starts where the 0.3-deep front one ends. The roof inside
            // is squeezed the same way.
            gl.glScalef(1,1,0.7f);
            paintQuad(gl);
            paintSpitzDach(gl);
            gl.glPopMatrix();

            // These translations are not pushed, so each one moves every later part one further
            // unit back.
            gl.glTranslatef(0,0,-1);
            paintQuad(gl);
            paintSpitzDach(gl);


            gl.glTranslatef(0,0,-1);
            paintQuad(gl);

            gl.glTranslatef(0,1,0);
            paintQuad(gl);

            gl.glTranslatef(0,1,0);
            paintPyramide(gl);
        }

        /**
         * Lays two unit squares as roof slopes over a unit box. In the first, corner (x,0,z) lands
         * at (-0.5z, 1-0.866z, x-1), so edge z=0 sits on the box's left top edge and edge z=-1
         * meets the ridge at x 0.5, y about 1.87. The second mirrors it from the right. Each slope
         * rises 60 degrees.
         */
        private void paintSpitzDach(GL gl) {
            gl.glPushMatrix();
            gl.glColor3f(0.4f,0.3f, 0.2f);
            gl.glTranslatef(0,1,-1);
            gl.glRotatef(90,0,-1,0);
            gl.glRotatef(60,1,0,0);
            paintRect(gl);
            gl.glPopMatrix();

            gl.glPushMatrix();
            gl.glColor3f(0.4f,0.3f, 0.2f);
            gl.glTranslatef(1,1,0);
            gl.glRotatef(90,0,1,0);
            gl.glRotatef(60,1,0,0);
            paintRect(gl);
            gl.glPopMatrix();
        }

        /**
         * Four triangles join the base square (0,0,0)..(1,0,-1) to the apex (0.5,1,-0.5); the base
         * is not drawn, matching the open-top box it sits on.
         */
        private void paintPyramide(GL gl) {
            gl.glBegin(GL.GL_TRIANGLES);
            gl.glColor3f(0.5f, 0.5f, 1f);
            gl.glVertex3f(0.5f,1,-0.5f);
            gl.glVertex3f(0,0,0);
            gl.glVertex3f(1,0,0);

            gl.glVertex3f(0.5f,1,-0.5f);
            gl.glVertex3f(1,0,0);
            gl.glVertex3f(1,0,-1);


            gl.glVertex3f(0.5f,1,-0.5f);
            gl.glVertex3f(1,0,-1);
            gl.glVertex3f(0,0,-1);

    //        linke Seite
            gl.glVertex3f(0.5f,1,-0.5f);
            gl.glVertex3f(0,0,-1);
            gl.glVertex3f(0,0,0);
            gl.glEnd();
        }

          private void paintShipTop(GL gl) {
            paintRect(gl);
        }


        private void paintPyramideTest(GL gl) {
            gl.glBegin(GL.GL_TRIANGLE_FAN);
            gl.glColor3f(0.5f, 0.5f, 1f);
            gl.glVertex3f(0.5f,1,-0.5f);
            gl.glColor3f(0.2f, 0.2f, 0.5f);
            gl.glVertex3f(0.5f,0,-0.5f);
            gl.glVertex3f(1,0,0);

            gl.glVertex3f(0.5f,0,-0.5f);
            gl.glVertex3f(0,0,0);

            gl.glVertex3f(0.5f,0,-0.5f);
            gl.glVertex3f(0.5f,0,0);

            gl.glEnd();
        }

        /**
         * Builds a unit box over x 0..1, y 0..1, z -1..0 from five squares. Turning 90 degrees
         * about x stands the second square up as the front wall at z 0. Each later step moves one
         * unit along the current x and turns -90 degrees about z, walking the square around the
         * corners: the third square's (x,0,z) lands at (1,-z,-x), the wall at x 1.
         */
        private void paintQuad(GL gl) {
           //bottom and four sides
            gl.glPushMatrix();
            gl.glColor3f(1,0,1);
            paintRect(gl);

            gl.glRotatef(90, 1, 0, 0);
            gl.glColor3f(1,0,0);
            paintRect(gl);

            gl.glTranslatef(1, 0, 0);
            gl.glRotatef(90, 0, 0, -1);
            gl.glColor3f(0,1,1);
            paintRect(gl);

            gl.glTranslatef(1, 0, 0);
            gl.glRotatef(90, 0, 0, -1);
            gl.glColor3f(0,1,0);
            paintRect(gl);


            gl.glTranslatef(1, 0, 0);
            gl.glRotatef(90, 0, 0, -1);
            gl.glColor3f(0,0,1);
            paintRect(gl);
            gl.glPopMatrix();
        }

        /**
         * Edges from the first corner have cross product (0,1,0), so the square winds
         * counter-clockwise seen from +y and, with culling on, shows only from its local top side.
         */
        private void paintRect(GL gl) {
            gl.glBegin(GL.GL_QUADS);

            gl.glVertex3f(1, 0, -1);
            gl.glVertex3f(0, 0, -1);
            gl.glVertex3f(0, 0,  0);
            gl.glVertex3f(1, 0,  0);

            gl.glEnd();
        }


    }
}
