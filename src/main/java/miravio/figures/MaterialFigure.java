package miravio.figures;

import miravio.helper.ITexture;
import miravio.math.Vector;

/**
 * Interface for classes with a texture
 *
 */
public interface MaterialFigure extends Figure
{

    /**
     * Texture applied to this figure.
     */
    ITexture getTexture();

    /**
     * Replaces the texture applied to this figure.
     */
    void setTexture(ITexture texture);

    /**
     * Sets a lightmap for this figure.
     * @param lightmap The lightmap texture
     */
    void setLightmap(ITexture lightmap);

    /**
     * Returns the currently set lightmap.
     * @return Lightmap or null if none is set
     */
    ITexture getLightmap();

    /**
     * Sets the emission values of the material.
     * @param emission RGBA emission vector
     */
    void setEmission(Vector emission);

    /**
     * Sets the ambient values of the material.
     * @param ambient RGBA ambient vector
     */
    void setAmbient(Vector ambient);

    /**
     * Sets the diffuse values of the material.
     * @param diffuse RGBA diffuse vector
     */
    void setDiffuse(Vector diffuse);

    /**
     * Sets the specular values of the material.
     * @param specular RGBA specular vector
     */
    void setSpecular(Vector specular);
    
    /**
     * Sets the front and back side of the material
     * @param side The side to which the material should apply
     */
    void setMaterialSide(int side);
    
    /**
     * Sets whether this figure is transparent or not.
     * If it is not transparent, it is rendered first.
     * @param transparent True is transparent, otherwise false
     */
    void setTransparent(boolean transparent);

    /**
     * @return The current setting: true if this object is transparent; otherwise false 
     */
    boolean isTransparent();
    
    /**
     * Sets the color in the range (0, 1). Each vector value can affect one color channel (RGBA).
     * @param color RGB or RGBA vector
     */
    void setColor(Vector color);

    /**
     * Sets the blend function for the color of the new vertice with the color of the old vertice.
     * @param sourceFactor The source factor
     * @param destinationFactor The destination factor
     */
    void setBlendFunc(int sourceFactor, int destinationFactor);


	/**
	 * Turns generation of the S texture coordinate on or off; the T, R and Q setters below work
	 * the same way for their coordinate.
	 */
	void setGenerateTexCoordS(boolean generate);


	void setGenerateTexCoordT(boolean generate);


	void setGenerateTexCoordR(boolean generate);


	void setGenerateTexCoordQ(boolean generate);


	/**
	 * Generation mode for the S coordinate, one of OpenGL's texture generation mode constants; the
	 * T, R and Q setters work the same way.
	 */
	void setGenerationModeTexCoordS(int mode);


	void setGenerationModeTexCoordT(int mode);


	void setGenerationModeTexCoordR(int mode);


	void setGenerationModeTexCoordQ(int mode);


	/**
	 * Object-space plane for generating S; the T, R and Q setters set the planes for their
	 * coordinates.
	 */
	void setObjectPlaneS(Vector plane);


	void setObjectPlaneT(Vector plane);


	void setObjectPlaneR(Vector plane);


	void setObjectPlaneQ(Vector plane);


	/**
	 * Eye-space plane for generating S; the T, R and Q setters set the planes for their
	 * coordinates.
	 */
	void setEyePlaneS(Vector plane);


	void setEyePlaneT(Vector plane);


	void setEyePlaneR(Vector plane);


	void setEyePlaneQ(Vector plane);


}
