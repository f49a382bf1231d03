/*
 * Static helpers for parsing binary buffers: 32-bit integer reads in little- or big-endian order
 * that return 0 rather than read past a bound, zero-terminated UTF-8 string reads, and two-digit
 * lowercase hex formatting of one byte.
 */
package game.entity;

import java.nio.charset.StandardCharsets;

public class ByteUtils {
	
	public static int readIntLe(byte[] buf, int i) {
		return readIntLe(buf, i, buf.length);
	}
	/**
	 * Reads a zero-terminated UTF-8 string starting at nameIndex, scanning no further than max - 1.
	 */
	public static String readCString(byte[] chunkBytes, int nameIndex, int max) {
		int end = nameIndex;
		max = max - 1;
		if (end > max) {
			end = max;
		}
		while (0 != chunkBytes[end] && end < max) {
			end++;
		}
		return new String(chunkBytes, nameIndex, end - nameIndex, StandardCharsets.UTF_8);
	}
	
	public static int readIntBe(byte [] buffer, int i, int startMax) {
		int maxI = startMax - i - 4;
		if (0 > maxI) return 0;
		// The first byte needs no 0xFF mask because shifting it left by 24 pushes any
		// sign-extension bits out of the int.
		return (buffer[i] << 24   ) | ((buffer[i+1] & 0xFF) << 16) | ((buffer[i+2] & 0xFF) << 8) | (buffer[i+3] & 0xFF);
	}
	
	public static final char [] HEX_DIGITS = new char []{'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
	public static String toHex(byte b) {
		return (""+HEX_DIGITS[(b&0xF0)>>>4])+HEX_DIGITS[b&0xF];
	}
	
	/**
	 * The byte at i is least significant, so bytes 01 02 00 00 give 0x0201 = 513; 0 is returned
	 * when i + 4 exceeds startMax.
	 */
	public static int readIntLe(byte [] buffer, int i, int startMax) {
		int maxI = startMax - i - 4;
		if (0 > maxI) return 0;
		return (buffer[i+3] << 24) | ((buffer[i+2] & 0xFF) << 16) | ((buffer[i+1] & 0xFF) << 8) | (buffer[i] & 0xFF);
	}

}
