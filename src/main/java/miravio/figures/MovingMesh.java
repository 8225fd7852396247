package miravio.figures;

import miravio.math.Vector;
import miravio.math.Vector.Dim;

import java.util.ArrayList;

import javax.media.opengl.GL;

/**
 * Mesh which moves along a predefined way.
 */
public class MovingMesh extends Mesh
{
    
    /** Path of points the object moves along */
    private ArrayList<Vector> path;
    
    /** Current position within the path list */
    private int pathPosition = 0;
    
    /** Actual point the mesh moves to */
    private Vector actPoint;
    
    /** Actual direction in which the mesh moves */
    private Vector direction;
    
    /** Display list for the static version of the mesh */
    private int displayList = -1;
    
    /** Time of the last draw call */
    private long prevTime = 0;
    
    /** Speed the object moves along, in units per millisecond */
    private float speed;

    
    
	/**
	 * Creates a new instance of this class.
	 * 
	 * @param isStatic True if the sprite is static. Otherwise it is dynamic.
	 * @param path Path of Vectors to which the mesh will move
	 * @param speed The speed of the mesh object. Has to be greater than zero.
	 */
	public MovingMesh(boolean isStatic, ArrayList<Vector> path, float speed)
	{
        // The path needs at least two points: the mesh starts on path[0] and heads for path[1].
        this.path = path;
        this.speed = speed;
		this.setStaticObject(isStatic);
        // Post-increment leaves pathPosition at 1, the index of the first target.
        this.setPosition(path.get(pathPosition++));
        this.actPoint = path.get(pathPosition);
        this.calcDirection();
	}
	
	/**
	 * Creates a copy of a moving mesh.
	 * @param mesh The previous object to copy.
	 */
	public MovingMesh(MovingMesh mesh)
	{
	    super(mesh);
        this.path = this.copyPath(mesh);
        this.pathPosition = mesh.pathPosition;
        // The target point refers to the source's vector, while the path itself is cloned.
        this.actPoint = mesh.actPoint;
        if(mesh.direction != null)
            this.direction = mesh.direction.clone();
        // Display lists are not shared; the copy compiles its own on its first static draw.
        this.displayList = -1;
        this.prevTime = mesh.prevTime;
        this.speed = mesh.speed;
	}
	
	private ArrayList<Vector> copyPath(MovingMesh mesh)
	{
	    if(mesh.path == null)
	        return null;
	    ArrayList<Vector> result = new ArrayList<Vector>();
	    for(Vector v : mesh.path)
	    {
	        result.add(v.clone());
	    }
	    return result;
	}
	
	private void calcDirection()
	{

        if(this.actPoint != null)
        {
            this.direction = new Vector(this.actPoint.get(Dim.X) - this.getPosition().get(Dim.X),
                    this.actPoint.get(Dim.Y) - this.getPosition().get(Dim.Y), 
                    this.actPoint.get(Dim.Z) - this.getPosition().get(Dim.Z));
            // Unit length, so speed is in units per millisecond along the path.
            this.direction.normalize();
        }
	}
	
	/**
	 * Draw the Mesh object.
	 * 
	 * @see miravio.figures.AbstractFigure#draw(javax.media.opengl.GL)
	 */
	@Override
	public void draw(GL gl)
	{
	    // The position is updated before beginDrawing so the transform uses the new position.
	    this.calculateNewCoordinates();
	    
	    this.beginDrawing(gl);
	    
		// Use display list for static objects
		if(this.isStaticObject())
		{
			// Static meshes are compiled into a display list on the first draw and only replayed
			// after that.
			if(this.displayList == -1)
			{
				// Generate display list
				this.displayList = gl.glGenLists(1);
				gl.glNewList(this.displayList, GL.GL_COMPILE);
				
				// Draw the mesh with all children
		        super.draw(gl);

		        gl.glEndList();
			}
			
			// Draw compiled sprite
			gl.glCallList(this.displayList);
		}
		else
		{
	        super.draw(gl);
		}

		this.endDrawing(gl);
	}
	
    /**
     * Calculates the new coordinates for the object.
     */
	private void calculateNewCoordinates()
    {
        // On the first call prevTime is set 1 ms back, so the first step uses dt = 1 rather than
        // the whole clock value.
        if(this.prevTime == 0)
            prevTime = System.currentTimeMillis() - 1;
        long time = System.currentTimeMillis();
        long dt = time - prevTime;
        this.prevTime = time;

        // A target counts as reached when every axis is within 0.1 of it or past it in the
        // direction of travel. A zero direction component uses the "<=" test.
        boolean hitPoint = true;
        //Check if the point is reached
        if(direction.get(Dim.X) > 0)
            hitPoint = hitPoint && this.getX() >= this.actPoint.get(Dim.X) - 0.1f;
        else
            hitPoint = hitPoint && this.getX() <= this.actPoint.get(Dim.X) + 0.1f;
        if(direction.get(Dim.Y) > 0)
            hitPoint = hitPoint && this.getY() >= this.actPoint.get(Dim.Y) - 0.1f;
        else
            hitPoint = hitPoint && this.getY() <= this.actPoint.get(Dim.Y) + 0.1f;
        if(direction.get(Dim.Z) > 0)
            hitPoint = hitPoint && this.getZ() >= this.actPoint.get(Dim.Z) - 0.1f;
        else
            hitPoint = hitPoint && this.getZ() <= this.actPoint.get(Dim.Z) + 0.1f;
        if(hitPoint)
        {
            // Snaps onto the target so small per-step errors do not add up along the path.
            this.setPosition(this.actPoint.get(Dim.X), this.actPoint.get(Dim.Y), this.actPoint.get(Dim.Z));
            this.actPoint = this.getNextPoint();
            this.calcDirection();
        }
        
        //Move the mesh into the right direction
        float step = this.speed * dt;
        // Step = speed * dt along the unit direction; speed 0.005 and dt 20 ms move 0.1 units.
        this.setPosition(this.getX() + direction.get(Dim.X) * step, 
                this.getY() + direction.get(Dim.Y) * step, 
                this.getZ() + direction.get(Dim.Z) * step);
    }

    /**
     * @return The Z coordinate of the position
     */
    private float getZ()
    {
        return this.getPosition().get(Dim.Z);
    }

    /**
     * @return The Y coordinate of the position
     */
    private float getY()
    {
        return this.getPosition().get(Dim.Y);
    }

    /**
     * @return The X coordinate of the position
     */
    private float getX()
    {
        return this.getPosition().get(Dim.X);
    }
    
    /**
     * Returns the next point to which the mesh object should go.
     * @return Next point in the path
     */
    private Vector getNextPoint()
    {
        // After the last point the index wraps to 0, so the path is followed in a loop.
        if(++this.pathPosition > this.path.size() - 1)
            pathPosition = 0;
        return this.path.get(pathPosition);
    }

    /**
     * Recalculates the direction towards the current target point.
     */
    public void start()
    {
        // Recomputes the direction from the current position to the current target point.
        this.calcDirection();
    }

    @Override
    public MovingMesh clone()
    {
        return new MovingMesh(this);
    }	
}
