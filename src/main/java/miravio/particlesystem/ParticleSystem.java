/*
 * Simulates and draws a burst of coloured, textured particles that start at the origin. advance
 * ages each particle, drops those whose lifeSpan falls below zero, pulls the rest by their gravity
 * and, once enough time has built up, adds a batch up to the pool cap. render moves each particle
 * by its velocity and draws it as a blended square turned by the camera from prop.
 */
package miravio.particlesystem;

import miravio.helper.ITexture;
import miravio.helper.PropertyHolder;
import miravio.math.Vector;

import java.util.Iterator;
import java.util.Random;
import java.util.TreeSet;

import javax.media.opengl.GL;

/**
 * simple particle system.
 */
public class ParticleSystem {
    private static final int MAX_PARTICLES = 1000;
    private static final int MAX_PARTICLES_PER_EMISSION = 10;
    private static final long EMISSION_RATE = 100;

    /**
     * Subtracted from nextFloat() in [0, 1), so velocity x lies in [0, 0.001), y in [0.0002,
     * 0.0012) and z in [-0.001, 0).
     */
    private static final float ORIENTATION_X = 0;
    private static final float ORIENTATION_Y = -0.2f;
    private static final float ORIENTATION_Z = 1;
    private TreeSet<Particle> container;

    private long emissionTime = 0;

    private ITexture tex;
    private PropertyHolder prop;

    public ParticleSystem(ITexture texture, PropertyHolder prop) {
        container = new TreeSet<Particle>();
        // necessary for creating a first emission if our required time is reached.
        advance(emissionTime + EMISSION_RATE + 1);
        // advance reads neither tex nor prop, so calling it before they are set works.
        tex = texture;
        this.prop = prop;
    }

    public void render(GL gl) {
        gl.glEnable(GL.GL_BLEND);
        // Additive blending weighted by alpha, so each particle fades as its lifeSpan, used as
        // alpha, drops toward zero.
        gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE);
        // Culling is off so quads show from both sides; it is re-enabled after drawing.
        gl.glDisable(GL.GL_CULL_FACE);
        tex.activate(gl);

        gl.glMaterialfv(GL.GL_FRONT, GL.GL_EMISSION, new float[] { 0.6f, 0.6f, 0.3f, 0 }, 0);

        Vector up = prop.getCamera().getUpvector3f();
        Vector dir = prop.getCamera().getDirection3f();

        gl.glPushMatrix();
        // rotate the particle planes by the camera orientation
        gl.glRotatef((float) -Math.toDegrees(dir.get(Vector.Dim.Z)) - 45, 0, 1, 0);
        gl.glRotatef((float) -Math.toDegrees(up.get(Vector.Dim.X)), 1, 0, 0);

        // container is sorted by descending z
        for (Particle p : container) {
            // Velocity is applied once per render call, while gravity is applied once per advance
            // call.
            p.position_x += p.velocity_x;
            p.position_y += p.velocity_y;
            p.position_z += p.velocity_z;

            gl.glColor4f(p.r, p.g, p.b, p.lifeSpan);
            // Four corners in strip order make a 2*size square centred on the particle in its xy
            // plane.
            gl.glBegin(GL.GL_TRIANGLE_STRIP);

            gl.glNormal3f(0, 0, 1);
            gl.glTexCoord2d(1, 1);
            gl.glVertex3f(p.position_x + p.size, p.position_y + p.size, p.position_z);

            gl.glTexCoord2d(0, 1);
            gl.glVertex3f(p.position_x - p.size, p.position_y + p.size, p.position_z);

            gl.glTexCoord2d(1, 0);
            gl.glVertex3f(p.position_x + p.size, p.position_y - p.size, p.position_z);

            gl.glTexCoord2d(0, 0);
            gl.glVertex3f(p.position_x - p.size, p.position_y - p.size, p.position_z);

            gl.glEnd();
        }

        gl.glPopMatrix();
        gl.glMaterialfv(GL.GL_FRONT, GL.GL_EMISSION, new float[] { 0.0f, 0, 0, 0 }, 0);

        tex.deactivate(gl);
        gl.glEnable(GL.GL_CULL_FACE);
        gl.glDisable(GL.GL_BLEND);
    }

    public void advance(float aTime) {
        // accumulate the time since the last emission
        emissionTime += 10 * aTime;

        Random random = new Random();
        Particle p;
        for (Iterator<Particle> iter = container.iterator(); iter.hasNext();) {
            p = iter.next();

            p.age += aTime;

            p.advance(aTime);

            // our particle lost energy. so remove it
            if (p.lifeSpan < 0f) {
                iter.remove();
            } else {
                // Gravity is a fixed step per call, not scaled by aTime; with grav_y 0.0001 a
                // particle sinks that much each advance.
                p.position_x -= p.grav_x;
                p.position_y -= p.grav_y;
                p.position_z -= p.grav_z;
            }
        }

        if (emissionTime > EMISSION_RATE) {
            emissionTime = 0;

            // don't create more particles, than the limits allows
            int emissionEnd = container.size() + MAX_PARTICLES_PER_EMISSION;
            // With 995 particles emissionEnd is 1005, so the loop stops at 1000 after adding five.
            for (int i = container.size(); i < MAX_PARTICLES && i < emissionEnd; i++) {
                p = new Particle();
                p.position_x = 0;
                p.position_y = 0;
                p.position_z = 0;

                p.grav_x = 0;
                p.grav_y = 0.0001f;
                p.grav_z = 0;

                p.velocity_x = ((random.nextFloat() % 5) - ORIENTATION_X) * 0.001f;
                p.velocity_y = ((random.nextFloat() % 5) - ORIENTATION_Y) * 0.001f;
                p.velocity_z = ((random.nextFloat() % 5) - ORIENTATION_Z) * 0.001f;

                p.lifeSpan = 1;
                // nextFloat() is below 1, so the modulo changes nothing; lifeLoss lies in [0.002,
                // 0.004), so lifeSpan 1 lasts about 250 to 500 time units.
                p.lifeLoss = (random.nextFloat() % 1000 / 1000.0f + 0.001f) * 2;

                p.r = random.nextFloat();
                p.g = random.nextFloat();
                p.b = random.nextFloat();

                p.size = random.nextFloat() * 0.05f;

                container.add(p);
            }
        }
    }
}
