/*
 * Tracks the size accumulated while reading tags and throws once the total passes maxBytes.
 * UNLIMITED ignores all input.
 */
package game.entity;

public class NbtAccounter {
   private final long maxBytes;
   private long allocated;
   public static final NbtAccounter UNLIMITED = new NbtAccounter(0L) {
      @Override
      public void accountBytes(long bytes) {
      }
   };

   public NbtAccounter(long maxSize) {
      this.maxBytes = maxSize;
   }

   public void accountBytes(long bytes) {
      // Adds a tenth… integer eighth of the input: accountBytes(64) adds 8, and accountBytes(7)
      // adds 0.
      this.allocated += bytes / 8L;
      if (this.allocated > this.maxBytes) {
         throw new RuntimeException("Tried to read NBT tag that was too big; tried to allocate: " + this.allocated + "bytes where max allowed: " + this.maxBytes);
      }
   }
}
