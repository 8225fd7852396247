/*
 * Builds a church from unit stone cuboids topped by a brick-textured pyramid, all added as
 * children of this mesh. The parts exist only after init is called with a texture manager and a GL
 * context.
 */
package miravio.figures;

import miravio.helper.TextureManager;

import javax.media.opengl.GL;

public class Church extends Mesh{

	boolean init = false;
	
	public Church() {
		this(0f, 0f,0f);
		
	}
	
	public Church(float x, float y, float z) {
		super(x, y, z);
	}

	public void init(final TextureManager tex, 
			final GL gl) {
		// Seitenreihen
		addStoneCube(tex, gl, 1f, 1f, 1f, -1f, 0f, 0f);
		addStoneCube(tex, gl, 1f, 1f, 1f, -1f, 0f, 1f);
		addStoneCube(tex, gl, 1f, 1f, 1f, -1f, 0f, 2f);
		
		addStoneCube(tex, gl, 1f, 1f, 1f, +1f, 0f, 0f);
		addStoneCube(tex, gl, 1f, 1f, 1f, +1f, 0f, 1f);
		addStoneCube(tex, gl, 1f, 1f, 1f, +1f, 0f, 2f);
		// Mittelreihe
		addStoneCube(tex, gl, 1f, 1f, 1f, 0f, 0f, 0f);
		addStoneCube(tex, gl, 1f, 1f, 1f, 0f, 0f, 1f);
		addStoneCube(tex, gl, 1f, 1f, 1f, 0f, 0f, 2f);
		// Only the middle row reaches z=3, where the tower stands.
		addStoneCube(tex, gl, 1f, 1f, 1f, 0f, 0f, 3f);
		// Turm
		addStoneCube(tex, gl, 1f, 1f, 1f, 0f, 1f, 3f);
		addStoneCube(tex, gl, 1f, 1f, 1f, 0f, 2f, 3f);
		addStoneCube(tex, gl, 1f, 1f, 1f, 0f, 3f, 3f);
		//Pyramide
		Pyramide pyramide = new Pyramide(0, 4f, 3f);
		// The pyramid sits at y=4, directly on the tower cubes at y=1 to 3.
		pyramide.setTexture(tex.get(gl, "brick"));
		this.addChild(pyramide);
	}
	
	private void addStoneCube(final TextureManager tex, 
			final GL gl, final float width, 
			final float height, final float depth,
			final float x, final float y, final float z){
		// Each cube asks the manager for the "stone" texture on its own call.
		Cuboid cube = new Cuboid(width, height, depth, false, x, y, z);
		cube.setTexture(tex.get(gl, "stone"));
		this.addChild(cube);
	}
}
