/*
 * Draws unit primitives with immediate-mode OpenGL: a colored or plain cube through a lazily built
 * Cuboid, a textured unit square, a cone and a lazily built Pyramide. Each draw pushes and pops
 * the matrix, so the caller's transform is restored.
 */
package miravio.helper;

import miravio.figures.Cuboid;
import miravio.figures.Pyramide;
import miravio.math.MathHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.media.opengl.GL;

public class FigureLibrary {
	private Pyramide pyramide;
	private Cuboid cubiod;

	public void drawCube(GL gl) {
		compileCube(gl);
	}
	public void drawWhiteCube(GL gl) {
		compileWhiteCube(gl);
	}
	
	public void drawCube(GL gl,float[]... color) {
		compileCube(gl,color);
	}

	
	/**
	 * Two or more colors build a client color array of 36 RGBA entries (24*4*6 bytes); exactly six
	 * colors give six consecutive entries each, other counts cycle per entry, e.g. two alternate.
	 * Three-component colors get alpha 1; null or one color uses the current GL color.
	 */
	private void compileCube(GL gl,float[]... color) {
gl.glPushMatrix();
		
if (cubiod == null) {
			cubiod=new Cuboid(1f, 1f, 1f,false);
			
		}
		if(color!=null && color.length>1){
			
			ByteBuffer colors = ByteBuffer.allocateDirect(24*4*6);
			colors.order(ByteOrder.nativeOrder());

			if(color.length==6){
				for(int i=0;i<6;i++)
				for(int j=0;j<6;j++){
					for(float f:color[i%color.length]){
						colors.putFloat(f);
					}
					if(color[i%color.length].length<4){
						colors.putFloat(1f);
					}
				}
			}else{
				for(int i=0;i<6*6;i++){
					for(float f:color[i%color.length]){
						colors.putFloat(f);
					}
					if(color[i%color.length].length<4){
						colors.putFloat(1f);
					}
				}
			}

			gl.glEnableClientState(GL.GL_COLOR_ARRAY);

			colors.rewind();
			gl.glColorPointer(4, GL.GL_FLOAT, 0, colors);
		}
		
		
		cubiod.draw(gl);
		// Switched off again so later draws do not read the array.
		if(color!=null && color.length>1)
		gl.glDisableClientState(GL.GL_COLOR_ARRAY);
		
		gl.glPopMatrix();
	}
	
	
	private void compileCube(GL gl){
		compileCube(gl,
				new float[]{1f,0,1f,0.5f},//purple
				new float[]{1f,0,0f,0.5f},//red
				new float[]{0f,1f,1f,0.5f},//cyan
				new float[]{0f,1f,0f,0.5f},//gruen
				new float[]{0f,0,1f,0.5f},//blau
				new float[]{1f,0.5f,0.5f,0.5f}//pink
			);

		
	}
	/**
	 * A null color array makes the cube use the half-transparent white just set.
	 */
	private void compileWhiteCube(GL gl) {
		gl.glPushMatrix();
			gl.glColor4fv(new float[]{1,1,1,0.5f}, 0);
			compileCube(gl,null);
		gl.glPopMatrix();

	}
	
	public void drawRectangle(GL gl) {
		compileRect(gl);
	}
	
	
	private void compileRect(GL gl) {
		gl.glPushMatrix();

			gl.glBegin(GL.GL_QUADS);
		float[][] vertices = new float[4][];
		
		vertices[0] = new float[]{0f,0f,0f};
		vertices[1] = new float[]{1f,0f,0f};
		vertices[2] = new float[]{1f,1f,0f};
		vertices[3] = new float[]{0f,1f,0f};
		// One normal from the first three corners serves the whole square; vertex3fv gives each
		// corner texture coordinates equal to its x and y.
		gl.glNormal3fv(MathHelper.computeNormal(vertices[0], vertices[1],
				vertices[2]), 0);
		vertex3fv(gl, vertices[0]);
		vertex3fv(gl, vertices[1]);
		vertex3fv(gl, vertices[2]);
		vertex3fv(gl, vertices[3]);
		
		gl.glEnd();
		
		gl.glPopMatrix();
	}

	public static void vertex3fv(GL gl, float[] coords) {
		gl.glTexCoord2f(coords[0], coords[1]);
		gl.glVertex3fv(coords, 0);
	}
	/**
	 * Writes x and y as texture coordinates and every coordinate as a vertex component, returning
	 * c plus the count written, e.g. 0 becomes 3 for a 3D point.
	 */
	public static int vertex3fv(float[] coords,ByteBuffer vertices,int c,ByteBuffer textures) {
		textures.putFloat(coords[0]);
		textures.putFloat(coords[1]);
		for(int i=0;i<coords.length;i++){
			vertices.putFloat(coords[i]);
			c++;
		}
		return c;
	}

	public void drawPyramide(GL gl) {
		if(pyramide == null)
			pyramide = new Pyramide();
		pyramide.draw(gl);
	}
	public void drawCone(GL gl) {
		compileCone(gl);
	}

	/**
	 * creates a Cone with length(z)=1 and width(x,y)=1 whose base lies on the
	 * XY-plane
	 */
	private void compileCone(GL gl) {

		gl.glPushMatrix();
		// Turns the apex at +Z onto +Y.
		gl.glRotatef(90,-1,0,0);


		gl.glBegin(GL.GL_TRIANGLE_FAN);
		int i = 1;
		float[][] vertices = new float[3][];
		vertices[0] = new float[] { 0f, 0f, 1f };
		vertex3fv(gl, vertices[0]);
		// Rim points of radius 0.5 run from 2π down to -π/4 in π/8 steps, more than a full turn,
		// and are emitted in pairs, each after a normal from the apex and that pair.
		for (float ring = 2 * (float) Math.PI; ring >= -Math.PI / 4; ring -= Math.PI / 8) {
			
			float x =  (float) (0.5*Math.sin(ring));
			float y =  (float) (0.5*Math.cos(ring));

			vertices[i] = new float[] { x, y, 0f };
			i++;
			if (i == 3) {
				gl.glNormal3fv(MathHelper.computeNormal(vertices[0],
						vertices[1], vertices[2]), 0);
				vertex3fv(gl, vertices[1]);
				vertex3fv(gl, vertices[2]);
				i = 1;
			}
		}
		gl.glEnd();

		gl.glPopMatrix();
	}
}
