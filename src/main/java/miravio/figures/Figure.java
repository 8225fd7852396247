/*
 * Declares what every scene object provides: GL setup and drawing, a position and a separately set
 * absolute position, a static flag, rotation and orientation, a bounding box, the triangles used
 * for BSP, and a clone.
 */
package miravio.figures;

import miravio.bsp.BSPTriangle;
import miravio.math.BoundingBox;
import miravio.math.Vector;

import java.util.Collection;

import javax.media.opengl.GL;

public interface Figure extends Cloneable {
	public void init(GL gl);

	public void draw(GL gl);

	public void setPosition(float x, float y, float z);

	public void setPosition(Vector vector);

	public Vector getPosition();
	
	public void setAbsolutPosition(Vector vector);
	
	public boolean isStaticObject();
	
	public void setStaticObject(boolean staticObject);
	
	public void rotate(float angle, float x, float y, float z);

	public void rotate(float angle, float x, float y, float z, Vector pivot);
	
	public void setOrientation(float angle, float x, float y, float z);
	
	public BoundingBox getBoundingBox();
	
	public Collection<? extends BSPTriangle> getBSPTriangles();

	public Figure clone() throws CloneNotSupportedException;
}
