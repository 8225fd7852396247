package miravio.figures;

import miravio.math.BoundingBox;
import miravio.math.Vector;

import com.sun.opengl.util.GLUT;

import javax.media.opengl.GL;

/**
 * Class representing an OpenGL light source.
 */
public class Light extends AbstractFigure implements LightSource
{

    /** OpenGL light source definition */
    private int light = -1;
    
    /** Vector defining the "ambient color" of this light */
    private Vector ambient;
    
    /** Vector defining the "diffuse color" of this light */
    private Vector diffuse;
    
    /** Vector defining the "specular color" of this light */
    private Vector specular;
    
    /** Constant attenuation value for the light */
    private float constant = 1f;
    
    /** Linear attenuation value for the light */
    private float linear = 0f;
    
    /** Quadratic attenuation value for the light */
    private float quadratic = 0f;
    
    /** Angle of a spot light cone */
    private float spotCutOff = -1f;
    
    /** Attenuation factor for light with direction */
    private float exponent = -1f;
    
    /** Vector defining the direction of a spot light */
    private Vector spotDirection;
    
    /** Flag defining if this light is enabled or not */
    private boolean enabled = true;
    
    /** Flag defining whether the init() method was called before drawing the first time or not. It is used in the draw() method. */
    private boolean init; 
    
    /** Flag defining whether a wire sphere is drawn at the light position */
    private boolean drawLightPosition = false;

    /**
     * Default constructor.
     */
    public Light()
    {
    }


    /**
     * Copy constructor to create a deep copy of the given light.
     * @param light The light which should be copied deeply.
     */
    public Light(Light light)
    {
        super(light);
        // The copy keeps the same OpenGL light id, so original and copy set and enable the same
        // light slot.
        this.light = light.light;
        if(light.ambient != null)
            this.ambient = light.ambient.clone();
        if(light.diffuse != null)
            this.diffuse = light.diffuse.clone();
        if(light.specular != null)
            this.specular = light.specular.clone();
        this.constant = light.constant;
        this.linear = light.linear;
        this.quadratic = light.quadratic;
        this.spotCutOff = light.spotCutOff;
        this.exponent = light.exponent;
        if(light.spotDirection != null)
            this.spotDirection = light.spotDirection.clone();
        this.enabled = light.enabled;
        // A copy of a light that was already initialized does not send its parameters again on its
        // first draw.
        this.init = light.init;
    }

    /**
     * This method defines the ambient color of the light. The ambient color RGB values are modulated with the ambient material's color RGB values.
     * The values can be in the range (0, 1).
     * @param ambient vector with 3 values (RGB) or 4 values (RGBA). If no alpha value is given, 1 is used.
     */
    public void setAmbient(Vector ambient)
    {
        // Stores a clone, so later changes to the caller's vector do not reach this light; the
        // change only reaches OpenGL on the next init().
        this.ambient = ambient.clone();
    }

    /**
     * This method defines the diffuse color of the light. The diffuse color RGB values are modulated with the diffuse material's color RGB values.
     * @param diffuse vector with 3 values (RGB) or 4 values (RGBA). If no alpha value is given, 1 is used.
     */
    public void setDiffuse(Vector diffuse)
    {
        this.diffuse = diffuse.clone();
    }

    /**
     * This method defines the specular color of the light. The specular color RGB values are modulated with the specular material's color RGB values.
     * @param specular vector with 3 values (RGB) or 4 values (RGBA). If no alpha value is given, 1 is used.
     */
    public void setSpecular(Vector specular)
    {
        this.specular = specular.clone();
    }

    /**
     * Defines a directoin for a spot light.
     * @param direction Vector with 3 values (XYZ) or 4 values (XYZH). If no fourth value is given, 1 is used
     */
    public void setSpotDirection(Vector direction)
    {
        this.spotDirection = direction.clone();
    }

    /**
     * Defines a the attenuation factor for light with direction
     * @param exponent The spot exponent
     */
    public void setSpotExponent(float exponent)
    {
        this.exponent = exponent;
    }

    /**
     * This method defines the angle for a spot light.
     * @param spotCutOff Angle of the spot. Range: 180 degrees
     */
    public void setSpotCutOff(float spotCutOff)
    {
        this.spotCutOff = spotCutOff;
    }

    /**
     * This method defines the attenuation factors of the light.
     * @param constant constnat factor
     * @param linear linear factor
     * @param quadratic quadratic factor
     */
    public void setAttenuation(float constant, float linear, float quadratic)
    {
        this.constant = constant;
        this.linear = linear;
        this.quadratic = quadratic;
    }

    /**
     * @param light the light to set
     */
    public void setLight(int light)
    {
        this.light = light;
    }

    /**
     * Sets the OpenGL light parameters. This method must be called before drawing the figure.
     * @param gl OpenGL object
     */
    @Override
    public void init(GL gl)
    {
        // Set before the id check, so draw() never calls init() a second time on its own.
        this.init = true;
        // -1 means no OpenGL light id was assigned; only the figure's own init runs then.
        if (this.light != -1)
        {
            if (this.ambient != null)
            { // default: 0, 0, 0, 1
                gl.glLightfv(this.light, GL.GL_AMBIENT, this.ambient.toFloatVector(), 0);
            }
            if (this.diffuse != null)
            { // default: 1, 1, 1, 1
                gl.glLightfv(this.light, GL.GL_DIFFUSE, this.diffuse.toFloatVector(), 0);
            }
            if (this.specular != null)
            { // default: 1, 1, 1, 1
                gl.glLightfv(this.light, GL.GL_SPECULAR, this.specular.toFloatVector(), 0);
            }
            // OpenGL transforms GL_POSITION by the modelview matrix current at this call, which is
            // why draw() sends it again every frame.
            gl.glLightfv(this.light, GL.GL_POSITION, this.getPosition().toFloatVector(), 0);
            if (this.spotDirection != null)
            { // default: 0, 0, -1
                gl.glLightfv(this.light, GL.GL_SPOT_DIRECTION, this.spotDirection.toFloatVector(), 0);
            }
            // -1 marks "not set", so OpenGL keeps its default; an exponent of -1 can never be sent
            // through this method.
            if (this.exponent != -1)
            { // default: 0
                gl.glLightf(this.light, GL.GL_SPOT_EXPONENT, this.exponent);
            }
            // Same -1 convention as the exponent; OpenGL keeps its 180 degree default, i.e. no
            // spot cone.
            if (this.spotCutOff != -1)
            { // default: 180
                gl.glLightf(this.light, GL.GL_SPOT_CUTOFF, this.spotCutOff);
            }
            // Always sent; the field defaults 1, 0, 0 equal OpenGL's own, so an unset light
            // attenuates as OpenGL would.
            gl.glLightf(this.light, GL.GL_CONSTANT_ATTENUATION, this.constant); // default: 1
            gl.glLightf(this.light, GL.GL_LINEAR_ATTENUATION, this.linear); // default: 0
            gl.glLightf(this.light, GL.GL_QUADRATIC_ATTENUATION, this.quadratic); // default: 0
        }
        super.init(gl);
    }

    /**
     * @see miravio.figures.Figure#draw(javax.media.opengl.GL)
     */
    @Override
    public void draw(GL gl)
    {
    	// Without a light id nothing is done at all, not even the position sphere.
    	if(this.light != -1)
    	{
    		// Initialize 
	        if(!this.init)
	        {
	            this.init(gl);
	        }
	        
	        // Update the light position
        	gl.glLightfv(this.light, GL.GL_POSITION, this.getPosition().toFloatVector(), 0);
        	
	        // Enable or disable light
	        if(this.enabled)
	        {
	            // Runs on every draw, so enable(false) takes effect on the next frame.
	            gl.glEnable(this.light);
	        }else{
	            gl.glDisable(this.light);
	        }
	        if(this.drawLightPosition)
	        {
                GLUT glut = new GLUT();
	            this.beginDrawing(gl);
	            // Wire sphere of radius 1 with 2 slices and 20 stacks, placed by the figure's
	            // transform from beginDrawing.
	            glut.glutWireSphere(1, 2, 20);
	            this.endDrawing(gl);
	        }
    	}
    }

    /**
     * Not supported for lights; drawing is done in draw().
     * 
     * @see miravio.figures.AbstractFigure#drawObject(javax.media.opengl.GL)
     */
    @Override
    protected void drawObject(GL gl)
    {
        // Never reached through draw(), which is overridden and calls beginDrawing/endDrawing
        // itself.
        throw new UnsupportedOperationException("Draw method should be overridden!");
    }

    /**
     * Enables or disables the light.
     * @param enable True or false
     */
    public void enable(boolean enable)
    {
        this.enabled = enable;
    }

    /**
     * Shows or hides the wire sphere at the light position.
     * @param drawLightPosition True or false
     */
    public void setDrawLightPosition(boolean drawLightPosition)
    {
        this.drawLightPosition = drawLightPosition;
    }

	@Override
	public BoundingBox getBoundingBox() {
		// Zero-size box, so a light only adds its absolute position to an enclosing box.
		return new BoundingBox(this.getAbsolutPosition(), 0, 0, 0);
	}
	
	@Override
    public Light clone()
    {
        return new Light(this);
    }
}
