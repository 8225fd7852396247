package miravio.scenes;

import miravio.figures.Church;
import miravio.figures.Cuboid;
import miravio.figures.Light;
import miravio.helper.Camera;
import miravio.helper.CollisionDomain;
import miravio.helper.PropertyHolder;
import miravio.helper.TextureManager;
import miravio.math.Vector;
import miravio.particlesystem.ParticleSystem;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.media.opengl.GL;

/**
 * The main scene: a church on a meadow, burning on its tower, and a rear-view mirror that shows
 * the view behind the camera while render-to-texture is on.
 */
public class TownScene implements Scene {

	private int sceneList;
	private TextureManager tex;
	private PropertyHolder property;
	private List<CollisionDomain> collisionDomain;
	private Timer timer;

	private Cuboid ground;
	private Church church;
	private ParticleSystem fire;
	private Light light;

	/** GL name of the texture the mirror pass is copied into **/
	private int mirrorTexture;

	public TownScene(TextureManager tex, PropertyHolder prop, List<CollisionDomain> domain) {
		this.tex = tex;
		this.property = prop;
		this.collisionDomain = domain;
		this.timer = property.getTimer();
	}

	public void init(GL gl) {
		property.getConsoleText().append("TownScene");

		// Make the camera move slowly down
		final TimerTask gravity = new TimerTask() {
			public void run() {
				Camera cam = property.getCamera();
				cam.apply(new Vector(0.0f, -.1f, 0.0f));
			}
		};

		// Light2 -- the glow of the fire
		light = new Light();
		light.setLight(GL.GL_LIGHT2);
		light.setPosition(new Vector(3.5f, 4.0f, -6.5f, 1.0f));
		light.setDiffuse(new Vector(1.0f, 0.6f, 0.2f, 1.0f));
		light.enable(true);

		// Ground: its top lies at y -2.5, a little more than the camera radius of 3 below the
		// camera's start at y 1, so the camera sinks onto it and moves freely above it.
		property.getCamera().setMovingMode(Camera.CameraMode.MOVEFLAT);
		ground = new Cuboid(200.0f, 2.0f, 200.0f, false, -100.0f, -4.5f, 100.0f);
		ground.setTexture(tex.get(gl, "grass"));
		collisionDomain.add(ground);

		// Church standing on the ground ahead of the camera's start; its tower is the cube column
		// at x 0, z 3 of the church, the end facing the camera.
		church = new Church(3.0f, -2.5f, -9.0f);
		church.init(tex, gl);

		// Fire on the tower, started at the tip of its pyramid
		fire = new ParticleSystem(tex.get(gl, "fire"), property);
		// advance and render run on different threads and both walk the particle set.
		final TimerTask burn = new TimerTask() {
			public void run() {
				synchronized (fire) {
					fire.advance(1.0f);
				}
			}
		};

		// Mirror texture, filled by renderToTexture
		int[] tmp = new int[1];
		gl.glGenTextures(1, tmp, 0);
		mirrorTexture = tmp[0];
		gl.glBindTexture(GL.GL_TEXTURE_2D, mirrorTexture);
		// No mipmaps are made for the copied frame, so the filters must not ask for them.
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MIN_FILTER, GL.GL_LINEAR);
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MAG_FILTER, GL.GL_LINEAR);
		gl.glBindTexture(GL.GL_TEXTURE_2D, 0);

		// Compile the static scene
		sceneList = gl.glGenLists(1);
		gl.glNewList(sceneList, GL.GL_COMPILE);
		{
			compileStaticScene(gl);
		}
		gl.glEndList();

		// Both start after 100 ms and run every 10 ms.
		timer.scheduleAtFixedRate(gravity, 100, 10);
		timer.scheduleAtFixedRate(burn, 100, 10);
	}

	public void display(GL gl) {
		drawScene(gl);

		if (property.isRenderToTexture()) {
			drawMirror(gl);
		}
	}

	/**
	 * Called by the Renderer with the view turned half round, before it clears the frame and draws
	 * the normal view: the scene drawn here is kept in the mirror texture.
	 */
	public void renderToTexture(GL gl) {
		drawScene(gl);

		Camera cam = property.getCamera();
		gl.glBindTexture(GL.GL_TEXTURE_2D, mirrorTexture);
		gl.glCopyTexImage2D(GL.GL_TEXTURE_2D, 0, GL.GL_RGB, cam.getX(), cam.getY(), cam.getWidth(), cam.getHeight(), 0);
		gl.glBindTexture(GL.GL_TEXTURE_2D, 0);
	}

	private void drawScene(GL gl) {

		// Light2 -- Point light
		light.setDrawLightPosition(property.isShowLightSource());
		// Drawn either way: draw is what switches GL_LIGHT2 on or off.
		light.enable(property.isLight2());
		light.draw(gl);

		gl.glCallList(sceneList);

		// Fire, on the tip of the tower's pyramid: church position + (0.5, 5, 2.5). The particle
		// system works in small units; scaled by 6 the flames rise about a tower's height.
		gl.glPushMatrix();
		gl.glTranslatef(3.5f, 2.5f, -6.5f);
		gl.glScalef(6.0f, 6.0f, 6.0f);
		synchronized (fire) {
			fire.render(gl);
		}
		gl.glPopMatrix();
	}

	/**
	 * Draws the mirror texture on a quad in the top right corner of the view, clear of the church
	 * ahead, mirrored left to right as a rear-view mirror shows it.
	 */
	private void drawMirror(GL gl) {
		Camera cam = property.getCamera();
		// The quad keeps the aspect of the copied frame: 0.3 wide at distance 1 from the eye.
		float height = 0.3f * cam.getHeight() / cam.getWidth();

		gl.glPushMatrix();
		gl.glLoadIdentity();
		gl.glDisable(GL.GL_LIGHTING);
		gl.glDisable(GL.GL_DEPTH_TEST);
		gl.glEnable(GL.GL_TEXTURE_2D);
		gl.glBindTexture(GL.GL_TEXTURE_2D, mirrorTexture);
		gl.glColor3f(1.0f, 1.0f, 1.0f);
		gl.glBegin(GL.GL_QUADS);
		gl.glTexCoord2f(1, 0);
		gl.glVertex3f(0.2f, 0.38f - height, -1.0f);
		gl.glTexCoord2f(0, 0);
		gl.glVertex3f(0.5f, 0.38f - height, -1.0f);
		gl.glTexCoord2f(0, 1);
		gl.glVertex3f(0.5f, 0.38f, -1.0f);
		gl.glTexCoord2f(1, 1);
		gl.glVertex3f(0.2f, 0.38f, -1.0f);
		gl.glEnd();
		gl.glBindTexture(GL.GL_TEXTURE_2D, 0);
		gl.glDisable(GL.GL_TEXTURE_2D);
		gl.glEnable(GL.GL_DEPTH_TEST);
		if (property.isLight()) {
			gl.glEnable(GL.GL_LIGHTING);
		}
		gl.glPopMatrix();
	}

	private void compileStaticScene(GL gl) {

		// Draw stuff in list
		ground.draw(gl);
		church.draw(gl);
	}
}
