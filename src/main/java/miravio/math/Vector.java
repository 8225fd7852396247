package miravio.math;

import java.util.ArrayList;

/**
 * ArrayList with more vector math (multiplication, addition, ...).
 */
public class Vector extends ArrayList<Float> {
    /** Serialization id. */
    private static final long serialVersionUID = 5154762911837797307L;

    /** Creates a vector from the given components. */
    @SuppressWarnings("boxing")
    public Vector(Float... ts) {
        for (Float t : ts) {
            add(t);
        }
    }

    /**
     * Each primitive is boxed and appended in order; an empty array gives an empty vector.
     */
    @SuppressWarnings("boxing")
    public Vector(float[] fs) {
        for (float f : fs) {
            add(f);
        }
    }

    /**
     * Components are narrowed from double to float, so precision beyond float is lost.
     */
    public Vector(double[] ds) {
        this(createFloatArray(ds));
    }

    /**
     * Create an Float array with given values.
     *
     * @param ds
     *            The double values to place in the float array.
     * @return The float Array.
     */
    private static Float[] createFloatArray(double[] ds) {
        Float[] f = new Float[ds.length];

        for (int i = 0; i < f.length; i++) {
            f[i] = new Float(ds[i]);
        }

        return f;
    }

    /** Get a component of the vector. */
    public float get(Dim dim) {
        // Dim maps to indices 0 to 3; the component must exist or ArrayList.get throws
        // IndexOutOfBoundsException.
        switch (dim) {
        case X:
            return get(0);
        case Y:
            return get(1);
        case Z:
            return get(2);
        case W:
            return get(3);

        default:
            break;
        }

        return 0;
    }

    /** Adds a value to a component of the vector. */
    @SuppressWarnings("boxing")
    public void add(Dim dim, float value) {
        // Changes the component in place; the same index rule as get(Dim) applies.
        switch (dim) {
        case X:
            set(0, get(0) + value);
            break;
        case Y:
            set(1, get(1) + value);
            break;
        case Z:
            set(2, get(2) + value);
            break;
        case W:
            set(3, get(3) + value);
            break;
        default:
            break;
        }
    }

    /** Sets a component of the vector to a given value. */
    @SuppressWarnings("boxing")
    public void set(Dim dim, float value) {
        switch (dim) {
        case X:
            set(0, value);
            break;
        case Y:
            set(1, value);
            break;
        case Z:
            set(2, value);
            break;
        case W:
            set(3, value);
            break;
        default:
            break;
        }
    }

    /** returns x and y component */
    public float[] as2v() {
        // Throws when fewer than two components exist; any further components are ignored.
        if (size() < 2) {
            throw new IllegalStateException("Not enough children!");
        }

        return new float[] { get(0), get(1) };
    }

    /** returns x, y and z component */
    public float[] as3v() {
        if (size() < 3) {
            throw new IllegalStateException("Not enough children!");
        }

        return new float[] { get(0), get(1), get(2) };
    }

    /** returns x,y, z and w component */
    public float[] as4v() {
        if (size() < 4) {
            throw new IllegalStateException("Not enough children!");
        }

        return new float[] { get(0), get(1), get(2), get(3) };
    }

    /** Normalizes the vector. */
    public void normalize() {
        // Works on a snapshot array and then rebuilds the list, so the size stays the same. All
        // components are normalized, not only three: (3, 4) becomes (0.6, 0.8). A zero vector
        // yields NaN components (0 / 0).
        Float[] arr = this.toArray(new Float[] {});
        normVector3fv(arr);
        this.clear();

        for (Float f : arr) {
            this.add(f);
        }
    }

    /**
     * Divides each component of the array by the array's euclidian length.
     */
    private void normVector3fv(Float[] arr) {
        @SuppressWarnings("boxing")
        float length2 = 0.0f;
        // Vector length ^ 2
        for (int i = 0; i < arr.length; i++) {
            length2 += (float) Math.pow(arr[i], 2);
        }

        for (int i = 0; i < arr.length; i++) {
            arr[i] = arr[i] / (float) Math.sqrt(length2);
        }
    }

    /** Returns the cross product of this vector and given one. */
    public Vector cross(Vector v) {
        // Only the first three components of each vector are read, so both need at least three or
        // an ArrayIndexOutOfBoundsException is thrown. The result always has exactly three
        // components.
        return new Vector(vectorProdfv(this.toArray(new Float[] {}), v.toArray(new Float[] {})));
    }

    /**
     * Computes a three component product of the two given arrays.
     */
    @SuppressWarnings("boxing")
    private Float[] vectorProdfv(Float[] vec1, Float[] vec2) {
        Float[] resultVec = new Float[3];

        resultVec[0] = vec1[1] * vec2[2] - vec1[2] * vec2[1];
        resultVec[1] = vec1[2] * vec2[0] - vec1[0] * vec2[2];
        resultVec[2] = vec1[0] * vec2[1] - vec1[1] * vec2[0];

        return resultVec;
    }

    /**
     * Adds a vector of same dimension to this one, i.e. adds values of same
     * indizes.
     */
    @SuppressWarnings("boxing")
    public void add(Float[] vec) {
        // Only indices present in both are added; surplus entries on either side are ignored, and
        // the size never changes.
        for (int i = 0; i < vec.length && i < size(); i++) {
            this.set(i, this.get(i) + vec[i]);
        }
    }

    /**
     * Adds a vector of same dimension to this one, i.e. adds values of same
     * indizes.
     */
    public void add(Vector v) {
        add(v.toArray(new Float[] {}));
    }

    /** Adds a scaled float vector to this Vector. */
    @SuppressWarnings("boxing")
    public void add(float[] vec, float factor) {
        // Unlike add(Float[]), this grows the vector: entries beyond size() are appended as factor
        // * vec[i]. Example: (1, 2) plus 2 * (1, 1, 1) gives (3, 4, 2).
        for (int i = 0; i < vec.length; i++) {
            if (i < size()) {
                set(i, get(i) + factor * vec[i]);
            } else {
                add(factor * vec[i]);
            }
        }
    }

    /**
     * Adds another vector to this one, i.e. adds values of same indizes and
     * returns a new vector.
     * 
     * @param v
     *            The vector to add to this one.
     */
    @SuppressWarnings("boxing")
    public Vector vectorAdd(Vector v) {
        // The result has v.size() components. This vector must be at least as long, or get throws;
        // its extra components are dropped.
        Vector result = new Vector();

        for (int i = 0; i < v.size(); i++) {
            result.add(get(i) + v.get(i));
        }

        return result;
    }

    /**
     * Multiplies this vector with a scalar.
     * 
     * @param scalar
     *            The scalar to scale the vector with.
     */
    @SuppressWarnings("boxing")
    public void scalarMult(float scalar) {
        // A copy is needed because clear() empties this list before its values are read back. The
        // copy shares the Float objects, which are immutable.
        Vector clone = this.clone();
        clear();
        for (Float f : clone) {
            this.add(scalar * f);
        }
    }

    /**
     * Sets the vector with passed float array.
     * 
     * @param vec
     *            The float array which is copied into this Float array.
     */
    @SuppressWarnings("boxing")
    public void set(float[] vec) {
        // Overwrites existing indices and appends the rest; components beyond vec.length keep
        // their former values.
        for (int i = 0; i < vec.length; i++) {
            if (i < size()) {
                set(i, vec[i]);
            } else {
                add(vec[i]);
            }
        }
    }

    /**
     * Sets the vector to another vector. If the existing vector is larger, the
     * surplus of former values stay the same.
     * 
     * @param vec
     *            The vector to copy.
     */
    public void set(Vector vec) {
        for (int i = 0; i < vec.size(); i++) {
            if (i < size()) {
                set(i, vec.get(i));
            } else {
                add(vec.get(i));
            }
        }
    }

    /** Create a String representation of this vector. */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();

        result.append("(");
        String comma = "";

        // For example (1.0, 2.0); an empty vector gives "()".
        for (Float f : this) {
            result.append(comma + f);
            comma = ", ";
        }

        result.append(")");

        return result.toString();
    }

    /**
     * Computes the euclidian length of this vector, i.e. the square root of the
     * sum of its squares components.
     * 
     * @return The length of the vector
     */
    @SuppressWarnings("boxing")
    public float length() {
        // Uses every component: (3, 4) gives 5.
        float result = 0;

        for (Float f : this) {
            result += f * f;
        }

        return (float) Math.sqrt(result);
    }

    /** Returns a float array filled with the vector values. */
    public float[] toFloatVector() {
        float[] result = new float[size()];

        for (int i = 0; i < result.length; i++) {
            result[i] = get(i);
        }

        return result;
    }

    /** Used for the scalar product between two vectors. */
    @SuppressWarnings("boxing")
    public float dot(Vector vec) {
        float result = 0;

        // Only the shorter length is summed; extra components of the longer vector are ignored.
        for (int i = 0; i < size() && i < vec.size(); i++) {
            result += (get(i) * vec.get(i));
        }

        return result;
    }

    /**
     * Scale this vector with the values of given scaleVector, i.e.
     * element-wise. The scaled result is written to this vector.
     */
    @SuppressWarnings("boxing")
    public void scale(Vector scaleVector) {
        // Multiplies only indices present in both; the remaining components of this vector are
        // unchanged.
        for (int i = 0; i < size() && i < scaleVector.size(); i++) {
            set(i, get(i) * scaleVector.get(i));
        }
    }

    /** Accesses a dimension of the vector. */
    public enum Dim {
        X, Y, Z, W
    }

    /** Clones this vector. */
    @Override
    public Vector clone() {
        // A shallow copy that shares the immutable Float elements.
        return (Vector) super.clone();
    }
}
