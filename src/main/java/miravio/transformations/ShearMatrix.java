package miravio.transformations;

/**
 * Matrix zum Erzeugen einer Scherung. Die Werte fuer dxy, dxz usw. geben die Richtung der Scherung an.
 */
public class ShearMatrix {

    public static float[] getShearMatrix(float dxy, float dxz, float dyx, float dyz, float dzx, float dzy) {
        // The last row and column stay identity, so the shear adds no translation.
        return new float[]{
            1, dyx, dzx, 0,
            dxy, 1, dzy, 0,
            dxz, dyz, 1, 0,
            0, 0, 0, 1
        };
    }
}
