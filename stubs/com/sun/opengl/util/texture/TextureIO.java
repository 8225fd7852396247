/*
 * Stand-in for JOGL 1.1's com.sun.opengl.util.texture.TextureIO: JOGL 2.6's TextureIO loads the
 * image into a texture object of the current context.
 */
package com.sun.opengl.util.texture;

import java.io.IOException;
import java.io.InputStream;

public class TextureIO {

	public static Texture newTexture(InputStream stream, boolean mipmap, String imageType) throws IOException {
		return new Texture(com.jogamp.opengl.util.texture.TextureIO.newTexture(stream, mipmap, imageType));
	}
}
