/*
 * Draws a square green field with a funnel-shaped pit in its middle, shrunk to a twentieth of its
 * size, which slides along x and spins at the same time. init fills one shared array of twelve
 * points. Both paint methods read from that array, so the pit walls and the field share the same
 * rim corners. display clears, places the camera, applies the time-based slide and turn, then
 * draws field and pit.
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

public class FirstSteps {

  public static void main( String [] argv ) {
    // create GLCanvas and add EventListener (for init, reshape, display)
    GLCanvas glcanvas = new GLCanvas();
    glcanvas.addGLEventListener(new MyGLEventListener());

    // create an Animator, which repaints the canvas
    Animator animator = new Animator(glcanvas);

    // creates a window and add glcanvas
    JFrame frame = new JFrame ("Hello Teapot");
    frame.setSize(500, 500);
    frame.add(glcanvas);
    // set the close behavior
    frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
    // set window to visible
    frame.setVisible(true);

    // start the animator
    animator.start();
  }

  public static class MyGLEventListener implements GLEventListener {

    /**
     * Points 0, 1, 5 and 7 form the rim square at plus or minus 5, points 2, 3, 4 and 6 the outer
     * square at plus or minus 50, both at y 0. Points 8 to 11 are the pit floor at plus or minus
     * 2, y -2. Null until init runs.
     */
    float[][] points;

    public void init(GLAutoDrawable gld) {
      GL gl = gld.getGL();
      // Enable Color-Buffer
      gl.glEnable( GL.GL_COLOR_BUFFER_BIT );
      // Enable depth-test
      gl.glEnable( GL.GL_DEPTH_TEST );

      initPoints();
    }

    public void reshape(GLAutoDrawable gld, int x, int y, int width, int height) {
      GL gl = gld.getGL();
      GLU glu = new GLU();

      gl.glViewport(x, y, width, height);

      // create projection matrix
      gl.glMatrixMode(GL.GL_PROJECTION);
      gl.glLoadIdentity();
      // The aspect follows the canvas, which the frame's borders keep from being square.
      glu.gluPerspective(40, (float) width / Math.max(height, 1), 1.5, 20);
      gl.glMatrixMode(GL.GL_MODELVIEW);
    }

    public void display(GLAutoDrawable gld) {
      GL gl = gld.getGL();
      GLUT glut = new GLUT();

      long currentTimeInMillis = System.currentTimeMillis();

      // clear foreground buffer and depthbuffer
      gl.glClear( GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT );

      gl.glLoadIdentity();
      gl.glTranslatef(0,0,-5); // move into screen
      gl.glRotatef(20, 1, 0, 0);

      // move the lake
      gl.glTranslatef(0.001f * (currentTimeInMillis % 9000) - 5.5f, 0, 0);

      // rotate the lake
      gl.glRotatef(currentTimeInMillis % 3600 / 10, 0, 1, 0);

      paintGrass(gl);
      paintLake(gl);

    }

    private void initPoints() {
      points = new float[12][];
      points[0] = new float[]{ 5, 0, 5};
      points[1] = new float[]{ -5, 0, 5};
      points[2] = new float[]{ -50, 0, 50};
      points[3] = new float[]{ 50, 0, 50};
      points[4] = new float[]{ 50, 0, -50};
      points[5] = new float[]{ 5, 0, -5};
      points[6] = new float[]{ -50, 0, -50};
      points[7] = new float[]{ -5, 0, -5};

      points[8] = new float[]{ 2, -2, 2};
      points[9] = new float[]{ 2, -2, -2};
      points[10] = new float[]{ -2, -2, -2};
      points[11] = new float[]{ -2, -2, 2};
    }

    public void displayChanged(GLAutoDrawable gld, boolean modeChanged, boolean deviceChanged) {
    }

    /**
     * At scale 0.05 the pit floor spans plus or minus 0.1 at depth 0.1, and its walls climb to the
     * rim at plus or minus 0.25. The scale has to match paintGrass so the walls meet the field's
     * inner edge.
     */
    private void paintLake(GL gl) {
      gl.glPushMatrix();
      gl.glScalef(0.05f,0.05f,0.05f);

      // Lake bottom
      gl.glColor3f(1,0,0); // red
      gl.glBegin( GL.GL_QUADS );
      gl.glVertex3fv(points[8], 0);
      gl.glVertex3fv(points[9], 0);
      gl.glVertex3fv(points[10], 0);
      gl.glVertex3fv(points[11], 0);
      gl.glEnd( );

      // Lake front
      gl.glColor3f(0,0,1); // blue
      gl.glBegin( GL.GL_QUADS );
      gl.glVertex3fv(points[8], 0);
      gl.glVertex3fv(points[11], 0);
      // Each wall joins one floor edge to the rim edge above it; this one climbs from floor z 2 to
      // rim z 5.
      gl.glVertex3fv(points[1], 0);
      gl.glVertex3fv(points[0], 0);
      gl.glEnd( );

      // Lake right
      gl.glBegin( GL.GL_QUADS );
      gl.glVertex3fv(points[8], 0);
      gl.glVertex3fv(points[0], 0);
      gl.glVertex3fv(points[5], 0);
      gl.glVertex3fv(points[9], 0);
      gl.glEnd( );

      // Lake back
      gl.glBegin( GL.GL_QUADS );
      gl.glVertex3fv(points[9], 0);
      gl.glVertex3fv(points[5], 0);
      gl.glVertex3fv(points[7], 0);
      gl.glVertex3fv(points[10], 0);
      gl.glEnd( );

      // Lake left
      gl.glBegin( GL.GL_QUADS );
      gl.glVertex3fv(points[10], 0);
      gl.glVertex3fv(points[7], 0);
      gl.glVertex3fv(points[1], 0);
      gl.glVertex3fv(points[11], 0);
      gl.glEnd( );

      gl.glPopMatrix();
    }

    /**
     * Four trapezoids fill the ring between the rim square and the outer square, leaving a 10 by
     * 10 hole over the pit. At scale 0.05 the field reaches 2.5 in each direction.
     */
    private void paintGrass(GL gl) {
      gl.glPushMatrix();
      gl.glScalef(0.05f,0.05f,0.05f);

      // grass
      gl.glColor3f(0,1,0);
      // front
      gl.glBegin( GL.GL_QUADS );
      gl.glVertex3fv(points[0], 0);
      gl.glVertex3fv(points[1], 0);
      gl.glVertex3fv(points[2], 0);
      gl.glVertex3fv(points[3], 0);
      gl.glEnd( );
      // right
      gl.glBegin( GL.GL_QUADS );
      gl.glVertex3fv(points[0], 0);
      gl.glVertex3fv(points[3], 0);
      gl.glVertex3fv(points[4], 0);
      gl.glVertex3fv(points[5], 0);
      gl.glEnd();
      // back
      gl.glBegin( GL.GL_QUADS );
      gl.glVertex3fv(points[5], 0);
      gl.glVertex3fv(points[4], 0);
      gl.glVertex3fv(points[6], 0);
      gl.glVertex3fv(points[7], 0);
      gl.glEnd();
      // left
      gl.glBegin( GL.GL_QUADS );
      gl.glVertex3fv(points[7], 0);
      gl.glVertex3fv(points[6], 0);
      gl.glVertex3fv(points[2], 0);
      gl.glVertex3fv(points[1], 0);
      gl.glEnd();
      gl.glPopMatrix();
    }
  }
}
