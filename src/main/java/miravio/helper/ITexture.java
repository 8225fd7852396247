/*
 * Describes a serialisable, cloneable texture that can be switched on and off on a GL context and
 * carries filter, wrap and environment settings, a GL handle, a texture string and a
 * configuration-file path.
 */
package miravio.helper;

import java.io.Serializable;

import javax.media.opengl.GL;

public interface ITexture extends Cloneable, Serializable {

	/**
	 * Activate the texture.
	 * 
	 * @param gl
	 */
	void activate(GL gl);

	/**
	 * Deactivate the texture.
	 * 
	 * @param gl
	 */
	void deactivate(GL gl);

	int getMagFilter();

	void setMagFilter(int magFilter);

	int getMinFilter();

	void setMinFilter(int minFilter);

	int getWrapS();

	void setWrapS(int wrapS);

	int getWrapT();

	void setWrapT(int wrapT);

	int getEnvMode();

	void setEnvMode(int envMode);

	int getHandle();

	void setHandle(int handle);

	String getTexString();

	void setTexString(String texString);

	String getConfigFile();

	void setConfigFile(String configFile);

}
