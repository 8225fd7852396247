/*
 * Builds a test scene in init and draws it each frame in display. init creates a point light on
 * GL_LIGHT2, a 20 by 20 grid of jittered stone cubes, a collidable ground cuboid compiled into a
 * display list, a cube-mapped reflection sphere and an MD2 model, then starts a timer that keeps
 * lowering the camera. display uses all of these, so init must run first; it draws the figures,
 * then their stencil-limited shadows onto the ground level.
 */
package miravio.scenes;

import miravio.bsp.IBSPNode;
import miravio.figures.Church;
import miravio.figures.Cuboid;
import miravio.figures.Cylinder;
import miravio.figures.Figure;
import miravio.figures.LSystemFigure;
import miravio.figures.Light;
import miravio.figures.LightSource;
import miravio.figures.MD2Model;
import miravio.figures.Room;
import miravio.figures.Sphere;
import miravio.figures.TieFighter;
import miravio.helper.Camera;
import miravio.helper.CgShader;
import miravio.helper.CollisionDomain;
import miravio.helper.GLSLShader;
import miravio.helper.MD2Loader;
import miravio.helper.PropertyHolder;
import miravio.helper.TextureManager;
import miravio.helper.TriangleHeightMap;
import miravio.math.Vector;

import com.sun.opengl.cg.CGparameter;
import com.sun.opengl.cg.CGprogram;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.media.opengl.GL;

/**
 * Scene to test new code.
 * Attention: Possibly messy.
 */
public class TestScene implements Scene {

	/**
	 * Display list id holding only the ground cuboid; filled once in init and replayed each frame.
	 */
	private int sceneList;
	private TextureManager tex;
	private PropertyHolder property;
	private Church church;
	private LSystemFigure systemFigure;
	private Sphere sphere;
	private Cylinder cylinder;
	private TieFighter tieFighter;
	private Cuboid cube;

	private CGparameter position;
	private CGparameter modelViewMatrix;

	private CGparameter wave;
	private CGparameter color;
	private CGprogram program;
	private int profile;
	private float wave_movement;

	private CGparameter normal;
	private CgShader shader;

	private TriangleHeightMap water;

	private IBSPNode root;
	private Room room;
	private MD2Model model;

	private List<CollisionDomain> collisionDomain;
	
	private Timer timer;

	// Shadows
	private LightSource light;
	/**
	 * Homogeneous point (w = 1) used both as the GL_LIGHT2 position and as the light point for
	 * shadow projection.
	 */
	private Vector lightPos;
	private Cuboid shadowMakingCube;
	/**
	 * Level of the ground top (y = -2.1) onto which the shadows are cast.
	 */
	private Vector groundPos;
	private Cuboid shadowMakingCube2;

	private List<Cuboid> cubes;
	private GLSLShader glslShader;
	private Sphere reflectionSphere;

	public TestScene(TextureManager tex, PropertyHolder prop, List<CollisionDomain> domain) {
		this.tex = tex;
		this.property = prop;
		this.collisionDomain = domain;
		this.timer = property.getTimer();
	}

	public void init(GL gl) {		
		property.getConsoleText().append("TestScene");
		
		property.setLight0(false);
		property.setLight1(true);

		// Make the camera move slowly down
		final TimerTask task = new TimerTask() {
			public void run() {
				Camera cam = property.getCamera();
				cam.apply(new Vector(0.0f,-.1f,0.0f));
			}
		};
		
		// Init shader
		if (property.isOpenGL2Supported()) {
			glslShader = new GLSLShader("shader/testvr.txt", "shader/testfr.txt");
			glslShader.init(gl);
		}
		
		// Light
		light = new Light();
		light.setLight(GL.GL_LIGHT2);
		lightPos = new Vector(18.0f, 15.0f, -3.0f, 1.0f);
		light.setPosition(lightPos);
		light.setDiffuse(new Vector(0.3f, 0.3f, 0.3f, 1.0f));
		light.enable(true);

		// 1. Create cubes
		cubes = new ArrayList<Cuboid>();
		for (int i = 0; i < 20; i++) {
			for (int j = 0; j < 20; j++) {
				// x grows with i+j plus up to 1.5 of jitter, y falls by 0.05 per row plus up to 2,
				// z is ((i/5)*j) mod 3; e.g. i=5, j=2 gives x in [-73, -71.5), y in [2.75, 4.75),
				// z = 2.
				Cuboid cuboid = new Cuboid(1.0f, 1.0f, 1.0f, true, (float) (-80.0f+i+j+Math.random()*1.5), (float)(3.0f-i/20.0f+Math.random()*2.0),  (i/5.0f*j%3.0f));
				cuboid.setTexture(tex.get(gl, "stone"));
				cubes.add(cuboid);
				cuboid.init(gl);
			}
		}
		
		// Ground
		property.getCamera().setMovingMode(Camera.CameraMode.MOVEFLAT);
		// The top lies a little more than the camera radius below the camera's start, so the camera
		// rests above the ground and can move. The centred ground sits half its height below it.
		groundPos = new Vector(10.0f, -2.1f, -10.0f);
		cube = new miravio.figures.Cuboid(500.0f, 2.0f, 500.0f,true);
		// Centre -3.1 plus half the height 2.0 puts the top at -2.1, matching groundPos.y.
		cube.setPosition(new Vector(10.0f, -3.1f, -10.0f));
		cube.setTexture(tex.get(gl, "wood"));
		cube.setLightmap(tex.get(gl, "lightmap"));
		// Adds the ground to the shared list so collision checks include it.
		collisionDomain.add(cube);

		// Reflectionsphere
		reflectionSphere = new Sphere(3.0f, 3.0f, 3.0f, 2.0f, 20, 20, true);
		reflectionSphere.setTexture(tex.get(gl, "cubemap"));
		reflectionSphere.setGenerateTexCoordS(true);
		// Reflection-map generation on S, T and R gives the three coordinates the cubemap texture
		// is looked up with.
		reflectionSphere.setGenerationModeTexCoordS(GL.GL_REFLECTION_MAP);
		reflectionSphere.setGenerateTexCoordT(true);
		reflectionSphere.setGenerationModeTexCoordT(GL.GL_REFLECTION_MAP);
		reflectionSphere.setGenerateTexCoordR(true);
		reflectionSphere.setGenerationModeTexCoordR(GL.GL_REFLECTION_MAP);
		
		try {
			model = MD2Loader.loadMD2Model("models/tris.md2", 0, "textures/textures.xml", 0.1f);
			model.setPosition(-30.0f, -0.8f, 10.0f);
			System.out.println(model.getAvailableAnimations());
			// Falls back to a scene texture when the loader set none; if loading throws, the stack
			// trace is printed and model stays unset.
			if(model.getTexture() == null) {
				model.setTexture(tex.get(gl, "venus"));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Compile complete scene
		sceneList = gl.glGenLists(1);
		gl.glNewList(sceneList, GL.GL_COMPILE);
		{
			// Runs inside glNewList with GL_COMPILE, so its calls are recorded into sceneList
			// rather than executed now.
			compileStaticScene(gl);
		}
		gl.glEndList();
		
		// First camera step after 100 ms, then one every 10 ms, each asking for a move of 0.1
		// down.
		timer.scheduleAtFixedRate(task, 100, 10);

	}

	public void display(GL gl) {		
		drawScene(gl);
	}

	private void drawScene(GL gl) {

		// Light2 -- Point light
		light.setDrawLightPosition(property.isShowLightSource());
		// Read every frame so toggling light 2 or its marker takes effect without another init.
		if (property.isLight2()) {
			light.enable(true);
			light.draw(gl);
		} else {
			light.enable(false);
		}

		// Use shader
		if (property.isOpenGL2Supported()) {
			glslShader.enableShader(gl);
			// Points the shader at GL light 2, the one set up in init.
			glslShader.passUniform1i(gl, "lightNr", 2);
		}
		
		reflectionSphere.draw(gl);
		
		// Draw scene
		gl.glPushMatrix();

		for (Cuboid cube : cubes) {
			cube.draw(gl);
		}
		// MD2
		model.draw(gl);
		// Client figures
		for (Figure f : property.getClients()) {
			f.draw(gl);
		}
		// Draw objects in list
		gl.glCallList(sceneList);

		// Create shadows
		gl.glClearStencil(0);
		// After the clear to 0, a fragment passes only while its stencil low bit is 0 and
		// increments it when it passes, so where shadows overlap, a pixel is shaded once.
		gl.glStencilOp(GL.GL_KEEP, GL.GL_KEEP, GL.GL_INCR); 
		gl.glStencilFunc(GL.GL_EQUAL, 0, 1);    
		gl.glClear(GL.GL_STENCIL_BUFFER_BIT);

		for (Cuboid cube : cubes) {
			cube.drawShadow(gl, lightPos, groundPos);
		}
		model.drawShadow(gl, lightPos, groundPos);
		
		gl.glPopMatrix();

		// Disable shader
		if (property.isOpenGL2Supported()) {
			glslShader.disableShader(gl);
		}
		
		
	}

	private void compileStaticScene(GL gl) {
		
		// Draw stuff in list
			cube.draw(gl);
	}

	/**
	 * Left empty: this scene renders nothing into textures.
	 */
	public void renderToTexture(GL gl) {
	}
}
