package miravio.math;

import miravio.bsp.BSPTriangle;

public class MathHelper 
{
	public static enum Intersection{
		BACK,		// Triangle is completely behind the plane.
		FRONT, 		// Triangle is in front of the plane.
		SPAN,		// Triangle intersects the plane.
		INSIDE		// Triangle is inside the plane.
	}
	
	/**
	 * Unit normal of the triangle from (v2-v1) x (v3-v1). Swapping v2 and v3 flips its direction.
	 * Collinear points give a zero product and NaN components.
	 */
	public static float[] computeNormal(float [] v1, float [] v2, float [] v3) {
		float [] prod1 = new float[3];
		float [] prod2 = new float[3];
		
		for(int i = 0; i < 3; i++) {
			prod1[i] = v2[i] - v1[i];
			prod2[i] = v3[i] - v1[i];
		}
		
		float [] normal = vectorProd3fv(prod1, prod2);
		normVector3fv(normal);
		
		return normal;
	}
	
	/**
	 * Calculates the vector product of two vectors in Euclidean space.
	 * @param vec1
	 * @param vec2
	 * @return
	 */
	public static float[] vectorProd3fv(float[] vec1, float[] vec2){
		float[] resultVec = new float[3];
		
		// Example: (1,0,0) x (0,1,0) = (0,0,1).
		resultVec[0] = vec1[1]*vec2[2] - vec1[2]*vec2[1];
		resultVec[1] = vec1[2]*vec2[0] - vec1[0]*vec2[2];
		resultVec[2] = vec1[0]*vec2[1] - vec1[1]*vec2[0];

		
		return resultVec;
	}
	
	/**
	 * Normalizes a vector to have length 1.
	 * @param arr
	 */
	public static void normVector3fv(float [] arr) {
		float length2 = 0;
		
		for(int i = 0; i < 3; i++) {
			length2 += (float) Math.pow(arr[i], 2);
		}
		
		for(int i = 0; i < 3; i++) {
			// A zero-length vector divides by zero here and yields NaN components.
			arr[i] /= (float) Math.sqrt(length2);
		}
	}
	
	public static float[] computeNormal(Vector vector, Vector vector2, Vector vector3) {
		return computeNormal(vector.as3v(), vector2.as3v(), vector3.as3v());
	}
	
	/**
	 * Component-wise maximum, so the result can mix components of different vectors: (1,5,0) and
	 * (3,2,0) give (3,5,0). At least one vector is required.
	 */
	public static Vector getMaximum(Vector ... vectors){
		float maxX, maxY, maxZ, x, y, z;
		boolean skip;
		
		// initialize the loop
		skip = true; 
		maxX = vectors[0].get(Vector.Dim.X);
		maxY = vectors[0].get(Vector.Dim.Y);
		maxZ = vectors[0].get(Vector.Dim.Z);
		
		/**
		 * Go through all vectors and look for the maximum
		 * component in each direction X, Y and Z.
		 */
		for(Vector vector : vectors) {
			// The first vector already seeded the maxima, so it is skipped here.
			if(skip == false) {
				x = vector.get(Vector.Dim.X);
				y = vector.get(Vector.Dim.Y);
				z = vector.get(Vector.Dim.Z);
				if(x > maxX) maxX = vector.get(Vector.Dim.X);
				if(y > maxY) maxY = vector.get(Vector.Dim.Y);
				if(z > maxZ) maxZ = vector.get(Vector.Dim.Z);
			}
			else  // On the first iteration
				skip = false;
		}
		
		return new Vector(maxX, maxY, maxZ);
	}
	
	/**
	 * Component-wise minimum, following the same rules as getMaximum.
	 */
	public static Vector getMinimum(Vector ... vectors){
		float minX, minY, minZ, x, y, z;
		boolean skip;
		
		// initialize the loop
		skip = true; 
		minX = vectors[0].get(Vector.Dim.X);
		minY = vectors[0].get(Vector.Dim.Y);
		minZ = vectors[0].get(Vector.Dim.Z);
		
		/**
		 * Go through all vectors and look for the minimum
		 * component in each direction X, Y and Z.
		 */
		for(Vector vector : vectors) {
			if(skip == false) {
				x = vector.get(Vector.Dim.X);
				y = vector.get(Vector.Dim.Y);
				z = vector.get(Vector.Dim.Z);
				if(x < minX) minX = vector.get(Vector.Dim.X);
				if(y < minY) minY = vector.get(Vector.Dim.Y);
				if(z < minZ) minZ = vector.get(Vector.Dim.Z);
			}
			else  // On the first iteration
				skip = false;
		}
		
		return new Vector(minX, minY, minZ);
	}
	
	public static Vector getDifference(Vector v, Vector w){
		return new Vector(v.get(Vector.Dim.X) - w.get(Vector.Dim.X),
				   		  v.get(Vector.Dim.Y) - w.get(Vector.Dim.Y),
				   		  v.get(Vector.Dim.Z) - w.get(Vector.Dim.Z));
	}
	
	/**
	 * Point where the line through a and b meets the plane: a + t(b-a), with t = n·(p-a) / n·(b-a)
	 * and p the plane's first point. t is not limited to 0..1, and a line parallel to the plane
	 * makes l zero.
	 */
	public static Vector calculateIntersectionPoint(Plane plane, Vector a, Vector b)
	{
		// the vector of the line
		Vector one = b.clone();
		one.add(a.toFloatVector(), -1f);
		
		float l = plane.getNormal().dot(one);
		
		Vector two = plane.getOne().clone();
		two.add(a.toFloatVector(), -1f);
		
		float e = two.dot(plane.getNormal());
		
		// multiply the vector of the line with the scalar
		one.scalarMult(e / l);
		
		// add it to the starting point A of the line
		Vector result = a.clone(); 
		// Example: for plane z=0 with normal (0,0,1), a=(0,0,-1) and b=(0,0,1), l=2 and e=1. That
		// gives t=0.5 and the result (0,0,0).
		result.add(one);
		
		return result;
	}
	
	/**
	 * Points lying on the plane do not decide the side. SPAN is returned as soon as two points lie
	 * on opposite sides, and INSIDE only when all three lie on the plane.
	 */
	public static Intersection testIntersection(Plane plane, BSPTriangle triangle) {

		Vector one = triangle.getPoints().get(0);
		Vector two = triangle.getPoints().get(1);
		Vector three = triangle.getPoints().get(2);
		
		Intersection result = testIntersection(plane, one),
					 twoResult = testIntersection(plane, two);
		
		// the point is on the plane!
		if(twoResult == Intersection.INSIDE)
			;
		else if(result == Intersection.INSIDE)
			result = twoResult;
		else if(result != twoResult)
			return Intersection.SPAN;

		Intersection threeResult = testIntersection(plane, three);
		
		// the point is on the plane!
		if(threeResult == Intersection.INSIDE)
			;
		else if(result == Intersection.INSIDE)
			result = threeResult;
		else if(result != threeResult)
			return Intersection.SPAN;
		
		return result;
	}
	
	public static Intersection testIntersection(Plane plane, Vector point){
		// calculates the vector from the point that has to be tested 
		// to a point on the plane
		Vector dir = plane.getOne().clone();
		dir.add(point.toFloatVector(), -1f);
		
		// and takes the dot product with the normal vector
		// if the result of the multiplication is 0
		// the normal vector is orthogonal to the 
		// vector that has to be tested and the point
		// is exactly on the plane
		float dotProduct = dir.dot(plane.getNormal());
		
		// dir runs from the point to the plane, so a negative dot product means the point lies on
		// the side the normal points to. Zero is compared exactly, without tolerance.
		if(dotProduct < 0){
			return Intersection.FRONT;
		} else if(dotProduct > 0){
			return Intersection.BACK;
		} else {
			return Intersection.INSIDE;
		}
	}
	
	/**
	 * For a point in the triangle's plane, the angles to the three corners sum to 2π when it lies
	 * inside. The threshold is about 0.05 below 2π.
	 */
	public static boolean pointInsideTriangle(Vector point, Vector v1, Vector v2, Vector v3){
		Vector a, b, c;
		Vector negP = point.clone();
		
		negP.scalarMult(-1f);
		
		// subtract the point from all vertices
		a = negP.vectorAdd(v1);
		a.normalize();
		b = negP.vectorAdd(v2);
		b.normalize();
		c = negP.vectorAdd(v3);
		c.normalize();
		
		// the dot products (cosines of the angles) between the vectors A, B and C
		float a1 = a.dot(b);
		float a2 = b.dot(c);
		float a3 = c.dot(a);
		
		// sum the angles and check if they are nearly 2PI
		if(Math.acos(a1)+ Math.acos(a2) + Math.acos(a3) >= 6.233185306434528){
			return true;
		} else {
			return false;
		}
	}
}
