/*
 * Describes one texture entry from the configuration: name, resource path, GL target, pixel
 * formats, and the GL texture name once uploaded (-1 before). TextureManager fills it from XML
 * attributes and sets glRef after upload.
 */
package miravio.helper;

import javax.media.opengl.GL;

/**
 * Contains texture data
 * 
 */
public class TextureData {

	/**
	 * One resource path for a 2D texture; for a cube map, six whitespace-separated paths.
	 */
	private String path;

	private String name;

	private int glRef;

	/**
	 * RGB by default; used as the pixel format when the image is uploaded.
	 */
	private int colorMode = GL.GL_RGB;

	/**
	 * RGB by default; used as the internal format when the image is uploaded.
	 */
	private int internalformat = GL.GL_RGB;

	private int type = GL.GL_TEXTURE_2D;

	public TextureData() {
		this.glRef = -1;
	}

	public TextureData(String name) {
		this();
		this.name = name;
	}

	public TextureData(String name, String path) {
		this(name);
		this.path = path;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return this.path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getGlRef() {
		return this.glRef;
	}

	public void setGlRef(int glRef) {
		this.glRef = glRef;
	}

	@Override
	public String toString() {
		// Example: name "sky" and path "a.png" give Texture (sky -> "a.png").
		return "Texture (" + name + " -> \"" + path + "\")";
	}

	public int getColorMode() {
		return this.colorMode;
	}

	public void setColorMode(int colorMode) {
		this.colorMode = colorMode;
	}

	public int getInternalformat() {
		return this.internalformat;
	}

	public void setInternalformat(int internalformat) {
		this.internalformat = internalformat;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
