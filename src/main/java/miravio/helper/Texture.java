/*
 * Couples a GL texture name with the sampling state applied each time it is bound: filters, S/T/R
 * wraps, environment mode and target. A handle of -1 means nothing is loaded yet. In that case
 * activate asks the TextureManager for this texture's configuration file to look up texString and
 * copy in a handle, then binds and configures the texture. deactivate only disables the target
 * again.
 */
package miravio.helper;

import javax.media.opengl.GL;

public class Texture implements ITexture {

	private static final long serialVersionUID = 4843657935265885738L;

	/**
	 * -1 means no GL texture yet; activate and deactivate both test for it.
	 */
	private transient int handle = -1;

	private int minFilter = GL.GL_LINEAR_MIPMAP_LINEAR;

	private int magFilter = GL.GL_LINEAR;

	private int wrapS = GL.GL_REPEAT;

	private int wrapT = GL.GL_REPEAT;

	private int wrapR = GL.GL_REPEAT;

	private int envMode = GL.GL_MODULATE;

	private String texString;

	private String configFile;

	private int type = GL.GL_TEXTURE_2D;

	/**
	 * The handle is copied from data.getGlRef(), which stays -1 unless the manager has already
	 * uploaded the texture.
	 */
	public Texture(TextureData data, String name, String configFileName) {
		handle = data.getGlRef();
		texString = name;
		configFile = configFileName;
	}

	/**
	 * Only the handle, the name, the configuration file, the target, the min/mag filters and the
	 * S/T wraps are copied; all other fields keep their defaults.
	 */
	public Texture(Texture texture) {
		handle = texture.handle;
		texString = texture.texString;
		configFile = texture.configFile;
		type = texture.type;
		minFilter = texture.minFilter;
		magFilter = texture.magFilter;
		wrapS = texture.wrapS;
		wrapT = texture.wrapT;
	}

	public void activate(GL gl) {
		// Lazy load: the manager finds or loads the texture named texString and writes its handle
		// into this object.
		if (handle == -1 && texString != null) {
			TextureManager.getInstance(configFile).get(gl, this);
		}

		if (handle != -1) {
			gl.glEnable(type);
			gl.glBindTexture(type, handle);
			// Parameters are re-applied on every activate, so setter changes after loading take
			// effect at the next bind; the R wrap is set for 2D targets too.
			gl.glTexParameteri(type, GL.GL_TEXTURE_MIN_FILTER, minFilter);
			gl.glTexParameteri(type, GL.GL_TEXTURE_MAG_FILTER, magFilter);
			gl.glTexParameterf(type, GL.GL_TEXTURE_WRAP_S, wrapS);
			gl.glTexParameterf(type, GL.GL_TEXTURE_WRAP_T, wrapT);
			gl.glTexParameterf(type, GL.GL_TEXTURE_WRAP_R, wrapR);
			// The environment mode belongs to the texture unit rather than the texture object, so
			// it is reset on each activation.
			gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, envMode);
		}
	}

	public void deactivate(GL gl) {
		if (handle != -1) {
			// Only disables the target; the texture stays bound.
			gl.glDisable(type);
		}
	}

	@Override
	public Texture clone() {
		// The clone shares the GL handle; delete sets the handle to -1 only on the object passed
		// to it.
		return new Texture(this);
	}

	public int getHandle() {
		return this.handle;
	}

	public void setHandle(int handle) {
		this.handle = handle;
	}

	public int getMagFilter() {
		return this.magFilter;
	}

	public void setMagFilter(int magFilter) {
		this.magFilter = magFilter;
	}

	public int getMinFilter() {
		return this.minFilter;
	}

	public void setMinFilter(int minFilter) {
		this.minFilter = minFilter;
	}

	public int getWrapS() {
		return this.wrapS;
	}

	public void setWrapS(int wrapS) {
		this.wrapS = wrapS;
	}

	public int getWrapT() {
		return this.wrapT;
	}

	public void setWrapT(int wrapT) {
		this.wrapT = wrapT;
	}

	public int getEnvMode() {
		return this.envMode;
	}

	public void setEnvMode(int envMode) {
		this.envMode = envMode;
	}

	public String getTexString() {
		return this.texString;
	}

	public void setTexString(String texString) {
		this.texString = texString;
	}

	public String getConfigFile() {
		return this.configFile;
	}

	public void setConfigFile(String configFile) {
		this.configFile = configFile;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getWrapR() {
		return wrapR;
	}

	public void setWrapR(int wrapR) {
		this.wrapR = wrapR;
	}

}
