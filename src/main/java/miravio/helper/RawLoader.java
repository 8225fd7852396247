package miravio.helper;

import miravio.figures.FigureFactory;
import miravio.figures.Mesh;
import miravio.math.Vector;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Imports a model in raw format (with no texture)
 * 
 */
public class RawLoader {

	/**
	 * Reads a model to an actual type
	 * 
	 * @param fileName
	 *            The file to read the model from
	 * @return The read model as a {@link Mesh}
	 * @throws IOException
	 */
	public static Mesh importRawModel(String fileName) throws IOException {
		Mesh mesh = new Mesh();
		BufferedInputStream stream = new BufferedInputStream(RawLoader.class
				.getResourceAsStream("/" + fileName));
		// Reads one line per pass. A line yields a triangle only if it holds at least nine
		// numbers.
		while (stream.available() != 0) {
			StringBuilder text = new StringBuilder();
			int data = 0;
			boolean ignore = false;
			List<Float> list = new ArrayList<Float>();
			// From a '/' to the end of the line, characters are no longer collected.
			while (data != '\n' && data != -1) {
				if (data == '/') {
					ignore = true;
				}
				data = stream.read();
				if ((char) data == ' ' || (char) data == '\n' || data == -1) {
					if (text.length() > 0) {
						list.add(Float.parseFloat(text.toString()));
						text = new StringBuilder();
					}
				} else if (!ignore && data != '/') {
					text.append((char) data);
				}
			}
			if (list.size() >= 9) {
				List<Vector> vectorList = new ArrayList<Vector>();
				Vector vec = new Vector();
				for (int i = 0; i < list.size(); i++) {
					// Splits the numbers into groups of size/3. For 9 numbers that is 3 groups of
					// 3; for 10 it is groups of 3 plus a fourth group of 1. Only the first three
					// groups are used.
					if (i % (list.size() / 3) == 0) {
						vec = new Vector();
						vectorList.add(vec);
					}
					vec.add(list.get(i));
				}
				if (vectorList.size() >= 3) {
					mesh.addChild(FigureFactory.INSTANCE.createTriangle(
							vectorList.get(0), vectorList.get(1), vectorList
									.get(2)));
				}
			}
		}
		stream.close();
		return mesh;
	}

}
