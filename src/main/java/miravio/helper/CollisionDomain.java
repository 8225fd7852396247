package miravio.helper;

import miravio.math.Vector;

/**
 * Camera treats any non-null result as a blocked move and does not use the returned point.
 */
public interface CollisionDomain {
	
	/**
	 * This method checks if the given new position of a "client" is colliding with the domain. 
	 * <br>
	 * If there a collision -> return the collision Point
	 * 
	 * @param oldPosition The old position of the "client"
	 * @param newPosition The new position of the "client"
	 * @param radius The radius from the "position" to the closest point of the "client". Use this to move more realistic Objects like Sphere or Cube (For both methods applies: use the radius which bound the object the best. F.E. Cube:half side Sphere:radius)
	 * @return Returns null if there is no collision or returns the collision point.
	 */
	public Vector collidate(Vector oldPosition,Vector newPosition,double radius);
	
}
