/*
 * Builds a pyramid of four triangular sides over a unit square, with no bottom face, as vertex
 * arrays. compile() fills the inherited vertex, normal and texture-coordinate buffers and also
 * keeps the corners in vertices. getBoundingBox() later reads those corners, so the position
 * constructor compiles at once.
 */
package miravio.figures;

import miravio.helper.HelperLib;
import miravio.math.BoundingBox;
import miravio.math.MathHelper;
import miravio.math.Vector;

import java.util.ArrayList;
import java.util.List;

import javax.media.opengl.GL;

/**
 * The pyramide figure is a pyramide with a side length of 1.
 *
 */
public class Pyramide extends AbstractVertexArrayFigure
{
	/**
	 * Twelve corners, three per side triangle, each in local coordinates; set by compile() or
	 * copied from another pyramid.
	 */
	private float[][] vertices;
	
	/**
	 * Creates a pyramide at the zero point (x, y, z) = (0, 0, 0)
	 */
	public Pyramide()
	{
		this(0, 0, 0);
	}

	/**
	 * Creates a new instance of the Pyramide class.
	 * @param x X-Position
	 * @param y Y-Position
	 * @param z Z-Position
	 */
	public Pyramide(float x, float y, float z)
	{
		super(x, y, z);
		// Compiling here fills vertices, so getBoundingBox() works before the first draw.
		this.compile();
	}
	
	/**
	 * Creates a deep copy of the pyramide.
	 * @param pyramide The pyramide to copy
	 */
	public Pyramide(Pyramide pyramide)
	{
		super(pyramide);
		this.vertices = HelperLib.copyArray(pyramide.vertices);
	}
	
	@Override
	protected void compile()
	{
		// 12 corners times 3 floats times 4 bytes per float gives 144 bytes.
		int BUFFER_SIZE = 3 * 12 * 4;
		this.initBuffers(BUFFER_SIZE);
        this.setDrawMode(GL.GL_TRIANGLES);
		
        
		this.vertices = new float[12][];
		int c = 0;
		// Every triangle starts at the apex (.5, 1, -.5), above the centre of the base square x
		// 0..1, z -1..0 at y 0.
		this.vertices[c++] = new float[] {.5f, 1f, -.5f};
		this.vertices[c++] = new float[] {0, 0, 0};
		this.vertices[c++] = new float[] {1, 0, 0};
		// One normal per side is computed from that side's three corners, so the normal buffer
		// receives 12 floats in all.
		for(float n : MathHelper.computeNormal(vertices[c-3], vertices[c-2], vertices[c-1]))
		{
		    normalsBuffer.putFloat(n);
		}
		this.vertices[c++] = new float[] {.5f, 1f, -.5f};
		this.vertices[c++] = new float[] {1, 0, 0};
		this.vertices[c++] = new float[] {1, 0, -1};
		for(float n : MathHelper.computeNormal(vertices[c-3], vertices[c-2], vertices[c-1]))
		{
		    normalsBuffer.putFloat(n);
		}
        this.vertices[c++] = new float[] {.5f, 1f, -.5f};
        this.vertices[c++] = new float[] {1, 0, -1};
        this.vertices[c++] = new float[] {0, 0, -1};
        for(float n : MathHelper.computeNormal(vertices[c-3], vertices[c-2], vertices[c-1]))
        {
            normalsBuffer.putFloat(n);
        }
        this.vertices[c++] = new float[] {.5f, 1f, -.5f};
        this.vertices[c++] = new float[] {0, 0, -1};
        this.vertices[c++] = new float[] {0, 0, 0};
        for(float n : MathHelper.computeNormal(vertices[c-3], vertices[c-2], vertices[c-1]))
        {
            normalsBuffer.putFloat(n);
        }
		
        // The branches below cycle the coordinates (0,0), (0,2), (1,2) and back to (0,0), so every
        // triangle gets the same three texture coordinates.
        float nextx = 0;
		float nexty = 0;
        
		for(int i = 0; i < vertices.length; i++)
		{
		    this.textureCoords.putFloat(nextx);
		    this.textureCoords.putFloat(nexty);
		    if(nextx == 0)
		    {
    		    if(nexty == 0)
    		    {
    		        nextx = 0;
    		        nexty = 2;
    		    }
    		    else 
    		    {
    		        nextx = 1;
                    nexty = 2;
    		    }
		    }
		    else 
		    {
		        if(nexty == 0)
		        {
		            nextx = 1;
		            nexty = 2;
		        }
                else 
                {
                    nextx = 0;
                    nexty = 0;
                }
		    }
			for(int j = 0; j < vertices[i].length; j++)
			{
                this.verticesBuffer.putFloat(vertices[i][j]);
			}
			// Counts one per vertex, so it ends at 12.
			this.verticeCount++;
		}
		this.setRecompile(false);
	}

	@Override
	public BoundingBox getBoundingBox()
	{
        List<Vector> vectors = new ArrayList<Vector>();
        for(float[] f : vertices)
        {
        	Vector vector = new Vector(f);
        	// Offsets each corner by the absolute position; at (2,0,0) the corners span x 2..3, y
        	// 0..1, z -1..0.
        	vector.add(getAbsolutPosition());
        	vectors.add(vector);
        }

    	Vector min = MathHelper.getMinimum(vectors.toArray(new Vector[vectors.size()]));
        Vector max = MathHelper.getMaximum(vectors.toArray(new Vector[vectors.size()]));
        return new BoundingBox(min, max);
	}
    
    @Override
    public Pyramide clone()
    {
        return new Pyramide(this);
    }
	
}
