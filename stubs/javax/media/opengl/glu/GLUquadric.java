/*
 * Stand-in for JOGL 1.1's javax.media.opengl.glu.GLUquadric: holds JOGL 2.6's own quadric object,
 * which JOGL 2.6's quadric calls need.
 */
package javax.media.opengl.glu;

public class GLUquadric {

	final com.jogamp.opengl.glu.GLUquadric quadric;

	GLUquadric(com.jogamp.opengl.glu.GLUquadric quadric) {
		this.quadric = quadric;
	}
}
