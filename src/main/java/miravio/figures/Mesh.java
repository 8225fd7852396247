package miravio.figures;

import miravio.math.BoundingBox;
import miravio.math.Vector;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.media.opengl.GL;

/**
 * This class is physically not a figure. It is rather like a group of figures and contains
 * figures which are drawn together with this mesh. It is meant to form formed figures which
 * can then be drawn together.
 * All children are puplated with "init", "setAbsolutPosition" and "setDrawBoundingBox" or the specific "rotate" methods.
 * Do NOT call e.g. "setRotation" to rotate the whole object. Use the rotate methods without the "set" prefix, as shown in the example.
 * 
 * <pre>
 * 	Sphere innerSphere = new Sphere(0, 0, -4);
 * 	Sphere outerSphere = new Sphere(0, 0, 4);
 *	Cube box = new Cube(0, 0, 0);
 *	box.setDrawMode(GL.GL_LINE_LOOP); //Make it a cage
 *
 *	Mesh complete = new Mesh(0, 0, 0);
 *	complete.addChild(innerSphere); //Add the inner sphere
 *	complete.addChild(box);
 *	complete.addChild(outerSphere); //and the outer sphere
 *	
 *	//objects can be rotated as indicidual objects
 *	complete.rotate((float) (Math.PI / 4), 0, 0, 1);
 *	
 *	//Draw calls are handled appropriately
 *	complete.draw(gl);
 *	complete.setDrawBoundingBox(true);
 * </pre>
 */
public class Mesh extends AbstractMaterialFigure
{

    protected List<Figure> children = new ArrayList<Figure>();
	
	/**
	 * Creates a new mesh object at axis zero.
	 */
	public Mesh()
	{
		this(0, 0, 0);
	}
	
	/**
	 * Creates a new mesh object.
	 * @param x X position of the mesh
	 * @param y Y position of the mesh
	 * @param z Z position of the mesh
	 */
	public Mesh(float x, float y, float z)
	{
		super(x, y, z);
	}
	
	/**
	 * Creates a new instance of the Mesh class based on a previous mesh. The mesh
	 * children are also copied.
	 * @param mesh The mesh to copy
	 */
	public Mesh(Mesh mesh)
	{
		super(mesh);
		for(Figure fig : mesh.children)
		{
			try {
				// A child whose clone fails is only reported and left out, so the copy can have
				// fewer children.
				this.children.add(fig.clone());
			} catch (CloneNotSupportedException e) {
				System.out.println("One of the figures could not be cloned: " + fig);
			}
		}
	}
	
	
	/**
	 * Adds a new child to the mesh.
	 * @param child The child to add
	 */
	public void addChild(Figure child)
	{
		//Update the absolut position based on the current absolut position
		Vector newAbsolutPosition = child.getPosition().clone();
		// A child's position is relative to the mesh: mesh at (0, 0, 5) and child at (1, 0, 0)
		// give absolute (1, 0, 5).
		newAbsolutPosition.add(this.getAbsolutPosition());
		child.setAbsolutPosition(newAbsolutPosition);
		
		this.children.add(child);
	}

    /**
     * Removes the specified child from the mesh.
     * @param child Child to remove
     */
    public void removeChild(Figure child)
    {
        // The removed child keeps the absolute position the mesh gave it.
        this.children.remove(child);
    }
	
	
	/**
	 * Initializes all children.
	 * @see miravio.figures.AbstractFigure#init(javax.media.opengl.GL)
	 */
	@Override
	public void init(GL gl)
	{
		// Init all children
		for(Figure child : this.children)
		{
			// Children are initialized before the mesh itself.
			child.init(gl);
		}
		super.init(gl);
	}
	
	
	/**
	 * Draws all children of this class.
	 * 
	 * @see miravio.figures.AbstractFigure#drawObject(javax.media.opengl.GL)
	 */
	@Override
	protected void drawObject(GL gl)
	{
		//Draw transparent objects last
		Queue<Figure> transparentObjects = new LinkedBlockingQueue<Figure>();
		
		//Draw each child of this mesh
		for(Figure child : this.children)
		{
			//Check if material figure and if it is transparent
			if(child instanceof MaterialFigure)
			{
				// Transparent children are queued and drawn after all opaque ones, in the order
				// they were added.
				if(((MaterialFigure)child).isTransparent())
				{
					transparentObjects.offer(child);
					continue;
				}
				child.draw(gl);
			}
			else
			{
				child.draw(gl);
			}
		}
		
		//Now draw transparent objects
		for(Figure fig : transparentObjects)
		{
			fig.draw(gl);
		}
	}

	
	@Override
	public BoundingBox getBoundingBox()
	{
		//Calculate the bounding box based on all children
		BoundingBox box = new BoundingBox(this.getAbsolutPosition(), 0, 0, 0);
		for(Figure child : this.children)
		{
			box.add(child.getBoundingBox());
		}
		return box;
	}
	
	@Override
	public void setAbsolutPosition(Vector pos)
	{
		// Each child's absolute position is rebuilt from its relative position and the new mesh
		// position.
		for(Figure child : this.children)
		{
			Vector newAbsolutPosition = child.getPosition().clone();
			newAbsolutPosition.add(pos);
			child.setAbsolutPosition(newAbsolutPosition);
		}
		
		super.setAbsolutPosition(pos);
	}
	
	@Override
	public void setDrawBoundingBox(boolean drawBoundingBox)
	{
		// Every child must be an AbstractFigure; any other Figure makes the cast fail.
		for(Figure child : this.children)
		{
			((AbstractFigure)child).setDrawBoundingBox(drawBoundingBox);
		}
		super.setDrawBoundingBox(drawBoundingBox);
	}

    /* (non-Javadoc)
     * @see miravio.figures.AbstractFigure#clone()
     */
    @Override
    public Mesh clone()
    {
        return new Mesh(this);
    }

	@Override
	public void rotate(float angle, float x, float y, float z)
	{
		//If it has no list id (the mesh was not initialized with init()), rotate all children
		if(this.getList() == -1)
		{
			for(Figure child : this.children)
			{
				child.rotate(angle, x, y, z);
			}
			return;
		}
		//Else rotate the whole mesh
		else
		{
			super.rotate(angle, x, y, z);
		}

	}

	@Override
	public void rotate(float angle, float x, float y, float z, Vector origin)
	{
		//If it has no list id (the mesh was not initialized with init()), rotate all children specifically
		if(this.getList() == -1)
		{
			//rotate each child
			for(Figure child : this.children)
			{
				child.rotate(angle, x, y, z, origin);
			}
			return;
		}
		//Else rotate the whole mesh
		else
		{
			super.rotate(angle, x, y, z, origin);
		}

	}
	
	
}
