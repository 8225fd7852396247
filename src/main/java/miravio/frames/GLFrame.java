/*
 * Opens a window that holds an OpenGL canvas repainted at 60 frames per second, and wires input,
 * network and rendering parts to one shared PropertyHolder. The holder carries the Timer and the
 * ActionSet loaded from keyconfig.xml, and it is passed to the optional server and client threads,
 * the Renderer, the KeyListener and the mouse input. The KeyListener forwards property changes to
 * the renderer and, in polling mode, to the MouseHandler. Both window-closing handlers call
 * dispose, which stops the animator, cancels the timer and stops the key listener.
 */
package miravio.frames;

import miravio.controlling.ActionSet;
import miravio.helper.PropertyHolder;
import miravio.listener.KeyListener;
import miravio.listener.MouseHandler;
import miravio.listener.MouseListener;
import miravio.listener.Renderer;
import miravio.network.NetworkClient;
import miravio.network.NetworkServer;
import miravio.scenes.SceneSelector;

import com.sun.opengl.util.Animator;
import com.sun.opengl.util.FPSAnimator;

import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Timer;

import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLCapabilities;

import org.w3c.dom.DOMException;

public class GLFrame extends Frame {
	
	private static final long serialVersionUID = 7871203130702772461L;
	
	/**
	 * Drives repaints of the canvas. It is started at the end of init and stopped in dispose.
	 */
	private Animator animator;
	
	/**
	 * Kept as a field so dispose can call setRunning(false) on the Runnable that init starts in
	 * its own daemon thread.
	 */
	private KeyListener keyListener;
	
	/**
	 * Shared with other parts through the PropertyHolder. Once dispose cancels it, it can schedule
	 * no further tasks.
	 */
	private Timer timer;
	
	/**
	 * pollInterval is used only when useMouseHandler is true. Frame's constructor throws
	 * HeadlessException where no display exists.
	 */
	public GLFrame(String title, SceneSelector scene, boolean fullscreen, boolean useMouseHandler, Integer pollInterval
			,boolean server, boolean client) throws HeadlessException {
		super(title);
		init(scene, fullscreen, useMouseHandler, pollInterval, server, client);
	}
	
	private void init(SceneSelector scene, boolean fullscreen, boolean useMouseHandler, Integer pollIntervall, 
			boolean server, boolean client) {		
		// Requests 8 bits for each RGBA channel plus an 8-bit stencil buffer. Double buffering
		// draws into a back buffer before it is shown.
		GLCapabilities glCaps = new GLCapabilities();
		glCaps.setRedBits(8);
        glCaps.setBlueBits(8);
        glCaps.setGreenBits(8);
        glCaps.setAlphaBits(8);
        glCaps.setStencilBits(8);

        glCaps.setDoubleBuffered(true);
        
        GLCanvas canvas = new GLCanvas(glCaps);
        // Targets 60 frames per second, and the true flag schedules frames at a fixed rate.
        animator = new FPSAnimator(canvas, 60, true);

        setSize(640, 480);
        
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    	
		// Centres the 640x480 window on the screen, so a 1920x1080 screen gives (960-320, 540-240)
		// = (640, 300).
		setLocation(
				screenSize.width/2-getWidth()/2,
				screenSize.height/2-getHeight()/2);
        add(canvas);
        
        timer = new Timer();

        PropertyHolder holder = new PropertyHolder();
        holder.setTimer(timer);

        // Server and client both use port 10015, and the client connects to the local host. As
        // daemon threads, neither keeps the JVM alive after the frame is gone.
        if (server) {
        	System.err.println("I'm Server :)");
        	NetworkServer nServer = new NetworkServer(10015, holder);
        	nServer.setDaemon(true);
        	nServer.start();
        }
        
        if (client) {
        	System.err.println("I'm Client :)");
        	NetworkClient nClient = new NetworkClient("127.0.0.1", 10015, holder);
        	nClient.setDaemon(true);
        	nClient.start();
        }
        
        // If building the ActionSet throws, the trace is printed, setActionSet is never called,
        // and startup continues.
        try {
			holder.setActionSet(new ActionSet("keyconfig.xml"));
		} catch (SecurityException e1) {
			e1.printStackTrace();
		} catch (DOMException e1) {
			e1.printStackTrace();
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (NoSuchFieldException e1) {
			e1.printStackTrace();
		}
        
        Renderer renderer = new Renderer(this, animator, holder, scene);
        canvas.addGLEventListener(renderer);

        keyListener = new KeyListener(holder);
        // The renderer receives property changes fired by the key listener.
        keyListener.addPropertyChangeListener(renderer);

        canvas.addKeyListener(keyListener);
        // Besides receiving AWT key events from the canvas, the key listener runs its own loop in
        // a daemon thread.
        Thread keyListenerThread = new Thread(keyListener);
        keyListenerThread.setDaemon(true);
        keyListenerThread.start();
                
        // Polling mode uses a MouseHandler thread. Closing the window stops that thread before
        // dispose, and the handler also listens for key property changes.
        if (useMouseHandler) {
        	MouseHandler handler = new MouseHandler(pollIntervall, holder, this);
        	handler.setDaemon(true);
        	handler.start();
        	
	        addWindowListener(new WindowAdapter() {
	        	public void windowClosing(WindowEvent e) {
	        		handler.setRunning(false);
	        		dispose();
	        	}
			});
	        
	        keyListener.addPropertyChangeListener(handler);
        } else {
            // Event mode: one listener receives clicks, wheel and motion events from the canvas.
            MouseListener mouseListener = new MouseListener(holder, this);
            canvas.addMouseListener(mouseListener);
            canvas.addMouseWheelListener(mouseListener);
            canvas.addMouseMotionListener(mouseListener);
        	addWindowListener(new WindowAdapter() {
        		public void windowClosing(WindowEvent e) {
        			dispose();
        		}
        	});
        }

        // The switch to 640x480 happens only where the device supports display changes and offers
        // that mode; some devices support display changes only in full-screen mode. Bit depth and
        // refresh rate are kept.
        if (fullscreen) {
        	GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
        	setUndecorated(true);
        	device.setFullScreenWindow(this);
        	if (device.isDisplayChangeSupported()) {
        		DisplayMode displayMode = device.getDisplayMode();
        		try {
        			device.setDisplayMode(
        				new DisplayMode(	640, 
        									480, 
        									displayMode.getBitDepth(), 
        									displayMode.getRefreshRate()
        				));
        		} catch (IllegalArgumentException e) {
        			// The screen offers no such mode and keeps its own.
        		}
        	}
        }
        
        animator.start();
        
        setVisible(true);
        // Focus on the canvas is needed because the key listener is registered there and not on
        // the frame.
        canvas.requestFocus();
	}

	@Override
	public void dispose() {
        // The animator is stopped only while it is running.
        if (animator.isAnimating())
            animator.stop();
        
        timer.cancel();
        keyListener.setRunning(false);
        
        // Releases the native window resources after the frame's own threads and timer have been
        // stopped.
        super.dispose();
	}
	
	
}
