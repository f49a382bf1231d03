/*
 * Ring buffer of the last N samples whose average drops one smallest and one largest value once
 * more than two samples exist.
 */
package game.entity;

public class RollingAverage {
   private final long[] samples;
   private int count;
   private int index;

   public RollingAverage(int averagingPeriod) {
      this.samples = new long[averagingPeriod];
   }

   public long addAndGetAverage(long nanos) {
      if (this.count < this.samples.length) {
         ++this.count;
      }

      this.samples[this.index] = nanos;
      this.index = (this.index + 1) % this.samples.length;
      long i = Long.MAX_VALUE;
      long j = Long.MIN_VALUE;
      long k = 0L;

      for(int l = 0; l < this.count; ++l) {
         long i1 = this.samples[l];
         k += i1;
         i = Math.min(i, i1);
         j = Math.max(j, i1);
      }

      // Example: samples 10, 20, 90 give (120 - 10 - 90) / 1 = 20; with one or two samples it
      // returns the plain mean, or 0 when the sum isn't positive.
      if (this.count > 2) {
         k = k - (i + j);
         return k / (long)(this.count - 2);
      } else {
         return k > 0L ? k / (long)this.count : 0L;
      }
   }
}
