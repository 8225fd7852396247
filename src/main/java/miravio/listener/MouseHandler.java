/*
 * Polling thread that turns raw mouse motion, read through the jinput library, into camera
 * rotation, then moves the pointer back to the frame centre with a Robot. The constructor picks a
 * jinput plugin by operating system and keeps the last Mouse controller found. run hides the
 * cursor and loops until running is cleared by setRunning or by a QUIT event from KeyListener; it
 * ends at once when no mouse was found. Poll data is read via reflection, trying a ball accessor
 * first and the mouse's own axes second.
 */
package miravio.listener;

import miravio.helper.PropertyHolder;

import java.awt.AWTException;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.java.games.input.Controller;
import net.java.games.input.ControllerEnvironment;
import net.java.games.input.Mouse;

public class MouseHandler extends Thread implements PropertyChangeListener {

	private Mouse mouse;
	private Robot robot;

	private PropertyHolder property;

	private volatile boolean running;

	/**
	 * Pause between polls, in milliseconds.
	 */
	private int intervall;
	private Frame frame;

	public MouseHandler(int intervall, PropertyHolder property, Frame frame) {

		this.intervall = intervall;
		this.property = property;

		try {
			// If creation fails, the exception is printed and robot stays null.
			robot = new Robot();
		} catch (AWTException e1) {
			e1.printStackTrace();
		}

		this.frame = frame;

		// Select the jinput plugin for the current operating system
		if (System.getProperty("os.name").toLowerCase().equals("linux")) {
			System.setProperty("jinput.plugins", "net.java.games.input.LinuxEnvironmentPlugin");
		} else if (System.getProperty("os.name").toLowerCase().equals("mac os x")) {
		} else {
			System.out.println("Set jinput pluing for: "
					+ System.getProperty("os.name"));
		}

		try {
			// Query the controllers once and wait briefly before the real lookup
			ControllerEnvironment.getDefaultEnvironment().getControllers();
			Thread.sleep(5);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// Several mice may be listed; the last one wins. If there is none, mouse stays null and
		// run leaves its loop at once.
		for (Controller controller : ControllerEnvironment
				.getDefaultEnvironment().getControllers()) {
			if (controller instanceof Mouse) {
				this.mouse = (Mouse) controller;
			}
		}
	}

	@Override
	public void run() {

		Toolkit tk = Toolkit.getDefaultToolkit();
		// The path is relative to the working directory; the blank cursor hides the pointer that
		// the loop keeps recentring.
		Image pointer = tk.getImage("mouse" + File.separator + "empty.gif");
		Cursor myVoidPointer = tk.createCustomCursor(pointer, new Point(0, 0),
				"Empty");
		frame.setCursor(myVoidPointer);

		while (running && mouse != null) {
			mouse.poll();
			Object xAxis = null;
			Object yAxis = null;
			float x = 0f;
			float y = 0f;
			try {
				try {
					// First tries a ball object holding the axes; if any lookup there fails with
					// NoSuchMethodException, the catch reads the axes off the mouse itself.
					Method method = mouse.getClass().getMethod("getBall");
					Object ball = method.invoke(mouse);
					xAxis = ball.getClass().getMethod("getX").invoke(ball);
					yAxis = ball.getClass().getMethod("getY").invoke(ball);

					// getMethod returns a new copy each call, so the one made accessible is the
					// one invoked.
					Method pollX = xAxis.getClass().getMethod("getPollData");
					pollX.setAccessible(true);

					if (pollX.isAccessible()) {
						x = (Float) pollX.invoke(xAxis);
					}

					Method pollY = yAxis.getClass().getMethod("getPollData");
					pollY.setAccessible(true);

					if (pollY.isAccessible()) {
						y = (Float) pollY.invoke(yAxis);
					}

				} catch (NoSuchMethodException e1) {

					xAxis = mouse.getClass().getMethod("getX")
							.invoke(mouse);
					yAxis = mouse.getClass().getMethod("getY")
							.invoke(mouse);

					x = (Float) xAxis.getClass().getMethod("getPollData")
							.invoke(xAxis);
					y = (Float) yAxis.getClass().getMethod("getPollData")
							.invoke(yAxis);

				}
			} catch (SecurityException e1) {
				e1.printStackTrace();
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (NoSuchMethodException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (InvocationTargetException e1) {
				e1.printStackTrace();
			}

			// Motion is divided by 10, so a poll of 5 along x turns the camera right by 0.5; y is
			// negated before lookUp. If a reflection call above failed, x and y stay 0, so the
			// pass rotates nothing but still recentres.
			property.getCamera().rotateRight(x / 10f);
			property.getCamera().lookUp(-y / 10f);
			robot.mouseMove(frame.getX() + frame.getWidth() / 2, frame.getY()
					+ frame.getHeight() / 2);

			try {
				Thread.sleep(intervall);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public synchronized void start() {
		// Set before the thread starts so the loop condition already holds when run begins;
		// otherwise running starts false.
		this.running = true;
		super.start();
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// QUIT stops the loop after its current pass.
		if (evt.getPropertyName() == KeyListener.QUIT) {
			this.running = false;
		}
	}

}
