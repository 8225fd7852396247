/*
 * Plane through three points whose unit normal is kept in step with them: the constructor and
 * every setter call calculateNormal after storing the point.
 */
package miravio.math;

import miravio.bsp.BSPTriangle;

import java.io.Serializable;

public class Plane implements Serializable
{
	private static final long serialVersionUID = 8153260815278996483L;
	
	private Vector one;
	private Vector two;
	private Vector three;
	private Vector normal;
	
	public Plane(Vector one, Vector two, Vector three)
	{
		this.one = one;
		this.two = two;
		this.three = three;
		calculateNormal();
	}
	
	/**
	 * Uses the triangle's first three points in list order.
	 */
	public Plane(BSPTriangle triangle)
	{
		this(triangle.getPoints().get(0), 
			 triangle.getPoints().get(1), 
			 triangle.getPoints().get(2));
	}
	
	/**
	 * The normal is (two - one) x (three - one) normalized, so swapping two and three flips it;
	 * collinear points give a zero vector and NaN components.
	 */
	private void calculateNormal()
	{
		this.normal = new Vector(MathHelper.computeNormal(this.one, this.two, this.three));
	}

	public Vector getNormal() 
	{
		return normal;
	}

	public Vector getOne()
	{
		return one;
	}

	public void setOne(Vector one)
	{
		this.one = one;
		calculateNormal();
	}

	public Vector getThree() 
	{
		return three;
	}

	public void setThree(Vector three)
	{
		this.three = three;
		calculateNormal();
	}

	public Vector getTwo() 
	{
		return two;
	}

	public void setTwo(Vector two)
	{
		this.two = two;
		calculateNormal();
	}
	
	public String toString()
	{
		return "Plane: " + one + ", " + two + ", " + three;
	}
}
