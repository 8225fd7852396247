package miravio.scenes;
// TEMPORARY SKELETON - to be replaced (issue 4)
public class TownScene implements Scene {
	public TownScene(miravio.helper.TextureManager tex, miravio.helper.PropertyHolder property, java.util.List<miravio.helper.CollisionDomain> collisionDomains) {}
	public void init(javax.media.opengl.GL gl) {}
	public void display(javax.media.opengl.GL gl) {}
	public void renderToTexture(javax.media.opengl.GL gl) {}
}
