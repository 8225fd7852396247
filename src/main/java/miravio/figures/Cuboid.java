/*
 * Builds a box as twelve triangles (36 vertices) and writes their positions, normals and texture
 * coordinates into the buffers it gets from AbstractVertexArrayFigure. The same vertex buffer then
 * serves both drawing and collision tests. The constructors store the sizes and call compile.
 * compile lays the six faces down one after another and hands each to createNormalsAndTexCoords
 * once its six corners are in the array. Corners are local, either spanning 0..width, 0..height
 * and 0..-depth from the origin or centered on it; getBoundingBox and collidate shift them by the
 * absolute position to reach world space.
 */
package miravio.figures;

import miravio.helper.CollisionDomain;
import miravio.math.BoundingBox;
import miravio.math.MathHelper;
import miravio.math.MathHelper.Intersection;
import miravio.math.Plane;
import miravio.math.Vector;
import miravio.math.Vector.Dim;

import javax.media.opengl.GL;

public class Cuboid extends AbstractVertexArrayFigure implements CollisionDomain{
	private float height;
	private float width;
	/**
	 * When true the box is centered on its position; when false, the corner with the smallest x
	 * and y and the largest z sits on the position.
	 */
	private boolean centered;
	private float depth;
	/**
	 * Byte size of the vertex data: 12 * 6 * 6 = 432, which is 36 vertices of 3 floats at 4 bytes
	 * each; drawWithOutBuffers walks it 12 bytes at a time.
	 */
	private int bufferSize;

	public Cuboid(float width, float height, float depth, boolean centered) {
		this(width,height,depth,centered,0,0,0);
	}

	public Cuboid(float width, float height, float depth, boolean centered, float x, float y,
			float z) {
		super(x,y,z);
		this.height = height;
		this.width = width;
		this.depth = depth;
		this.centered = centered;
		this.setDrawMode(GL.GL_TRIANGLES);
		compile();
	}
		
	public Cuboid(BoundingBox box) {
		// The box reaches from its position toward negative z, so the position takes the box's
		// largest z (lowerLeft z + depth) and the back face lands on the box's lowest z.
		this(box.getWidth(), box.getHeight(), box.getDepth(), false, box.getLowerLeft().get(Dim.X), box.getLowerLeft().get(Dim.Y), box.getLowerLeft().get(Dim.Z) + box.getDepth());
		// Set after compile has run, so the same 36 vertices are paired into lines instead of
		// filled triangles.
		this.setDrawMode(GL.GL_LINES);
	}

	public Cuboid(Cuboid cuboid) {
		super(cuboid);
		this.height = cuboid.height;
		this.centered = cuboid.centered;
		this.depth = cuboid.depth;
		this.width = cuboid.width;
	}

	protected void compile() {
		bufferSize = 12 * 6 * 6;
		initBuffers(bufferSize);

		float[][] vertices = new float[36][];
		float dxi = 0;
		float dyi = 0;
		float dzi = 0;

		float dx = width;
		float dy = height;
		// Negated because every face runs from the front plane toward negative z.
		float dz = -depth;

		// Centering moves the start corner to (-w/2, -h/2, +d/2); for example, width 2, height 4
		// and depth 6 give x from -1 to 1, y from -2 to 2 and z from 3 to -3.
		if (centered) {
			dxi = -width / 2;
			dyi = -height / 2;
			dzi = depth / 2;
		}

		int c = 0;
		// Frontside
		int ct = 0;
		// These front-face texture coordinates are reused unchanged for the right, top and bottom
		// faces; the back face gets a new array, which the left face then reuses.
		float[][] textureCoords = new float[6][];

		vertices[c++] = new float[] { dxi, dyi, dzi };
		textureCoords[ct++] = new float[] { 0, 0 };
		vertices[c++] = new float[] { dxi + dx, dyi, dzi };
		textureCoords[ct++] = new float[] { 1, 0 };
		vertices[c++] = new float[] { dxi + dx, dyi + dy, dzi };
		textureCoords[ct++] = new float[] { 1, 1 };

		vertices[c++] = new float[] { dxi + dx, dyi + dy, dzi };
		textureCoords[ct++] = new float[] { 1, 1 };
		vertices[c++] = new float[] { dxi, dyi + dy, dzi };
		textureCoords[ct++] = new float[] { 0, 1 };
		vertices[c++] = new float[] { dxi, dyi, dzi };
		textureCoords[ct++] = new float[] { 0, 0 };

		// c is now 6, just past the front face's corners, which is the index
		// createNormalsAndTexCoords expects.
		createNormalsAndTexCoords(c, textureCoords, vertices);

		// Right side

		vertices[c++] = new float[] { dxi + dx, dyi, dzi };
		vertices[c++] = new float[] { dxi + dx, dyi, dzi + dz };
		vertices[c++] = new float[] { dxi + dx, dyi + dy, dzi + dz };

		vertices[c++] = new float[] { dxi + dx, dyi + dy, dzi + dz };
		vertices[c++] = new float[] { dxi + dx, dyi + dy, dzi };
		vertices[c++] = new float[] { dxi + dx, dyi, dzi };

		createNormalsAndTexCoords(c, textureCoords, vertices);
		// top side

		vertices[c++] = new float[] { dxi, dyi + dy, dzi };
		vertices[c++] = new float[] { dxi + dx, dyi + dy, dzi };
		vertices[c++] = new float[] { dxi + dx, dyi + dy, dzi + dz };

		vertices[c++] = new float[] { dxi + dx, dyi + dy, dzi + dz };
		vertices[c++] = new float[] { dxi, dyi + dy, dzi + dz };
		vertices[c++] = new float[] { dxi, dyi + dy, dzi };

		createNormalsAndTexCoords(c, textureCoords, vertices);

		// bottom side

		vertices[c++] = new float[] { dxi, dyi, dzi };
		vertices[c++] = new float[] { dxi, dyi, dzi + dz };
		vertices[c++] = new float[] { dxi + dx, dyi, dzi + dz };

		vertices[c++] = new float[] { dxi + dx, dyi, dzi + dz };
		vertices[c++] = new float[] { dxi + dx, dyi, dzi };
		vertices[c++] = new float[] { dxi, dyi, dzi };

		createNormalsAndTexCoords(c, textureCoords, vertices);

		// backside
		textureCoords = new float[6][];
		ct = 0;
		vertices[c++] = new float[] { dxi, dyi, dzi + dz };
		textureCoords[ct++] = new float[] { 0, 0 };
		vertices[c++] = new float[] { dxi, dyi + dy, dzi + dz };
		textureCoords[ct++] = new float[] { 0, 1 };
		vertices[c++] = new float[] { dxi + dx, dyi + dy, dzi + dz };
		textureCoords[ct++] = new float[] { 1, 1 };

		vertices[c++] = new float[] { dxi + dx, dyi + dy, dzi + dz };
		textureCoords[ct++] = new float[] { 1, 1 };
		vertices[c++] = new float[] { dxi + dx, dyi, dzi + dz };
		textureCoords[ct++] = new float[] { 1, 0 };
		vertices[c++] = new float[] { dxi, dyi, dzi + dz };
		textureCoords[ct++] = new float[] { 0, 0 };

		createNormalsAndTexCoords(c, textureCoords, vertices);

		// left side

		vertices[c++] = new float[] { dxi, dyi, dzi };
		vertices[c++] = new float[] { dxi, dyi + dy, dzi };
		vertices[c++] = new float[] { dxi, dyi + dy, dzi + dz };

		vertices[c++] = new float[] { dxi, dyi + dy, dzi + dz };
		vertices[c++] = new float[] { dxi, dyi, dzi + dz };
		vertices[c++] = new float[] { dxi, dyi, dzi };

		createNormalsAndTexCoords(c, textureCoords, vertices);

		// Clears the recompile flag only after all 36 vertices have been written.
		this.setRecompile(false);

	}

	/**
	 * Writes one face. c must be the index just past its six vertices, so vertices[c-6..c-1] are
	 * used. The normal comes from the second triangle and is repeated for all six vertices, which
	 * holds only because both triangles lie in one plane. verticeCount grows by one per vertex, so
	 * 6 per face.
	 */
	private void createNormalsAndTexCoords(int c, float[][] textureCoords,
			float[][] vertices) {
		for (int i = 6; i > 0; i--) {
			for (float n : MathHelper.computeNormal(vertices[c - 3],
					vertices[c - 2], vertices[c - 1])) {
				normalsBuffer.putFloat(n);
			}
			for (int j = 0; j < vertices[c - i].length; j++) {
				verticesBuffer.putFloat(vertices[c - i][j]);
			}
			verticeCount++;
		}
		for (float[] texCoord : textureCoords) {
			this.textureCoords.putFloat(texCoord[0]);
			this.textureCoords.putFloat(texCoord[1]);
		}

	}

	/**
	 * Rebuilds the buffers on each call, then sends the vertices in immediate mode with
	 * sphere-mapped texture coordinates generated for S and T; both are switched off again
	 * afterwards so later figures are drawn without them.
	 */
	public void drawWithOutBuffers(GL gl) {
		compile();
		if (getTexture() != null) {
			getTexture().activate(gl);
		}
		gl.glTexGeni(GL.GL_S, GL.GL_TEXTURE_GEN_MODE, GL.GL_SPHERE_MAP);
		gl.glTexGeni(GL.GL_T, GL.GL_TEXTURE_GEN_MODE, GL.GL_SPHERE_MAP);

		gl.glEnable(GL.GL_TEXTURE_GEN_S);
		gl.glEnable(GL.GL_TEXTURE_GEN_T);

		gl.glPushMatrix();
		gl.glBegin(GL.GL_TRIANGLES);
		verticesBuffer.rewind();
		// Stepping through 432 bytes 12 at a time makes 36 passes, each reading one vertex of
		// three floats.
		for (int i = 0; i < bufferSize; i += 3 * 4) {
			gl.glVertex3f(verticesBuffer.getFloat(), verticesBuffer.getFloat(),
					verticesBuffer.getFloat());
		}
		gl.glEnd();
		gl.glPopMatrix();
		gl.glDisable(GL.GL_TEXTURE_GEN_S);
		gl.glDisable(GL.GL_TEXTURE_GEN_T);

		if (getTexture() != null) {
			getTexture().deactivate(gl);
		}
	}

	public BoundingBox getBoundingBox() {
		// A centered box spans half its size each way, so its lower corner is the position minus
		// half the width, half the height and half the depth.
		if(centered){
			Vector position=new Vector(this.getAbsolutPosition().toFloatVector());
			position.add(Dim.X,-width/2);
			position.add(Dim.Y, -height/2);
			position.add(Dim.Z, -depth/2);
			return new BoundingBox(position,width,height,depth);
		}		
		// Otherwise the box runs from the position toward negative z, so its lowest z is depth below.
		Vector position=new Vector(this.getAbsolutPosition().toFloatVector());
		position.add(Dim.Z, -depth);
		return new BoundingBox(position,width,height,depth);
	}

	@Override
	public String toString() {
		return "Cuboid: "+getPosition() + " " + this.getAbsolutPosition() + " width: "
				+ width + " height: " + height + " depth: " + depth;
	}

	public Cuboid clone() {
		return new Cuboid(this);
	}


	/**
	 * Returns the hit point nearest to oldPosition. Returns null when
	 * the move from oldPosition to newPosition crosses none of the triangles.
	 */
	public Vector collidate(Vector oldPosition, Vector newPosition, double radius) {		
		Vector result = null;
		// Only a starting bound; the first hit overwrites it without a comparison.
		float dist = 100000.0F;
		verticesBuffer.rewind();
		// verticeCount counts vertices, so each pass of 3 reads exactly one triangle: three
		// vertices of three floats.
		for (int i = 0; i < verticeCount; i += 3) {
			Vector v1 = new Vector(Float.valueOf(verticesBuffer.getFloat()),
					Float.valueOf(verticesBuffer.getFloat()), Float
							.valueOf(verticesBuffer.getFloat()));

			Vector v2 = new Vector(Float.valueOf(verticesBuffer.getFloat()),
					Float.valueOf(verticesBuffer.getFloat()),Float.valueOf(verticesBuffer.getFloat()));

			Vector v3 = new Vector(Float.valueOf(verticesBuffer.getFloat()),
					Float.valueOf(verticesBuffer.getFloat()),Float.valueOf(verticesBuffer.getFloat()));

			for (Vector v : new Vector[] { v1, v2, v3 }) {
				// Turns the local corners into world coordinates by adding the figure's absolute position.
				v.add(getAbsolutPosition());
			}

			Plane plane = new Plane(v1, v2, v3);
			Vector newPos = newPosition.clone();
			Vector correction = plane.getNormal().clone();
			// Moves the tested position against the face normal by the radius, so the edge of a
			// sphere of that radius is tested rather than its center.
			correction.scalarMult(-(float)radius);
			newPos.add(correction);
			Intersection newQuali = MathHelper.testIntersection(plane, newPos);
			Intersection oldQuali = MathHelper.testIntersection(plane,
					oldPosition);
			// A move counts as a candidate when it changes side of the plane, or when either end
			// is reported INSIDE it.
			if (oldQuali != newQuali || newQuali == Intersection.INSIDE
					|| oldQuali == Intersection.INSIDE) {
				// The crossing is found on the segment from oldPosition to the shifted new
				// position. It is kept only if it lies within the triangle itself and not just
				// somewhere on its plane.
				Vector intersectPoint = MathHelper
						.calculateIntersectionPoint(plane, oldPosition, newPos);

				if (MathHelper.pointInsideTriangle(intersectPoint, v1, v2, v3)) {
					// Keeps whichever candidate lies closest to oldPosition across all twelve
					// triangles.
					if (result == null) {
						result = intersectPoint;
						dist = MathHelper.getDifference(intersectPoint, oldPosition).length();
					} else {
						float newDist = MathHelper.getDifference(intersectPoint, oldPosition).length();
						if (newDist < dist) {
							dist=newDist;
							result = intersectPoint;
						}
					}
					
				} 

			} 
		}
	
		return result;
	}


}
