/*
 * Draws a sphere through GLUT as a solid or a wire mesh, with radius, slices and stacks defaulting
 * to 1, 25 and 25 and solid on unless a constructor sets them; clone goes through the copy
 * constructor, which copies all four settings.
 */
package miravio.figures;

import miravio.math.BoundingBox;

import com.sun.opengl.util.GLUT;

import javax.media.opengl.GL;

/**
 * Nur eine Kugel
 */
public class Sphere extends AbstractMaterialFigure {

	private float radius = 1;
	private int slices = 25;
	private int stacks = 25;
	private boolean solid = true;

	public Sphere() {
		super();
	}

	public Sphere(boolean solid) {
		super();
		this.solid = solid;
	}

	public Sphere(float x, float y, float z) {
		super(x, y, z);
	}

	public Sphere(float x, float y, float z, boolean solid) {
		super(x, y, z);
		this.solid = solid;
	}

	public Sphere(float x, float y, float z, float radius, int slices,
			int stacks, boolean solid) {
		super(x, y, z);
		this.radius = radius;
		this.slices = slices;
		this.stacks = stacks;
		this.solid = solid;
	}

	public Sphere(Sphere sphere) {
		super(sphere);
		radius = sphere.radius;
		slices = sphere.slices;
		solid = sphere.solid;
		stacks = sphere.stacks;
	}

	@Override
	protected void drawObject(GL gl) {
		// A new GLUT helper is made on every draw; the solid flag alone picks solid or wire
		// drawing, both using the current radius, slices and stacks.
		GLUT glut = new GLUT();
		if (!solid) {
			glut.glutWireSphere(radius, slices, stacks);
		} else {
			glut.glutSolidSphere(radius, slices, stacks);
		}
	}

	@Override
	public BoundingBox getBoundingBox() {
		// No bounding box is given for spheres; callers receive null.
		return null;
	}

	/**
	 * @return the radius
	 */
	public double getRadius() {
		// The stored float radius is widened to double here, while setRadius takes a float.
		return radius;
	}

	/**
	 * @param radius
	 *            the radius to set
	 */
	public void setRadius(float radius) {
		this.radius = radius;
	}

	/**
	 * @return the slices
	 */
	public int getSlices() {
		return slices;
	}

	/**
	 * @param slices
	 *            the slices to set
	 */
	public void setSlices(int slices) {
		this.slices = slices;
	}

	/**
	 * @return the stacks
	 */
	public int getStacks() {
		return stacks;
	}

	/**
	 * @param stacks
	 *            the stacks to set
	 */
	public void setStacks(int stacks) {
		this.stacks = stacks;
	}

	@Override
	public Sphere clone() {
		return new Sphere(this);
	}

}
