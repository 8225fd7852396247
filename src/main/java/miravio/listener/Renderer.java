/*
 * Drives each OpenGL frame of the application as the canvas's event listener. The constructor
 * builds the camera on a collision-domain list, and init later hands that same list to the scene
 * selector; init then sets up GL state, two lights, optional GLSL shaders and the scene. Each
 * display call updates the fps title, applies lighting, fog and motion flags read from the
 * PropertyHolder, optionally runs a turned texture pass, then draws the skybox, console overlay,
 * lights and scene. A QUIT property change stops the animator and disposes the frame.
 */
package miravio.listener;

import miravio.figures.Light;
import miravio.helper.Camera;
import miravio.helper.CollisionDomain;
import miravio.helper.GLSLShader;
import miravio.helper.ITexture;
import miravio.helper.PropertyHolder;
import miravio.helper.TextureManager;
import miravio.math.Vector;
import miravio.scenes.Scene;
import miravio.scenes.SceneSelector;

import com.sun.opengl.util.Animator;
import com.sun.opengl.util.BufferUtil;
import com.sun.opengl.util.GLUT;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLEventListener;

public class Renderer implements GLEventListener, PropertyChangeListener {

	/** random generator for Earthquake effect **/
	private Random random = new Random();

	/** time in ms when previous frame was rendered **/
	private long prevTime = System.currentTimeMillis();

	/** #frames since last fps calculation **/
	private int frames;

	/** time in ms when last frames-counter was reset **/
	private long lastResetTime;

	/** the texture manager **/
	private TextureManager tex;

	/** fps currently **/
	private long fps;

	/** Main application frame **/
	private Frame frame;

	/** initial Frame title **/
	private String title;

	/** current program state **/
	private PropertyHolder property;

	/** OpenGL Animator object of application **/
	private Animator animator;

	/** scene to display **/
	private Scene scene;

	/** display list of skybox, built on first draw **/
	private int skyBoxList = -1;

	/** ambient light in scene - global **/
	private Light ambientLight;

	/** second light **/
	private Light light1;

	/** test and per-pixel lighting shaders around the scene, only with OpenGL 2 **/
	private GLSLShader testShader, pixelShader;

	/** console texture **/
	private ITexture consoleTex;

	/** current position in raster-coords **/
	private float[] rasterPos = new float[4];

	/** Collision Domains in this displayed scene **/
	protected List<CollisionDomain> collisionDomains = new ArrayList<CollisionDomain>();

	/**
	 * Supplies the scene in init; it is only used there.
	 */
	private SceneSelector selector;

	/**
	 * The Camera and the later createScene call get the same collisionDomains list object, and the
	 * TextureManager is looked up by its XML path.
	 */
	public Renderer(Frame frame, Animator animator, PropertyHolder propertyHolder, SceneSelector selector) {
		this.frame = frame;
		this.animator = animator;
		this.property = propertyHolder;
		this.title = frame.getTitle();
		propertyHolder.setCamera(new Camera(
				propertyHolder.getCamDefaults(), collisionDomains));
		this.tex = TextureManager.getInstance("textures/textures.xml");
		this.selector = selector;
	}

	/**
	 * Initializes GL, lights and the scene and prints some GL information
	 * (vendor, renderer, version, extensions, texture units).
	 */
	public void init(GLAutoDrawable gld) {
		GL gl = gld.getGL();
		System.err.println(gl.glGetString(GL.GL_VENDOR));
		System.err.println(gl.glGetString(GL.GL_RENDERER));
		String version = gl.glGetString(GL.GL_VERSION);
		System.err.println(version);
		System.err.println(gl.glGetString(GL.GL_EXTENSIONS));
		// more than 1 Texture Unit?
		IntBuffer maxTextureUnits = BufferUtil.newIntBuffer(1);
		// GL writes the unit count into the one-slot IntBuffer, which is then read at index 0.
		gl.glGetIntegerv(GL.GL_MAX_TEXTURE_UNITS, maxTextureUnits);
		int nbTextureUnits = maxTextureUnits.get(0);
		System.err.println("Texture Units available = " + nbTextureUnits);
		// at least 2.0?
		if (Integer.parseInt(version.substring(0, version.indexOf('.'))) > 1) {
			System.err.println("We got at least OpenGL 2.0 Support -- fine :)");
			property.setOpenGLSupported(true);
		}

		gl.glEnable(GL.GL_LIGHTING);
		gl.glEnable(GL.GL_LIGHT0);
		gl.glEnable(GL.GL_CULL_FACE); // cull face
		gl.glCullFace(GL.GL_BACK); // cull back face
		gl.glEnable(GL.GL_DEPTH_TEST); // depth buffer
		gl.glHint(GL.GL_PERSPECTIVE_CORRECTION_HINT, GL.GL_NICEST);
		gl.glShadeModel(GL.GL_SMOOTH);

		light1 = new Light();
		light1.setLight(GL.GL_LIGHT1);
		light1.setAmbient(new Vector(0.2F, 0.2F, 0.2F, 1f));
		light1.setDiffuse(new Vector(1F, 1F, 1F, 1f));
		// w = 1 makes this a positional light at (0, 6, 2).
		light1.setPosition(new Vector(0f, 6F, 2F, 1F));
		light1.enable(true);
		light1.init(gl);
		ambientLight = new Light();
		// w = 0 makes LIGHT0 a directional light pointing along this vector, not a point source.
		ambientLight.setPosition(new Vector(0f, -30F, 0.1F, 0f));
		ambientLight.setLight(GL.GL_LIGHT0);
		ambientLight.enable(true);
		ambientLight.init(gl);
		gl.glEnable(GL.GL_COLOR_MATERIAL);
		gl.glEnable(GL.GL_FOG);
		// console texture
		consoleTex = tex.get(gl, "console");

		// Shaders are only created when the GL2 flag is set, so both fields stay null on older
		// drivers.
		if (property.isOpenGL2Supported()) {
			testShader = new GLSLShader("shader/testvr.txt", "shader/testfr.txt");
			testShader.init(gl);
			pixelShader = new GLSLShader("shader/pixelvr.txt", "shader/pixelfr.txt");
			pixelShader.init(gl);
		}

		// init scene
		scene = selector.createScene(tex, property, collisionDomains);
		// The scene is created last because it needs the texture manager, the property holder, the
		// shared collision list and the GL state set above.
		scene.init(gl);
	}

	/**
	 * Required by GLEventListener; nothing happens on mode or device changes.
	 */
	public void displayChanged(GLAutoDrawable gld, boolean modeChanged,
			boolean deviceChanged) {
	}

	/**
	 * Updates camera size and position.
	 * 
	 * @param x
	 *            Viewport starting x
	 * @param y
	 *            Viewport starting y
	 */
	public void reshape(GLAutoDrawable gld, int x, int y, int width,
			int height) {
		// The viewport values are only stored on the camera, which uses them in its own look and
		// projection code.
		property.getCamera().setX(x);
		property.getCamera().setY(y);
		property.getCamera().setWidth(width);
		property.getCamera().setHeight(height);
	}

	public void propertyChange(PropertyChangeEvent event) {
		if (event.getPropertyName() == KeyListener.QUIT) {
			// The animator is stopped before the frame is disposed, so no further display call
			// runs against a destroyed window.
			animator.stop();
			frame.dispose();
		}
	}

	/**
	 * Display scene with current state and settings. Rotate scene, do flyby, do
	 * Earthquake effect, render to texture.
	 */
	public void display(GLAutoDrawable gld) {
		frames++;
		GL gl = gld.getGL();

		// fps calculation
		long time = System.currentTimeMillis();
		if (time > lastResetTime + 1000L) {
			// Frames counted over the elapsed interval, scaled to one second: 120 frames in 1500
			// ms gives 80 fps.
			fps = (frames * 1000) / (time - lastResetTime);
			frame.setTitle(title + " ~" + fps + " FPS");
			lastResetTime = time;
			frames = 0;
		}

		// light or not ?
		if (property.isLight())
			gl.glEnable(GL.GL_LIGHTING);
		else
			gl.glDisable(GL.GL_LIGHTING);
		// light1 or not ?
		if (property.isLight1())
			light1.enable(true);
		else
			light1.enable(false);
		// light0 or not ?
		if (property.isLight0())
			ambientLight.enable(true);
		else
			ambientLight.enable(false);
		// light positions shown or not ?
		light1.setDrawLightPosition(property.isShowLightSource());
		// Light on/off and marker flags are set before either pass draws the lights, so both
		// passes use the same state.
		ambientLight.setDrawLightPosition(property.isShowLightSource());
		// clear buffers & mirror scene for the texture pass
		if (property.isRenderToTexture()) {
			gl.glClear(GL.GL_DEPTH_BUFFER_BIT | GL.GL_COLOR_BUFFER_BIT);
			gl.glLoadIdentity();
			// Negating both x and z equals a 180-degree turn about the Y axis, so this pass views
			// the scene from behind before the camera transform is applied.
			gl.glScalef(-1F, 1F, -1F);

			light1.draw(gl);
			ambientLight.draw(gl);

			// draw skybox
			if (property.isDrawSkyBox())
				drawSkyBox(gl, property.getCamera().look(gl),
						property.getViewSize());
			else
				property.getCamera().look(gl);
			// The scene draws this pass into its texture; the clear below then wipes the
			// framebuffer, so only the texture keeps the result.
			scene.renderToTexture(gl);
		}
		gl.glClear(GL.GL_DEPTH_BUFFER_BIT | GL.GL_COLOR_BUFFER_BIT);
		gl.glLoadIdentity();

		// draw skybox
		if (property.isDrawSkyBox())
			drawSkyBox(gl, property.getCamera().look(gl),
					property.getViewSize());
		else
			property.getCamera().look(gl);

		// draw console
		if (property.isShowConsole()) {
			// Push and pop keep the identity-based console transform out of the scene matrix that
			// follows.
			gl.glPushMatrix();
			gl.glLoadIdentity();
			// Identity plus a shift to minus the near distance puts the overlay on the near plane
			// in eye space, independent of the camera.
			gl.glTranslatef(0F, 0F, -property.getCamera().getNear());
			consoleTex.activate(gl);
			// Eye-linear generation derives S and T from the vertex positions, so the fan needs no
			// explicit texture coordinates.
			gl.glTexGeni(GL.GL_S, GL.GL_TEXTURE_GEN_MODE, GL.GL_EYE_LINEAR);
			gl.glEnable(GL.GL_TEXTURE_GEN_S);
			gl.glTexGeni(GL.GL_T, GL.GL_TEXTURE_GEN_MODE, GL.GL_EYE_LINEAR);
			gl.glEnable(GL.GL_TEXTURE_GEN_T);
			// Six vertices outline a house shape: a base from x = -1 to 1, walls up to y = 1 and a
			// roof apex at (0, 2).
			gl.glBegin(GL.GL_TRIANGLE_FAN);
			gl.glVertex3f(0, 0, 0);
			gl.glVertex3f(1, 0, 0);
			gl.glVertex3f(1, 1, 0);
			gl.glVertex3f(0, 2, 0);
			gl.glVertex3f(-1, 1, 0);
			gl.glVertex3f(-1, 0, 0);
			gl.glEnd();
			gl.glDisable(GL.GL_TEXTURE_GEN_T);
			gl.glDisable(GL.GL_TEXTURE_GEN_S);
			consoleTex.deactivate(gl);
			// Depth testing is off while text is drawn so the glyphs appear over everything; it is
			// switched back on before the pop.
			gl.glDisable(GL.GL_DEPTH_TEST);
			GLUT glut = new GLUT();
			gl.glGetFloatv(GL.GL_CURRENT_RASTER_POSITION, rasterPos, 0);
			float dy = (10F - rasterPos[1]);
			float oldX = rasterPos[0];
			int move = property.getCamera().getHeight() - 25;
			// A zero-size glBitmap only moves the raster position, here up by move pixels from the
			// current raster position.
			gl.glBitmap(0, 0, 0.0f, 0.0f, 0F, move, null);
			for (Character c : property.getConsoleText().toString()
					.toCharArray()) {
				if (c == '\n') {
					// Each newline lowers the tracked offset by 18 and moves the raster down 18
					// pixels and back to the starting x. With height 600 and two newlines, move
					// goes from 575 to 539.
					move -= 18;
					gl.glGetFloatv(GL.GL_CURRENT_RASTER_POSITION, rasterPos, 0);
					gl.glBitmap(0, 0, 0.0f, 0.0f, oldX - rasterPos[0], -18F,
							null);
				} else
					glut.glutBitmapCharacter(GLUT.BITMAP_HELVETICA_18, c);
			}
			gl.glGetFloatv(GL.GL_CURRENT_RASTER_POSITION, rasterPos, 0);
			// Moving down by the remaining move returns the raster to its starting height, since
			// up (height - 25) minus 18 per newline minus move is zero; the fps value is printed
			// there.
			gl.glBitmap(0, 0, 0.0f, 0.0f, oldX - rasterPos[0], -move, null);
			glut.glutBitmapString(GLUT.BITMAP_HELVETICA_18, "" + fps);
			gl.glGetFloatv(GL.GL_CURRENT_RASTER_POSITION, rasterPos, 0);
			// dy was taken from the starting raster y, so this leaves the raster position at y =
			// 10 window pixels.
			gl.glBitmap(0, 0, 0.0f, 0.0f, oldX - rasterPos[0], dy, null);
			gl.glEnable(GL.GL_DEPTH_TEST);
			gl.glPopMatrix();
		}

		// position lights
		light1.draw(gl);
		// Placed after camera.look but before flyby, rotation and earthquake, so the lights take
		// the camera transform but none of the scene motion.
		ambientLight.draw(gl);

		// fog ?
		if (property.isFog())
			gl.glEnable(GL.GL_FOG);
		else
			gl.glDisable(GL.GL_FOG);

		// flyby ?
		if (property.isFlyBy())
			gl.glTranslatef((0.001F * (time % 9000)) - 5.5F, 0, 0);

		// rotate scene
		if (property.isRotateScene())
			property.setRotateSceneAngle(property.getRotateSceneAngle()
					+ (2 * (time - prevTime) / 100F));
		// The stored angle is applied even when rotation is off, so the scene stays at its last
		// angle.
		gl.glRotatef(property.getRotateSceneAngle(), 0F, 1F, 0F);

		// Earthquake
		if (property.isEarthquake()) {
			// Turns the scene by up to 10 degrees around a random axis whose components each lie
			// in [0, 1), so the shake changes every frame.
			gl.glRotatef(10F * random.nextFloat(), random.nextFloat(),
					random.nextFloat(), random.nextFloat());
		}

		// draw scene, through the test or the per-pixel lighting shader while one is on
		GLSLShader shader = property.useTestShader() ? testShader : property.usePixelLighting() ? pixelShader : null;
		if (shader != null) {
			shader.enableShader(gl);
			// Sends three 0/1 ints telling the shader which of lights 0, 1 and 2 are on.
			shader.passUniform3i(gl, "lightOn", property.isLight0() ? 1 : 0, property.isLight1() ? 1 : 0, property.isLight2() ? 1 : 0);
		}
		scene.display(gl);
		if (shader != null)
			shader.disableShader(gl);

		// Stored after drawing so the next frame's rotation step uses the full time between the
		// two frames.
		prevTime = time;
	}

	/**
	 * Draws a large cube with the cubemap textures skyup, skydown, skyfront,
	 * skyback, skyleft, skyright.
	 * 
	 * @param position
	 *            look position vector
	 * @param viewSize
	 *            size of the view "cube"
	 */
	private void drawSkyBox(GL gl, Vector position, float viewSize) {
		// The pushed matrix keeps the translation below out of the scene transform.
		gl.glPushMatrix();
		// With depth writes and depth testing off, the box draws behind everything and cannot hide
		// any scene geometry.
		gl.glDepthMask(false);
		gl.glDisable(GL.GL_DEPTH_TEST);
		// Centring the cube on the look position keeps the sky at a fixed distance from the
		// viewer.
		gl.glTranslatef(position.get(Vector.Dim.X), position.get(Vector.Dim.Y), position.get(Vector.Dim.Z));
		if (skyBoxList == -1) {
			ITexture skyUpTex = tex.get(gl, "skyup");
			skyUpTex.setWrapS(GL.GL_CLAMP_TO_EDGE);
			skyUpTex.setWrapT(GL.GL_CLAMP_TO_EDGE);
			// REPLACE shows the texture colour unchanged, so lighting and fog colours do not tint
			// the sky.
			skyUpTex.setEnvMode(GL.GL_REPLACE);
			ITexture skyDownTex = tex.get(gl, "skydown");
			skyDownTex.setWrapS(GL.GL_CLAMP_TO_EDGE);
			skyDownTex.setWrapT(GL.GL_CLAMP_TO_EDGE);
			skyDownTex.setEnvMode(GL.GL_REPLACE);
			ITexture skyRightTex = tex.get(gl, "skyright");
			skyRightTex.setWrapS(GL.GL_CLAMP_TO_EDGE);
			skyRightTex.setWrapT(GL.GL_CLAMP_TO_EDGE);
			skyRightTex.setEnvMode(GL.GL_REPLACE);
			ITexture skyLeftTex = tex.get(gl, "skyleft");
			skyLeftTex.setWrapS(GL.GL_CLAMP_TO_EDGE);
			skyLeftTex.setWrapT(GL.GL_CLAMP_TO_EDGE);
			skyLeftTex.setEnvMode(GL.GL_REPLACE);
			ITexture skyFrontTex = tex.get(gl, "skyfront");
			skyFrontTex.setWrapS(GL.GL_CLAMP_TO_EDGE);
			skyFrontTex.setWrapT(GL.GL_CLAMP_TO_EDGE);
			skyFrontTex.setEnvMode(GL.GL_REPLACE);
			ITexture skyBackTex = tex.get(gl, "skyback");
			skyBackTex.setWrapS(GL.GL_CLAMP_TO_EDGE);
			skyBackTex.setWrapT(GL.GL_CLAMP_TO_EDGE);
			skyBackTex.setEnvMode(GL.GL_REPLACE);
			float width = viewSize, height = viewSize, depth = viewSize;
			float x = -width / 2;
			float y = -height / 2;
			// The corner sits at minus half the size on each axis: viewSize 100 gives a cube from
			// -50 to 50.
			float z = -depth / 2;
			skyBoxList = gl.glGenLists(1);
			// GL commands issued while the list compiles, including those from each texture's
			// activate and deactivate, are recorded. viewSize is therefore fixed at the first
			// call, and later values do not resize the box.
			gl.glNewList(skyBoxList, GL.GL_COMPILE);
			// front
			gl.glColor3f(1F, 1F, 1F);
			skyFrontTex.activate(gl);
			gl.glBegin(GL.GL_QUADS);
			// Texture coordinates run from 0 to 0.9999 instead of 1 on every face.
			gl.glTexCoord2f(0.9999F, 0.9999F);
			gl.glVertex3f(x, y, z + depth);
			gl.glTexCoord2f(0.9999F, 0);
			gl.glVertex3f(x, y + height, z + depth);
			gl.glTexCoord2f(0, 0);
			gl.glVertex3f(x + width, y + height, z + depth);
			gl.glTexCoord2f(0, 0.9999F);
			gl.glVertex3f(x + width, y, z + depth);
			gl.glEnd();
			skyFrontTex.deactivate(gl);
			// back
			skyBackTex.activate(gl);
			gl.glBegin(GL.GL_QUADS);
			gl.glTexCoord2f(0.9999F, 0.9999F);
			gl.glVertex3f(x + width, y, z);
			gl.glTexCoord2f(0.9999F, 0);
			gl.glVertex3f(x + width, y + height, z);
			gl.glTexCoord2f(0, 0);
			gl.glVertex3f(x, y + height, z);
			gl.glTexCoord2f(0, 0.9999F);
			gl.glVertex3f(x, y, z);
			gl.glEnd();
			skyBackTex.deactivate(gl);
			// left
			skyLeftTex.activate(gl);
			gl.glBegin(GL.GL_QUADS);
			gl.glTexCoord2f(0.9999F, 0);
			gl.glVertex3f(x, y + height, z);
			gl.glTexCoord2f(0, 0);
			gl.glVertex3f(x, y + height, z + depth);
			gl.glTexCoord2f(0, 0.9999F);
			gl.glVertex3f(x, y, z + depth);
			gl.glTexCoord2f(0.9999F, 0.9999F);
			gl.glVertex3f(x, y, z);
			gl.glEnd();
			skyLeftTex.deactivate(gl);
			// right
			skyRightTex.activate(gl);
			gl.glBegin(GL.GL_QUADS);
			gl.glTexCoord2f(0, 0.9999F);
			gl.glVertex3f(x + width, y, z);
			gl.glTexCoord2f(0.9999F, 0.9999F);
			gl.glVertex3f(x + width, y, z + depth);
			gl.glTexCoord2f(0.9999F, 0);
			gl.glVertex3f(x + width, y + height, z + depth);
			gl.glTexCoord2f(0, 0);
			gl.glVertex3f(x + width, y + height, z);
			gl.glEnd();
			skyRightTex.deactivate(gl);
			// up
			skyUpTex.activate(gl);
			gl.glBegin(GL.GL_QUADS);
			gl.glTexCoord2f(0.9999F, 0.9999F);
			gl.glVertex3f(x + width, y + height, z);
			gl.glTexCoord2f(0.9999F, 0);
			gl.glVertex3f(x + width, y + height, z + depth);
			gl.glTexCoord2f(0, 0);
			gl.glVertex3f(x, y + height, z + depth);
			gl.glTexCoord2f(0, 0.9999F);
			gl.glVertex3f(x, y + height, z);
			gl.glEnd();
			skyUpTex.deactivate(gl);
			// down
			skyDownTex.activate(gl);
			gl.glBegin(GL.GL_QUADS);
			gl.glTexCoord2f(0, 0.9999F);
			gl.glVertex3f(x, y, z);
			gl.glTexCoord2f(0.9999F, 0.9999F);
			gl.glVertex3f(x, y, z + depth);
			gl.glTexCoord2f(0.9999F, 0);
			gl.glVertex3f(x + width, y, z + depth);
			gl.glTexCoord2f(0, 0);
			gl.glVertex3f(x + width, y, z);
			gl.glEnd();
			skyDownTex.deactivate(gl);
			gl.glEndList();
		}
		// Later frames skip the texture setup and only replay the compiled list.
		gl.glCallList(skyBoxList);
		gl.glDepthMask(true);
		// Depth writes and testing are restored before the scene draws, since drawSkyBox turned
		// both off.
		gl.glEnable(GL.GL_DEPTH_TEST);
		gl.glPopMatrix();
	}

}
