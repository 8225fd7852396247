/*
 * Loads and caches GL textures described in an XML configuration, with one manager per
 * configuration file kept in a static map. get(gl, name) returns a cached texture or finds the
 * matching texture element. It uploads the image or images through loadTexture, wraps the result
 * in a Texture and caches it. get(gl, ITexture) fills in the handle of an existing texture object
 * by name, and delete frees the GL texture and evicts it. Neither map is synchronized.
 */
package miravio.helper;

import com.sun.opengl.util.BufferUtil;
import com.sun.opengl.util.texture.TextureIO;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.BufferedInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;
import javax.media.opengl.GL;
import javax.swing.JOptionPane;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Texture manager for OpenGL textures
 * 
 */
public class TextureManager extends XMLReader {

	/**
	 * Keyed by configuration file string; entries are never removed.
	 */
	private static HashMap<String, TextureManager> instances = new HashMap<String, TextureManager>();

	/**
	 * Gets a {@link TextureManager} instance for the given configuration file
	 * 
	 * @param configFile
	 *            The configuration file to get the instance for
	 */
	public static TextureManager getInstance(String configFile) {
		if (!instances.containsKey(configFile)) {
			instances.put(configFile, new TextureManager(configFile));
		}
		return instances.get(configFile);
	}

	/**
	 * Cache keyed by the name stored in the XML.
	 */
	private HashMap<String, ITexture> textures;

	private TextureManager(String configFile) {
		super(configFile);
		this.textures = new HashMap<String, ITexture>();
	}

	private void loadTexture(GL gl, TextureData texData) {
		int[] tmp = new int[1];
		gl.glGenTextures(1, tmp, 0);
		int mapping = tmp[0];
		if(texData == null){
			return;
		}

		gl.glBindTexture(texData.getType(), mapping);
		// Mipmap generation is switched on before upload so levels are built from level 0 when
		// glTexImage2D runs, matching Texture's default mipmapped min filter.
		gl.glTexParameteri(texData.getType(), GL.GL_GENERATE_MIPMAP, 1);
		if (texData.getType() == GL.GL_TEXTURE_2D) {
			// The returned handle can differ from the generated one when the TextureIO fallback
			// creates its own texture object.
			mapping = loadTextureWithType(gl, texData, mapping, texData
					.getType(), texData.getPath());
		} else if (texData.getType() == GL.GL_TEXTURE_CUBE_MAP) {
			// Tokens are assigned to faces in order +X, -X, +Y, -Y, +Z, -Z because the face
			// constants are consecutive; fewer than six tokens makes nextToken throw
			// NoSuchElementException.
			StringTokenizer tokenize = new StringTokenizer(texData.getPath());
			for (int i = 0; i < 6; i++) {
				String filename = tokenize.nextToken();
				System.err.println("cubemap: " + filename);
				loadTextureWithType(gl, texData, mapping,
						GL.GL_TEXTURE_CUBE_MAP_POSITIVE_X + i, filename);
			}

		}
		// The Texture constructor reads this value as its handle.
		texData.setGlRef(mapping);
	}

	private int loadTextureWithType(GL gl, TextureData texData, int mapping,
			int type, String filename) {
		BufferedImage bufferedImage;
		try {
			bufferedImage = ImageIO.read(new BufferedInputStream(this
					.getClass().getResourceAsStream("/" + filename)));
			// The cast only works for byte-backed rasters; other image types throw
			// ClassCastException and land in the fallback below.
			byte[] data = ((DataBufferByte) bufferedImage.getRaster()
					.getDataBuffer()).getData();

			ByteBuffer dataBuffer = BufferUtil.newByteBuffer(data.length);

			dataBuffer.order(ByteOrder.nativeOrder());
			dataBuffer.put(data);
			// put left the position at the end, so rewind lets GL read from the start.
			dataBuffer.rewind();
			gl.glTexImage2D(type, 0, texData.getInternalformat(),
					bufferedImage.getWidth(), bufferedImage.getHeight(), 0,
					texData.getColorMode(), GL.GL_UNSIGNED_BYTE, dataBuffer);
		} catch (Exception e) {
			// We were unable to load the image as a buffered image,
			// use TextureIO instead
			System.err.println("Using texture IO");
			try {
				// TextureIO creates a new texture object with mipmaps, and its name replaces
				// mapping as the return value.
				mapping = TextureIO.newTexture(
						this.getClass()
								.getResourceAsStream("/" + filename), true,
						texData.getPath()).getTextureObject();
			} catch (Exception f) {
				// If both loaders fail, the error is shown, both stack traces are printed and the
				// process exits with status 1.
				JOptionPane.showMessageDialog(null, "Could not load: "
						+ texData, "Error loading texture",
						JOptionPane.ERROR_MESSAGE);
				e.printStackTrace();
				f.printStackTrace();
				System.exit(1);
			}
		}
		return mapping;
	}

	/**
	 * Retrieves an {@link ITexture} for the given name and initializes it
	 * 
	 * @param gl
	 *            The access to GL
	 * @param name
	 *            The name of the texture
	 * @return The found {@link Texture}
	 */
	public ITexture get(GL gl, String name) {
		TextureData data;
		// A cache hit returns without any GL calls.
		if (textures.containsKey(name)) {
			return textures.get(name);
		}
		data = getTextureData(name);

		// No texture element has a matching name attribute.
		if (data == null) {
			System.err.println("Texture " + name + "not found!");
			return null;
		}

		loadTexture(gl, data);

		Texture tex = new Texture(data,name,getFileName());
		// getTextureData matches names ignoring case, but the cache stores the XML spelling, so
		// only that exact spelling hits the cache later.
		textures.put(data.getName(), tex);
		// The target is copied so activate binds a cube map with GL_TEXTURE_CUBE_MAP instead of
		// the 2D default.
		tex.setType(data.getType());
		return tex;
	}

	public void delete(GL gl, ITexture texture) {
		// Sets the handle back to -1 and forgets the texture, so a later activate or get loads it
		// again.
		gl.glDeleteTextures(1, new int[] { texture.getHandle() }, 0);
		texture.setHandle(-1);
		// Removes one cache entry whose value equals this texture.
		textures.values().remove(texture);
	}

	private TextureData getTextureData(String name) {
		// Scans every texture element; the first one whose name matches is returned.
		NodeList nodeList = getDocument().getElementsByTagName("texture");

		for (int i = 0; i < nodeList.getLength(); i++) {
			NamedNodeMap map = nodeList.item(i).getAttributes();
			TextureData data = new TextureData();
			boolean found = false;
			for (int j = 0; j < map.getLength(); j++) {
				Node item = map.item(j);
				if (item.getNodeName().equals("name")) {
					data.setName(item.getNodeValue());
					// Name comparison ignores case, so "Sky" and "sky" select the same element.
					if (name.equalsIgnoreCase(item.getNodeValue()))
						found = true;
				} else if (item.getNodeName().equals("path")) {
					data.setPath(item.getNodeValue());
				} else if (item.getNodeName().equals("type")) {
					// Unrecognized type, colormode or internalformat values leave the TextureData
					// defaults in place.
					if (item.getNodeValue().equalsIgnoreCase("TEXTURE_2D")) {
						data.setType(GL.GL_TEXTURE_2D);
					} else if (item.getNodeValue()
							.equalsIgnoreCase("CUBE_MAP")) {
						data.setType(GL.GL_TEXTURE_CUBE_MAP);
					}
				} else if (item.getNodeName().equals("colormode")) {
					// RGB and RGBA also set the internal format; the other color modes change only
					// the pixel format.
					if (item.getNodeValue().equalsIgnoreCase("RGB")) {
						data.setColorMode(GL.GL_RGB);
						data.setInternalformat(GL.GL_RGB);
					} else if (item.getNodeValue().equalsIgnoreCase("RGBA")) {
						data.setColorMode(GL.GL_RGBA);
						data.setInternalformat(GL.GL_RGBA);
					} else if (item.getNodeValue().equalsIgnoreCase(
							"COLOR_INDEX")) {
						data.setColorMode(GL.GL_COLOR_INDEX);
					} else if (item.getNodeValue().equalsIgnoreCase("RED")) {
						data.setColorMode(GL.GL_RED);
					} else if (item.getNodeValue().equalsIgnoreCase("GREEN")) {
						data.setColorMode(GL.GL_GREEN);
					} else if (item.getNodeValue().equalsIgnoreCase("BLUE")) {
						data.setColorMode(GL.GL_BLUE);
					} else if (item.getNodeValue().equalsIgnoreCase("ALPHA")) {
						data.setColorMode(GL.GL_ALPHA);
					} else if (item.getNodeValue().equalsIgnoreCase(
							"LUMINANCE")) {
						data.setColorMode(GL.GL_LUMINANCE);
					} else if (item.getNodeValue().equalsIgnoreCase(
							"LUMINANCE_ALPHA")) {
						data.setColorMode(GL.GL_LUMINANCE_ALPHA);
					}
				} else if (item.getNodeName().equalsIgnoreCase("internalformat")) {
					if (item.getNodeValue().equalsIgnoreCase("RGB")) {
						data.setInternalformat(GL.GL_RGB);
					} else if (item.getNodeValue().equalsIgnoreCase("RGBA")) {
						data.setInternalformat(GL.GL_RGBA);
					} else if (item.getNodeValue().equalsIgnoreCase(
					"COLOR_INDEX")) {
				data.setInternalformat(GL.GL_COLOR_INDEX);
					} else if (item.getNodeValue().equalsIgnoreCase("RED")) {
						data.setInternalformat(GL.GL_RED);
					} else if (item.getNodeValue().equalsIgnoreCase("GREEN")) {
						data.setInternalformat(GL.GL_GREEN);
					} else if (item.getNodeValue().equalsIgnoreCase("BLUE")) {
						data.setInternalformat(GL.GL_BLUE);
					} else if (item.getNodeValue().equalsIgnoreCase("ALPHA")) {
						data.setInternalformat(GL.GL_ALPHA);
					} else if (item.getNodeValue().equalsIgnoreCase(
							"LUMINANCE")) {
						data.setInternalformat(GL.GL_LUMINANCE);
					} else if (item.getNodeValue().equalsIgnoreCase(
							"LUMINANCE_ALPHA")) {
						data.setInternalformat(GL.GL_LUMINANCE_ALPHA);
					}
				
				}
			}
			if (found) {
				return data;
			}
		}
		return null;
	}

	/**
	 * Only the handle is copied; the given object's own filters, wraps and mode are kept.
	 */
	public void get(GL gl, ITexture texture) {
		ITexture tex = get(gl, texture.getTexString());
		texture.setHandle(tex.getHandle());
	}

}
