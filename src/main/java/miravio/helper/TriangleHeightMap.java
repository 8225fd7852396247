/*
 * Builds a terrain mesh from an image resource. loadData reads the first band of each sampled
 * pixel, maps it linearly into the min-to-max height range, and emits two textured,
 * height-coloured triangles per 2×2 pixel cell as children of the mesh. Heights of sampled corners
 * are also kept in a grid that getHeight reads; if that grid was never filled, getHeight loads
 * again. While loading, the shared FigureFactory is put into direct triangle mode and then set to
 * vertex-array mode afterwards, so triangles created elsewhere also see that shared setting.
 */
package miravio.helper;

import miravio.figures.FigureFactory;
import miravio.figures.ITriangle;
import miravio.figures.Mesh;
import miravio.math.Vector;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.awt.image.SampleModel;
import java.io.BufferedInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class TriangleHeightMap extends Mesh implements IHeightMap {

	/**
	 * World extent covered along x and negative z; row and column positions are scaled by it.
	 */
	private float mapSize;
	private float minHeight;
	private float maxHeight;
	private String imageName;
	private ITexture texture;

	/**
	 * Indexed [pixel row][pixel column] and sized to the full image; only even rows and columns
	 * inside the sampled grid receive a value.
	 */
	private float height[][];

	public TriangleHeightMap(String imageName, ITexture texture,
			float minHeight, float maxHeight, float mapSize) {
		this.imageName = imageName;
		this.texture = texture;
		this.mapSize = mapSize;
		this.minHeight = minHeight;
		this.maxHeight = maxHeight;

		loadData();
	}

	public TriangleHeightMap(String imageName, ITexture texture) {
		// Defaults give heights 0 to 100 over a 1024-unit square.
		this(imageName, texture, 0, 100f, 1024f);
	}

	private void loadData() {
		FigureFactory.INSTANCE.setTriangleMode(FigureFactory.FigureMode.DIRECT);

		try {

			// The leading slash resolves imageName from the classpath root.
			BufferedImage pi = ImageIO.read(new BufferedInputStream(getClass()
					.getResourceAsStream("/" + imageName)));

			int width = pi.getWidth();
			int height = pi.getHeight();
			SampleModel sm = pi.getSampleModel();
			int nbands = sm.getNumBands();
			Raster inputRaster = pi.getData();
			int pixels[] = new int[nbands * width * height];

			// pixels holds nbands samples per pixel, row by row, so the first band of pixel (h, w)
			// sits at h * imageWidth * nbands + w * nbands; offsets use pi.getWidth() because
			// width may be capped below.
			inputRaster.getPixels(0, 0, width, height, pixels);

			Vector vertices[] = new Vector[4];

			this.height = new float[height][width];

			// Caps the sampled grid at 256 rows and 256 columns; pixel rows stay as long as the image's.
			if (height > 256)
				height = 256;

			if (width > 256)
				width = 256;

			int stepSize = 2;

			// Stops two short of the capped size so h + 2 and w + 2 stay inside the image; with
			// 256 rows, h runs 0, 2, ..., 252.
			for (int h = 0; h < height - stepSize; h += stepSize) {
				for (int w = 0; w < width - stepSize; w += stepSize) {

					// A sample of 0..255 maps linearly: with defaults (0, 100), a sample of 51
					// gives y = 51 * 100 / 255 = 20. x follows the row, e.g. h = 128 of 256 with
					// mapSize 1024 gives 512; z follows the column and is negated.
					float x = ((float) h / height) * mapSize;
					float y = pixels[h * pi.getWidth() * nbands + w * nbands]
							* (maxHeight - minHeight) / 255 + minHeight;
					float z = -((float) w / width) * mapSize;

					this.height[h][w] = y;

					vertices[0] = new Vector(x, y, z);

					x = ((float) (h + stepSize) / height) * mapSize;
					y = pixels[(h + stepSize) * pi.getWidth() * nbands + w * nbands]
							* (maxHeight - minHeight) / 255 + minHeight;
					z = -((float) w / width) * mapSize;

					vertices[1] = new Vector(x, y, z);

					x = ((float) (h + stepSize) / height) * mapSize;
					y = pixels[(h + stepSize) * pi.getWidth() * nbands + (w + stepSize)
							* nbands]
							* (maxHeight - minHeight) / 255 + minHeight;
					z = -((float) (w + stepSize) / width) * mapSize;

					vertices[2] = new Vector(x, y, z);

					x = ((float) h / height) * mapSize;
					y = pixels[h * pi.getWidth() * nbands + (w + stepSize) * nbands]
							* (maxHeight - minHeight) / 255 + minHeight;
					z = -((float) (w + stepSize) / width) * mapSize;

					vertices[3] = new Vector(x, y, z);

					// Corners are 0 (h, w), 1 (h+2, w), 2 (h+2, w+2), 3 (h, w+2); the quad is
					// split along the diagonal from corner 1 to corner 3.
					ITriangle triangle1 = FigureFactory.INSTANCE
							.createTriangle(vertices[0], vertices[1],
									vertices[3]);

					triangle1.setTexture(texture);

					this.addChild(triangle1);

					ITriangle triangle2 = FigureFactory.INSTANCE
							.createTriangle(vertices[1], vertices[2],
									vertices[3]);

					triangle2.setTexture(texture);

					this.addChild(triangle2);

					float fHeight = vertices[3].get(Vector.Dim.Y);

					// Both triangles take their colour from corner 3's height: above 60/255 of the
					// range is white, above 50/255 light grey, else green; with defaults the cuts
					// are about 23.5 and 19.6.
					if (fHeight > minHeight
							+ (maxHeight - minHeight) * 60f / 255) {

						triangle1.setColor(new Vector(1f, 1f, 1f));
						triangle2.setColor(new Vector(1f, 1f, 1f));

					} else if (fHeight > minHeight
							+ (maxHeight - minHeight) * 50f / 255) {

						triangle1.setColor(new Vector(0.8f, 0.8f, 0.8f));
						triangle2.setColor(new Vector(0.8f, 0.8f, 0.8f));

					} else {

						triangle1.setColor(new Vector(0.2f, 1f, 0.2f));
						triangle2.setColor(new Vector(0.2f, 1f, 0.2f));

					}

				}
			}

		} catch (IOException e) {
			// An IOException here comes from reading the image, before the grid is assigned, so
			// the grid stays null and getHeight tries again; the factory mode is still switched
			// below.
			e.printStackTrace();
		}

		FigureFactory.INSTANCE.setTriangleMode(FigureFactory.FigureMode.VERTEXARRAY);

	}

	/**
	 * x indexes the first (row) dimension of the grid and z the second; odd indices and positions
	 * past the sampled area hold 0.
	 */
	public float getHeight(int x, int z) {

		if (height == null)
			loadData();

		return this.height[x][z];
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
		// Reloading replaces the triangles of earlier loads.
		children.clear();
		loadData();
	}

	@Override
	public Vector collidate(Vector oldPosition, Vector newPosition,
			double tolerance) {
		return null;
	}

}
