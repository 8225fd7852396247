/*
 * Renders a reflective teapot and, under a faster extra rotation, a reflective sphere with an
 * emissive wireframe dodecahedron, plus one slanted quad. init compiles the sphere and
 * dodecahedron into a single display list that uses the cubemap texture. display draws the quad
 * and teapot directly each frame and then replays the list. The rotation angle advances at the end
 * of every display call by the milliseconds elapsed since the previous call, so init must run
 * first to set prevTime and build the list.
 */
package miravio.scenes;

import miravio.helper.ITexture;
import miravio.helper.TextureManager;

import com.sun.opengl.util.GLUT;

import javax.media.opengl.GL;

public class FirstTestScene implements Scene
{
    private long prevTime;
    private int displayList;
    private float angle;
    /**
     * Direction multiplier for the rotation; no shown code assigns it anything other than 1.
     */
    private int asign = 1;
    private TextureManager tex;
    private ITexture texture;

    public FirstTestScene(TextureManager tex)
    {
        this.tex = tex;
    }

    @Override
    public void init(GL gl)
    {
        prevTime = System.currentTimeMillis();

        texture = tex.get(gl, "cubemap");

        // The list records the sphere and dodecahedron together with their texture and material
        // state, so display replays them with a single glCallList.
        displayList = gl.glGenLists(1);
        gl.glNewList(displayList, GL.GL_COMPILE);

        GLUT glut = new GLUT();

        texture.activate(gl);
        // Reflection-map generation on S, T and R derives cube-map coordinates from the surface
        // normals, so the sphere needs no explicit texture coordinates. Generation is switched off
        // again inside the list, so later drawing is not affected.
        gl.glTexGeni(GL.GL_S, GL.GL_TEXTURE_GEN_MODE, GL.GL_REFLECTION_MAP);
        gl.glTexGeni(GL.GL_T, GL.GL_TEXTURE_GEN_MODE, GL.GL_REFLECTION_MAP);
        gl.glTexGeni(GL.GL_R, GL.GL_TEXTURE_GEN_MODE, GL.GL_REFLECTION_MAP);
        gl.glEnable(GL.GL_TEXTURE_GEN_S);
        gl.glEnable(GL.GL_TEXTURE_GEN_T);
        gl.glEnable(GL.GL_TEXTURE_GEN_R);
        glut.glutSolidSphere(1.3f, 100, 1000);
        gl.glDisable(GL.GL_TEXTURE_GEN_S);
        gl.glDisable(GL.GL_TEXTURE_GEN_T);
        gl.glDisable(GL.GL_TEXTURE_GEN_R);
        texture.deactivate(gl);

        gl.glNormal3f(1.f, 0.f, 0.2f);
        float[] mat_emission2 = {
            0.0f, 1.0f, 1.0f, 0.4f
        };
        gl.glMaterialfv(GL.GL_FRONT, GL.GL_EMISSION, mat_emission2, 0);
        glut.glutWireDodecahedron();
        // Material state persists after the list, so emission is set back to a dim grey; otherwise
        // the cyan emission would tint whatever is drawn next.
        gl.glMaterialfv(GL.GL_FRONT, GL.GL_EMISSION, new float[] {
                    0.2f, 0.2f, 0.2f, 0.2f}, 0);
        gl.glEndList();
    }

    @Override
    public void display(GL gl)
    {
        drawPlanetSystem(gl);
    }

    private void drawPlanetSystem(GL gl)
    {
        GLUT glut = new GLUT();

        // No matrix is pushed or popped, so every translate and rotate here composes with the
        // caller's matrix and with each other.
        gl.glTranslatef(1.f, 1.f, 0.f);
        gl.glRotatef(90, 1f, 0f, 0f);
        paintRect(gl);
        gl.glTranslatef(-1.f, -1.f, 0.f);
        gl.glRotatef(90, -1f, 0f, 0f);
        gl.glTranslatef(0.f, -2.f, 0.f);
        gl.glTranslatef(0.f, 0.f, -1.5f);
        gl.glTranslatef(-.5f, 0.f, .5f);
        gl.glRotatef(angle, 0f, 1f, 0f);

        gl.glColor3f(1f, 1f, 1f);
        texture.activate(gl);
        gl.glTexGeni(GL.GL_S, GL.GL_TEXTURE_GEN_MODE, GL.GL_REFLECTION_MAP);
        gl.glTexGeni(GL.GL_T, GL.GL_TEXTURE_GEN_MODE, GL.GL_REFLECTION_MAP);
        gl.glTexGeni(GL.GL_R, GL.GL_TEXTURE_GEN_MODE, GL.GL_REFLECTION_MAP);
        gl.glEnable(GL.GL_TEXTURE_GEN_S);
        gl.glEnable(GL.GL_TEXTURE_GEN_T);
        gl.glEnable(GL.GL_TEXTURE_GEN_R);
        // The teapot's front faces run clockwise.
        gl.glFrontFace(GL.GL_CW);
        glut.glutSolidTeapot(2);
        // Restores OpenGL's default counter-clockwise winding for everything drawn after the
        // teapot.
        gl.glFrontFace(GL.GL_CCW);
        gl.glDisable(GL.GL_TEXTURE_GEN_S);
        gl.glDisable(GL.GL_TEXTURE_GEN_T);
        gl.glDisable(GL.GL_TEXTURE_GEN_R);
        texture.deactivate(gl);

        gl.glRotatef(angle * 2f, 0f, 1f, 0f);
        gl.glTranslatef(0f, -4f, -10f);
        gl.glRotatef(angle, 0f, .7f, 0f);
        gl.glCallList(displayList);

        gl.glFlush();
        long time = System.currentTimeMillis();
        // Advances 2 degrees per 100 ms: a 50 ms frame adds 2 * 1 * 50 / 100 = 1 degree. The value
        // keeps growing without wrapping.
        angle += 2 * asign * (time - prevTime) / 100f;
        prevTime = time;
    }

    /**
     * Four vertices spanning y from 0 to 1, with the x = 0.5 edge pushed out to z = 0.5, so the
     * quad is slanted out of the XY plane.
     */
    private void paintRect(GL gl)
    {
        gl.glBegin(GL.GL_QUADS);
        gl.glVertex3f(.5f, 0.f, .5f);
        gl.glVertex3f(-1.f, 0.f, 0.f);
        gl.glVertex3f(-1.f, 1.f, 0.f);
        gl.glVertex3f(.5f, 1.f, .5f);
        gl.glEnd();

    }

    @Override
    public void renderToTexture(GL gl)
    {}

}
