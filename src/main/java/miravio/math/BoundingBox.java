/*
 * Axis-aligned box stored as its lowest corner plus width, height and depth along x, y and z. The
 * upper corner is not stored: getUpperRight derives it, and add grows the box to the union of
 * itself and another by combining corners through MathHelper.
 */
package miravio.math;

public class BoundingBox
{
	private Vector lowerLeft;
	private float width;
	private float height;
	private float depth;
	
	public BoundingBox(Vector lowerLeft, float width, float height, float depth){
		this.lowerLeft = lowerLeft;
		this.width = width;
		this.height = height;
		this.depth = depth;
	}
	
	/**
	 * Creates a bounding box around a lower left and upper right position vector.
	 * @param min
	 * @param max
	 */
	public BoundingBox(Vector min, Vector max){
		// Extents are max minus min per axis, e.g. min (1,2,3) and max (4,6,3) give width 3,
		// height 4, depth 0; min itself becomes the corner.
		this(min, 
			 max.get(Vector.Dim.X) - min.get(Vector.Dim.X), 
			 max.get(Vector.Dim.Y) - min.get(Vector.Dim.Y), 
			 max.get(Vector.Dim.Z) - min.get(Vector.Dim.Z));
	}
	
	public BoundingBox(BoundingBox clone) {
	this.lowerLeft = clone.lowerLeft.clone();
	this.width = clone.width;
	this.height = clone.height;
	this.depth = clone.depth;
	}
	
	public float getDepth() {
		return depth;
	}
	public void setDepth(float depth) {
		this.depth = depth;
	}
	public float getHeight() {
		return height;
	}
	public void setHeight(float height) {
		this.height = height;
	}
	public Vector getLowerLeft() {
		return lowerLeft;
	}
	
	public Vector getUpperRight(){
		// Works on a clone so the stored corner is not shifted by the additions.
		Vector upperRight = lowerLeft.clone();
		upperRight.add(Vector.Dim.X, width);
		upperRight.add(Vector.Dim.Y, height);
		upperRight.add(Vector.Dim.Z, depth);
		
		return upperRight;
	}
	
	public void setLowerLeft(Vector lowerLeft) {
		this.lowerLeft = lowerLeft;
	}
	public float getWidth() {
		return width;
	}
	public void setWidth(float width) {
		this.width = width;
	}
	
	public void add(BoundingBox box) {
		// The componentwise minimum of the lower corners and maximum of the upper corners give the
		// smallest box enclosing both.
		Vector newLowerLeft = MathHelper.getMinimum(lowerLeft, box.lowerLeft);
		Vector newUpperRight = MathHelper.getMaximum(getUpperRight(), box.getUpperRight());
		
		set(new BoundingBox(newLowerLeft, newUpperRight));
	}
	
	/**
	 * Takes over the other box's corner reference rather than copying it.
	 */
	public void set(BoundingBox box) {
		this.lowerLeft = box.lowerLeft;
		this.width = box.width;
		this.height = box.height;
		this.depth = box.depth;
	}
	
	@Override
	public BoundingBox clone(){
		return new BoundingBox(this);
	}
	
	public String toString(){
		return "BoundingBox: " + lowerLeft + " width: " + width
		+ " height: " + height + " depth: " + depth;
	}
}
