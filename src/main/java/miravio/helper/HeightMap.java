/*
 * Turns a grayscale image into a terrain mesh held in the vertex, colour, texture-coordinate and
 * normal buffers inherited from AbstractVertexArrayFigure, and tests movement against that mesh.
 * compile samples every second pixel of the first image band and writes two triangles per sampled
 * quad with a height-based colour. It records heights, then smooths per-point normals and writes
 * them in the same vertex order. collidate reads the vertex buffer back three vertices at a time,
 * so it and draw both lock on verticesBuffer. Changing the image name rebuilds everything.
 */
package miravio.helper;

import miravio.figures.AbstractVertexArrayFigure;
import miravio.math.BoundingBox;
import miravio.math.MathHelper;
import miravio.math.Plane;
import miravio.math.Vector;
import miravio.math.Vector.Dim;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.awt.image.SampleModel;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;
import javax.media.opengl.GL;

public class HeightMap extends AbstractVertexArrayFigure implements IHeightMap, CollisionDomain {

    /**
     * World length over which the image rows spread along x and the columns spread along negative
     * z.
     */
    private float mapSize;

    /**
     * minHeight is the world height for pixel value 0 and maxHeight the height for 255, mapped
     * linearly in between.
     */
    private float minHeight;

    private float maxHeight;

    private String imageName;

    /**
     * Terrain heights indexed [image row][image column]; compile writes only the sampled corners,
     * whose indices are both even and below the image size minus 2, and every other cell keeps the
     * default 0.0f.
     */
    private float[][] height;

    /**
     * World offset added to every vertex inside collidate; null means the mesh is used where it
     * was built.
     */
    private Vector position;

    private static final boolean round = true;

    /**
     * Builds the mesh immediately, so the image must be loadable when the object is created;
     * useColors is set so the colour buffer that compile fills is used.
     */
    public HeightMap(final String imageName, final ITexture texture,
            final float minHeight, final float maxHeight,
            final float mapSize) {
        this.imageName = imageName;
        this.mapSize = mapSize;
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
        this.setTexture(texture);
        this.useColors = true;

        this.compile();
    }

    public HeightMap(final String imageName, final Texture texture) {
        // Defaults: heights from 0 to 100 and a map 1024 units across.
        this(imageName, texture, 0.0f, 100.0f, 1024.0f);
    }

    @Override
    protected void compile() {

        BufferedImage pi;
        try {
            pi = ImageIO.read(new BufferedInputStream(getClass()
                    .getResourceAsStream("/" + this.imageName)));
            // if we load the picture from jar this will be set else try on
            // disk
            if (pi == null) {
                pi = ImageIO.read(new BufferedInputStream(
                        new FileInputStream(this.imageName)));
            }
            // width counts image columns and height counts image rows; the local height shadows
            // the field, so the field is written through this.height below.
            int width = pi.getWidth();
            int height = pi.getHeight();

            SampleModel sm = pi.getSampleModel();
            int nbands = sm.getNumBands();

            Raster inputRaster = pi.getData();
            // getPixels fills the array row by row with nbands samples per pixel, so the first
            // band of row r, column c sits at (r * width + c) * nbands, the index used for every
            // height lookup below.
            int[] pixels = new int[nbands * width * height];
            inputRaster.getPixels(0, 0, width, height, pixels);

            Vector[] vertices = new Vector[4];
            this.height = new float[height][width];

            // hardcode stepSize
            final int stepSize = 2;

            // calculate the needed array size for the
            // vertice, color and normal arrays
            int BUFFER_SIZE = (height - 1) / stepSize * ((width - 1)
                    / stepSize) * 4 * 3 * 6;

            // Reset so that a rebuild from setImageName counts from zero.
            this.verticeCount = 0;

            // BUFFER_SIZE is the number of quads (one per stepSize in each direction, skipping the
            // last two rows and columns) times 6 vertices, 3 floats and 4 bytes. For a 258x258 or
            // a 257x257 image that is 128*128*72 = 1,179,648 bytes.
            this.initBuffers(BUFFER_SIZE);

            // for counting and simple lookup of normals for smoothing
            final Vector[][] normalsArray = new Vector[(height + 1) / stepSize][(width + 1)
                    / stepSize];

            // create the vertex, color and normal arrays
            for (int h = 0; h < height - 2; h += stepSize) {
                for (int w = 0; w < width - 2; w += stepSize) {
                    // With 257 rows and mapSize 1024, h = 128 gives x = 128 / 257 * 1024, about
                    // 510.0.
                    float x = (float) h / (float) height * this.mapSize;
                    // With the default heights 0 to 100, a pixel value of 51 gives 51 * 100 / 255
                    // + 0 = 20.0.
                    float y = pixels[h * width * nbands + w * nbands]
                            * (this.maxHeight - this.minHeight)
                            / (float) 255 + this.minHeight;
                    float z = -(float) w / (float) width * this.mapSize;

                    this.height[h][w] = y;

                    // Corner order: 0 is (h, w), 1 is (h + 2, w), 2 is (h + 2, w + 2) and 3 is (h,
                    // w + 2).
                    vertices[0] = new Vector(x, y, z);

                    x = (float) (h + stepSize) / (float) height
                            * this.mapSize;
                    y = pixels[(h + stepSize) * width * nbands + w
                            * nbands]
                            * (this.maxHeight - this.minHeight)
                            / (float) 255 + this.minHeight;
                    z = -(float) w / (float) width * this.mapSize;

                    vertices[1] = new Vector(x, y, z);

                    x = (float) (h + stepSize) / (float) height
                            * this.mapSize;
                    y = pixels[(h + stepSize) * width * nbands + (w + stepSize)
                            * nbands]
                            * (this.maxHeight - this.minHeight)
                            / (float) 255 + this.minHeight;
                    z = -(float) (w + stepSize) / (float) width * this.mapSize;

                    vertices[2] = new Vector(x, y, z);

                    x = (float) h / (float) height * this.mapSize;
                    y = pixels[h * width * nbands + (w + stepSize) * nbands]
                            * (this.maxHeight - this.minHeight)
                            / (float) 255 + this.minHeight;
                    z = -(float) (w + stepSize) / (float) width * this.mapSize;

                    vertices[3] = new Vector(x, y, z);

                    // every quad is split into the two triangles
                    // (0, 1, 3) and (1, 2, 3)
                    for (Integer i : new Integer[] { 0, 1, 3, 1, 2, 3 }) {
                        for (final Vector.Dim dim : new Vector.Dim[] {
                                Vector.Dim.X, Vector.Dim.Y, Vector.Dim.Z }) {
                            this.verticesBuffer.putFloat(vertices[i]
                                    .get(dim));
                            // Texture coordinates are the vertex X and Z in world units, two
                            // floats per vertex, not values scaled to 0..1.
                            if (dim != Vector.Dim.Y) {
                                this.textureCoords.putFloat(vertices[i]
                                        .get(dim));
                            }
                        }
                        // Counts emitted vertices, six per quad; collidate later uses this count
                        // to know how many floats to read.
                        ++this.verticeCount;
                        final float fHeight = vertices[i]
                                .get(Vector.Dim.Y);

                        // Colour bands use pixel-value thresholds converted to world height: with
                        // heights 0 to 100, anything above 60 * 100 / 255 (about 23.5) is white,
                        // above 50 * 100 / 255 (about 19.6) light grey, and anything lower blue.
                        if (fHeight > 60
                                * (this.maxHeight - this.minHeight)
                                / (float) 255 + this.minHeight) {
                            this.colors.putFloat(1.0f);
                            this.colors.putFloat(1.0f);
                            this.colors.putFloat(1.0f);
                        }
                        else if (fHeight > 50
                                * (this.maxHeight - this.minHeight)
                                / 255 + this.minHeight) {
                            this.colors.putFloat(0.8f);
                            this.colors.putFloat(0.8f);
                            this.colors.putFloat(0.8f);
                        }
                        else {
                            this.colors.putFloat(0.2f);
                            this.colors.putFloat(0.2f);
                            this.colors.putFloat(1.0f);
                        }

                    }
                    // Triangle (0, 1, 3) gives the normal for this corner and starts the two
                    // neighbouring grid slots; because these are fresh Vector assignments, a later
                    // quad writing the same slot replaces what an earlier one stored.
                    normalsArray[h / stepSize][w / stepSize] = new Vector(
                            MathHelper.computeNormal(vertices[0],
                                    vertices[1], vertices[3]));
                    normalsArray[h / stepSize + 1][w / stepSize] = new Vector(
                            MathHelper.computeNormal(vertices[0],
                                    vertices[1], vertices[3]));
                    normalsArray[h / stepSize][w / stepSize + 1] = new Vector(
                            MathHelper.computeNormal(vertices[0],
                                    vertices[1], vertices[3]));

                    // Slot (h + 2, w) belongs to both triangles, so it gets the sum of both
                    // triangle normals, normalised.
                    normalsArray[h / stepSize + 1][w / stepSize]
                            .add(new Vector(MathHelper.computeNormal(
                                    vertices[1], vertices[2],
                                    vertices[3])));
                    normalsArray[h / stepSize + 1][w / stepSize]
                            .normalize();

                    // The far corner (h + 2, w + 2) touches only triangle (1, 2, 3).
                    normalsArray[h / stepSize + 1][w / stepSize + 1] = new Vector(
                            MathHelper.computeNormal(vertices[1],
                                    vertices[2], vertices[3]));
                    normalsArray[h / stepSize][w / stepSize + 1]
                            .add(new Vector(MathHelper.computeNormal(
                                    vertices[1], vertices[2],
                                    vertices[3])));
                    normalsArray[h / stepSize][w / stepSize + 1]
                            .normalize();
                }
            }

            // Smoothing has to happen before the loop below copies the normals into normalsBuffer.
            this.calculateNormals(normalsArray);

            // Emits six normals per grid cell in the corner order 0, 1, 3, 1, 2, 3 used for the
            // vertices, so the n-th normal belongs to the n-th vertex; for a 257x257 image both
            // loops run 128 times, matching the 128 x 128 quads.
            for (int h = 0; h < normalsArray.length - 1; ++h) {
                for (int w = 0; w < normalsArray[h].length - 1; ++w) {
                    for (int i = 0; i < 3; ++i) {
                        this.normalsBuffer.putFloat(normalsArray[h][w].get(i)
                                .floatValue());
                    }

                    for (int i = 0; i < 3; ++i) {
                        this.normalsBuffer.putFloat(normalsArray[h + 1][w].get(
                                i).floatValue());
                    }

                    for (int i = 0; i < 3; ++i) {
                        this.normalsBuffer.putFloat(normalsArray[h][w + 1].get(i)
                                .floatValue());
                    }

                    for (int i = 0; i < 3; ++i) {
                        this.normalsBuffer.putFloat(normalsArray[h + 1][w].get(i)
                                .floatValue());
                    }

                    for (int i = 0; i < 3; ++i) {
                        this.normalsBuffer.putFloat(normalsArray[h + 1][w + 1].get(
                                i).floatValue());
                    }

                    for (int i = 0; i < 3; ++i) {
                        this.normalsBuffer.putFloat(normalsArray[h][w + 1].get(i)
                                .floatValue());
                    }

                }
            }

        } catch (IOException e) {
            // On a read failure the error is only printed; the buffers and height array keep
            // whatever was written before it.
            e.printStackTrace();
        }
    }

    @Override
    public void draw(final GL gl) {
        // Locks the same buffer as collidate, whose rewind and relative reads move the buffer
        // position, so drawing and collision scanning do not overlap.
        synchronized (this.verticesBuffer) {
            super.draw(gl);
        }
    }

    /**
     * Good Smooth normals for a lot of neighboring normals.
     */
    private void calculateNormals(final Vector[][] normals) {
        // Copy first so that every cell averages the unsmoothed neighbours rather than ones
        // already changed earlier in the loop.
        final Vector[][] orgNormals = new Vector[normals.length][normals[0].length];
        for (int i = 0; i < normals.length; ++i) {
            for (int j = 0; j < normals[i].length; ++j) {
                orgNormals[i][j] = normals[i][j].clone();
            }
        }
        for (int i = 0; i < normals.length; ++i) {
            for (int j = 0; j < normals[i].length; ++j) {
                // do some smoothing
                for (int ci = i - 1 >= 0 ? i - 1 : 0; ci < i + 2
                        && ci < normals.length; ++ci) {
                    for (int cj = j - 1 >= 0 ? j - 1 : 0; cj < j + 2 && cj < normals[i].length; ++cj) {
                        if (ci == i && cj == j) {
                            continue;
                        }
                        else {
                            normals[i][j].add(orgNormals[ci][cj]);
                        }
                    }
                }
                normals[i][j].normalize();
            }
        }
    }

    public float getHeight(final int x, final int z) {
        if (this.height == null) {
            // Builds the mesh lazily if no heights exist yet.
            this.compile();
        }
        // x is the image row and z the image column, as stored by compile, not world coordinates.
        return this.height[x][z];
    }

    /**
     * 
     * @param oldPosition vector of old position
     * @param newPosition vector of new position
     * @param radius distance kept from the surface
     * @return the nearest intersection point, or null if there is none
     */
    public Vector collidate(final Vector oldPosition,
            final Vector newPosition, final double radius) {
        synchronized (this.verticesBuffer) {
            Vector result = null;
            // This starting value is replaced at the first hit, since result is null until then.
            float dist = 100000.0f;

            // Relative getFloat reads start from the buffer's current position, which compile
            // leaves at the end, so it is reset here.
            this.verticesBuffer.rewind();
            // go through all triangles
            // 3 vertices per triangle
            for (int i = 0; i < this.verticeCount; i += 3) {
                // get the 3 vertices of one triangle
                final Vector v1 = new Vector(this.verticesBuffer
                        .getFloat(), this.verticesBuffer.getFloat(),
                        this.verticesBuffer.getFloat());
                final Vector v2 = new Vector(this.verticesBuffer
                        .getFloat(), this.verticesBuffer.getFloat(),
                        this.verticesBuffer.getFloat());
                final Vector v3 = new Vector(this.verticesBuffer
                        .getFloat(), this.verticesBuffer.getFloat(),
                        this.verticesBuffer.getFloat());

                // if we got a position add that
                if (this.getPosition() != null) {
                    // Moves the triangle into world space so it is compared against positions in
                    // the same frame.
                    for (final Vector v : new Vector[] { v1, v2, v3 }) {
                        v.add(this.getPosition());
                    }
                }

                // skip triangles lying entirely more than distance away
                // from the old position on any axis
                final int distance = 30;
                if ((v1.get(Dim.X) + distance < oldPosition
                        .get(Dim.X)
                        && v2.get(Dim.X) + distance < oldPosition
                                .get(Dim.X) && v3.get(Dim.X) + distance < oldPosition
                        .get(Dim.X))
                        || (v1.get(Dim.X) - distance > oldPosition
                                .get(Dim.X) && v2.get(Dim.X)
                                - distance > oldPosition
                                .get(Dim.X) && v3.get(Dim.X)
                                - distance > oldPosition
                                .get(Dim.X))
                        || (v1.get(Dim.Y) + distance < oldPosition
                                .get(Dim.Y) && v2.get(Dim.Y)
                                + distance < oldPosition
                                .get(Dim.Y) && v3.get(Dim.Y)
                                + distance < oldPosition
                                .get(Dim.Y))
                        || (v1.get(Dim.Y) - distance > oldPosition
                                .get(Dim.Y) && v2.get(Dim.Y)
                                - distance > oldPosition
                                .get(Dim.Y) && v3.get(Dim.Y)
                                - distance > oldPosition
                                .get(Dim.Y))
                        || (v1.get(Dim.Z) + distance < oldPosition
                                .get(Dim.Z) && v2.get(Dim.Z)
                                + distance < oldPosition
                                .get(Dim.Z) && v3.get(Dim.Z)
                                + distance < oldPosition
                                .get(Dim.Z))
                        || (v1.get(Dim.Z) - distance > oldPosition
                                .get(Dim.Z) && v2.get(Dim.Z)
                                - distance > oldPosition
                                .get(Dim.Z) && v3.get(Dim.Z)
                                - distance > oldPosition
                                .get(Dim.Z))) {
                    continue;
                }

                // change the vertices of the triangle to a plane
                final Plane plane = new Plane(v1, v2, v3);

                // move the new position radius away against the plane
                // normal
                final Vector newPos = newPosition.clone();
                // Example: radius 2, a normal of (0, 1, 0) and a new position of (5, 10, 5) give
                // (5, 8, 5) as the point tested against the plane.
                final Vector correction = plane.getNormal().clone();
                correction.scalarMult((float) -radius);
                newPos.add(correction);

                // if both points are on the same side no collision has
                // occurred
                final MathHelper.Intersection newQuali = MathHelper
                        .testIntersection(plane, newPos);
                final MathHelper.Intersection oldQuali = MathHelper
                        .testIntersection(plane, oldPosition);

                // check if both points are on different
                // sides or if one is ON the plane
                if (oldQuali != newQuali
                        || (newQuali == MathHelper.Intersection.INSIDE || oldQuali == MathHelper.Intersection.INSIDE)) {
                    // calculate the intersection point
                    final Vector intersectPoint = MathHelper
                            .calculateIntersectionPoint(plane,
                                    oldPosition, newPos);

                    // check if the intersection point lies in the
                    // triangle and not outside
                    if (MathHelper.pointInsideTriangle(intersectPoint, v1,
                            v2, v3)) {
                        // keep the intersection point with the smallest
                        // distance from the old position
                        if (result == null) {
                            result = intersectPoint;
                            // dist is the straight-line distance from the old position, used to
                            // choose among hits on several triangles.
                            dist = MathHelper.getDifference(intersectPoint, oldPosition).length();
                        }
                        else {
                            final float newDist = MathHelper.getDifference(
                                    intersectPoint, oldPosition).length();
                            if (newDist < dist) {
                                // distance smaller so safe the data
                                dist = newDist;
                                result = intersectPoint;
                            }
                        }
                    }
                }
            }

            // null when no tested triangle was crossed inside its edges; otherwise the crossing on
            // a triangle's plane nearest to oldPosition.
            return result;
        }
    }

    /**
     * Gets the colors.
     *
     * @return the colors
     */
    public ByteBuffer getColors() {
        return this.colors;
    }

    /**
     * Sets the colors.
     *
     * @param colors the new colors
     */
    public void setColors(final ByteBuffer colors) {
        this.colors = colors;
    }

    /**
     * Gets the image name.
     *
     * @return the image name
     */
    public String getImageName() {
        return this.imageName;
    }

    /**
     * Sets the image name.
     *
     * @param imageName the new image name
     */
    public void setImageName(final String imageName) {
        this.imageName = imageName;
        // Rebuilds the mesh at once from the new image, replacing the buffers and the heights.
        this.compile();
    }

    /**
     * Gets the normals a.
     *
     * @return the normals a
     */
    public ByteBuffer getNormalsA() {
        return this.normalsBuffer;
    }

    /**
     * Sets the normals a.
     *
     * @param normals the new normals a
     */
    public void setNormalsA(final ByteBuffer normals) {
        this.normalsBuffer = normals;
    }

    /**
     * Gets the texture coords a.
     *
     * @return the texture coords a
     */
    public ByteBuffer getTextureCoordsA() {
        return this.textureCoords;
    }

    /**
     * Sets the texture coords.
     *
     * @param textureCoordsA the new texture coords
     */
    public void setTextureCoords(final ByteBuffer textureCoordsA) {
        this.textureCoords = textureCoordsA;
    }

    /**
     * Gets the vertice count.
     *
     * @return the vertice count
     */
    public int getVerticeCount() {
        return this.verticeCount;
    }

    /**
     * Sets the vertice count.
     *
     * @param verticeCount the new vertice count
     */
    public void setVerticeCount(final int verticeCount) {
        // collidate reads this many vertices from verticesBuffer, so the value must not exceed
        // what the buffer holds.
        this.verticeCount = verticeCount;
    }

    /**
     * Gets the vertices.
     *
     * @return the vertices
     */
    public ByteBuffer getVertices() {
        return this.verticesBuffer;
    }

    /**
     * Sets the vertices.
     *
     * @param vertices the new vertices
     */
    public void setVertices(final ByteBuffer vertices) {
        this.verticesBuffer = vertices;
    }

    /**
     * Gets the position.
     *
     * @return the position
     */
    @Override
    public Vector getPosition() {
        return this.position;
    }

    /**
     * Sets the position.
     *
     * @param ds the position
     */
    public void setPosition(final double[] ds) {
        // Stores a new Vector built from the array, which collidate adds to every vertex.
        this.position = new Vector(ds);
    }

    public BoundingBox getBoundingBox() {
        return null;
    }

}
