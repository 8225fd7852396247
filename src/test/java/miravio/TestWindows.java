package miravio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.function.BiPredicate;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLEventListener;
import javax.swing.JFileChooser;

import miravio.frames.GLFrame;
import miravio.scenes.SceneSelector;

/**
 * Finds and looks at the windows the programs open, as a person at the screen would.
 */
public final class TestWindows {

	private TestWindows() {
	}

	/** Waits up to ten seconds for a showing frame whose title starts with the prefix. */
	public static Frame frame(String titlePrefix) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Frame frame : Frame.getFrames())
				if (frame.isShowing() && frame.getTitle().startsWith(titlePrefix))
					return frame;
			Thread.sleep(100);
		}
		throw new AssertionError("no window titled " + titlePrefix);
	}

	/** Opens the GL window on the scene as the launcher's Ok does, once the scene is set up. */
	public static GLFrame open(String scene) throws Exception {
		SceneSelector selector = new SceneSelector("scenes.xml");
		selector.setSceneSelection(scene);
		selector.setup();
		return open(selector);
	}

	/**
	 * Opens the GL window on the set-up selector and waits until its title shows a frame rate: an
	 * error in a frame stops the animator, and the title then stays at "~0 FPS".
	 */
	public static GLFrame open(SceneSelector selector) throws Exception {
		GLFrame frame = new GLFrame("Burning Church", selector, false, false, 20, false, false);
		for (int i = 0; i < 100 && !frame.getTitle().matches("Burning Church ~[1-9]\\d* FPS"); i++)
			Thread.sleep(100);
		if (!frame.getTitle().matches("Burning Church ~[1-9]\\d* FPS"))
			throw new AssertionError(frame.getTitle());
		return frame;
	}

	/** Runs the code with a current GL, in a small window of its own, and returns what it gives. */
	public static <T> T withGL(Function<GL, T> code) throws Exception {
		GL[] gl = new GL[1];
		GLCanvas canvas = new GLCanvas();
		canvas.addGLEventListener(new GLEventListener() {
			public void init(GLAutoDrawable drawable) {
				gl[0] = drawable.getGL();
			}
			public void display(GLAutoDrawable drawable) {
			}
			public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
			}
			public void displayChanged(GLAutoDrawable drawable, boolean modeChanged, boolean deviceChanged) {
			}
		});
		Frame frame = new Frame();
		frame.add(canvas);
		frame.setSize(100, 100);
		frame.setVisible(true);
		try {
			for (int i = 0; i < 100 && gl[0] == null; i++)
				Thread.sleep(100);
			Object[] result = new Object[1];
			canvas.invoke(true, drawable -> {
				result[0] = code.apply(gl[0]);
				return true;
			});
			@SuppressWarnings("unchecked")
			T given = (T) result[0];
			return given;
		} finally {
			frame.dispose();
		}
	}

	/** The file chooser a scene's setup shows, once it is up. */
	public static JFileChooser chooser() throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows())
				if (window.isShowing() && find(window, JFileChooser.class) != null)
					return find(window, JFileChooser.class);
			Thread.sleep(100);
		}
		throw new AssertionError("no file chooser");
	}

	/** The first component of the type inside the container, depth first. */
	public static <T extends Component> T find(Container container, Class<T> type) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c))
				return type.cast(c);
			if (c instanceof Container) {
				T found = find((Container) c, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** What the screen shows of the component now. */
	public static BufferedImage capture(Component component) throws Exception {
		Point p = component.getLocationOnScreen();
		return new Robot().createScreenCapture(new Rectangle(p.x, p.y, component.getWidth(), component.getHeight()));
	}

	/**
	 * Looks at the picture every tenth of a second until a look is as the test expects, for up to ten
	 * seconds, and returns the last look: the test's own assertion then fails only past the deadline.
	 */
	public static BufferedImage look(Callable<BufferedImage> picture, Predicate<BufferedImage> expected) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		BufferedImage look = picture.call();
		while (!expected.test(look) && System.currentTimeMillis() < end) {
			Thread.sleep(100);
			look = picture.call();
		}
		return look;
	}

	/** Looks at the component until a look is as the test expects, for up to ten seconds. */
	public static BufferedImage look(Component component, Predicate<BufferedImage> expected) throws Exception {
		return look(() -> capture(component), expected);
	}

	/**
	 * Looks at the component twice, half a second apart, until the two looks are as the test expects,
	 * for up to ten seconds, and returns the last two.
	 */
	public static BufferedImage[] twoLooks(Component component, BiPredicate<BufferedImage, BufferedImage> expected) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		BufferedImage[] looks;
		do {
			BufferedImage first = capture(component);
			Thread.sleep(500);
			looks = new BufferedImage[] { first, capture(component) };
		} while (!expected.test(looks[0], looks[1]) && System.currentTimeMillis() < end);
		return looks;
	}

	/** What a look is expected to be once the picture has changed from the one before. */
	public static Predicate<BufferedImage> changedFrom(BufferedImage before) {
		return after -> differ(before, after);
	}

	/** What a look is expected to be once the picture is back to the one before. */
	public static Predicate<BufferedImage> sameAs(BufferedImage before) {
		return after -> !differ(before, after);
	}

	/** How many different colours the image holds: 1 for a blank window. */
	public static int colours(BufferedImage image) {
		Set<Integer> colours = new HashSet<Integer>();
		for (int x = 0; x < image.getWidth(); x += 2)
			for (int y = 0; y < image.getHeight(); y += 2)
				colours.add(image.getRGB(x, y));
		return colours.size();
	}

	/** True when the two images differ in some pixel. */
	public static boolean differ(BufferedImage a, BufferedImage b) {
		for (int x = 0; x < a.getWidth(); x++)
			for (int y = 0; y < a.getHeight(); y++)
				if (a.getRGB(x, y) != b.getRGB(x, y))
					return true;
		return false;
	}
}
