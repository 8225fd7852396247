/*
 * Builds a model scaled by size. init adds a solid sphere of radius size at the origin, then one
 * wing along +z, then a clone of that wing turned 180 about y, before calling the parent's init.
 * Each wing consists of an arm cylinder, a cap cylinder and a hexagonal panel with two faces
 * wingSpace apart, joined around the rim by thin quads. innerPos is written in addWings before
 * addWingSpaceQuads reads it, so those steps must keep that order.
 */
package miravio.figures;

import miravio.math.Vector;

import javax.media.opengl.GL;

public class TieFighter extends Mesh {

	private float size;
	/**
	 * Gap between the outer and inner panel faces, one tenth of size; wingSpaceVector holds the
	 * same gap as a z offset.
	 */
	private float wingSpace;

	private Vector wingSpaceVector;
	private float innerPos;

	public TieFighter(float size) {
		super();
		this.size = size;
		wingSpace = size * 0.1f;
		wingSpaceVector = new Vector(0f, 0f, wingSpace);
	}

	public TieFighter(float x, float y, float z, float size) {
		super(x, y, z);
		this.size = size;
		wingSpace = size * 0.1f;
		wingSpaceVector = new Vector(0f, 0f, wingSpace);
	}

	@Override
	public void init(GL gl) {
		addCockpit();
		addWings();
		super.init(gl);
	}

	/**
	 * For size 1, the arm is 1.3 long, narrowing from radius 0.6 to 0.2 and starting at z 0.6, and
	 * the cap sits at z 1.9. The outer face lies at z 2.2 and the inner face at 2.1. The hexagon's
	 * corners are (±2, ±3.5) and (±2.5, 0) times size, and each face is a fan of six triangles
	 * around the center.
	 */
	private void addWings() {
		Mesh wing = new Mesh();
		addChild(wing);

		float height = size * 1.3f;
		float cylHeight = size * 0.2f;
		float baseRadius = size * 0.6f;
		float topRadius = size * 0.2f;
		float upperBase = topRadius * 0.75f;
		float upperTop = topRadius * 0.90f;

		Cylinder arm = new Cylinder(height, 25, 25, baseRadius, topRadius);
		arm.setPosition(0, 0, baseRadius);
		Cylinder cap = new Cylinder(cylHeight, 25, 25, upperBase,
				upperTop);
		cap.setPosition(0, 0, baseRadius + height);
		wing.addChild(arm);
		wing.addChild(cap);

		Mesh solarPanelSide = new Mesh();
		wing.addChild(solarPanelSide);

		float outerPos = baseRadius + height + cylHeight + wingSpace;
		Vector center = new Vector(0.0f, 0.0f, 0.0f);
		center.scalarMult(size);

		Vector upperRight = new Vector(2.0f, 3.5f, 0.0f);
		upperRight.scalarMult(size);

		Vector upperLeft = new Vector(-2.0f, 3.5f, 0.0f);
		upperLeft.scalarMult(size);

		addTriangle(solarPanelSide, outerPos, center, upperRight, upperLeft);

		Vector left = new Vector(-2.5f, 0.0f, 0.0f);
		left.scalarMult(size);

		addTriangle(solarPanelSide, outerPos, center.clone(),
				upperLeft.clone(), left);

		Vector lowerLeft = upperLeft.clone();
		lowerLeft.set(Vector.Dim.Y, lowerLeft.get(Vector.Dim.Y) * -1);

		addTriangle(solarPanelSide, outerPos, center.clone(), left.clone(),
				lowerLeft);

		Vector lowerRight = upperRight.clone();
		lowerRight.set(Vector.Dim.Y, lowerRight.get(Vector.Dim.Y) * -1);

		addTriangle(solarPanelSide, outerPos, center.clone(),
				lowerLeft.clone(), lowerRight);

		Vector right = left.clone();
		right.set(Vector.Dim.X, right.get(Vector.Dim.X) * -1);

		addTriangle(solarPanelSide, outerPos, center.clone(),
				lowerRight.clone(), right);
		addTriangle(solarPanelSide, outerPos, center, right, upperRight);

		// The inner face lists each triangle's corners in the reverse order of the outer face, so
		// its normal points the opposite way.
		innerPos = baseRadius + height + cylHeight;
		addTriangle(solarPanelSide, innerPos, center, upperLeft, upperRight);
		addTriangle(solarPanelSide, innerPos, center.clone(), left,
				upperLeft.clone());
		addTriangle(solarPanelSide, innerPos, center.clone(), lowerLeft,
				left.clone());
		addTriangle(solarPanelSide, innerPos, center.clone(), lowerRight,
				lowerLeft.clone());
		addTriangle(solarPanelSide, innerPos, center.clone(), right,
				lowerRight.clone());
		addTriangle(solarPanelSide, innerPos, center, upperRight, right);

		addWingSpaceQuads(wing, upperRight, upperLeft);
		addWingSpaceQuads(wing, upperLeft, left);
		addWingSpaceQuads(wing, left, lowerLeft);
		addWingSpaceQuads(wing, lowerLeft, lowerRight);
		addWingSpaceQuads(wing, lowerRight, right);
		addWingSpaceQuads(wing, right, upperRight);

		// Cloned only after the wing is complete, so the copy holds every part; the 180 turn about
		// y places it on the cockpit's other side.
		Mesh wingClone = wing.clone();
		wingClone.setOrientation(180.0f, 0.0f, 1.0f, 0.0f);

		addChild(wingClone);
	}

	/**
	 * Closes one rim edge with two triangles joining pointA and pointB to the same points shifted
	 * by wingSpaceVector, both set at innerPos so they reach toward the outer face.
	 */
	private void addWingSpaceQuads(Mesh mesh, Vector pointA, Vector pointB) {
		ITriangle one = FigureFactory.INSTANCE.createTriangle(
				pointA.vectorAdd(wingSpaceVector), pointA, pointB);
		one.setPosition(0f, 0f, innerPos);
		ITriangle two = FigureFactory.INSTANCE.createTriangle(
				pointB.vectorAdd(wingSpaceVector), pointA.vectorAdd(wingSpaceVector),
				pointB);
		two.setPosition(0f, 0f, innerPos);
		mesh.addChild(one);
		mesh.addChild(two);
	}

	private void addTriangle(Mesh mesh, float pos, Vector one, Vector two,
			Vector three) {
		ITriangle triangle = FigureFactory.INSTANCE
				.createTriangle(one, two, three);
		triangle.setPosition(0f, 0f, pos);
		mesh.addChild(triangle);
	}

	private void addCockpit() {
		float radius = size;
		Sphere sphere = new Sphere(0f, 0f, 0f, radius, 25, 25, true);
		addChild(sphere);
	}

}
