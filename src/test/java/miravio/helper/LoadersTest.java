/*
 * Checks two readers. The little-endian stream must build an int from bytes that arrive over two
 * underlying reads, and must throw EOFException when too few bytes remain. The raw model loader
 * must read a line of nine coordinates followed by a slash comment into one triangle.
 */
package miravio.helper;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.SequenceInputStream;
import java.nio.file.Files;

import miravio.math.BoundingBox;

import org.junit.jupiter.api.Test;

/** The model and file readers. */
class LoadersTest {

	@Test
	void littleEndianValuesAreReadWholeAcrossShortReads() throws Exception {
		// A sequence of two streams hands over the first one's two bytes alone.
		LittleEndianInputStream in = new LittleEndianInputStream(new SequenceInputStream(
				new ByteArrayInputStream(new byte[] { 1, 0 }), new ByteArrayInputStream(new byte[] { 2, 0, 7 })));
		// Bytes 1, 0, 2, 0 read low byte first give 0x00020001, which is 131073. The single byte 7
		// left over is too short for a second int.
		assertEquals(0x00020001, in.readInt());
		assertThrows(EOFException.class, in::readInt);
	}

	@Test
	void rawModelsSkipTheirComments() throws Exception {
		// The file goes into the root of the test classpath because importRawModel is given only
		// the bare name "comment.raw".
		File file = new File(LoadersTest.class.getResource("/").toURI()).toPath().resolve("comment.raw").toFile();
		Files.writeString(file.toPath(), "0 0 0 1 0 0 0 1 0 /one triangle\n");
		BoundingBox box = RawLoader.importRawModel("comment.raw").getBoundingBox();
		// The corners (0,0,0), (1,0,0) and (0,1,0) span 1 in x and 1 in y.
		assertEquals(1f, box.getWidth());
		assertEquals(1f, box.getHeight());
	}
}
