/*
 * Serializable contract for tree nodes, covering OpenGL setup and drawing, a splitting plane,
 * front and back child nodes, and a bounding box.
 */
package miravio.bsp;

import miravio.math.BoundingBox;
import miravio.math.Plane;

import java.io.Serializable;

import javax.media.opengl.GL;

public interface IBSPNode extends Serializable  {

	public void init(GL gl);

	public void draw(GL gl);

	public Plane getPlane();

	public IBSPNode getBack();

	public IBSPNode getFront();
	
	public BoundingBox getBoundingBox();

}
