/*
 * Draws a textured unit cube and a lamp through a Cg shader whose wave parameter is advanced by a
 * timer task. The constructor only stores its collaborators and takes the shared Timer from the
 * PropertyHolder. init must run before display, because it creates the cube, the light and the
 * shader and schedules the task. Each display call passes the current phase to the shader.
 */
package miravio.scenes;

import miravio.figures.Cuboid;
import miravio.figures.Light;
import miravio.figures.LightSource;
import miravio.helper.CgShader;
import miravio.helper.CollisionDomain;
import miravio.helper.PropertyHolder;
import miravio.helper.TextureManager;
import miravio.math.Vector;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.media.opengl.GL;

public class CgDemoScene implements Scene
{
    private TextureManager tex;
    private PropertyHolder property;
    /**
     * A final one-element array, so the anonymous TimerTask in init can change the phase it holds.
     */
    private final float[] wave_movement = new float[1];
    private CgShader shader;
    private List<CollisionDomain> collisionDomain;
    private Timer timer;
    private LightSource light;
    private Vector lightPos;
    private Cuboid cube;

    public CgDemoScene(TextureManager tex, PropertyHolder prop, List<CollisionDomain> domain)
    {
        this.tex = tex;
        property = prop;
        collisionDomain = domain;
        timer = property.getTimer();
    }

    @Override
    public void init(GL gl)
    {
        property.getConsoleText().append("CgDemoScene");

        cube = new Cuboid(1, 1, 1, false);
        cube.setTexture(tex.get(gl, "stone"));
        cube.init(gl);
        light = new Light();
        light.setLight(GL.GL_LIGHT2);
        lightPos = new Vector(3.f, 15.0f, -3.f, 1.f);
        light.setPosition(lightPos);
        light.setDiffuse(new Vector(.3f, .3f, .3f, 1.f));
        light.enable(true);

        shader = new CgShader("shader/test.cg");
        shader.initShader();

        TimerTask task = new TimerTask()
        {
            public void run()
            {
                // Every 10 ms after an initial 100 ms delay, the phase grows by 0.01 and wraps to
                // 0 once it passes 2π. That is 629 steps per cycle, roughly 6.3 seconds.
                wave_movement[0] += 0.01f;
                if (wave_movement[0] > 2.f * Math.PI)
                    wave_movement[0] = 0.f;
            }
        };
        // Each call to init schedules another task on the shared timer.
        timer.scheduleAtFixedRate(task, 100, 10);

    }

    @Override
    public void display(GL gl)
    {
        drawScene(gl);
    }

    @Override
    public void renderToTexture(GL gl)
    {}

    private void drawScene(GL gl)
    {
        shader.enableShader();
        // The phase goes in the first component; the other two are fixed at 1.
        shader.setParameter3f("IN.wave", new Vector(wave_movement[0], 1.f, 1.0f));
        // Cg state matrix: model-view-projection, identity transform
        shader.setStateMatrixParameter("ModelViewProj", 7, 0);

        // Whether the light's position marker is drawn follows the property setting, read again
        // every frame.
        light.setDrawLightPosition(property.isShowLightSource());
        light.draw(gl);
        cube.draw(gl);

        shader.disableShader();
    }
}
