/*
 * Stand-in for JOGL 1.1's javax.media.opengl.glu.GLU: hands on to JOGL 2.6's GLU, which works on
 * the current context.
 */
package javax.media.opengl.glu;

import java.nio.IntBuffer;

/**
 * Only these GLU calls exist in this stub, while JOGL 1.1's GLU also offers others, such as
 * gluOrtho2D, gluSphere and gluProject.
 */
public class GLU {

	private final com.jogamp.opengl.glu.GLU glu = new com.jogamp.opengl.glu.GLU();

	public void gluPerspective(double fovy, double aspect, double zNear, double zFar) {
		glu.gluPerspective(fovy, aspect, zNear, zFar);
	}

	public void gluLookAt(double eyeX, double eyeY, double eyeZ, double centerX, double centerY, double centerZ,
			double upX, double upY, double upZ) {
		glu.gluLookAt(eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
	}

	public void gluPickMatrix(double x, double y, double width, double height, IntBuffer viewport) {
		glu.gluPickMatrix(x, y, width, height, viewport);
	}

	public GLUquadric gluNewQuadric() {
		return new GLUquadric(glu.gluNewQuadric());
	}

	public void gluQuadricNormals(GLUquadric quadric, int normals) {
		glu.gluQuadricNormals(quadric.quadric, normals);
	}

	public void gluQuadricTexture(GLUquadric quadric, boolean textureCoords) {
		glu.gluQuadricTexture(quadric.quadric, textureCoords);
	}

	public void gluCylinder(GLUquadric quadric, double base, double top, double height, int slices, int stacks) {
		glu.gluCylinder(quadric.quadric, base, top, height, slices, stacks);
	}

	public void gluDisk(GLUquadric quadric, double inner, double outer, int slices, int loops) {
		glu.gluDisk(quadric.quadric, inner, outer, slices, loops);
	}
}
