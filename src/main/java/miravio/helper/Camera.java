/*
 * Keeps a viewer's position and an orientation quaternion, turns move and turn requests into
 * changes of them, and each frame loads the matching OpenGL projection and view. The quaternion
 * decides the facing: look, moveForward and strafe rotate the Z and Y axes by a copy of it and
 * write the results into direction3f and upvector3f before using them. Free-look moves, strafes
 * and apply calls first build the new position and keep it only when no collision domain reports a
 * hit. The two camera modes keep separate saved position and orientation, swapped by setCamMode,
 * while movingMode decides whether moves keep their vertical part.
 */
package miravio.helper;

import miravio.math.MathHelper;
import miravio.math.Quaternion;
import miravio.math.Vector;
import miravio.math.Vector.Dim;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

public class Camera implements PropertyChangeListener
{

	/**
	 * FREELOOK and TWODIMENSIONS are the values camMode acts on; MOVEFLAT is only tested in
	 * movingMode, where it drops the vertical part of moves.
	 */
	public static enum CameraMode {
		FREELOOK, TWODIMENSIONS,MOVEFLAT;
	}

	/**
	 * The position object is also the lock for every position change and for the read in look, so
	 * setPosition3f replaces the lock as well as the value.
	 */
	private Vector position3f;
	private Vector freeLookPosition3f;
	private Vector twoDimensionalPosition3f;
	/**
	 * direction3f and upvector3f are overwritten from the quaternion by look, moveForward and
	 * strafe, so values given to their setters or constructors last only until the next such call.
	 */
	private Vector direction3f;
	private Vector upvector3f;
	/**
	 * Reads clone this under its lock, and rotateCamera multiplies new rotations onto it.
	 */
	private Quaternion direction;
	/**
	 * Per-mode snapshots, so switching back restores where that mode left off.
	 */
	private Quaternion freeLookDirection;
	private Quaternion twoDimensionalDirection;
	private int width;
	private int height;
	private int x;
	private int y;


	/**
	 * Used only by look in FREELOOK: vertical field of view in degrees, then the near and far clip
	 * distances.
	 */
	private float fov = 45;
	private float near = 0.2f;
	private float far = 100;
	private CameraMode camMode = CameraMode.FREELOOK;

	/**
	 * Field oldCamMode stores the previous/last set CameraMode
	 * 
	 */
	private CameraMode oldCamMode = CameraMode.FREELOOK;
	
	
	/**
	 * Only the list-based constructor sets this; collidate walks it on every checked move.
	 */
	private List<CollisionDomain> collisionDomains;
	/**
	 * Passed to every domain check; jump also probes one radius below and lifts by up to twice
	 * this value.
	 */
	private float radius = 3F;
	private CameraMode movingMode = CameraMode.FREELOOK;
	/**
	 * Runs jump's lift steps; setTimer must be called before jump finds ground.
	 */
	private Timer timer;

	public Camera()
	{
		position3f = new Vector(0f, 0f, 0f);
		direction3f = new Vector(0f, 0f, -1f);
		upvector3f = new Vector(0f, 1f, 0f);
		direction = new Quaternion(direction3f.get(Dim.X), direction3f
				.get(Dim.Y), direction3f.get(Dim.Z), 0);
	}

	public Camera(Vector position, Vector direction, Vector upvector)
	{
		this.position3f = position;
		this.direction3f = direction;
		this.upvector3f = upvector;
		this.direction = new Quaternion(0, 0, 0, 0);
	}

	/**
	 * Takes position, direction and up, in that order, from the first three entries and keeps
	 * clones of them; the orientation quaternion is a fixed value and is not derived from the
	 * direction entry.
	 */
	public Camera(List<Vector> camDefaults,List<CollisionDomain> collisionDomains) {
		if(camDefaults.size()<3)
			throw new IllegalArgumentException(
					"CamDefaults have to contain at least 3 Vectors");
		this.position3f = camDefaults.get(0).clone();
		this.direction3f = camDefaults.get(1).clone();
		this.upvector3f = camDefaults.get(2).clone();
		direction = new Quaternion(-0.006f, -1f,
				0.08f, 0.006f);
		this.collisionDomains = collisionDomains;
	}

	/**
	 * @param camDefaults
	 */
	public void set(List<Vector> camDefaults) {
		// Replaces position, direction and up with clones of the first three entries but leaves
		// the quaternion alone, so the facing used by look does not change.
		if(camDefaults.size()<3)
			throw new IllegalArgumentException(
					"CamDefaults have to contain at least 3 Vectors");
		this.position3f = camDefaults.get(0).clone();
		this.direction3f = camDefaults.get(1).clone();
		this.upvector3f = camDefaults.get(2).clone();
	}

	/**
	 * @return the direction3f
	 */
	public Vector getDirection3f()
	{
		// Rotates the local Z axis by a copy of the quaternion taken under its lock, so the result
		// follows the current orientation rather than the direction3f field.
		Quaternion tempQuad;
		synchronized (direction) {
			tempQuad = (Quaternion) direction.clone();
		}
		Vector temp = tempQuad.rotate(0f, 0f, 1f);
		temp.add(0f);
		return temp;
	}

	/**
	 * @param direction3f
	 *            the direction3f to set
	 */
	public void setDirection3f(Vector direction3f)
	{
		this.direction3f = direction3f;
	}

	/**
	 * @return the position3f
	 */
	public Vector getPosition3f()
	{
		return position3f;
	}

	/**
	 * @param position3f
	 *            the position3f to set
	 */
	public void setPosition3f(Vector position3f)
	{
		this.position3f = position3f;
	}

	/**
	 * @return the upvector3f
	 */
	public Vector getUpvector3f()
	{
		// As in getDirection3f but rotating the local Y axis, giving the current up vector.
		Quaternion tempQuad;
		synchronized (direction) {
			tempQuad = (Quaternion) direction.clone();
		}
		Vector temp = tempQuad.rotate(0f, 1f, 0f);
		temp.add(0f);
		return temp;
	}

	/**
	 * @param upvector3f
	 *            the upvector3f to set
	 */
	public void setUpvector3f(Vector upvector3f)
	{
		this.upvector3f = upvector3f;
	}

	public int getHeight()
	{
		return height;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public int getX()
	{
		return x;
	}

	public void setX(int x)
	{
		this.x = x;
	}

	public int getY()
	{
		return y;
	}

	public void setY(int y)
	{
		this.y = y;
	}

	/**
	 * @return the camMode
	 */
	public CameraMode getCamMode()
	{
		return camMode;
	}

	/**
	 * @param camMode
	 *            the camMode to set
	 */
	public void setCamMode(CameraMode camMode)
	{
		/*
		 * Save old Data
		 */
		switch(this.camMode){
		// The current mode's position and orientation are cloned into its slots before switching;
		// MOVEFLAT has no slot, so nothing is saved from it.
		case FREELOOK:
			freeLookPosition3f = position3f.clone();
			freeLookDirection = (Quaternion)direction.clone();
			break;
		case TWODIMENSIONS:
			twoDimensionalDirection = (Quaternion)direction.clone();
			twoDimensionalPosition3f = position3f.clone();
			break;
		}



		oldCamMode = this.camMode;
		this.camMode = camMode;
		// Restoring happens only on a real change, and a mode with nothing saved keeps the current
		// state; saved objects are assigned directly, so later moves change them until the next
		// save clones over them.
		if(oldCamMode!=camMode){
			/*
			 * load 
			 */
			switch(this.camMode){
			case FREELOOK:
				if(freeLookPosition3f!=null)
					position3f = freeLookPosition3f;
				if(freeLookPosition3f!=null)
					direction = freeLookDirection;
				break;
			case TWODIMENSIONS:
				if(twoDimensionalPosition3f!=null)
					position3f = twoDimensionalPosition3f;
				if(twoDimensionalDirection!=null)
					direction = twoDimensionalDirection;
				break;
			}
		}
	}

	/**
	 * In FREELOOK moves along the current facing scaled by amount, e.g. facing (0, 0.6, 0.8) with
	 * amount 2 gives (0, 1.2, 1.6), or (0, 0, 1.6) under MOVEFLAT, and drops the whole move if it
	 * would collide. In TWODIMENSIONS amount is added to Y with no collision check.
	 */
	public void moveForward(float amount)
	{
		Quaternion tempQuad;
		switch (camMode)
		{
		case FREELOOK:
			synchronized (direction)
			{
				tempQuad = (Quaternion) direction.clone();
			}
			Vector temp;
			temp = tempQuad.rotate(0f, 0f, 1f);
			direction3f.set(Dim.X, temp.get(Dim.X));
			direction3f.set(Dim.Y, temp.get(Dim.Y));
			direction3f.set(Dim.Z, temp.get(Dim.Z));
			float[] moveDirection = direction3f.as3v();
			for (int i = 0; i < moveDirection.length; i++)
				moveDirection[i] *= amount;
			if(movingMode==CameraMode.MOVEFLAT)
				moveDirection[1]=0;
			Vector newPos;
			// The lock covers both the check and the add, so no other move can change the position
			// between them.
			synchronized (position3f)
			{
				newPos = position3f.vectorAdd(new Vector(moveDirection));
				if(!collidate(newPos))
					position3f.add(new Vector(moveDirection));
			}
			break;
		case TWODIMENSIONS:
			synchronized (position3f)
			{
				position3f.add(Dim.Y, amount);
			}
			break;
		}
	}

	/**
	 * True as soon as any domain returns a collision point for the step from the current position
	 * to newPos.
	 */
	private boolean collidate(Vector newPos) {
		for (CollisionDomain cd : collisionDomains) {
			if(cd.collidate(position3f, newPos,radius)!=null)
				return true;
		}
		return false;
	}

	public void moveBackward(float amount)
	{
		moveForward(-amount);
	}

	/**
	 * The sign picks the turn direction: rotateRight negates, just as strafeRight and lookUp
	 * negate their inputs.
	 */
	public void rotateLeft(float nrSteps)
	{
		rotateCamera(nrSteps, 0f, 0f);
	}

	public void rotateRight(float nrSteps)
	{
		rotateCamera(-nrSteps, 0f, 0f);
	}

	public void strafeLeft(float amount)
	{
		strafe(amount);
	}

	public void strafeRight(float amount)
	{
		strafe(-amount);
	}

	/**
	 * @param amount
	 */
	public void strafe(float amount)
	{
		// Refreshes forward and up from the quaternion, then moves along MathHelper.vectorProd3fv
		// of up and forward scaled by amount, under the same MOVEFLAT and collision rules as
		// moveForward.
		Quaternion tempQuad;
		synchronized (direction)
		{
			tempQuad = (Quaternion) direction.clone();
		}
		Vector temp;
		temp = tempQuad.rotate(0f, 0f, 1f);
		direction3f.set(Dim.X, temp.get(Dim.X));
		direction3f.set(Dim.Y, temp.get(Dim.Y));
		direction3f.set(Dim.Z, temp.get(Dim.Z));
		temp = tempQuad.rotate(0f, 1f, 0f);

		upvector3f.set(Dim.X, temp.get(Dim.X));
		upvector3f.set(Dim.Y, temp.get(Dim.Y));
		upvector3f.set(Dim.Z, temp.get(Dim.Z));

		float[] moveDirection = MathHelper.vectorProd3fv(upvector3f.as3v(),
				direction3f.as3v());
		for (int i = 0; i < moveDirection.length; i++)
			moveDirection[i] *= amount;
		if(movingMode==CameraMode.MOVEFLAT)
			moveDirection[1]=0;
		synchronized (position3f)
		{
			Vector newPos = position3f.vectorAdd(new Vector(moveDirection));
			if(!collidate(newPos))
				position3f.add(new Vector(moveDirection));
		}
	}

	public void lookUp(float angle)
	{
		rotateCamera(0f, -angle, 0f);
	}

	/**
	 * Needs a current GL context: refreshes the view vectors, sets viewport and projection for the
	 * mode, loads the view under the position lock and returns a clone of the position taken under
	 * that same lock.
	 */
	public Vector look(GL gl)
	{
		Quaternion tempQuad;
		synchronized (direction)
		{
			tempQuad = (Quaternion) direction.clone();
		}
		Vector temp;
		temp = tempQuad.rotate(0f, 0f, 1f);
		direction3f.set(Dim.X, temp.get(Dim.X));
		direction3f.set(Dim.Y, temp.get(Dim.Y));
		direction3f.set(Dim.Z, temp.get(Dim.Z));
		temp = tempQuad.rotate(0f, 1f, 0f);
		upvector3f.set(Dim.X, temp.get(Dim.X));
		upvector3f.set(Dim.Y, temp.get(Dim.Y));
		upvector3f.set(Dim.Z, temp.get(Dim.Z));

		GLU glu = new GLU();

		gl.glViewport(x, y, width, height); // Reset The Current Viewport

		gl.glMatrixMode(GL.GL_PROJECTION); // Select The Projection Matrix
		gl.glLoadIdentity(); // Reset The Projection Matrix

		// A non-positive height is stored back as 1 so the aspect division cannot divide by zero.
		if (height <= 0)
			height = 1;
		
		float h = width/(float)height;	

		switch (camMode) {
		case FREELOOK:
			glu.gluPerspective(fov, h, near, far);
			break;
		case TWODIMENSIONS:
		
			// Integer division runs first: 800 by 600 gives 200*1.333 and 150*1.333, about ±266.7
			// by ±200, with depth from -800 to 800.
			gl.glOrtho(-width / 4 * h, width / 4 * h, -height / 4 * h, height
					/ 4 * h, -width, width); 
			break;
		}
		// Leaves modelview selected for gluLook and for the caller's drawing.
		gl.glMatrixMode(GL.GL_MODELVIEW);

		Vector result;
		synchronized (position3f)
		{
			result = position3f.clone();
			gluLook(glu);
		}
			
		// Grey linear fog from 10 to 30 units; only its parameters are set here.
		gl.glFogfv(GL.GL_FOG_COLOR,new float[]{0.4f,0.4f,0.4f,0.5f},0);
	    gl.glFogi(GL.GL_FOG_MODE,GL.GL_LINEAR);
	    

	    //set linear fog range
	    gl.glFogf(GL.GL_FOG_START,10);
	    gl.glFogf(GL.GL_FOG_END,30);
			
			
		return result;


	}
	/**
	 * @param glu
	 */
	public void gluLook(GLU glu) {
		// Eye at the position and target one direction3f ahead; uses direction3f and upvector3f as
		// last refreshed, so call it after look or a move.
		glu.gluLookAt(position3f.get(Dim.X), position3f.get(Dim.Y),
				position3f.get(Dim.Z), direction3f.get(Dim.X)
						+ position3f.get(Dim.X), direction3f.get(Dim.Y)
						+ position3f.get(Dim.Y), direction3f.get(Dim.Z)
						+ position3f.get(Dim.Z), upvector3f.get(Dim.X),
				upvector3f.get(Dim.Y), upvector3f.get(Dim.Z));
	}

	public void propertyChange(PropertyChangeEvent evt)
	{

	}

	public void rotateCamLeft(float angle)
	{
		this.rotateCamera(0f, 0f, angle);
	}

	public void rotateCamRight(float angle)
	{
		this.rotateCamera(0f, 0f, -angle);
	}

	/**
	 * With z zero, yaw turns about the Y axis rotated by the conjugate of the orientation, pitch
	 * turns about local X, and the product is normalised to stay a unit quaternion. A non-zero z,
	 * as from rotateCamLeft and rotateCamRight, multiplies an Euler rotation on without
	 * normalising.
	 */
	private void rotateCamera(float x, float y, float z)
	{
		Quaternion tempQuad;
		if (z == 0)
		{
			synchronized (direction)
			{
				tempQuad = direction.conjugate();
			}
			Vector yawAxis = tempQuad.rotate(0f, 1f, 0f);
			Quaternion yaw = Quaternion.createFromAxisAngle(x, yawAxis.get(Dim.X), yawAxis
					.get(Dim.Y), yawAxis.get(Dim.Z));
			Quaternion pitch = Quaternion.createFromAxisAngle(y, 1, 0, 0);

			Quaternion roll = Quaternion.createFromAxisAngle(-z, 0, 0, 1);

			synchronized (direction)
			{
				// use yaw pitch roll
				direction = (direction.mult(yaw.mult(pitch.mult(roll))));

				direction.normalise();
			}
		}
		
		else
			{

				direction = direction.mult(Quaternion.createFromEuler(x, y, z));
			}
	}

	/**
	 * @return the far
	 */
	public float getFar() {
		return far;
	}

	/**
	 * @param far the far to set
	 */
	public void setFar(float far) {
		this.far = far;
	}

	/**
	 * @return the fov
	 */
	public float getFov() {
		return fov;
	}

	/**
	 * @param fov the fov to set
	 */
	public void setFov(float fov) {
		this.fov = fov;
	}

	/**
	 * @return the near
	 */
	public float getNear() {
		return near;
	}

	/**
	 * @param near the near to set
	 */
	public void setNear(float near) {
		this.near = near;
	}

	/**
	 * @param vector
	 */
	public void apply(Vector vector) {
		// Adds any vector to the position under its lock and skips it whole on collision; jump's
		// timer tasks step through here.
		synchronized (position3f) {
			Vector newPos = position3f.vectorAdd(vector);
			if(!collidate(newPos))
				position3f.add(vector);
		}
	}

	/**
	 * Lifts the camera in small steps if there is ground below it.
	 */
	public void jump() {
		// Ground is found by testing one radius straight down. With radius 3 the loop schedules
		// 6/0.01, about 600 tasks, each 10 ms out; the Timer runs them one after another, each
		// lifting 0.01 through apply, so a ceiling stops the rise.
		synchronized (position3f) {
			if(collidate(position3f.vectorAdd( new Vector(0f,-radius,0f)))){
				final Camera cam = this;
				final float delta = 0.01f;
				for(float elapsed=0f;elapsed<(2*radius)/delta;elapsed++){
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							cam.apply(new Vector(0f,delta,0f));
						}
					}, 10);
				}
			}
	}
	}

	/**
	 * @return the movingMode
	 */
	public CameraMode getMovingMode() {
		return movingMode;
	}

	/**
	 * @param movingMode the movingMode to set
	 */
	public void setMovingMode(CameraMode movingMode) {
		this.movingMode = movingMode;
	}

	/**
	 * @param timer
	 */
	public void setTimer(Timer timer) {
		this.timer = timer;
		
	}


}
