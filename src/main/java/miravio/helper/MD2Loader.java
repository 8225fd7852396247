package miravio.helper;

import miravio.figures.MD2Model;
import miravio.math.Vector;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Imports a Quake2 model (md2 format) as an animated {@link MD2Model}
 * 
 */
public class MD2Loader {

	/**
	 * Reads a model and all of its keyframes
	 * 
	 * @param fileName
	 *            The file to read the model from
	 * @param skin
	 *            The number of the skin whose name is taken as texture name
	 * @param textureConfig
	 *            The texture configuration file the skin is looked up in
	 * @param scale
	 *            Factor all vertices are multiplied with
	 * @return The read model
	 * @throws IOException
	 *             If the file is missing or no md2 file
	 */
	public static MD2Model loadMD2Model(String fileName, int skin,
			String textureConfig, float scale) throws IOException {
		InputStream stream = MD2Loader.class.getResourceAsStream("/"
				+ fileName);
		if (stream == null) {
			throw new IOException("Model " + fileName + " not found");
		}
		// The sections are reached by their offsets, so the whole file is
		// read first.
		byte[] data = stream.readAllBytes();
		stream.close();

		LittleEndianInputStream header = open(data, 0);
		String ident = header.readString(4);
		int version = header.readInt();
		if (!ident.equals("IDP2") || version != 8) {
			throw new IOException(fileName + " is no md2 model (version 8)");
		}
		int skinWidth = header.readInt();
		int skinHeight = header.readInt();
		int frameSize = header.readInt();
		int numSkins = header.readInt();
		int numVertices = header.readInt();
		int numTexCoords = header.readInt();
		int numTriangles = header.readInt();
		header.readInt(); // number of gl commands, not used
		int numFrames = header.readInt();
		int ofsSkins = header.readInt();
		int ofsTexCoords = header.readInt();
		int ofsTriangles = header.readInt();
		int ofsFrames = header.readInt();

		// Texture coordinates, relative to the skin size
		float[][] texCoords = new float[numTexCoords][];
		LittleEndianInputStream in = open(data, ofsTexCoords);
		for (int i = 0; i < numTexCoords; i++) {
			texCoords[i] = new float[] { (float) in.readShort() / skinWidth,
					(float) in.readShort() / skinHeight };
		}

		// Per triangle three vertex indices, then three texture coordinate
		// indices
		int[][] triangles = new int[numTriangles][6];
		in = open(data, ofsTriangles);
		for (int i = 0; i < numTriangles; i++) {
			for (int j = 0; j < 6; j++) {
				triangles[i][j] = in.readUnsignedShort();
			}
		}

		List<MD2Model.KeyFrame> keyframes = new ArrayList<MD2Model.KeyFrame>();
		for (int f = 0; f < numFrames; f++) {
			in = open(data, ofsFrames + f * frameSize);
			float[] frameScale = { in.readFloat(), in.readFloat(),
					in.readFloat() };
			float[] translate = { in.readFloat(), in.readFloat(),
					in.readFloat() };
			MD2Model.KeyFrame frame = new MD2Model.KeyFrame(readName(in, 16),
					numTriangles);
			float[][] vertices = new float[numVertices][3];
			for (int i = 0; i < numVertices; i++) {
				byte[] packed = in.readBytes(4); // x, y, z and a normal index
				for (int k = 0; k < 3; k++) {
					vertices[i][k] = ((packed[k] & 0xFF) * frameScale[k] + translate[k])
							* scale;
				}
			}
			for (int[] triangle : triangles) {
				for (int j = 0; j < 3; j++) {
					// The normals are computed from the triangles below.
					frame.addPoint(new Vector(vertices[triangle[j]]),
							new Vector(texCoords[triangle[3 + j]]), new Vector(
									0f, 0f, 0f));
				}
			}
			frame.createTriangleNormals();
			keyframes.add(frame);
		}

		MD2Model model = new MD2Model(keyframes);
		if (skin < numSkins) {
			// Loaded on first activation, see Texture.activate
			model.setTexture(new Texture(new TextureData(), readName(open(
					data, ofsSkins + skin * 64), 64), textureConfig));
		}
		return model;
	}

	private static LittleEndianInputStream open(byte[] data, int offset) {
		return new LittleEndianInputStream(new ByteArrayInputStream(data,
				offset, data.length - offset));
	}

	/**
	 * Reads a name of the given length, which ends at its first null byte.
	 */
	private static String readName(LittleEndianInputStream in, int length)
			throws IOException {
		String name = in.readString(length);
		int end = name.indexOf('\0');
		return end == -1 ? name : name.substring(0, end);
	}

}
