/*
 * Swing listener for camera looking and figure picking. A non-right press toggles a locked look
 * mode with a hidden cursor, in which plain motion rotates the camera and a Robot pulls the
 * pointer back to the frame centre. Left drags rotate the camera, right drags move the selected
 * figure, right presses store the pick point, and the wheel tilts the view. mousePos holds the
 * last point seen, so each handler works from the change since then.
 */
package miravio.listener;

import miravio.helper.PropertyHolder;
import miravio.math.Vector;

import java.awt.AWTException;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.File;

import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;

/**
 * This class is the mouse listener, the program uses. It is used to look at the
 * landscape and select an item to move
 * 
 * @see MouseInputListener
 * @see MouseMotionListener
 * @see MouseWheelListener
 * 
 */
public class MouseListener extends MouseAdapter implements MouseInputListener,
		MouseMotionListener, MouseWheelListener {

	private Point mousePos;
	private PropertyHolder property;
	private Robot robot;
	private boolean locked = false;
	/**
	 * Marks the next move event as the Robot's own recentring, which must not be read as a look.
	 */
	private boolean robotMove;
	private Frame frame;
	private Cursor emptyCursor;
	private Cursor normalCursor;

	public MouseListener(PropertyHolder property, Frame frame) {
		this.property = property;

		try {
			robot = new Robot();
		} catch (AWTException e) {
			e.printStackTrace();
		}
		this.frame = frame;
		normalCursor = new Cursor(Cursor.DEFAULT_CURSOR);

		Toolkit tk = Toolkit.getDefaultToolkit();
		Image pointer = tk.getImage("mouse" + File.separator + "empty.gif");
		emptyCursor = tk.createCustomCursor(pointer, new Point(0, 0), "Empty");
	}

	@Override
	public void mousePressed(MouseEvent event) {
		this.mousePos = event.getPoint();
		// A right button press sets the pick point. Y is flipped against the camera height.
		if (SwingUtilities.isRightMouseButton(event)) {
			// E.g. camera height 600 and a click at y 100 give pick Y 500.
			property.setPickY(property.getCamera().getHeight()
					- event.getPoint().y);
			property.setPickX(event.getPoint().x);
		} else {
			locked = !locked;
			if (locked) {
				frame.setCursor(emptyCursor);
			} else {
				frame.setCursor(normalCursor);
			}
		}
	}

	@Override
	public void mouseDragged(MouseEvent event) {

		// Exact match, so a left drag with Shift or another button held does nothing here. Motion
		// is divided by 10: dragging 20 pixels left turns left by 2.
		if (event.getModifiers() == InputEvent.BUTTON1_MASK) {
			property.getCamera().rotateLeft((mousePos.x - event.getX()) / 10f);
			property.getCamera().lookUp((mousePos.y - event.getY()) / 10f);
		} else if (SwingUtilities.isRightMouseButton(event) && property.getSelectedFigure() != null) {
			// Divided by 100: dragging 50 pixels up raises the figure by 0.5, and dragging 50
			// pixels right moves it +0.5 along X.
			property.getSelectedFigure()
					.getPosition()
					.add(Vector.Dim.Y, (float) (mousePos.y - event.getY()) / 100);
			property.getSelectedFigure()
					.getPosition()
					.add(Vector.Dim.X, -(float) (mousePos.x - event.getX()) / 100);
		}

		this.mousePos = event.getPoint();

	}

	@Override
	public void mouseMoved(MouseEvent event) {
		// Swallows the jump caused by the Robot and takes the centre as the new reference point.
		if (robotMove) {
			robotMove = false;
			this.mousePos = event.getPoint();
		} else if (locked) {
			property.getCamera().rotateLeft((mousePos.x - event.getX()) / 10f);
			property.getCamera().lookUp((mousePos.y - event.getY()) / 10f);
			robotMove = true;
			robot.mouseMove(frame.getX() + frame.getWidth() / 2, frame.getY()
					+ frame.getHeight() / 2);
		}
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent event) {
		// One notch (rotation 1) passes 0.1.
		property.getCamera().lookUp((float) event.getWheelRotation() / 10);
	}

}
