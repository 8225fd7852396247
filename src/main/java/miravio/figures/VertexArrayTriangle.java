/*
 * Holds a triangle as three point vectors and writes them into vertex, normal and
 * texture-coordinate buffers that are drawn as GL_TRIANGLES. The full constructor compiles at
 * once, so all three points must be non-null by then. The points are local coordinates: the
 * bounding box adds the absolute position, and rotate turns the points themselves before passing
 * the rotation on to the parent.
 */
package miravio.figures;

import miravio.bsp.BSPTriangle;
import miravio.math.BoundingBox;
import miravio.math.MathHelper;
import miravio.math.Quaternion;
import miravio.math.Vector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.media.opengl.GL;

/**
 * Ein Dreieck
 * 
 */
class VertexArrayTriangle extends AbstractVertexArrayFigure implements ITriangle {

	private static final long serialVersionUID = 132309981026163766L;
	// Punkte des Dreiecks
	private Vector one, two, three;

	public VertexArrayTriangle(Vector one, Vector two, Vector three) {
		this(one, two, three, 0f, 0f, 0f);
	}

	public VertexArrayTriangle(Vector one, Vector two, Vector three, float x,
			float y, float z) {
		super(x, y, z);
		// Punkte zuweisen
		this.one = one;
		this.two = two;
		this.three = three;

		// Vertex-Arrays anlegen
		compile();
	}

	public VertexArrayTriangle(VertexArrayTriangle triangle) {
		super(triangle);
		if (triangle.one != null)
			one = triangle.one.clone();
		if (triangle.two != null)
			two = triangle.two.clone();
		if (triangle.three != null)
			three = triangle.three.clone();
	}

	@Override
	protected void compile() {
		// Three arrays of 3 components for 3 vertices give 27 floats, at 4 bytes each 108 bytes.
		final int BUFFER_SIZE = (3 + 3 + 3) * 3 * 4;
		initBuffers(BUFFER_SIZE);
		setDrawMode(GL.GL_TRIANGLES); // Dreieck zum zeichen Initialisieren
		// The normal is computed from the order one, two, three; swapping two points flips it. Each
		// of the three vertices gets it.
		float[] normal = MathHelper.computeNormal(one.as3v(), two.as3v(), three.as3v());
		for (int v = 0; v < 3; v++) {
			for (float f : normal) {
				normalsBuffer.putFloat(f);
			}
		}

		// verticeCount grows once per float written, so three 3-component points give 9.
		for (float i : one) {
			verticesBuffer.putFloat(i);
			verticeCount++;
		}
		for (float i : two) {
			verticesBuffer.putFloat(i);
			verticeCount++;
		}
		for (float i : three) {
			verticesBuffer.putFloat(i);
			verticeCount++;
		}

		// The texture coordinates (0,0), (1,0) and (1,1) go to one, two and three in that order.
		textureCoords.putFloat(0.0f);
		textureCoords.putFloat(0.0f);
		textureCoords.putFloat(1.0f);
		textureCoords.putFloat(0.0f);
		textureCoords.putFloat(1.0f);
		textureCoords.putFloat(1.0f);
		
		// Marks the buffers as matching the present points.
		setRecompile(false);
	}

	@Override
	public String toString() {
		return "Triangle: " + one + " | " + two + " | " + three;
	}

	@Override
	public BoundingBox getBoundingBox() {
		Vector max = MathHelper.getMaximum(one, two, three);
		Vector min = MathHelper.getMinimum(one, two, three);
		max.add(getAbsolutPosition());
		min.add(getAbsolutPosition());
		return new BoundingBox(min, max);
	}

	@Override
	public List<Vector> getPoints() {
		// The list is new, but it holds the triangle's own point objects rather than copies.
		List<Vector> result = new ArrayList<Vector>();
		result.add(one);
		result.add(two);
		result.add(three);
		return result;
	}

	@Override
	public Collection<? extends BSPTriangle> getBSPTriangles() {
		List<BSPTriangle> result = new ArrayList<BSPTriangle>();
		result.add(new BSPTriangle(this));
		return result;
	}
	
	@Override
	public VertexArrayTriangle clone() {
		return new VertexArrayTriangle(this);
	}
	
	@Override
	public void rotate(float angle, float x, float y, float z) {
		// Each point is replaced by its coordinates rotated with the axis-angle quaternion;
		// super.rotate then applies the same angle and axis to the figure.
		Quaternion rotation = Quaternion.createFromAxisAngle(angle, x, y, z);
		one = rotation.rotate(one.get(Vector.Dim.X), one.get(Vector.Dim.Y), one.get(Vector.Dim.Z));
		two = rotation.rotate(two.get(Vector.Dim.X), two.get(Vector.Dim.Y), two.get(Vector.Dim.Z));
		three = rotation.rotate(three.get(Vector.Dim.X), three.get(Vector.Dim.Y), three.get(Vector.Dim.Z));
		super.rotate(angle, x, y, z);
	}
}
