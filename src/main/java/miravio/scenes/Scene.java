package miravio.scenes;

import javax.media.opengl.GL;

/**
 * Interface Scene defines the single scenes of a mainscene.
 */
public interface Scene
{
    /**
     * Called before display; the implementations here create their GL resources in it.
     */
    void init(GL gl);

    void display(GL gl);

    void renderToTexture(GL gl);
}
