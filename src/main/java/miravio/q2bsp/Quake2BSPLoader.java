/*
 * Reads a Quake 2 BSP map from the classpath into arrays of record objects, one array per lump. A
 * BspHeader is read first, and its 19 offset/length pairs drive the rest. For each lump, load
 * skips forward to the lump's offset, sizes an array by dividing the lump length by the fixed
 * record size, and fills it using the nested classes. Each nested constructor consumes exactly one
 * little-endian record from the shared stream. Every skip is relative to the bytes already
 * consumed, so reading lumps in the order 1, 2, 3, 4, 5, 6, 8, 9, 11, 12 relies on their offsets
 * ascending in that order.
 */
package miravio.q2bsp;

import miravio.figures.Mesh;
import miravio.helper.LittleEndianInputStream;

import java.io.IOException;

public class Quake2BSPLoader
{
    /**
     * Three consecutive floats, 12 bytes in all, used for vertices, plane normals and texture
     * axes.
     */
    static class Point3f
    {
        float x, y, z;

        public Point3f(LittleEndianInputStream in) throws IOException
        {
            x = in.readFloat();
            y = in.readFloat();
            z = in.readFloat();
        }
    }

    /**
     * Three signed 16-bit values, 6 bytes in all, used for the bounding boxes of nodes and leaves.
     */
    static class Point3s
    {
        short x, y, z;

        public Point3s(LittleEndianInputStream in) throws IOException
        {
            x = in.readShort();
            y = in.readShort();
            z = in.readShort();
        }

    }

    /**
     * Two shorts read as one 4-byte edge record, matching the divisor of 4 used for lump 11.
     */
    static class EdgePointer
    {
        short a, b;

        public EdgePointer(LittleEndianInputStream in) throws IOException
        {
            a = in.readShort();
            b = in.readShort();
        }
    }

    static class BspLump
    {
        /**
         * Unsigned 32-bit values are held in long so that values above Integer.MAX_VALUE stay
         * non-negative; load casts the counts it derives from them back to int.
         */
        long offset, length;

        public BspLump(LittleEndianInputStream in) throws IOException
        {
            offset = in.readUnsignedInt();
            length = in.readUnsignedInt();
        }
    }

    static class BspHeader
    {
        long magic;
        long version;
        /**
         * Exactly 19 entries follow magic and version, so the header is 8 + 19 * 8 = 160 bytes and
         * the stream sits at byte 160 once construction finishes.
         */
        final BspLump[] lump = new BspLump[19];

        public BspHeader(LittleEndianInputStream in) throws IOException
        {
            magic = in.readUnsignedInt();
            version = in.readUnsignedInt();

            for (int i = 0; i < lump.length; i++) {
                lump[i] = new BspLump(in);
            }
        }
    }

    /**
     * The fields read 2+2+4+2+2+4+4 = 20 bytes, the divisor used for lump 6; each of the four
     * style entries takes a single byte.
     */
    static class BspFace
    {
        int plane;
        int plane_side;
        long first_edge;
        int num_edges;
        int texture_info;
        final short[] lightmap_syles = new short[4];
        long lightmap_offset;

        public BspFace(LittleEndianInputStream in) throws IOException
        {
            plane = in.readUnsignedShort();
            plane_side = in.readUnsignedShort();
            first_edge = in.readUnsignedInt();
            num_edges = in.readUnsignedShort();
            texture_info = in.readUnsignedShort();
            for (int i = 0; i < lightmap_syles.length; i++) {
                lightmap_syles[i] = (short) in.read();
            }

            lightmap_offset = in.readUnsignedInt();
        }
    }

    /**
     * A 12-byte normal, a 4-byte distance and a 4-byte type give the 20-byte stride used for lump
     * 1.
     */
    static class BspPlane
    {
        Point3f normal;
        float distance;
        long type;

        public BspPlane(LittleEndianInputStream in) throws IOException
        {
            normal = new Point3f(in);
            distance = in.readFloat();
            type = in.readUnsignedInt();
        }
    }

    /**
     * The fields read 4+4+4+6+6+2+2 = 28 bytes per node, the divisor used for lump 4.
     */
    static class BspNode
    {
        long plane;
        int front_child;
        int back_child;
        Point3s bbox_min;
        Point3s bbox_max;
        int first_face;
        int num_faces;

        public BspNode(LittleEndianInputStream in) throws IOException
        {
            plane = in.readUnsignedInt();
            // Unlike the unsigned indices around them, the children are read as signed ints, so
            // negative values stay negative.
            front_child = in.readInt();
            back_child = in.readInt();
            bbox_min = new Point3s(in);
            bbox_max = new Point3s(in);
            first_face = in.readUnsignedShort();
            num_faces = in.readUnsignedShort();
        }
    }

    /**
     * The fields read 4+2+2+6+6+2+2+2+2 = 28 bytes, the divisor used for lump 8.
     */
    static class BspLeaf
    {
        long brush_or;
        int cluster;
        int area;
        Point3s bbox_min;
        Point3s bbox_max;
        int first_leaf_face;
        int num_leaf_faces;
        int first_leaf_brush;
        int num_leaf_brushes;

        public BspLeaf(LittleEndianInputStream in) throws IOException
        {
            brush_or = in.readUnsignedInt();
            cluster = in.readUnsignedShort();
            area = in.readUnsignedShort();
            bbox_min = new Point3s(in);
            bbox_max = new Point3s(in);
            first_leaf_face = in.readUnsignedShort();
            num_leaf_faces = in.readUnsignedShort();
            first_leaf_brush = in.readUnsignedShort();
            num_leaf_brushes = in.readUnsignedShort();
        }
    }

    /**
     * Two 16-byte axis-plus-offset groups, two flag words, the name and the link add up to the
     * 76-byte divisor for lump 5 when the name takes 32 bytes.
     */
    static class BspTexinfo
    {
        Point3f u_axis;
        float u_offset;
        Point3f v_axis;
        float v_offset;
        long flags;
        long value;
        String texture_name;
        long next_texinfo;

        public BspTexinfo(LittleEndianInputStream in) throws IOException
        {
            u_axis = new Point3f(in);
            u_offset = in.readFloat();
            v_axis = new Point3f(in);
            v_offset = in.readFloat();
            flags = in.readUnsignedInt();
            value = in.readUnsignedInt();
            texture_name = in.readString32();
            next_texinfo = in.readUnsignedInt();
        }
    }

    /**
     * One pair of 32-bit offsets per cluster, read as a block straight after the cluster count at
     * the start of lump 3.
     */
    static class BspVisOffset
    {
        long pvs;
        long phs;

        public BspVisOffset(LittleEndianInputStream in) throws IOException
        {
            pvs = in.readUnsignedInt();
            phs = in.readUnsignedInt();
        }
    }

    /**
     * Opens filename as a classpath resource rooted at "/", so "maps/a.bsp" resolves to
     * "/maps/a.bsp". It then reads the header and each lump in turn, and each block depends on the
     * stream position the previous block left behind.
     */
    public static Mesh load(String filename) throws IOException
    {
        Mesh result = null;

        LittleEndianInputStream in = new LittleEndianInputStream(Quake2BSPLoader.class.getResourceAsStream("/"
            + filename));
        BspHeader header = new BspHeader(in);

        // Integer division drops a trailing partial record; for example, a 100-byte plane lump
        // gives 5 planes.
        BspPlane[] planeLump = new BspPlane[(int) (header.lump[1].length / 20)];
        in.skip(header.lump[1].offset - in.getByteCount());
        for (int i = 0; i < planeLump.length; i++) {
            planeLump[i] = new BspPlane(in);
        }

        Point3f[] vertexLump = new Point3f[(int) (header.lump[2].length / 12)];
        in.skip(header.lump[2].offset - in.getByteCount());
        for (int i = 0; i < vertexLump.length; i++) {
            vertexLump[i] = new Point3f(in);
        }

        in.skip(header.lump[3].offset - in.getByteCount());
        // Lump 3 starts with its own cluster count, so the size of its offset array comes from
        // this value rather than from the header length.
        long numPvs = in.readUnsignedInt();
        BspVisOffset[] visOffsets = new BspVisOffset[(int) numPvs];
        for (int i = 0; i < numPvs; i++) {
            visOffsets[i] = new BspVisOffset(in);
        }

        // run-length encoded visibility: a zero byte is followed by the count of skipped 8-cluster blocks
        boolean[][] clusterVisibile = new boolean[(int) numPvs][];
        for (int i = 0; i < visOffsets.length; i++) {
            long v = visOffsets[i].phs;
            // One row per cluster, each row as wide as the cluster count, giving a numPvs by
            // numPvs matrix.
            clusterVisibile[i] = new boolean[(int) numPvs];

            for (int c = 0; c < numPvs;) {
                int current = in.read();
                if (current != 0) {
                    // bit is a byte, so it runs 1, 2, ..., 64, then -128, and then (byte) -256 = 0
                    // ends the loop. Exactly 8 clusters are therefore consumed per nonzero byte;
                    // for example, 0x05 marks clusters c and c+2 and advances c by 8.
                    for (byte bit = 1; bit != 0; c++, bit *= 2) {
                        if ((current & bit) != 0) {
                            clusterVisibile[i][c] = true;
                        }
                    }
                }
                else {
                    v++;
                    // For example, the bytes 0, 3 advance c by 24 and mark nothing.
                    c += 8 * in.read();
                }
                v++;
            }
        }

        BspNode[] nodeLump = new BspNode[(int) (header.lump[4].length / 28)];
        in.skip(header.lump[4].offset - in.getByteCount());
        for (int i = 0; i < nodeLump.length; i++) {
            nodeLump[i] = new BspNode(in);
        }

        BspTexinfo[] texInfoLump = new BspTexinfo[(int) (header.lump[5].length / 76)];
        in.skip(header.lump[5].offset - in.getByteCount());
        for (int i = 0; i < texInfoLump.length; i++) {
            texInfoLump[i] = new BspTexinfo(in);
        }

        BspFace[] faceLump = new BspFace[(int) (header.lump[6].length / 20)];
        in.skip(header.lump[6].offset - in.getByteCount());
        for (int i = 0; i < faceLump.length; i++) {
            faceLump[i] = new BspFace(in);
        }

        // Lump 7 is not read; the relative skip from the end of lump 6 jumps over it, just as the
        // skip for lump 11 jumps over lump 10.
        BspLeaf[] leafLump = new BspLeaf[(int) (header.lump[8].length / 28)];
        in.skip(header.lump[8].offset - in.getByteCount());
        for (int i = 0; i < leafLump.length; i++) {
            leafLump[i] = new BspLeaf(in);
        }

        // Leaf-face entries are bare unsigned shorts, 2 bytes each, so no record class is needed.
        int[] leafFaceLump = new int[(int) (header.lump[9].length / 2)];
        in.skip(header.lump[9].offset - in.getByteCount());
        for (int i = 0; i < leafFaceLump.length; i++) {
            leafFaceLump[i] = in.readUnsignedShort();
        }

        EdgePointer[] edgeLump = new EdgePointer[(int) (header.lump[11].length / 4)];
        in.skip(header.lump[11].offset - in.getByteCount());
        for (int i = 0; i < edgeLump.length; i++) {
            edgeLump[i] = new EdgePointer(in);
        }

        // Face-edge entries are unsigned 32-bit values kept in long, 4 bytes each.
        long[] faceEdgeLump = new long[(int) (header.lump[12].length / 4)];
        in.skip(header.lump[12].offset - in.getByteCount());
        for (int i = 0; i < faceEdgeLump.length; i++) {
            faceEdgeLump[i] = in.readUnsignedInt();
        }


        return result;
    }

}
