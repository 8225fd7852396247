/*
 * Stand-in for JOGL 1.1's com.sun.opengl.util.BufferUtil: direct native-order buffers from
 * JOGL 2.6's gluegen Buffers.
 */
package com.sun.opengl.util;

import com.jogamp.common.nio.Buffers;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class BufferUtil {

	public static ByteBuffer newByteBuffer(int size) {
		return Buffers.newDirectByteBuffer(size);
	}

	public static IntBuffer newIntBuffer(int size) {
		return Buffers.newDirectIntBuffer(size);
	}

	public static FloatBuffer newFloatBuffer(int size) {
		return Buffers.newDirectFloatBuffer(size);
	}
}
