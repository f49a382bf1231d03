/*
 * Allocates direct buffers in native byte order; the int and float helpers take an element count
 * and reserve four bytes each, so createIntBuffer(3) gets 12 bytes.
 */
package game.entity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class BufferUtil {

	public static IntBuffer createIntBuffer(int size) {
		return allocate(size << 2).asIntBuffer();
	}

	public static synchronized ByteBuffer allocate(int size) {
		return ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
	}

	public static FloatBuffer createFloatBuffer(int capacity) {
		return allocate(capacity << 2).asFloatBuffer();
	}

}
