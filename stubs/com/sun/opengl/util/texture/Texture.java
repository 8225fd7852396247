/*
 * Stand-in for JOGL 1.1's com.sun.opengl.util.texture.Texture: wraps a JOGL 2.6 texture.
 */
package com.sun.opengl.util.texture;

public class Texture {

	private final com.jogamp.opengl.util.texture.Texture texture;

	Texture(com.jogamp.opengl.util.texture.Texture texture) {
		this.texture = texture;
	}

	public int getTextureObject() {
		return texture.getTextureObject();
	}
}
