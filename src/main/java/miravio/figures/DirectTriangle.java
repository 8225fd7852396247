/*
 * Keeps a triangle as three corner vectors relative to its position and draws them in immediate
 * mode, without vertex arrays. rotate turns the corners themselves, so drawing skips the rotation
 * step. The bounding box adds the absolute position to the corners' extremes.
 */
package miravio.figures;

import miravio.bsp.BSPTriangle;
import miravio.math.BoundingBox;
import miravio.math.MathHelper;
import miravio.math.Quaternion;
import miravio.math.Vector;
import miravio.math.Vector.Dim;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.media.opengl.GL;

/**
 * Implementation of a triangle without vertex arrays.
 */
class DirectTriangle extends AbstractMaterialFigure implements ITriangle{


	private static final long serialVersionUID = 8854500977468855826L;
	private Vector one;
	private Vector two;
	private Vector three;
	
	public DirectTriangle(Vector one, Vector two, Vector three) {
		this(one,two,three,0,0,0);
	}
	
	public DirectTriangle(Vector one, Vector two, Vector three, float x, float y, float z) {
		super(x,y,z);
		this.one = one;
		this.two = two;
		this.three = three;
	}
	
	/**
	 * Clones each corner so the copy and the source share no vectors; a null corner stays null.
	 */
	public DirectTriangle(DirectTriangle triangle) {
		super(triangle);
		if(triangle.one!=null){
			this.one=triangle.one.clone();
		}
		if(triangle.two!=null){
			this.two=triangle.two.clone();
		}
		if(triangle.three!=null){
			this.three=triangle.three.clone();
		}
	}
	
	public String toString(){
		return "Triangle: "+one+" | "+two+" | "+three;
	}

	@Override
	public BoundingBox getBoundingBox() {
		Vector max=MathHelper.getMaximum(one, two, three);
		Vector min=MathHelper.getMinimum(one, two, three);
		max.add(this.getAbsolutPosition());
		min.add(this.getAbsolutPosition());
		return new BoundingBox(min, max);
	}

	/**
	 * Returns a new list that holds the stored corner vectors themselves, so changing a returned
	 * vector changes this triangle.
	 */
	public List<Vector> getPoints() {
		List<Vector> result = new ArrayList<Vector>();
		result.add(one);
		result.add(two);
		result.add(three);
		return result;
	}

	@Override
	protected void drawObject(GL gl) {
		
		
		
		// Set up the vertex normal
		gl.glNormal3fv(MathHelper.computeNormal(one,two,three),0);
		gl.glBegin(GL.GL_TRIANGLES);
		gl.glTexCoord2f( 0.0f, 0.0f);gl.glVertex3fv(one.toFloatVector(),0);
		gl.glTexCoord2f( 1.0f, 0.0f);gl.glVertex3fv(two.toFloatVector(),0);
		gl.glTexCoord2f( 0.5f, 1.0f);gl.glVertex3fv(three.toFloatVector(),0);
		gl.glEnd();
	}

	@Override
	public Collection<? extends BSPTriangle> getBSPTriangles() {
		List<BSPTriangle> result =new ArrayList<BSPTriangle>();
		result.add(new BSPTriangle(this));		
		return result;
	}

	@Override
	public DirectTriangle clone() {
		return new DirectTriangle(this);
	}
	
	@Override
	public void rotate(float angle, float x, float y, float z) {
		// Each corner is replaced by its rotation about the local origin, and the base class's
		// rotate still runs afterwards.
		Quaternion rotation=Quaternion.createFromAxisAngle(angle, x, y, z);
		one=rotation.rotate(one.get(Dim.X), one.get(Dim.Y), one.get(Dim.Z));
		two=rotation.rotate(two.get(Dim.X), two.get(Dim.Y), two.get(Dim.Z));
		three=rotation.rotate(three.get(Dim.X), three.get(Dim.Y), three.get(Dim.Z));
		super.rotate(angle, x, y, z);
	}
	
	/**
	 * The corners are turned already, so the stored rotation is not applied again.
	 */
	@Override
	protected void glRotate(GL gl) {
	}
	

		
}
