/*
 * Base for drawable figures: a static figure compiles its drawing into an OpenGL display list in
 * init and replays it on later draws, while other figures render afresh on each draw. Rendering
 * wraps the subclass's drawObject between beginDrawing, which pushes the matrix and applies
 * position and rotations, and endDrawing, which pops it. The drawing flag stops nested begin and
 * end pairs from pushing or popping twice. The compiled list records position and rotation as they
 * were at init.
 */
package miravio.figures;

import miravio.bsp.BSPTriangle;
import miravio.math.Quaternion;
import miravio.math.Vector;
import miravio.math.Vector.Dim;

import java.util.Collection;

import javax.media.opengl.GL;

public abstract class AbstractFigure implements Figure
{
	private Vector position;
	
	private Vector absolutPosition;
	
	/**
	 * Display list id, or -1 when none has been compiled.
	 */
	private int list = -1;
	
	/**
	 * True only while init compiles the list; it forces draw onto the immediate path, so the list
	 * does not call itself.
	 */
	private boolean createList = false;
	
	private boolean staticObject = true;
	
	private boolean drawBoundingBox = false;
	
	private boolean drawing = false;
	
	private Quaternion rotation = null;
	
	/**
	 * Axis-angle orientation passed to glRotatef on every draw, separate from the quaternion built
	 * by rotate.
	 */
	private float angle, x, y, z;
	
	public AbstractFigure()
	{
		this(0, 0, 0);
	}
	
	public AbstractFigure(float x, float y, float z)
	{
		position = new Vector(x, y, z);
		absolutPosition = new Vector(x, y, z);
	}
	
	public AbstractFigure(final AbstractFigure fig)
	{
		position = fig.position.clone();
		absolutPosition = fig.absolutPosition.clone();
		
		// The copy starts without a display list, so it compiles its own on init instead of
		// replaying the original's.
		createList = false;
		drawBoundingBox = fig.drawBoundingBox;
		drawing = false;
		list = -1;
		
		staticObject = fig.staticObject;
		
		if (fig.rotation != null)
		{
			rotation = (Quaternion) fig.rotation.clone();
		}
		
		angle = fig.angle;
		x = fig.x;
		y = fig.y;
		z = fig.z;
	}
	
	@Override
	public void init(final GL gl)
	{
		if (staticObject)
		{
			createList = true;
			
			list = gl.glGenLists(1);
			gl.glNewList(list, GL.GL_COMPILE);
			draw(gl);
			gl.glEndList();
			
			createList = false;
		}
	}
	
	@Override
	public void draw(final GL gl)
	{
		if (staticObject && list != -1 && !createList)
		{
			gl.glCallList(list);
		}
		else
		{
			beginDrawing(gl);
			drawObject(gl);
			
			if (isDrawBoundingBox())
			{
				new Cuboid(getBoundingBox()).draw(gl);
			}
			
			endDrawing(gl);
		}
	}
	
	protected void beginDrawing(final GL gl)
	{
		if (!drawing)
		{
			drawing = true;
			
			gl.glPushMatrix();
			
			gl.glTranslatef(position.get(Dim.X), position.get(Dim.Y), position.get(Dim.Z));
			
			gl.glRotatef(angle, x, y, z);
			
			// The quaternion is applied only once a list id exists, that is, for static figures
			// during and after init.
			if (list != -1)
			{
				glRotate(gl);
			}
		}
	}
	
	/**
	 * Applies the rotation stored by rotate. The matrix is written row by row, hence the transpose
	 * call.
	 */
	protected void glRotate(final GL gl)
	{
		if (rotation != null)
		{
			gl.glMultTransposeMatrixf(rotation.toTransposeMatrix(), 0);
		}
	}
	
	protected void endDrawing(final GL gl)
	{
		if (drawing)
		{
			drawing = false;
			gl.glPopMatrix();
		}
	}
	
	protected abstract void drawObject(GL gl);
	
	public void setPosition(float x, float y, float z)
	{
		setPosition(new Vector(x, y, z));
	}
	
	public void setPosition(final Vector pos)
	{	
		// Moves the absolute position by the same delta, read before position changes: with
		// position (1,0,0) and absolute (5,0,0), a new position of (3,0,0) gives absolute (7,0,0).
		absolutPosition.add(Dim.X, -position.get(Dim.X) + pos.get(Dim.X));
		absolutPosition.add(Dim.Y, -position.get(Dim.Y) + pos.get(Dim.Y));
		absolutPosition.add(Dim.Z, -position.get(Dim.Z) + pos.get(Dim.Z));
		
		position.set(pos);
	}
	
	@Override
	public boolean isStaticObject()
	{
		return staticObject;
	}
	
	@Override
	public void setStaticObject(boolean staticObject)
	{
		this.staticObject = staticObject;
	}
	
	@Override
	public Vector getPosition()
	{
		return position;
	}
	
	@Override
	public void setAbsolutPosition(final Vector pos)
	{
		absolutPosition = pos;
	}
	
	protected Vector getAbsolutPosition()
	{
		return absolutPosition;
	}
	
	public boolean isDrawBoundingBox()
	{
		return drawBoundingBox;
	}
	
	public void setDrawBoundingBox(boolean drawBoundingBox)
	{
		this.drawBoundingBox = drawBoundingBox;
	}
	
	@Override
	public Collection<? extends BSPTriangle> getBSPTriangles()
	{
		// Callers get null, not an empty collection, unless a subclass overrides this.
		return null;
	}
	
	@Override
	public AbstractFigure clone() throws CloneNotSupportedException
	{
		throw new CloneNotSupportedException("AbstractFigure cannot be cloned this way");
	}

	@Override
	public void rotate(float angle, float x, float y, float z)
	{
		if (rotation == null)
		{
			rotation = Quaternion.createFromAxisAngle(angle, x, y, z);
		}
		else
		{
			// Each new rotation is multiplied on the right of the accumulated one.
			rotation = rotation.mult(Quaternion.createFromAxisAngle(angle, x, y, z));
		}
	}
	
	@Override
	public void rotate(final float angle, final float x, final float y, final float z, final Vector origin)
	{
		// The origin is ignored; the rotation is about the figure's own position.
		rotate(angle, x, y, z);
	}
	
	protected int getList()
	{
		return list;
	}
	
	public void setOrientation(float angle, float x, float y, float z)
	{
		this.angle = angle;
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
