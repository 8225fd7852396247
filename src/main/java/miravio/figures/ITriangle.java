/*
 * A serializable material figure that exposes its three corner points and its bounding box.
 */
package miravio.figures;

import miravio.math.BoundingBox;
import miravio.math.Vector;

import java.io.Serializable;
import java.util.List;

public interface ITriangle extends MaterialFigure,Serializable {

	public List<Vector> getPoints();
	

	public BoundingBox getBoundingBox();
	
}
