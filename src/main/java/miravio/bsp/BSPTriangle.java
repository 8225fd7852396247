package miravio.bsp;

import miravio.figures.ITriangle;
import miravio.math.BoundingBox;
import miravio.math.MathHelper;
import miravio.math.Plane;
import miravio.math.Vector;

import java.util.List;

import javax.media.opengl.GL;

/**
 * This should actually be a leaf in the BSPTree,
 * but to make things less complicated, I made it a node.
 * Ok, there are faster solutions to do this, but I think this 
 * one is a lot less complicated and it is easier to understand,
 * since you can see with one look what we are doing.
 */
public class BSPTriangle implements IBSPNode {

	private static final long serialVersionUID = -1811117967129064753L;
	
	private ITriangle triangle;
	/**
	 * Set once this triangle's plane has served as a splitter, and passed on to the pieces it is
	 * cut into.
	 */
	private boolean used;
	
	public BSPTriangle(ITriangle triangle) {
		this.used = false;
		this.triangle = triangle;
	}
	
	public void init(GL gl) {
		triangle.init(gl);
	}
	public void draw(GL gl) {
		triangle.draw(gl);
	}
	public Plane getPlane() {
		return null;
	}
	public IBSPNode getBack() {
		return null;
	}
	public IBSPNode getFront() {
		return null;
	}

	public boolean isUsed() {
		return used;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}
	
	public ITriangle getTriangle() {
		return triangle;
	}
	
	public List<Vector> getPoints() {
		return triangle.getPoints();
	}
	
	public BoundingBox getBoundingBox() {
		return null;
	}
	
	/**
	 * Taken from the first three points each time it is called, and a new Vector is returned on
	 * every call.
	 */
	public Vector getNormal() {
		return new Vector(MathHelper.computeNormal(
				triangle.getPoints().get(0), 
				triangle.getPoints().get(1), 
				triangle.getPoints().get(2)));
	}
}
