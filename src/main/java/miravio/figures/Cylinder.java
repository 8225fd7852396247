/*
 * Draws a tube with GLU as a stack of cylinder segments along z, each with its own start and end
 * radius. A ring-shaped disk closes the base and the top unless the inner radius there equals the
 * outer one. Each drawObject call builds a new quadric from the current fields, so setter changes
 * show on the next draw.
 */
package miravio.figures;

import miravio.math.BoundingBox;

import java.util.ArrayList;
import java.util.List;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;
import javax.media.opengl.glu.GLUquadric;

public class Cylinder extends AbstractMaterialFigure implements Cloneable{

	private float height;
	private int slices;
	private int stacks;
	/**
	 * Holds the base radius, each between radius twice, then the top radius, so the size is always
	 * even and entries i and i+1 give one segment's start and end radius.
	 */
	private List<Float> radii;
	private float innerTopRadius=0;
	private float innerBaseRadius=0;


	public Cylinder() {
		// Defaults to height 10, 25 slices, 25 stacks and radius 1 at both ends.
		this(10,25,25,1,1);
	}

	public Cylinder(float height, int slices, int stacks, float base, float top, float ... between) {
		super();
		this.height = height;
		this.slices = slices;
		this.stacks = stacks;
		this.radii=new ArrayList<Float>();
		this.radii.add(base);
		
		for(float f:between){
			this.radii.add(f);
			this.radii.add(f);					
		}
		
		this.radii.add(top);
	}

	public Cylinder(Cylinder cylinder) {
		super(cylinder);
		this.height=cylinder.height;
		this.slices=cylinder.slices;
		this.stacks=cylinder.stacks;
		this.innerBaseRadius=cylinder.innerBaseRadius;
		this.innerTopRadius=cylinder.innerTopRadius;
		this.radii=new ArrayList<Float>();
		for(float f:cylinder.radii){
			this.radii.add(f);
		}
	}

	@Override
	protected void drawObject(GL gl) {
		GLU glu = new GLU();
		GLUquadric quadric = glu.gluNewQuadric();
		glu.gluQuadricNormals(quadric, GL.GL_SMOOTH);
		glu.gluQuadricTexture(quadric, true);
		gl.glPushMatrix();

		// Culling is off while a hole is present, so faces seen through the opening are drawn too.
		if(this.innerBaseRadius!=0 || this.innerTopRadius!=0){
			gl.glDisable(GL.GL_CULL_FACE);
		}

		if (innerBaseRadius != radii.get(0)) {			
			// Turning 180 degrees about y makes the base disk face negative z; the second turn
			// undoes it before the segments are drawn.
			gl.glRotatef(180, 0, 1, 0);
			glu.gluDisk(quadric, innerBaseRadius,radii.get(0), slices, 1);
			gl.glRotatef(180, 0, 1, 0);
		}
	
		for(int i=0;i<radii.size();i+=2){			
			// Each segment is height/(radii.size()-1) long; with no between radii the list is
			// [base, top], so one segment covers the full height. The translate that follows moves
			// the next segment's start to this one's end.
			glu.gluCylinder(quadric, radii.get(i), radii.get(i+1), height
					/(radii.size()-1), slices, stacks);
			gl.glTranslatef(0, 0, (height
					/(radii.size()-1)));
		}

		if (innerTopRadius != radii.get(radii.size()-1)) {
			glu.gluDisk(quadric, innerTopRadius, radii.get(radii.size()-1), slices, 1);
		}

		if(this.innerBaseRadius!=0 || this.innerTopRadius!=0){
			gl.glEnable(GL.GL_CULL_FACE);
		}
		gl.glPopMatrix();
	}

	public BoundingBox getBoundingBox() {
		return null;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public float getInnerTopRadius() {
		return innerTopRadius;
	}

	public void setInnerTopRadius(float innerTopRadius) {
		this.innerTopRadius = innerTopRadius;
	}

	public int getSlices() {
		return slices;
	}

	public void setSlices(int slices) {
		this.slices = slices;
	}

	public int getStacks() {
		return stacks;
	}

	public void setStacks(int stacks) {
		this.stacks = stacks;
	}

	public double getInnerBaseRadius() {
		return innerBaseRadius;
	}

	public void setInnerBaseRadius(float innerBaseRadius) {
		this.innerBaseRadius = innerBaseRadius;
	}
	
	@Override
	public Cylinder clone() {
		return new Cylinder(this);
	}

	
	
	
}
