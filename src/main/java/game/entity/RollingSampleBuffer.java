/*
 * A ring of 240 long samples: addSample writes at head and wraps, and once the ring is full,
 * offset moves ahead of head.
 */
package game.entity;

public class RollingSampleBuffer {
    private final long[] samples = new long[240];
    private int sampleCount;
    private int offset;
    private int head;

    public int toSampleCount(long time, int scale, int rate) {
        // Divides time by nanoseconds per period at rate, then multiplies by scale; 25,000,000 at
        // rate 60 and scale 1 is 1.5, truncated to 1.
        return (int)((double)time / (double)(1000000000L / (long)rate) * (double)scale);
    }

    public int wrapIndex(int index) {
        return index % 240;
    }

    public int getOffset() {
        return this.offset;
    }

    public int getHead() {
        return this.head;
    }

    public long[] getSamples() {
        return this.samples;
    }

    public void addSample(long sample) {
        this.samples[this.head] = sample;
        ++this.head;
        if (this.head == 240) {
            this.head = 0;
        }

        if (this.sampleCount < 240) {
            this.offset = 0;
            ++this.sampleCount;
        } else {
            // Once full, offset is (head + 1) mod 240.
            this.offset = this.wrapIndex(this.head + 1);
        }
    }
}
