package miravio.figures;

import miravio.math.Quaternion;
import miravio.math.Vector;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.media.opengl.GL;

/**
 * Abstract figure subclass to support vertex arrays. Dont use this to initiate
 * the arrays, use {@link #initBuffers(int)} method.
 */
public abstract class AbstractVertexArrayFigure extends
		AbstractMaterialFigure {

	/** Holds the vertices for this figure */
	protected ByteBuffer verticesBuffer;
	/** Holds the normals for the vertices */
	protected ByteBuffer normalsBuffer;
	/** Holds the count of vertices to draw this figure */
	protected int verticeCount;
	/** Holds the texture coordinates to use */
	protected ByteBuffer textureCoords;
	/**
	 * Holds second texture coordinates to use i.e. for lightmap usage.
	 */
	protected ByteBuffer lightmapCoords;
	/**
	 * Holds all color for each vertice. 3 param for each vertice.
	 */
	protected ByteBuffer colors;
	/**
	 * False, per default, if only one set of texture coordinates should be
	 * used. True if {@link #lightmapCoords} should be used.
	 */
	protected boolean useLightmapCoords = false;
	/**
	 * Holds the drawmode to use. Default is GL_TRIANGLES.
	 */
	private int drawMode = GL.GL_TRIANGLES;
	/**
	 * If figure needs to be rebuild, because the vertexlist is modified. This
	 * leads to recalculation of the normals.
	 */
	private boolean recompile = true;
	/**
	 * Holds the previous buffer size, set by calling initBuffer(bufferSize).
	 * May be needed if copies of buffer must be created i.e. for rotations
	 */
	private int bufferSize;
	/**
	 * If true, each vertice contains an own color parameter, see
	 * {@link #colors}.
	 */
    protected boolean useColors = false;

	public AbstractVertexArrayFigure() {
		this(0f, 0f, 0f);
	}

	/**
	 * Creates a new instance of AbstractVertexArrayFigure at the specified
	 * position.
	 * 
	 * @param x x coordinate of the position
	 * @param y y coordinate of the position
	 * @param z z coordinate of the position
	 */
	public AbstractVertexArrayFigure(float x, float y, float z) {
		super(x, y, z);
	}

	public AbstractVertexArrayFigure(AbstractVertexArrayFigure avaFig) {
		super(avaFig);

		this.drawMode = avaFig.drawMode;
		this.recompile = avaFig.recompile;
		this.normalsBuffer = cloneByteBuffer(avaFig.normalsBuffer);
		this.textureCoords = cloneByteBuffer(avaFig.textureCoords);
		this.verticeCount = avaFig.verticeCount;
		this.verticesBuffer = cloneByteBuffer(avaFig.verticesBuffer);
		this.lightmapCoords = cloneByteBuffer(avaFig.lightmapCoords);
		this.useLightmapCoords = avaFig.useLightmapCoords;
		this.colors = cloneByteBuffer(avaFig.colors);
		this.useColors = avaFig.useColors;
		this.bufferSize = avaFig.bufferSize;
	}

	/**
	 * Creats a deep clone of the given buffer. Uses native order.
	 * 
	 * @param buffer buffer to clone
	 * @return cloned buffer
	 */
	private ByteBuffer cloneByteBuffer(ByteBuffer buffer) {
		if(buffer == null) {
			return null;
		}
		buffer.rewind();
		// The source is rewound, so its whole content up to the limit is copied. The copy's
		// position ends after the data, and readers in this class rewind before use.
		ByteBuffer ret = ByteBuffer.allocateDirect(buffer.capacity());
		ret.order(ByteOrder.nativeOrder());
		ret.put(buffer);
		return ret;
	}

	/**
	 * Initializes all buffers to hold the given buffer length. Use native order
	 * for buffer.
	 * 
	 * @param bufferSize size to init the buffers.
	 */
	protected void initBuffers(final int bufferSize) {
		this.bufferSize = bufferSize;

		this.verticesBuffer = ByteBuffer.allocateDirect(bufferSize);
		this.verticesBuffer.order(ByteOrder.nativeOrder());
		this.normalsBuffer = ByteBuffer.allocateDirect(bufferSize);
		this.normalsBuffer.order(ByteOrder.nativeOrder());
		// Texture coordinates use two floats per vertex where positions use three. For example, 36
		// vertices take 432 bytes of positions and (432 / 3) * 2 = 288 bytes of coordinates.
		this.textureCoords = ByteBuffer.allocateDirect((bufferSize / 3) * 2);
		this.textureCoords.order(ByteOrder.nativeOrder());
		// useLightmapCoords and useColors must be set before this call. Otherwise their buffers
		// are not allocated, and drawObject rewinds a null buffer.
		if (useLightmapCoords) {
			this.lightmapCoords = ByteBuffer
					.allocateDirect((bufferSize / 3) * 2);
			this.lightmapCoords.order(ByteOrder.nativeOrder());
		}
		if(useColors){
			this.colors = ByteBuffer.allocateDirect(bufferSize);
			this.colors.order(ByteOrder.nativeOrder());
		}
		this.verticeCount = 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * miravio.figures.AbstractFigure#drawObject(javax.media.opengl.GL)
	 */
	@Override
	protected void drawObject(GL gl) {
		// compile runs lazily on the first draw and again after setRecompile(true), before any
		// buffer is handed to the GL.
		if(recompile) {
			compile();
			recompile = false;
		}
		gl.glEnableClientState(GL.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL.GL_NORMAL_ARRAY);
		
		if(useColors){
			gl.glEnableClientState(GL.GL_COLOR_ARRAY);
			colors.rewind();
			gl.glColorPointer(3, GL.GL_FLOAT, 0, colors);
		}

		gl.glClientActiveTexture(GL.GL_TEXTURE0);
		gl.glEnableClientState(GL.GL_TEXTURE_COORD_ARRAY);
		textureCoords.rewind();
		gl.glTexCoordPointer(2, GL.GL_FLOAT, 0, textureCoords);
		
		// Unit 1 always gets a coordinate array, reusing the primary coordinates when there are no
		// lightmap coordinates. A texture bound on unit 1 therefore always has coordinates.
		gl.glClientActiveTexture(GL.GL_TEXTURE1);
		gl.glEnableClientState(GL.GL_TEXTURE_COORD_ARRAY);
		if (useLightmapCoords) {
			lightmapCoords.rewind();
			gl.glTexCoordPointer(2, GL.GL_FLOAT, 0, lightmapCoords);
		} else {
			textureCoords.rewind();
			gl.glTexCoordPointer(2, GL.GL_FLOAT, 0, textureCoords);
		}
		normalsBuffer.rewind();
		gl.glNormalPointer(GL.GL_FLOAT, 0, normalsBuffer);
		verticesBuffer.rewind();
		gl.glVertexPointer(3, GL.GL_FLOAT, 0, verticesBuffer);

		gl.glDrawArrays(drawMode, 0, verticeCount);
		// Client states are disabled in reverse, which leaves the client active texture on unit 0
		// for later code.
		gl.glClientActiveTexture(GL.GL_TEXTURE1);
		gl.glDisableClientState(GL.GL_TEXTURE_COORD_ARRAY);
		gl.glClientActiveTexture(GL.GL_TEXTURE0);
		gl.glDisableClientState(GL.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL.GL_COLOR_ARRAY);
		gl.glDisableClientState(GL.GL_NORMAL_ARRAY);
		gl.glDisableClientState(GL.GL_VERTEX_ARRAY);
	}

	/**
	 * Compiles the vertices-array, recalculate i.e. all face normals, required
	 * after setting vertice arrays to this object.
	 */
	protected abstract void compile();

	/**
	 * @return the drawmode used for this figure
	 */
	public int getDrawMode() {
		return this.drawMode;
	}

	/**
	 * Sets the drawmode. Only GL_TRIANGLES, GL_TRIANGLE_FAN,
	 * GL_TRIANGLE_STRIP and GL_LINES are accepted.
	 * 
	 * @param drawMode drawmode to use
	 */
	public void setDrawMode(int drawMode) {
		// Any other mode throws IllegalArgumentException and leaves the current draw mode
		// unchanged.
		switch (drawMode) {
		case GL.GL_TRIANGLES:
		case GL.GL_TRIANGLE_FAN:
		case GL.GL_TRIANGLE_STRIP:
		case GL.GL_LINES:
			this.drawMode = drawMode;
			break;
		default:
			throw new IllegalArgumentException(
					"Only GL_TRIANGLES, GL_TRIANGLE_FAN," +
					" GL_TRIANGLE_STRIP and GL_LINES allowed as drawing mode");
		}
	}

	/**
	 * Sets the wished config for the recompile flag, see
	 * {@link #recompile}
	 * 
	 * @param recompile rebuild on next rendering cycle
	 */
	protected void setRecompile(boolean recompile) {
		this.recompile = recompile;
	}
	
	@Override
	public void rotate(float degree, float x, float y, float z) {
		rotate(degree, x, y, z, this.getPosition());
	}
	
	/*
	 * otimized rotation for vertexarray. the method transforms all vertexcoordinates,
	 * so the vertex-list can be used for multiple renderings
	 * (non-Javadoc)
	 * @see miravio.figures.AbstractFigure#rotate(float, float, float, float, miravio.math.Vector)
	 */
	@Override
	public void rotate(float degree, float x, float y, float z, Vector origin) {
		// While getList() is not -1, rotation goes to the superclass. Otherwise the vertex
		// coordinates and normals themselves are rewritten, so every later draw uses the rotated
		// positions.
		if(getList() != -1) {
			super.rotate(degree, x, y, z);
			return;
		}
		Quaternion quat = Quaternion.createFromAxisAngle(degree, x, y, z);
		verticesBuffer.rewind();
		
		ByteBuffer oldVerticesBuffer = this.verticesBuffer;
		this.verticesBuffer = ByteBuffer.allocateDirect(bufferSize);
		this.verticesBuffer.order(ByteOrder.nativeOrder());
		normalsBuffer.rewind();
		ByteBuffer oldNormalsBuffer = this.normalsBuffer;
		this.normalsBuffer = ByteBuffer.allocateDirect(bufferSize);
		this.normalsBuffer.order(ByteOrder.nativeOrder());
		float[] coord = new float[3];
		// Each vertex is three 4-byte floats, so the loop advances 12 bytes per vertex. For
		// example, a bufferSize of 432 gives 36 vertices, and bufferSize should be a multiple of
		// 12.
		for(int i = 0; i < bufferSize; i += 12) {
			coord[0] = oldVerticesBuffer.getFloat() + origin.get(Vector.Dim.X);
			coord[1] = oldVerticesBuffer.getFloat() + origin.get(Vector.Dim.Y);
			coord[2] = oldVerticesBuffer.getFloat() + origin.get(Vector.Dim.Z);
			Vector rot = quat.rotate(coord[0], coord[1], coord[2]);
			rot.add(origin.toFloatVector(), -1f);
			for(float put : rot) {
				verticesBuffer.putFloat(put);
			}
			for(float put : quat.rotate(oldNormalsBuffer.getFloat(), oldNormalsBuffer.getFloat(), oldNormalsBuffer.getFloat())) {
				normalsBuffer.putFloat(put);
			}
		}
		verticesBuffer.rewind();
		normalsBuffer.rewind();
	}

	/**
	 * Draws a projected, semi transparent shadow of this figure onto the
	 * ground plane.
	 * 
	 * @param gl The GL object to use
	 * @param lightPos position of the light
	 * @param groundPos position of the ground plane
	 */
	public void drawShadow(GL gl, Vector lightPos,
			Vector groundPos) {

		gl.glPushMatrix();
		// tangens des winkels ab der x&y ebene
		float tanA = (groundPos.get(Vector.Dim.X) - lightPos.get(Vector.Dim.X))
				/ (lightPos.get(Vector.Dim.Y) - groundPos.get(Vector.Dim.Y));
		// tangens des winkels ab der y&z ebene
		float tanB = (groundPos.get(Vector.Dim.Z) - lightPos.get(Vector.Dim.Z))
				/ (lightPos.get(Vector.Dim.Y) - groundPos.get(Vector.Dim.Y));
		// hoehe der ebene
		float a = groundPos.get(Vector.Dim.Y);

		// This is a column-major 4x4 matrix, as glMultMatrixf expects. Equal Y values in either
		// divisor above give an infinite or NaN float instead of an exception.
		float[] sm = { 1, 0, 0, 0, tanA, 0, tanB, 0, 0, 0, 1, 0, -a * tanA, a,
				-tanB * a, 1 };

		// The small lift keeps the projected shadow just above the ground so it does not fight the
		// ground surface in the depth test.
		gl.glTranslatef(0, 0.01f, 0);
		gl.glMultMatrixf(sm, 0);

		// use "parent" method to set material states, because the texture
		// must be activated
		beginDrawing(gl);

		// renderingState setzen
		gl.glEnable(GL.GL_STENCIL_TEST);

		// Beleuchtung deaktivieren
		gl.glDisable(GL.GL_LIGHTING);

		// Belnding aktivieren, damit transparente schatten entstehen, wenn sich
		// einzelne schatten gegeneinander überlappen
		gl.glEnable(GL.GL_BLEND);
		gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_DST_COLOR);

		// Halbtransparenz fuer den Schatten
		gl.glColor4f(0f, 0f, 0f, 0.5f);

		// hier jetzt den schatten zeichnen, wie normales objekt halt
		verticesBuffer.rewind();
		gl.glEnableClientState(GL.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3, GL.GL_FLOAT, 0, verticesBuffer);
		gl.glDrawArrays(drawMode, 0, verticeCount);
		gl.glDisableClientState(GL.GL_VERTEX_ARRAY);

		// einstellungen wieder auf default setzen
		gl.glEnable(GL.GL_LIGHTING);
		gl.glDisable(GL.GL_BLEND);
		gl.glDisable(GL.GL_STENCIL_TEST);

		endDrawing(gl);
		gl.glPopMatrix();
	}
}
