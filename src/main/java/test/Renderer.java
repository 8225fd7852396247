/*
 * Draws a small animated OpenGL scene in a Swing window: a quad, a spinning teapot, and a sphere
 * with a wire dodecahedron that circles the teapot, lit by GL_LIGHT1. main hands a GLCanvas to an
 * Animator that keeps calling display, while init compiles the sphere and dodecahedron into a
 * display list and registers this object for key, mouse and wheel events. The input handlers only
 * change fields such as angle, asign, change, light, mat_emission, direction3f, position3f and
 * wheelAngle, which display and drawPlanetSystem read on the next frame.
 */
package test;

import com.sun.opengl.util.Animator;
import com.sun.opengl.util.GLUT;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLEventListener;
import javax.media.opengl.glu.GLU;
import javax.swing.JFrame;

public class Renderer implements GLEventListener, KeyListener, MouseListener, MouseMotionListener, MouseWheelListener {

    /**
     * Degrees of rotation for the teapot and the orbiting body; time advances it in
     * drawPlanetSystem and the arrow keys step it.
     */
    private float angle = 0.0f;
    private int width = 10, height = 10, hsign = 1, wsign = 1;
    /**
     * Sign of the automatic rotation, +1 or -1, flipped by the up arrow.
     */
    private int asign = 1;

    private boolean light = true;
    /**
     * RGBA emission for the orbiting sphere, set every frame; keys Q/W/E lower and 1/2/3 raise R,
     * G, B by 0.1, clamped to [0, 1].
     */
    float mat_emission[] = {0.0f, 1.0f, 0.0f, 0.4f};
    private long prevTime;
    /**
     * When true, time drives angle; the arrow keys clear it and Enter or Space set it again.
     */
    private boolean change = true;
    private int displayList;
    private Animator animator;
    private float wheelAngle = 0f;
    /**
     * Last pointer position; mouseDragged measures each drag step from it, so mousePressed must
     * have set it first.
     */
    private Point mousePos;
    private float x, y, z;
    /**
     * Eye, look-at target and up vector passed to gluLookAt; the wheel moves the eye and dragging
     * moves the target.
     */
    private float[] position3f = {0f, 0f, 8f};
    private float[] direction3f = {0f, 0f, 0f};
    private float[] upvector3f = {0f, 1f, 0f};
    private float zoomFactor = 1f;

    public static void main(String[] args) {
        // create GLCanvas and an Animator, which repaints it, for the Renderer as its EventListener
        GLCanvas glcanvas = new GLCanvas();
        Animator animator = new Animator(glcanvas);
        glcanvas.addGLEventListener(new Renderer(animator));

        // creates a window and add glcanvas
        JFrame frame = new JFrame("Renderer");
        frame.setSize(500, 500);
        frame.add(glcanvas);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);

        animator.start();
    }

    public Renderer(Animator animator) {

        this.animator = animator;
    }

    public void display(GLAutoDrawable drawable) {

        GL gl = drawable.getGL();
        GLU glu = new GLU();
        gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);

        if (light) {
            gl.glEnable(GL.GL_LIGHTING);
        } else {
            gl.glDisable(GL.GL_LIGHTING);
        }

        // Resetting the modelview each frame keeps the translations and rotations of
        // drawPlanetSystem from piling up across frames.
        gl.glLoadIdentity();

        glu.gluLookAt(position3f[0], position3f[1], position3f[2], direction3f[0], direction3f[1], direction3f[2], upvector3f[0], upvector3f[1], upvector3f[2]);
        drawPlanetSystem(drawable);
    }

    /**
     * Moves right and up by one, tilts about X by wheelAngle and paints the three coloured
     * triangles.
     */
    private void drawTriangle(GLAutoDrawable drawable) {
        GL gl = drawable.getGL();
        gl.glTranslatef(1.0f, 1.0f, 0.0f);
        gl.glRotatef(wheelAngle, 1f, 0f, 0f);
        paintTriangle(gl);
        gl.glFlush();
    }

    private void drawPlanetSystem(GLAutoDrawable drawable) {

        GL gl = drawable.getGL();
        GLUT glut = new GLUT();


        // With w = 1 this is a point light, and because it is set after gluLookAt the position
        // stays fixed in world space as the camera moves.
        float position[] = {10.0f, 10.0f, 10.0f, 1.0f};

        // attach it to GL_LIGHT1
        gl.glLightfv(GL.GL_LIGHT1, GL.GL_POSITION, position, 0);

        // spot cutoff angle
        gl.glLightf(GL.GL_LIGHT1, GL.GL_SPOT_CUTOFF, 180.0f);

        // attenuation
        gl.glLightf(GL.GL_LIGHT1, GL.GL_CONSTANT_ATTENUATION, 0.2f);
        gl.glLightf(GL.GL_LIGHT1, GL.GL_LINEAR_ATTENUATION, 0.1f);
        // Brightness is divided by 0.2 + 0.1d + 0.05d²; at distance d = 10 that is 0.2 + 1 + 5 =
        // 6.2, so about 16% remains.
        gl.glLightf(GL.GL_LIGHT1, GL.GL_QUADRATIC_ATTENUATION, 0.05f);

        // enable it to light your world
        gl.glEnable(GL.GL_LIGHT1);
        
        // scaling
        gl.glScalef(zoomFactor, zoomFactor, zoomFactor);
        gl.glTranslatef(1.0f, 1.0f, 0.0f);
        gl.glRotatef(90f, 1f, 0f, 0f);

        paintRect(gl);

        // These steps multiply onto the quad's transform, since no matrix is pushed or popped.
        gl.glTranslatef(-1.0f, -1.0f, 0.0f);
        gl.glRotatef(90f, -1f, 0f, 0f);

        gl.glTranslatef(x, y, z);
        // Everything after this, teapot and orbiting body alike, is tilted by the Alt+wheel angle.
        gl.glRotatef(wheelAngle, 1f, 0f, 0f);

        gl.glTranslatef(0.0f, -2.0f, 0.0f);
        gl.glTranslatef(0.0f, 0.0f, -1.5f);
        gl.glTranslatef(-0.5f, 0.0f, 0.5f);
        gl.glRotatef(angle, 0.0f, 1.0f, 0.0f);
        glut.glutSolidTeapot(2f);

        gl.glColor3f(1.0f, 0.5f, 0.2f);
        // This rotation adds to the one before the teapot, so the body's orbit turns at three
        // times the teapot's rate, at offset (0, -4, -10).
        gl.glRotatef(angle * 2, 0.0f, 1.0f, 0.0f);
        gl.glTranslatef(0.0f, -4.0f, -10.0f);

        // This emission lights the sphere; the list then switches emission to cyan for the
        // dodecahedron.
        gl.glMaterialfv(GL.GL_FRONT_AND_BACK, GL.GL_EMISSION, mat_emission, 0);
        // Spins the body about its own Y axis; the axis length does not matter because glRotatef
        // normalizes it.
        gl.glRotatef(angle, 0.0f, 0.7f, 0.0f);
        gl.glCallList(displayList);

        gl.glFlush();

        if (change) {
            long time = System.currentTimeMillis();
            // Automatic rotation is 2 * asign degrees per 100 ms elapsed. For example, 50 ms since
            // the last frame with asign = 1 adds 1.0 degree.
            angle += 2 * asign * (time - prevTime) / 100.0f;
            prevTime = time;
        } else {
            // While paused prevTime keeps up, so resuming does not count the paused interval.
            prevTime = System.currentTimeMillis();
        }

    }

    private void paintRect(GL gl) {
        gl.glBegin(GL.GL_QUADS);
        {

            gl.glVertex3f(0.5f, 0f, 0.5f);
            gl.glVertex3f(-1.0f, 0.0f, 0.0f);
            gl.glVertex3f(-1f, 1f, 0f);
            gl.glVertex3f(0.5f, 1f, 0.5f);

        }
        gl.glEnd();
    }

    /**
     * Three triangles share the apex (0, 1, 0); each glColor3f follows the apex, so every apex
     * keeps the previous colour and smooth shading blends it across the face.
     */
    private void paintTriangle(GL gl) {
        gl.glBegin(GL.GL_TRIANGLES);
        {
            gl.glVertex3f(0f, 1f, 0f);
            gl.glColor3f(1f, 0f, 0f);
            gl.glVertex3f(-1.0f, -1.0f, 0.0f);
            gl.glVertex3f(1.0f, -1.0f, 0.0f);
            gl.glVertex3f(0f, 1f, 0f);
            gl.glColor3f(1f, 0f, 1f);
            gl.glVertex3f(-1.0f, -1.0f, 0.0f);
            gl.glVertex3f(1.0f, -1.0f, -1.0f);
            gl.glVertex3f(0f, 1f, 0f);
            gl.glColor3f(1f, 1f, 0f);
            gl.glVertex3f(0.5f, -1f, 0.5f);
            gl.glVertex3f(1.0f, -1.0f, -1.0f);
        }
        gl.glEnd();
    }

    public void displayChanged(GLAutoDrawable drawable, boolean modeChanged, boolean deviceChanged) {
    }

    public void init(GLAutoDrawable drawable) {

        // Seeding the timestamp keeps the first frame's elapsed time small, so angle does not
        // jump.
        prevTime = System.currentTimeMillis();
        GL gl = drawable.getGL();

        gl.glShadeModel(GL.GL_SMOOTH);
        gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
        gl.glClearDepth(1.0f);

        // Activation of the depth test for hidden area clipping
        gl.glEnable(GL.GL_DEPTH_TEST);
        gl.glDepthFunc(GL.GL_LEQUAL);
        gl.glHint(GL.GL_PERSPECTIVE_CORRECTION_HINT, GL.GL_NICEST);

        // Adding action listeners to the drawable
        drawable.addKeyListener(this);
        drawable.addMouseWheelListener(this);
        drawable.addMouseMotionListener(this);
        drawable.addMouseListener(this);

        // Data for light source #1
        float[] lightAmbient = {0.2f, 0.2f, 0.2f, 1.0f};
        float[] lightDiffuse = {1.0f, 1.0f, 1.0f, 1.0f};
        // drawPlanetSystem overwrites this position on every frame.
        float[] lightPosition = {0.0f, 0.0f, 2.0f, 1.0f};

        // Configure light source #1
        gl.glLightfv(GL.GL_LIGHT1, GL.GL_AMBIENT, lightAmbient, 0);
        gl.glLightfv(GL.GL_LIGHT1, GL.GL_DIFFUSE, lightDiffuse, 0);
        gl.glLightfv(GL.GL_LIGHT1, GL.GL_POSITION, lightPosition, 0);

        // Enable light source #1
        gl.glEnable(GL.GL_LIGHT1);

        // With colour material on, glColor3f calls set the material colour of lit geometry.
        gl.glEnable(GL.GL_COLOR_MATERIAL);
        // Reserves two consecutive list ids; only the first is compiled below.
        displayList = gl.glGenLists(2);
        gl.glNewList(displayList, GL.GL_COMPILE);

        GLUT glut = new GLUT();
        GLU glu = new GLU();

        // The sphere is tessellated once into the list, so its 100 slices and 1000 stacks cost
        // nothing extra per frame.
        glut.glutSolidSphere(1.3f, 100, 1000);

        gl.glNormal3f(1.0f, 0.0f, 0.2f);
        float mat_emission2[] = {0.0f, 1.0f, 1.0f, 0.4f};
        gl.glMaterialfv(GL.GL_FRONT_AND_BACK, GL.GL_EMISSION, mat_emission2, 0);

        glut.glutWireDodecahedron();
        gl.glEndList();

        // Perspektive vorbereiten und setzen
        GLU glu2 = new GLU();
        // reshape loads identity into the projection and sets its own perspective, so this one
        // lasts only until reshape runs.
        glu2.gluPerspective(45.0, 1, 1, 1000);
    }

    public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {

        GL gl = drawable.getGL();
        GLU glu = new GLU();

        // Prevent a divide by zero when window is too short
        if (height <= 0) {
            height = 1;
        }

        // Aspect ratio, e.g. 800 by 400 gives 2.0; the height guard above keeps the divisor at
        // least 1.
        final float h = (float) width / (float) height;

        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL.GL_PROJECTION);
        gl.glLoadIdentity();

        // Perspektivische Projektion setzen
        glu.gluPerspective(60.0, h, 1.0, 20.0);

        // Das ModelView wird auf das Modelkoordinatensystem gesetzt. 
        gl.glMatrixMode(GL.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
            case KeyEvent.VK_ESCAPE:
                // System.exit does not return, so control never falls through into the Enter case.
                animator.stop();
                System.exit(0);
            case KeyEvent.VK_ENTER:
                // Restarts the animator if Escape had stopped it and resumes time-driven rotation.
                animator.start();
                change = true;
                break;
            case KeyEvent.VK_SPACE:
                change = true;
                break;
            case KeyEvent.VK_RIGHT:
                // A step of 0.6 degrees that also pauses automatic rotation, so manual steps are
                // not overridden.
                angle -= 0.6f;
                change = false;
                break;
            case KeyEvent.VK_LEFT:
                angle += 0.6f;
                change = false;
                break;
            case KeyEvent.VK_UP:
                asign *= -1;
                break;
            case KeyEvent.VK_L:
                light = !light;
                break;
            case KeyEvent.VK_Q:
                mat_emission[0] -= 0.1f;
                // Clamping keeps the channel in [0, 1]; e.g. 0.05 - 0.1 = -0.05 becomes 0.
                if (mat_emission[0] < 0f) {
                    mat_emission[0] = 0f;
                }
                break;
            case KeyEvent.VK_W:
                mat_emission[1] -= 0.1f;
                if (mat_emission[1] < 0f) {
                    mat_emission[1] = 0f;
                }
                break;
            case KeyEvent.VK_E:
                mat_emission[2] -= 0.1f;
                if (mat_emission[2] < 0f) {
                    mat_emission[2] = 0f;
                }
                break;
            case KeyEvent.VK_1:
                mat_emission[0] += 0.1f;
                if (mat_emission[0] > 1f) {
                    mat_emission[0] = 1f;
                }
                break;
            case KeyEvent.VK_2:
                mat_emission[1] += 0.1f;
                if (mat_emission[1] > 1f) {
                    mat_emission[1] = 1f;
                }
                break;
            case KeyEvent.VK_3:
                mat_emission[2] += 0.1f;
                if (mat_emission[2] > 1f) {
                    mat_emission[2] = 1f;
                }
                break;
        }

    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    public void mouseClicked(MouseEvent event) {
        System.out.println(event);
    }

    public void mousePressed(MouseEvent event) {
        mousePos = event.getPoint();
    }

    public void mouseReleased(MouseEvent event) {
    }

    public void mouseEntered(MouseEvent event) {
    }

    public void mouseExited(MouseEvent event) {
    }

    public void mouseDragged(MouseEvent event) {
        // This aliases direction3f rather than copying it, so each edit moves the look-at target
        // directly.
        float[] change = direction3f;
        // left button
        if (event.getModifiers() == MouseEvent.BUTTON1_MASK) {
            // A 50-pixel drag to the left gives mousePos.x - x = 50, moving the target 0.5 toward
            // -X; screen Y grows downward, so dragging up raises the target.
            change[0] -= ((mousePos.x - event.getX()) / 100f);
            change[1] += ((mousePos.y - event.getY()) / 100f);
        } else if (event.getModifiers() == MouseEvent.BUTTON3_MASK) {
            // With the right button, both drag deltas add to the target's Z.
            change[2] += ((mousePos.y - event.getY()) / 100f) + ((mousePos.x - event.getX()) / 100f);
        }
        // Storing the new point makes each event apply only the movement since the last one.
        mousePos = event.getPoint();
    }

    public void mouseMoved(MouseEvent event) {
    }

    public void mouseWheelMoved(MouseWheelEvent event) {
        // Only Alt with no other modifier rotates the scene, at 5 degrees per wheel notch.
        if (event.getModifiers() == MouseEvent.ALT_MASK) {
            wheelAngle += 5 * event.getWheelRotation();
        } else {
            // Moves the eye 2 units along Z per notch; a rotation of +1 takes z from 8 to 6.
            position3f[2] -= 2 * event.getWheelRotation();
        }

    }
}
