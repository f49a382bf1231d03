/*
 * Stores fixed-width unsigned integers of 1 to 32 bits packed end to end in a long array, so one
 * value may straddle two longs. setValue and getValue share the same index arithmetic and both
 * range-check the index, and setValue also rejects values wider than the mask.
 */
package game.entity;

import org.apache.commons.lang3.Validate;

public class PackedIntArray {
    private final int bitsPerValue;
    private final int size;
    private final long[] data;
    /**
     * Low bitsPerValue bits set, for example 31 for 5 bits.
     */
    private final long mask;

    public int getBitsPerValue() {
        return this.bitsPerValue;
    }

    public void setValue(int index, int value) {
        Validate.inclusiveBetween(0L, (long)(this.size - 1), (long)index);
        Validate.inclusiveBetween(0L, this.mask, (long)value);
        int bitIndex = index * this.bitsPerValue;
        int startWord = bitIndex >> 6;
        int endWord = ((index + 1) * this.bitsPerValue - 1) >> 6;
        // startWord << 6 is bitIndex with its low six bits cleared, so the XOR leaves bitIndex mod
        // 64.
        int bitOffset = bitIndex ^ startWord << 6;
        this.data[startWord] = this.data[startWord] & ~(this.mask << bitOffset) | ((long)value & this.mask) << bitOffset;
        // the value spans two longs: write the remaining high bits into the next one
        if (startWord != endWord) {
            int bitsInFirst = 64 - bitOffset;
            int bitsInSecond = this.bitsPerValue - bitsInFirst;
            // Example at 5 bits, index 12: bitIndex is 60, so the 4 low bits go to the top of word
            // 0 and the 1 high bit replaces bit 0 of word 1.
            this.data[endWord] = this.data[endWord] >>> bitsInSecond << bitsInSecond | ((long)value & this.mask) >> bitsInFirst;
        }

    }

    public PackedIntArray(int bitsPerValue, int size, long[] data) {
        Validate.inclusiveBetween(1L, 32L, (long)bitsPerValue);
        this.size = size;
        this.bitsPerValue = bitsPerValue;
        this.data = data;
        this.mask = (1L << bitsPerValue) - 1L;
        // For instance 4096 values at 5 bits need 20480 bits, exactly 320 longs; any other array
        // length is rejected.
        int expectedLength = MathHelper.roundUp(size * bitsPerValue, 64) / 64;
        if (data.length != expectedLength) {
            throw new IllegalArgumentException("Invalid length given for storage, got: " + data.length + " but expected: " + expectedLength);
        }
    }

    public long[] getData() {
        return this.data;
    }

    public int getValue(int index) {
        Validate.inclusiveBetween(0L, (long)(this.size - 1), (long)index);
        int bitIndex = index * this.bitsPerValue;
        int startWord = bitIndex >> 6;
        int endWord = ((index + 1) * this.bitsPerValue - 1) >> 6;
        int bitOffset = bitIndex ^ startWord << 6;
        if (startWord == endWord) {
            return (int)(this.data[startWord] >>> bitOffset & this.mask);
        } else {
            int bitsInFirst = 64 - bitOffset;
            // Joins the upper bits of the first word with the low bits of the next, shifted up by
            // the number of bits taken from the first.
            return (int)((this.data[startWord] >>> bitOffset | this.data[endWord] << bitsInFirst) & this.mask);
        }
    }

    public PackedIntArray(int bitsPerValue, int size) {
        this(bitsPerValue, size, new long[MathHelper.roundUp(size * bitsPerValue, 64) / 64]);
    }
}
