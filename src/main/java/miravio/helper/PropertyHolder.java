/*
 * Holds the mutable state that rendering and input code share: scene-effect and light flags, the
 * camera and its default pose, pick coordinates and the selected figure, a console text buffer,
 * and the list of client figures. Nearly all members are plain getters and setters with no
 * synchronization. setCamera and setTimer both pass the timer to the camera, so the current camera
 * always gets the latest timer whichever of the two is called first. Only the clients list is
 * built for concurrent change.
 */
package miravio.helper;

import miravio.controlling.ActionSet;
import miravio.figures.Figure;
import miravio.math.Vector;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Property holder for property sharing between components and classes
 * 
 */
public class PropertyHolder {

	/**
	 * Constant exposed both directly and through getFRAMELIMIT.
	 */
	public final static long FRAMELIMIT = 100;

	/**
	 * Passed to the camera by setCamera and setTimer; remains null until setTimer is called.
	 */
	private Timer timer;

	private Camera camera = new Camera();

	private boolean earthquake;

	private boolean rotateScene;

	private float rotateSceneAngle = 0;

	private boolean flyBy;

	private boolean lighting = true;

	private boolean light2 = true;

	private boolean light1 = false;

	private boolean light0 = true;

	private boolean showLightSource;

	/**
	 * The three vectors added in the constructor, in that order, which resetCamera hands to the
	 * camera's set method.
	 */
	private List<Vector> camDefaults;

	private boolean fog;

	private float viewSize = 1;

	private boolean showConsole = false;

	private boolean drawSkyBox = true;

	/**
	 * Returned by reference so callers append to the console text in place.
	 */
	private StringBuilder consoleText = new StringBuilder();

	private boolean renderToTexture;

	private boolean opengl2;

	private ActionSet actionSet;

	private boolean pixelLighting;

	/**
	 * -1 until a pick point is set; PickingHelper reads pickX and pickY to centre its pick region.
	 */
	private double pickX = -1;

	private double pickY = -1;

	private Figure selectedFigure;

	/**
	 * Copy-on-write lets code iterate getClients while figures are added or removed without
	 * ConcurrentModificationException; each add or remove copies the backing array.
	 */
	private List<Figure> clients = new CopyOnWriteArrayList<Figure>();

	private boolean testShader;

	public PropertyHolder() {
		this.camDefaults = new ArrayList<Vector>();
		this.camDefaults.add(new Vector(3.6f, 1.0f, 9.2f));
		this.camDefaults.add(new Vector(0.5f, -0.6f, -1.0f));
		this.camDefaults.add(new Vector(0.0f, 1.0f, 0.0f));
	}

	public static long getFRAMELIMIT() {
		return FRAMELIMIT;
	}

	public boolean isLight1() {
		return this.light1;
	}

	public void setLight1(boolean light1) {
		this.light1 = light1;
	}

	public Camera getCamera() {
		return this.camera;
	}

	/**
	 * The new camera receives the current timer, which is null if setTimer has not run yet.
	 */
	public void setCamera(Camera camera) {
		this.camera = camera;
		this.camera.setTimer(timer);
	}

	public boolean isEarthquake() {
		return this.earthquake;
	}

	public void setEarthquake(boolean earthquake) {
		this.earthquake = earthquake;
	}

	public boolean isFlyBy() {
		return this.flyBy;
	}

	public void setFlyBy(boolean flyBy) {
		this.flyBy = flyBy;
	}

	public boolean isLight() {
		return this.lighting;
	}

	public void setLight(boolean light) {
		this.lighting = light;
	}

	public boolean isLight0() {
		return this.light0;
	}

	public void setLight0(boolean light0) {
		this.light0 = light0;
	}

	public boolean isLight2() {
		return this.light2;
	}

	public void setLight2(boolean light2) {
		this.light2 = light2;
	}

	public boolean isRotateScene() {
		return this.rotateScene;
	}

	public void setRotateScene(boolean rotateScene) {
		this.rotateScene = rotateScene;
	}

	public float getRotateSceneAngle() {
		return this.rotateSceneAngle;
	}

	public void setRotateSceneAngle(float rotateSceneAngle) {
		this.rotateSceneAngle = rotateSceneAngle;
	}

	public boolean isShowLightSource() {
		return this.showLightSource;
	}

	public void setShowLightSource(boolean showLightSource) {
		this.showLightSource = showLightSource;
	}

	/**
	 * Returns the live list, so changing it changes what resetCamera applies later.
	 */
	public List<Vector> getCamDefaults() {
		return this.camDefaults;
	}

	public void resetCamera() {
		getCamera().set(getCamDefaults());
	}

	public boolean isFog() {
		return this.fog;
	}

	public void setFog(boolean fog) {
		this.fog = fog;
	}

	public float getViewSize() {
		return this.viewSize;
	}

	public void setViewSize(float viewSize) {
		this.viewSize = viewSize;
	}

	public boolean isShowConsole() {
		return this.showConsole;
	}

	public void setShowConsole(boolean showConsole) {
		this.showConsole = showConsole;
	}

	public StringBuilder getConsoleText() {
		return this.consoleText;
	}

	public boolean isDrawSkyBox() {
		return this.drawSkyBox;
	}

	public void setDrawSkyBox(boolean drawSkyBox) {
		this.drawSkyBox = drawSkyBox;
	}

	public boolean isRenderToTexture() {
		return this.renderToTexture;
	}

	public void setRenderToTexture(boolean renderToTexture) {
		this.renderToTexture = renderToTexture;
	}

	public Timer getTimer() {
		return timer;
	}

	public void setTimer(Timer timer) {
		// Updates the camera held now; a camera set afterwards receives the timer through
		// setCamera.
		this.timer = timer;
		camera.setTimer(timer);
	}

	public boolean isOpenGL2Supported() {
		return opengl2;
	}

	/**
	 * Sets the flag that isOpenGL2Supported reports.
	 */
	public void setOpenGLSupported(boolean ogl2) {
		this.opengl2 = ogl2;
	}

	public ActionSet getActionSet() {
		return this.actionSet;
	}

	public void setActionSet(ActionSet actionSet) {
		this.actionSet = actionSet;
	}

	public boolean usePixelLighting() {
		return this.pixelLighting;
	}

	public void setPixelLighting(boolean pixelLighting) {
		this.pixelLighting = pixelLighting;
	}

	public double getPickX() {
		return this.pickX;
	}

	public void setPickX(double pickX) {
		this.pickX = pickX;
	}

	public double getPickY() {
		return this.pickY;
	}

	public void setPickY(double pickY) {
		this.pickY = pickY;
	}

	public Figure getSelectedFigure() {
		return this.selectedFigure;
	}

	public void setSelectedFigure(Figure selectedFigure) {
		this.selectedFigure = selectedFigure;
	}

	/**
	 * Duplicates are allowed; removeClient drops only the first equal entry, as
	 * List.remove(Object) does.
	 */
	public void addClient(Figure client) {
		this.clients.add(client);
	}

	public void removeClient(Figure client) {
		this.clients.remove(client);
	}

	/**
	 * Returns the live list rather than a copy.
	 */
	public List<Figure> getClients() {
		return this.clients;
	}

	public boolean useTestShader() {
		return this.testShader;
	}

	public void setTestShader(boolean testShader) {
		this.testShader = testShader;
	}

}
