package miravio.figures;

import miravio.math.BoundingBox;
import miravio.math.MathHelper;
import miravio.math.Vector;

import com.sun.opengl.util.BufferUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import javax.media.opengl.GL;

/**
 * This class draws the model of a Quake2 game.
 */
public class MD2Model extends AbstractVertexArrayFigure
{

    /**
     * KeyFrame of one animation part.
     * It can be created manually, to set the vertices animations manually.
     */
    public static class KeyFrame
    {

        /** Vertices of the keyframe */
        private ByteBuffer vertices;

        /** Name of the animation keyframe */
        private String name;

        /** Number of vertice points */
        private int vertexCount;

        /** Normals of the filled polygons */
        private ByteBuffer normalBuffer;

        /**
         * Texturecoords of this animation
         */
        private ByteBuffer textureCoords;

        /**
         * Creates a new KeyFrame
         * 
         * @param name The name of the keyframe
         * @param numTriangles The number of triangles of the keyframe
         */
        public KeyFrame(String name, int numTriangles)
        {
            this.name = name;
            // Three vertices per triangle; e.g. 100 triangles give 300 vertices.
            vertexCount  = numTriangles * 3;
            // 3 floats of 4 bytes per vertex; 300 vertices need 3600 bytes, texture coordinates (2
            // floats) 2400.
            this.vertices = BufferUtil.newByteBuffer(vertexCount * 3 * 4);
            // Native byte order, as OpenGL reads these buffers directly.
            this.vertices.order(ByteOrder.nativeOrder());
            this.textureCoords = BufferUtil.newByteBuffer(vertexCount * 2 * 4);
            this.textureCoords.order(ByteOrder.nativeOrder());
            this.normalBuffer = BufferUtil.newByteBuffer(vertexCount * 3 * 4);
            this.normalBuffer.order(ByteOrder.nativeOrder());
        }

        /**
         * Adds a point to the keyframe. First the vertrices, then the texture coordinates, then the normals are expected.
         * @param vec The vertice value
         * @param texCoord The texture coord
         * @param normal The normal value
         */
        public void addPoint(Vector vec, Vector texCoord, Vector normal)
        {
            // Appends at the current buffer positions; vec and normal must have 3 values and
            // texCoord 2, or the buffers fall out of step or overflow after vertexCount points.
            for (Float f : vec)
            {
                this.vertices.putFloat(f);
            }
            for (Float f : texCoord)
            {
                this.textureCoords.putFloat(f);
            }
            for (Float f : normal)
            {
                this.normalBuffer.putFloat(f);
            }
        }

        /**
         * Computes the normal of every triangle and stores them in a new normal buffer.
         */
        public void createTriangleNormals()
        {
            // Replaces any normals given through addPoint with one normal per triangle, written
            // from position 0.
            this.normalBuffer = BufferUtil.newByteBuffer(this.vertexCount * 3 * 4);
            this.normalBuffer.order(ByteOrder.nativeOrder());
            // addPoint leaves the position at the end, so reading must start over from the first
            // vertex.
            this.vertices.rewind();
            for (int i = 0; i < this.vertexCount / 3; i++)
            {
                float[] v1 = new float[]{this.vertices.getFloat(), this.vertices.getFloat(), this.vertices.getFloat()};
                float[] v2 = new float[]{this.vertices.getFloat(), this.vertices.getFloat(), this.vertices.getFloat()};
                float[] v3 = new float[]{this.vertices.getFloat(), this.vertices.getFloat(), this.vertices.getFloat()};
                for (float f : MathHelper.computeNormal(v3, v2, v1))
                {
                    this.normalBuffer.putFloat(f);
                }
            }
        }

        /**
         * Gets the name of the animation keyframe.
         */
        public String getName()
        {
            return this.name;
        }

        /**
         * @return the normalBuffer
         */
        public ByteBuffer getNormalBuffer()
        {
            return this.normalBuffer;
        }

        /**
         * @return the vertexCount
         */
        public int getVertexCount()
        {
            return this.vertexCount;
        }

        /**
         * @return the vertices
         */
        public ByteBuffer getVertices()
        {
            return this.vertices;
        }

        /**
         * @return the textureCoords
         */
        public ByteBuffer getTextureCoords()
        {
            return this.textureCoords;
        }

    }

    /** List of keyframes */
    private List<KeyFrame> keyframes;

    /** Start keyframe number */
    private int startFrame = 0;

    /** End keyframe number */
    private int endFrame = 39;

    /** Current keyframe position within the keyframes list */
    private int curPos;

    /** Frames per millisecond */
    private double animationFps = .01;

    /** Interpolation factor between two pos */
    private double interpol;

    /** Previous keyframe update time */
    private long prevTime;

    
    
    /**
     * Creates a new instance of the given list of keyframes.
     * 
     * @param keyframes The keyframes used to animate this model.
     */
    public MD2Model(List<KeyFrame> keyframes)
    {
        this.keyframes = keyframes;
        this.setStaticObject(false);
    }

    public MD2Model(MD2Model avaFig)
    {
   		super(avaFig);
   	}

	/* (non-Javadoc)
     * @see miravio.figures.AbstractVertexArrayFigure#drawObject(javax.media.opengl.GL)
     */
    @Override
    protected void drawObject(GL gl)
    {
        super.drawObject(gl);
        
        // Reset the draw list so the interpolation can be executed
        this.setRecompile(true);
    }

    @Override
    protected void compile()
    {
        // Set position to start position
    	if(this.verticesBuffer == null)
    	{
	        this.curPos = startFrame;
            this.verticesBuffer = keyframes.get(this.curPos).getVertices();
            this.verticeCount = keyframes.get(this.curPos).getVertexCount();
            this.normalsBuffer = keyframes.get(this.curPos).getNormalBuffer();
            this.textureCoords = keyframes.get(this.curPos).getTextureCoords();
    	}
    	else
    	{
	        // Calculate the new vertex buffer
	        this.animate(System.currentTimeMillis());
    	}
    }

    /**
     * Animates the alias model.
     * 
     * @param time Current time
     */
    private void animate(long time)
    {
        // animationFps is in frames per millisecond; at 0.01 the keyframe advances after more than
        // 100 ms.
        if ((time - prevTime) > (1 / animationFps))
        {
            ++curPos;
            if (curPos > endFrame)
            {
                curPos = startFrame;
            }
            prevTime = time;
        }
        // Fraction of the way to the next keyframe; 50 ms after the switch at 0.01 gives 0.5.
        this.interpol = animationFps * (time - prevTime);

        KeyFrame nextFrame;
        // Past endFrame the next frame wraps to startFrame, so the animation loops.
        if (curPos + 1 > endFrame)
        {
            nextFrame = keyframes.get(startFrame);
        }
        else
        {
            nextFrame = keyframes.get(curPos + 1);
        }
        
        // Both buffers were read to the end by the previous call, so reading must start from the
        // beginning again.
        verticesBuffer.rewind();
        nextFrame.getVertices().rewind();
        ByteBuffer newBuffer = ByteBuffer.allocateDirect((verticeCount) * 3 * 4);
        newBuffer.order(ByteOrder.nativeOrder());
        
        // Interpolate between frames
        while (verticesBuffer.hasRemaining())
        {
            float cur = verticesBuffer.getFloat();
            newBuffer.putFloat((float) (cur + interpol * (nextFrame.getVertices().getFloat() - cur)));
        }
        verticesBuffer = newBuffer;
    }

	/**
	 * Get the bounding box
	 */
	@Override
	public BoundingBox getBoundingBox()
	{
		// No box is computed for this model; callers get null.
		return null;
	}
    
    
    /**
     * Selects the animation part
     * @param prefix The name of the animation to select. View a list of available animations with a call to 
     * getAvailableAnimations()
     * @see getAvailableAnimations()
     */
    public void setAnimation(String prefix)
    {
        // Selects the first and last keyframe whose name starts with prefix, so an animation's
        // frames must be contiguous. If none match, both stay -1.
        int startframe = -1;
        int endframe = -1;
        for (int i = 0; i < keyframes.size(); i++)
        {
            if (keyframes.get(i).name.startsWith(prefix))
            {
                if (startframe == -1)
                    startframe = i;
                endframe = i;
            }
        }
        this.startFrame = startframe;
        this.endFrame = endframe;
        this.curPos = this.startFrame;
    }
    
    /**
     * Reads the animations contained in this model file
     * @return returns a list of the available animation prefixes
     * @see setAnimation()
     */
    public List<String> getAvailableAnimations()
    {
    	List<String> result = new ArrayList<String>();
    	String current = "";
    	for(KeyFrame frame : this.keyframes)
    	{
    		// The prefix drops only the last character: "run1" gives "run", but "run10" gives
    		// "run1". Only changes between consecutive frames add an entry.
    		String prefix = frame.getName().substring(0, frame.name.length() - 1);
    		if(!current.equals(prefix))
    		{
    			result.add(prefix);
    			current = prefix;
    		}
    	}
    	return result;
    }
}
