package miravio.helper;

/**
 * Small static helpers shared by the figures.
 */
public abstract class HelperLib {

	/**
	 * Deep copy: every row is a new array.
	 */
	public static float[][] copyArray(float[][] array) {
		float[][] copy = new float[array.length][];
		for (int i = 0; i < array.length; i++) {
			copy[i] = array[i].clone();
		}
		return copy;
	}
}
