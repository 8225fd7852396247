/*
 * Creates a 512x512 RGB texture of random floats in [0, 1) and passes its GL name to the Texture
 * superclass under the name "noise".
 */
package miravio.helper;

import com.sun.opengl.util.BufferUtil;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.Random;

import javax.media.opengl.GL;

public class NoiseTexture extends Texture {

    private static final long serialVersionUID = 2513227511474871649L;


    public NoiseTexture(final GL gl) {
        super(createDataObject(gl), "noise", "");
    }

    /**
     * Creates a 512x512 RGB texture filled with random values.
     */
    private static TextureData createDataObject(final GL gl) {
        final IntBuffer intBuffer = BufferUtil.newIntBuffer(1);
        // Generates one texture name and binds it, so the glTexImage2D upload below goes to this
        // texture; it stays bound afterwards.
        gl.glGenTextures(1, intBuffer);

        intBuffer.rewind();
        final TextureData texData = new TextureData();
        texData.setGlRef(intBuffer.get());

        gl.glBindTexture(GL.GL_TEXTURE_2D, texData.getGlRef());

        final FloatBuffer noise = BufferUtil
                .newFloatBuffer(512 * 512 * 3);
        final Random r = new Random();
        // An unseeded Random gives different noise each run; 512 * 512 * 3 = 786,432 floats, three
        // per texel.
        for (int i = 0; i < 512 * 512 * 3; ++i) {
            noise.put(r.nextFloat());
        }
        noise.rewind();

        gl.glTexImage2D(GL.GL_TEXTURE_2D, 0, 3, 512, 512, 0, GL.GL_RGB,
                GL.GL_FLOAT, noise);
        return texData;
    }
}
