/*
 * Creates triangles in the mode chosen on the shared INSTANCE, vertex-array by default;
 * setTriangleMode changes only the kind that later createTriangle calls return.
 */
package miravio.figures;

import miravio.math.Vector;

public class FigureFactory {

	public enum FigureMode {
		VERTEXARRAY, DIRECT
	}

	private FigureMode triangleMode=FigureMode.VERTEXARRAY;
	
	public static final FigureFactory INSTANCE=new FigureFactory();
	
	public ITriangle createTriangle(Vector one, Vector two, Vector three) {
		switch (triangleMode) {
		case VERTEXARRAY:
			return new VertexArrayTriangle(one, two, three);
		case DIRECT:
			return new DirectTriangle(one, two, three);

		default:
			return new DirectTriangle(one, two, three);
		}
	}
	
	public void setTriangleMode(FigureMode triangleMode) {
		this.triangleMode = triangleMode;
	}

}
