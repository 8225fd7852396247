package miravio.bsp;

import miravio.figures.Figure;
import miravio.figures.FigureFactory;
import miravio.math.BoundingBox;
import miravio.math.MathHelper;
import miravio.math.Plane;
import miravio.math.Vector;

import java.util.ArrayList;
import java.util.List;

import javax.media.opengl.GL;

/**
 * A node to build up a BSPTree.
 */
public class BSPNode implements IBSPNode {

	private static final long serialVersionUID = -4129698398224376339L;

	private IBSPNode front;
	private IBSPNode back;
	private Plane plane;
	private BoundingBox boundingBox;
	
	private ArrayList<BSPTriangle> triangles;
	
	/**
	 * Builds the BSP Tree.
	 * It first extracts all triangles out of the specified polygons.
	 * Then it iterates through all triangles in order to find the triangle with
	 * the least errors. The triangle with the least errors is used as a splitting plane
	 * for the whole list. Every other triangle then is splitted according to whether
	 * it is in front, behind or whether the splitting plane splits it.
	 * These resulting triangle lists are then given to this procedure again, and
	 * the result nodes are set accordingly
	 * If there is only one left element, that element is a leaf, most of the time
	 * @param polygones the figures to build the tree from
	 * @return the root of the tree
	 */
	public static IBSPNode createBSPTree(List<? extends Figure> polygones) {
		ArrayList<BSPTriangle> triangles = new ArrayList<BSPTriangle>();
		for (Figure fig : polygones) {
			triangles.addAll(fig.getBSPTriangles());
		}
		return createBSPTreeOutOfTriangles(triangles);
	}

	/**
	 * Returns null for an empty list and the lone BSPTriangle itself for one triangle; only larger
	 * lists get a BSPNode with a bounding box.
	 */
	private static IBSPNode createBSPTreeOutOfTriangles(ArrayList<BSPTriangle> triangles) {
		if (triangles.size() > 1) {
			BSPNode root = new BSPNode();
			root.boundingBox = createBoundingBox(triangles);
			
			// Find the best splitting plane and split it
			Plane splitPlane = findBestSplittingPlane(triangles);
			root.plane = splitPlane;
			// No unused triangle splits this set. All of its triangles are kept in this node and
			// drawn as a group, with no children.
			if (splitPlane == null) {
				// Stop recursion, since we cannot split further.
				root.triangles = triangles;
			} else {
				ArrayList<BSPTriangle> frontList = new ArrayList<BSPTriangle>();
				ArrayList<BSPTriangle> backList = new ArrayList<BSPTriangle>();
				for (BSPTriangle triangle : triangles) {
					switch (MathHelper.testIntersection(splitPlane, triangle)) {
						case SPAN:
							split(triangle, splitPlane, frontList, backList);
							break;
						case BACK:
							backList.add(triangle);
							break;
						case FRONT:
							frontList.add(triangle);
							break;
						case INSIDE:
							// A coplanar triangle facing the same way as the plane goes to the
							// front, any other to the back. The splitting triangle lands here too,
							// and its used mark keeps it from being picked again, which lets the
							// recursion end.
							if (triangle.getNormal().equals(splitPlane.getNormal()))
								frontList.add(triangle);
							else
								backList.add(triangle);
							break;
					}
				}
				root.back = createBSPTreeOutOfTriangles(backList);
				root.front = createBSPTreeOutOfTriangles(frontList);
			}
			return root;
		} else if (triangles.size() == 1) {
			// only one triangle left, that is a leaf
			return triangles.get(0);
		} else {
			return null;
		}
	}

	/**
	 * Planes split triangles into a front and back group.
	 * This procedure calculates the intersection points
	 * of the plane with the triangle and then splits it accordingly.
	 * All new triangles are inserted into the specified lists.
	 * @param triangle
	 * @param plane
	 * @param frontList
	 * @param backList
	 */
	private static void split(BSPTriangle triangle, Plane plane, List<BSPTriangle> frontList, List<BSPTriangle> backList) {
		List<Vector> frontPoints = new ArrayList<Vector>();
		List<Vector> backPoints = new ArrayList<Vector>();
		List<Vector> onPoints = new ArrayList<Vector>();
		
		// split the points of the triangle into front, back and on the plane in order to do a triangle split
		for (Vector v : triangle.getPoints()) {
			switch (MathHelper.testIntersection(plane, v)) {
				case BACK:
					backPoints.add(v);
					break;
				case FRONT:
					frontPoints.add(v);
					break;
				case INSIDE:
					onPoints.add(v);
					break;		
			}
		}		
		
		// Only SPAN triangles get here, so at least one point is in front and one behind. With
		// none on the plane, the split is either 2 front and 1 back or 1 front and 2 back.
		if (onPoints.size() == 0) {
			if (frontPoints.size() == 2) {
				// first case: The front consists of a rectangle and the back has a triangle
				Vector one = frontPoints.get(0);
				Vector two = frontPoints.get(1);
				// The side holding two points becomes the quad one, two, four, three. It is cut
				// into the triangles one-two-three and two-four-three.
				Vector three = MathHelper.calculateIntersectionPoint(plane, one, backPoints.get(0));
				Vector four = MathHelper.calculateIntersectionPoint(plane, two, backPoints.get(0));
				
				BSPTriangle ftri1 = new BSPTriangle(FigureFactory.INSTANCE.createTriangle(one, two, three));
				frontList.add(ftri1);
				BSPTriangle ftri2 = new BSPTriangle(FigureFactory.INSTANCE.createTriangle(two, four, three));
				frontList.add(ftri2);
				BSPTriangle btri1 = new BSPTriangle(FigureFactory.INSTANCE.createTriangle(backPoints.get(0), three, four));
				backList.add(btri1);
				// Pieces of a triangle already used as a splitter inherit the mark, so that plane
				// is never chosen again below this node.
				if (triangle.isUsed()) {
					ftri1.setUsed(true);
					ftri2.setUsed(true);
					btri1.setUsed(true);
				}
			} else {
				// second case: The front is a triangle and the back has a rectangle
				Vector one = backPoints.get(0);
				Vector two = backPoints.get(1);
				Vector three = MathHelper.calculateIntersectionPoint(plane, one, frontPoints.get(0));
				Vector four = MathHelper.calculateIntersectionPoint(plane, two, frontPoints.get(0));
				
				BSPTriangle btri1 = new BSPTriangle(FigureFactory.INSTANCE.createTriangle(one, two, three));
				backList.add(btri1);
				BSPTriangle btri2 = new BSPTriangle(FigureFactory.INSTANCE.createTriangle(two, four, three));
				backList.add(btri2);
				BSPTriangle ftri1 = new BSPTriangle(FigureFactory.INSTANCE.createTriangle(frontPoints.get(0), three, four));
				frontList.add(ftri1);
				if (triangle.isUsed()) {
					ftri1.setUsed(true);
					btri2.setUsed(true);
					btri1.setUsed(true);
				}
			}
		} else {
			// third case: One point lies on the plane, the other two on either side
			Vector front = frontPoints.get(0);
			Vector back = backPoints.get(0);
			Vector on = onPoints.get(0);
			
			BSPTriangle ftri = new BSPTriangle(FigureFactory.INSTANCE.createTriangle(front, on, MathHelper.calculateIntersectionPoint(plane, front, back)));
			frontList.add(ftri);
			BSPTriangle btri = new BSPTriangle(FigureFactory.INSTANCE.createTriangle(back, on, MathHelper.calculateIntersectionPoint(plane, front, back)));
			backList.add(btri);

			if (triangle.isUsed()) {
				ftri.setUsed(true);
				btri.setUsed(true);
			}
		}
	}

	
	/**
	 * Creates a BoundingBox out of a list of BSPTriangles
	 * @param triangles the list of triangles
	 */
	private static BoundingBox createBoundingBox(List<BSPTriangle> triangles) {
		// Callers only pass lists of two or more triangles, so the box is never built from an
		// empty point set.
		List<Vector> points = new ArrayList<Vector>();
		for (BSPTriangle tri : triangles) {
			for (Vector v : tri.getPoints()) {
				points.add(v);
			}
		}
		Vector max = MathHelper.getMaximum(points.toArray(new Vector[0]));
		Vector min = MathHelper.getMinimum(points.toArray(new Vector[0]));
		return new BoundingBox(min, max);
	}
	
	/**
	 * Finds the best splitting plane.
	 * Therefore it iterates through every triangle and calculates the 
	 * errors using this triangle as an splitpoint. The global best
	 * splitting point is remembered and returned.
	 * @param triangles a list of all triangles
	 */
	private static Plane findBestSplittingPlane(List<BSPTriangle> triangles) {
		float inFront = 0; // number of triangles in front
		float behind = 0;  // number of triangles behind
		float on= 0;       // number of triangles on the plane
		float splits = 0;  // number of triangles that are split by the plane
		// Any score at or above this start value is never accepted.
		float bestScore = 1000000; // best error
		Plane bestPlane = null;    // best plane
		BSPTriangle bestTriangle = null;
		for (BSPTriangle tri : triangles) {
			// Use the triangle as a splitting point temporary
			Plane split = new Plane(tri);
			inFront = 0; // number of triangles in front
			behind = 0;  // number of triangles behind
			on= 0;       // number of triangles on the plane
			splits = 0;  // number of triangles that are split by the plane
			// Used triangles are skipped as candidates but are still counted against other
			// candidates.
			if (!tri.isUsed()) {
				// iterate through all triangles for testing
				for (BSPTriangle tri2 : triangles) {
					if (tri == tri2) {
						continue;
					}
					switch (MathHelper.testIntersection(split, tri2)) {
						case SPAN:
							splits++;
							break;
						case BACK:
							behind++;
							break;
						case FRONT:
							inFront++;
							break;
						case INSIDE:
							on++;
							break;
					}
				}
				// calculate the scores
				float score = Math.abs(inFront - behind) + splits * 3; 
				// A plane that puts everything on one side, with no splits, would not divide the
				// set and is rejected.
				if (score < bestScore && ((inFront > 0 && behind > 0) || splits > 0)) {
					// splits the figure => Valid splitting point
					bestScore = score;
					bestPlane = split;
					bestTriangle = tri;
				} 
			}
		}
		// we mark the best triangle, so we won't use it again for splitting
		if (bestTriangle != null) {
			bestTriangle.setUsed(true);
		}
		return bestPlane;
	}
	
	/* (non-Javadoc)
	 * @see miravio.bsp.IBSPNode#getPlane()
	 */
	public Plane getPlane() {
		return plane;
	}

	/* (non-Javadoc)
	 * @see miravio.bsp.IBSPNode#getBack()
	 */
	public IBSPNode getBack() {
		return back;
	}
	
	public void setBack(IBSPNode back) {
		this.back = back;
	}

	/* (non-Javadoc)
	 * @see miravio.bsp.IBSPNode#getFront()
	 */
	public IBSPNode getFront() {
		return front;
	}
	
	public void setFront(IBSPNode front) {
		this.front = front;
	}
	
	/* (non-Javadoc)
	 * @see miravio.bsp.IBSPNode#init(javax.media.opengl.GL)
	 */
	public void init(GL gl) {
		// createBSPTree never gives a node both a triangle list and children.
		if (triangles != null) {
			for (BSPTriangle tri : triangles) {
				tri.init(gl);
			}
		} else {
			if (back != null) {
				back.init(gl);
			}
			if (front != null) {
				front.init(gl);
			}
		}
	}

	/* (non-Javadoc)
	 * @see miravio.bsp.IBSPNode#draw(javax.media.opengl.GL)
	 */
	public void draw(GL gl) {
		if (triangles != null) {
			for (BSPTriangle tri : triangles) {
				tri.draw(gl);
			}
		} else {
			// The back child is drawn before the front child every time; the viewer's position
			// plays no part.
			if (back != null) {
				back.draw(gl);
			}
			if (front != null) {
				front.draw(gl);
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see miravio.bsp.IBSPNode#getBoundingBox()
	 */
	public BoundingBox getBoundingBox() {
		return boundingBox;
	}

	public void setBoundingBox(BoundingBox boundingBox) {
		this.boundingBox = boundingBox;
	}
}
