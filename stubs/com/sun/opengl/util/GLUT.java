/*
 * Stand-in for JOGL 1.1's com.sun.opengl.util.GLUT: hands on to JOGL 2.6's GL2 GLUT, which draws
 * with the current context.
 */
package com.sun.opengl.util;

public class GLUT {

	public static final int BITMAP_HELVETICA_18 = com.jogamp.opengl.util.gl2.GLUT.BITMAP_HELVETICA_18;

	private final com.jogamp.opengl.util.gl2.GLUT glut = new com.jogamp.opengl.util.gl2.GLUT();

	public void glutBitmapCharacter(int font, char character) {
		glut.glutBitmapCharacter(font, character);
	}

	public void glutBitmapString(int font, String string) {
		glut.glutBitmapString(font, string);
	}

	public void glutSolidSphere(double radius, int slices, int stacks) {
		glut.glutSolidSphere(radius, slices, stacks);
	}

	public void glutWireSphere(double radius, int slices, int stacks) {
		glut.glutWireSphere(radius, slices, stacks);
	}

	public void glutSolidTeapot(double scale) {
		glut.glutSolidTeapot(scale);
	}

	public void glutWireDodecahedron() {
		glut.glutWireDodecahedron();
	}
}
