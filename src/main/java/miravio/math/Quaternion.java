package miravio.math;

import java.util.HashMap;

/**
 * x, y and z form the vector part and w the scalar part.
 */
public class Quaternion implements Cloneable
{

    /**
     * Holds values of already calculated sine, so they don't have to be
     * recalculated each time a createFromAxisAngle is called with the same
     * angle.
     */
    private static HashMap<Float, Double> sines = new HashMap<Float, Double>();

    /**
     * Holds values of already calculated cosines, so they don't have to be
     * recalculated each time a createFromAxisAngle is called with the same
     * angle.
     */
    private static HashMap<Float, Double> cosines = new HashMap<Float, Double>();

    private double x,  y,  z,  w;

    public Quaternion() 
    {
        // All zeros, which is not the identity rotation; the identity has w = 1.
        x = y = z = w = 0;
    }
    
    /**
     * @param x
     * @param y
     * @param z
     * @param w
     */
    public Quaternion(double x, double y, double z, double w) 
    {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }
    
    /**
     * Creates a new quaternion from an rotation Axis consisting of x, y and z origin and
     * a rotation angle in degrees around the Axis.
     * @param angle
     * @param x
     * @param y
     * @param z
     * @return
     */
    public static Quaternion createFromAxisAngle(float angle,float x, float y, float z) 
    {
    	// Angle is in degrees. The caches are keyed by the exact float angle and keep one entry
    	// per distinct angle.
    	double sin, cos;
    	
        if(sines.containsKey(angle)) {
            sin = sines.get(angle);
        }
        else {
        	sin = Math.sin(Math.toRadians(angle)/2);
        	sines.put(angle, sin);
        }
        
        if(cosines.containsKey(angle)) {
        	cos = cosines.get(angle);
        }
        else {
        	cos = Math.cos(Math.toRadians(angle)/2);
        	cosines.put(angle, cos);
        }

        // The axis must have unit length for a unit result. Example: 90 degrees about (0,0,1)
        // gives (0, 0, 0.7071, 0.7071).
        double nx = x * sin;
        double ny = y * sin;
        double nz = z * sin;

        return new Quaternion(nx, ny, nz, cos);
    }
    
    /**
     * Creates a Quaternion from three Euler angles given in radians.
     * @param heading
     * @param pitch
     * @param roll
     * @return
     */
    public static Quaternion createFromEuler(float heading, float pitch, float roll)
    {
        // Assuming the angles are in radians.
    	double c1 = Math.cos(roll/2);
    	// roll feeds c1 and s1, heading c2 and s2, pitch c3 and s3. All angles zero give the
    	// identity (0,0,0,1).
    	double s1 = Math.sin(roll/2);
    	double c2 = Math.cos(heading/2);
    	double s2 = Math.sin(heading/2);
    	double c3 = Math.cos(pitch/2);
    	double s3 = Math.sin(pitch/2);
    	double c1c2 = c1*c2;
    	double s1s2 = s1*s2;
    	
    	double w = c1c2*c3 + s1s2*s3;
    	double x = c1c2*s3 - s1s2*c3;
    	double y = c1*s2*c3 + s1*c2*s3;
    	double z = s1*c2*c3 - c1*s2*s3;
    	
    	return new Quaternion(x, y, z, w);
    }
    
    /**
     * Normalizes the Quaternion.
     */
    public void normalise(){
        // A zero quaternion has length 0 and normalises to NaN.
        float l = length();
        setX(getX() / l);
        setY(getY() / l);
        setZ(getZ() / l);
        setW(getW() / l);
    }
    
    /**
     * Calculates the length of the Quaternion.
     * @return Length of the object represented by this Quaternion.
     */
    public float length() 
    { 
        return (float)Math.sqrt(x*x+y*y+z*z+w*w);
    }

    /**
     * Multiplies two Quaternions. This method is not commutative.
     * @param other
     * @return
     */
    public Quaternion mult(Quaternion other)
    {
        Quaternion l = this;
        Quaternion r = other;
        
        // Hamilton product this * other: i * j gives k, while j * i gives -k.
        return new Quaternion(l.w*r.x + l.x*r.w + l.y*r.z - l.z*r.y,
                             l.w*r.y - l.x*r.z + l.y*r.w + l.z*r.x,
                             l.w*r.z + l.x*r.y - l.y*r.x + l.z*r.w,
                             l.w*r.w - l.x*r.x - l.y*r.y - l.z*r.z);
    }
    
    /**
     * The conjugate keeps the w value and negates the other values,
     * i.e. it inverts the axis without changing the w value.
     * Used to create the conjugate of this Quaternion.
     */
    public void conjugateThis()
    {
        // Changes this quaternion in place, unlike conjugate().
        this.x = -x;
        this.y = -y;
        this.z = -z;
    }
    
  /**
   * The conjugate keeps the w value and negates the other values,
   * i.e. it inverts the axis without changing the w value.
   * Creates a new conjugated Quaternion, this Quaternion stays untouched.
   */
    public Quaternion conjugate()
    {
        return new Quaternion(-x, -y, -z, w);
    }
    
    /**
     * Rotates a vector Q by this Quaternion: VectorQ = this Quaternion * Vector * (this quaternion conjugate)
     * @param x
     * @param y
     * @param z
     * @return
     */
    public Vector rotate(float x, float y, float z)
    { 
      // The vector becomes a pure quaternion with w = 0. The conjugate equals the inverse only for
      // unit quaternions, so normalise first to rotate without scaling.
      Quaternion v = new Quaternion(x, y, z, 0.0);
      
      Quaternion con = conjugate();
      
      // Order matters: this * (v * conjugate). Example: a rotation of 90 degrees about z turns
      // (1,0,0) into (0,1,0).
      v = this.mult(v.mult(con));
      
      // = this * v * this's conjugate
      return new Vector((float) v.x, (float) v.y, (float) v.z);
    }

    /**
     * @return the w
     */
    public double getW() {
        return w;
    }

    /**
     * @param w the w to set
     */
    public void setW(double w) {
        this.w = w;
    }

    /**
     * @return the x
     */
    public double getX() {
        return x;
    }

    /**
     * @param x the x to set
     */
    public void setX(double x) {
        this.x = x;
    }

    /**
     * @return the y
     */
    public double getY() {
        return y;
    }

    /**
     * @param y the y to set
     */
    public void setY(double y) {
        this.y = y;
    }

    /**
     * @return the z
     */
    public double getZ() {
        return z;
    }

    /**
     * @param z the z to set
     */
    public void setZ(double z) {
        this.z = z;
    }

    /**
     * Returns a new independent Quaternion typed as Object, so callers must cast.
     */
    @Override
    public Object clone() {
        return new Quaternion(x, y, z, w);
    }
    
    public String toString(){
  	  return "[" + x+ " " + y+ " " +  z+ " " + w + "]";
    }
    /**
     * Creates a rotation matrix from this quaternion.
     * 
     * @return A OpenGL matrix as float
     */
    public float[] toTransposeMatrix() {
      // Entries are written row by row, while OpenGL reads 16 values column by column, so loading
      // this array directly applies the transposed rotation. Diagonal terms such as w²+x²-y²-z²
      // equal 1-2(y²+z²) only for unit quaternions.
      float[] matrix = new float[16];
      
      matrix[0] = (float) (w * w + x * x - y * y - z * z);
      matrix[1] = (float) (2 * x * y - 2 * w * z);
      matrix[2] = (float) (2 * x * z + 2 * w * y);
      matrix[3] = 0;
      
      matrix[4] = (float) (2 * x * y + 2 * w * z);
      matrix[5] = (float) (w * w - x * x + y * y - z * z);
      matrix[6] = (float) (2 * y * z - 2 * w * x);
      matrix[7] = 0;
      
      matrix[8] = (float) (2 * x * z - 2 * w * y);
      matrix[9] = (float) (2 * y * z + 2 * w * x);
      matrix[10] = (float) (w * w - x * x - y * y + z * z);
      matrix[11] = 0;
      
      matrix[12] = 0;
      matrix[13] = 0;
      matrix[14] = 0;
      matrix[15] = 1;
      
	  return matrix;
    }
    
    public String matrixToString() {
    	float[] matrix = this.toTransposeMatrix();
    	String str = "";
    	for(int i = 0; i < matrix.length; i++) {
    		// Starts a new line before every four entries, printing four rows.
    		if(i%4 == 0)
    			str += "\n";
    		str += matrix[i] + " ";
    	}
    	return str;
    }
}
