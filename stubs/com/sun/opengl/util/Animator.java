/*
 * Stand-in for JOGL 1.1's com.sun.opengl.util.Animator: hands on to JOGL 2.6's Animator (or, for
 * FPSAnimator, to JOGL 2.6's FPSAnimator).
 */
package com.sun.opengl.util;

import com.jogamp.opengl.util.AnimatorBase;

import javax.media.opengl.GLCanvas;

public class Animator {

	private final AnimatorBase animator;

	public Animator(GLCanvas canvas) {
		this(new com.jogamp.opengl.util.Animator(canvas));
	}

	protected Animator(AnimatorBase animator) {
		this.animator = animator;
	}

	public void start() {
		animator.start();
	}

	public void stop() {
		animator.stop();
	}

	public boolean isAnimating() {
		return animator.isAnimating();
	}
}
