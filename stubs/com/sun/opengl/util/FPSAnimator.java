/*
 * Stand-in for JOGL 1.1's com.sun.opengl.util.FPSAnimator: JOGL 2.6's FPSAnimator behind the
 * stand-in Animator, whose subtype it stays.
 */
package com.sun.opengl.util;

import javax.media.opengl.GLCanvas;

public class FPSAnimator extends Animator {

	public FPSAnimator(GLCanvas canvas, int fps, boolean scheduleAtFixedRate) {
		super(new com.jogamp.opengl.util.FPSAnimator(canvas, fps, scheduleAtFixedRate));
	}
}
