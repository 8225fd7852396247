package miravio.helper;

import miravio.figures.MaterialFigure;

import javax.media.opengl.GL;

/**
 * Terrain figure that is drawn with GL and also serves as a collision domain.
 */
public interface IHeightMap extends MaterialFigure, CollisionDomain {

    void draw(GL gl);

    /**
     * Gets the image name.
     *
     * @return the image name
     */
    String getImageName();

    /**
     * Sets the image name.
     *
     * @param imageName the new image name
     */
    void setImageName(String imageName);

}
