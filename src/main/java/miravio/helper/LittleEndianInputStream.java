package miravio.helper;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads little-endian values, where the first byte read is the least significant.
 */
public class LittleEndianInputStream extends InputStream {

	private InputStream _is;

	/**
	 * Counts only bytes taken through readBytes and skip. Plain read() calls, including those made
	 * by readString(), are not counted.
	 */
	private int _bytesReadSoFar = 0;

	// base functions / wrapper

	public LittleEndianInputStream(InputStream is) {
		_is = is;
	}

	@Override
	public int read() throws IOException {
		return _is.read();
	}

	// own functions

	/**
	 * numBytes is how many bytes to read.
	 * 
	 * @throws IOException
	 */
	public byte[] readBytes(int numBytes) throws IOException {
		byte[] res = new byte[numBytes];
		// Reads until all bytes are there; the end of the stream before that throws EOFException.
		new DataInputStream(_is).readFully(res);

		_bytesReadSoFar += numBytes;

		return res;
	}

	/**
	 * Read out next 4 bytes and return int.
	 * 
	 * @throws IOException
	 */
	public int readInt() throws IOException {
		byte[] bs = this.readBytes(4);
		// Each byte is masked to 0..255 before shifting so sign extension cannot set the higher
		// bits. For example, bytes 01 00 00 80 give 0x80000001.
		return bs[0] & 0xFF | (bs[1] & 0xFF) << 8 | (bs[2] & 0xFF) << 16
				| (bs[3] & 0xFF) << 24;
	}

	/**
	 * Read out 4 bytes and return float.
	 * 
	 * @throws IOException
	 */
	public float readFloat() throws IOException {
		return Float.intBitsToFloat(this.readInt());
	}

	/**
	 * read out numBytes and interpret string.
	 * 
	 * @throws IOException
	 */
	public String readString(int numBytes) throws IOException {
		// Decodes with the platform default charset.
		return new String(this.readBytes(numBytes));
	}

	/**
	 * read 32 bytes and interpret string
	 * 
	 * @throws IOException
	 */
	public String readString32() throws IOException {
		return new String(this.readBytes(32));
	}

	/**
	 * Read until the first null byte or the end of the stream and return as string.
	 * 
	 * @throws IOException
	 */
	public String readString() throws IOException {
		int c;
		String n = "";
		while ((c = this.read()) != '\0' && c != -1) {
			n = n + (char) c;
		}

		return n;
	}

	public short readShort() throws IOException {
		byte[] bs = this.readBytes(2);

		return (short) (bs[0] & 0xff | bs[1] << 8);
	}

	/**
	 * Skip some bytes.
	 * 
	 * @param numBytes
	 * @throws IOException
	 */
	public void skip(int numBytes) throws IOException {
		_is.skip(numBytes);
		_bytesReadSoFar += numBytes;
	}

	/**
	 * Get number of bytes read.
	 */
	public int getByteCount() {
		return _bytesReadSoFar;
	}

	public long readUnsignedInt() throws IOException {
		byte[] bs = this.readBytes(4);
		// The top byte is masked as a long, so the result stays in 0..4294967295 and never turns
		// negative.
		return (long) (bs[0] & 0xFF) | (bs[1] & 0xFF) << 8
				| (bs[2] & 0xFF) << 16 | (bs[3] & 0xFFL) << 24;
	}

	public int readUnsignedShort() throws IOException {
		byte[] bs = this.readBytes(2);
		return bs[0] & 0xFF | (bs[1] & 0xFF) << 8;
	}

}
