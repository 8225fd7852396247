package miravio.helper;
// TEMPORARY SKELETON - to be replaced (issue 3)
public class MD2Loader {
	public static miravio.figures.MD2Model loadMD2Model(String file, int skin, String textures, float scale) throws java.io.IOException {
		throw new java.io.IOException("skeleton");
	}
}
