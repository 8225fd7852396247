package miravio.figures;

import miravio.math.Vector;

/**
 * Interface for a light source figure
 */
public interface LightSource extends Figure
{

    /**
     * This method defines the ambient color of the light. The ambient color RGB values are modulated with the ambient material's color RGB values.
     * The values can be in the range (0, 1).
     * @param ambient vector with 3 values (RGB) or 4 values (RGBA). If no alpha value is given, 1 is used.
     */
    void setAmbient(Vector ambient);

    /**
     * This method defines the diffuse color of the light. The diffuse color RGB values are modulated with the diffuse material's color RGB values.
     * @param diffuse vector with 3 values (RGB) or 4 values (RGBA). If no alpha value is given, 1 is used.
     */
    void setDiffuse(Vector diffuse);

    /**
     * This method defines the specular color of the light. The specular color RGB values are modulated with the specular material's color RGB values.
     * @param specular vector with 3 values (RGB) or 4 values (RGBA). If no alpha value is given, 1 is used.
     */
    void setSpecular(Vector specular);

    /**
     * Defines a directoin for a spot light.
     * @param direction Vector with 3 values (XYZ) or 4 values (XYZH). If no fourth value is given, 1 is used
     */
    void setSpotDirection(Vector direction);

    /**
     * Defines a the attenuation factor for light with direction
     * @param exponent The spot exponent
     */
    void setSpotExponent(float exponent);

    /**
     * This method defines the angle for a spot light.
     * @param spotCutOff Angle of the spot. Range: 180 degrees
     */
    void setSpotCutOff(float spotCutOff);

    /**
     * This method defines the attenuation factors of the light.
     * @param constant constnat factor
     * @param linear linear factor
     * @param quadratic quadratic factor
     */
    void setAttenuation(float constant, float linear, float quadratic);

    /**
     * @param light the light to set
     */
    void setLight(int light);

    /**
     * Enables or disables the light.
     * @param enable True or false
     */
    void enable(boolean enable);

    /**
     * Shows or hides the wire sphere at the light position.
     * @param drawLightPosition True or false
     */
    void setDrawLightPosition(boolean drawLightPosition);
}
