/*
 * Tracks which keys are held and routes key presses either into console text editing or into the
 * program's ActionSet, which receives the key code plus a snapshot of all held keys. Arrow keys
 * are also repeated every 10 ms while held by run, which is meant for its own thread. keyReleased
 * and that loop lock the same map, so a release waits until a repeat action in progress finishes.
 * Escape outside the console fires a QUIT property change to registered listeners and ends the
 * repeat loop.
 */
package miravio.listener;

import miravio.controlling.ActionSet;
import miravio.helper.PropertyHolder;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class is the keylistener, the program uses.
 * 
 * @see KeyAdapter
 * @see KeyEvent
 * 
 */
public class KeyListener extends KeyAdapter implements java.awt.event.KeyListener, Runnable {
	private PropertyChangeSupport propertyChangeSupport;
	private PropertyHolder propHolder;

	/**
	 * Maps each key code to its latest press event; written by the event thread and iterated by
	 * the repeat thread, whose iterator does not throw on concurrent change.
	 */
	private volatile ConcurrentHashMap<Integer, KeyEvent> pressedKeys = new ConcurrentHashMap<Integer, KeyEvent>();

	/**
	 * Cleared on Escape or via setRunning; checked once per loop pass.
	 */
	private volatile boolean running = true;

	// Set direct mode of control
	private boolean direct;

	private static final long serialVersionUID = 2791702397503057847L;

	public static final String POSITION_CHANGED = "Position changed";
	public static final String QUIT = "Quit Program";

	public KeyListener(PropertyHolder propHolder) {
		this.propHolder = propHolder;
	}

	public void keyReleased(KeyEvent event) {
		synchronized (pressedKeys) {
			this.pressedKeys.remove(event.getKeyCode());
		}
	}

	public void keyPressed(KeyEvent event) {

		// Recorded before dispatch so the snapshot passed below includes the key itself.
		this.pressedKeys.put(event.getKeyCode(), event);

		if (propHolder.isShowConsole()) {
			// In console mode keys only edit text; Escape hides the console instead of quitting.
			switch (event.getKeyCode()) {
			case KeyEvent.VK_BACK_SPACE:
				if (propHolder.getConsoleText().length() > 0) {
					propHolder.getConsoleText().deleteCharAt(
							propHolder.getConsoleText().length() - 1);
				}
				break;
			case KeyEvent.VK_ESCAPE:
				propHolder.setShowConsole(false);
				break;
			default:
				// Shift, Ctrl and the like have no character and type nothing.
				if (event.getKeyChar() != KeyEvent.CHAR_UNDEFINED)
					propHolder.getConsoleText().append(event.getKeyChar());
			}
		} else {

			ActionSet actionSet = propHolder.getActionSet();

			if (actionSet != null) {
				if (direct) {
					// A copy is passed so later presses and releases don't change the set the
					// action sees.
					actionSet.executeAction(event.getKeyCode(), new HashSet<Integer>(
							pressedKeys.keySet()), propHolder);
				} else if (!arrowKeys(event.getKeyCode())) {
					actionSet.executeAction(event.getKeyCode(), new HashSet<Integer>(
							pressedKeys.keySet()), propHolder);
				}
			}

			switch (event.getKeyCode()) {
			case KeyEvent.VK_ESCAPE:
				// Both values null still fires, since PropertyChangeSupport only suppresses equal
				// non-null values.
				firePropertyChange(KeyListener.QUIT, null, null);
				this.running = false;
				break;
			// Toggles direct mode; the key was already handed to the ActionSet above.
			case KeyEvent.VK_0:
				this.direct = !this.direct;
				break;
			}
		}
	}

	private boolean arrowKeys(int keycode) {
		switch (keycode) {
		case (KeyEvent.VK_LEFT):
		case (KeyEvent.VK_RIGHT):
		case (KeyEvent.VK_UP):
		case (KeyEvent.VK_DOWN):
			return true;
		}
		return false;
	}

	/**
	 * Created on first use, so the listener methods work without setup.
	 */
	private PropertyChangeSupport getPropertyChangeSupport() {
		if (propertyChangeSupport == null) {
			propertyChangeSupport = new PropertyChangeSupport(this);
		}
		return propertyChangeSupport;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		getPropertyChangeSupport().addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		getPropertyChangeSupport().removePropertyChangeListener(listener);
	}

	public void firePropertyChange(String propertyName, Object oldValue,
			Object newValue) {
		getPropertyChangeSupport().firePropertyChange(propertyName, oldValue,
				newValue);
	}

	@Override
	public void run() {

		while (running) {
			// Only arrow keys act here, and they act regardless of direct mode.
			Iterator<Integer> iter = pressedKeys.keySet().iterator();

			while (iter.hasNext()) {

				int keyCode = iter.next();

				synchronized (pressedKeys) {
					if (arrowKeys(keyCode))
						propHolder.getActionSet().executeAction(keyCode,
								new HashSet<Integer>(pressedKeys.keySet()), propHolder);
				}

			}

			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public boolean isRunning() {
		return running;
	}

}
