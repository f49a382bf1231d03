/*
 * Packs 4096 four-bit values, one per block of a 16×16×16 section, two to a byte in 2048 bytes.
 * The byte array may stay null until first written. Reads then give 0, while set and getData
 * allocate it.
 */
package game.entity;

public class NibbleArray {
   protected byte[] data;
 
   public void set(int x, int y, int z, int value) {
      this.setRaw(this.getIndex(x, y, z), value);
   }

   private void setRaw(int index, int value) {
      if (this.data == null) {
         this.data = new byte[2048];
      }

      int i = this.getByteIndex(index);
      if (this.isLowNibble(index)) {
         // Mask 240 keeps the other nibble, and only the low four bits of value are written, so
         // higher bits are dropped.
         this.data[i] = (byte)(this.data[i] & 240 | value & 15);
      } else {
         this.data[i] = (byte)(this.data[i] & 15 | (value & 15) << 4);
      }

   }

   protected NibbleArray(int size) {
      this.data = new byte[size];
   }

   public boolean isUninitialized() {
      return this.data == null;
   }

   public byte[] getData() {
      if (this.data == null) {
         this.data = new byte[2048];
      }

      return this.data;
   }

   public NibbleArray() {
   }

   protected int getIndex(int x, int y, int z) {
      // Expects x, y and z in 0..15. For example x=1, y=2, z=3 gives 512+48+1 = 561, which is
      // stored in byte 280 as the high nibble because 561 is odd.
      return y << 8 | z << 4 | x;
   }

   public NibbleArray(byte[] data) {
      this.data = data;
      if (data.length != 2048) {
         throw ArrayUtil.throwUnchecked(new IllegalArgumentException("ChunkNibbleArrays should be 2048 bytes not: " + data.length));
      }
   }

   private int getByteIndex(int index) {
      return index >> 1;
   }

   private boolean isLowNibble(int index) {
      return (index & 1) == 0;
   }

   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder();

      for(int i = 0; i < 4096; ++i) {
         sb.append(Integer.toHexString(this.getRaw(i)));
         // Prints 16 values per line, with an extra blank line after each 256-value layer.
         if ((i & 15) == 15) {
            sb.append("\n");
         }

         if ((i & 255) == 255) {
            sb.append("\n");
         }
      }

      return sb.toString();
   }

   public NibbleArray copy() {
      return this.data == null ? new NibbleArray() : new NibbleArray(this.data.clone());
   }

   private int getRaw(int index) {
      if (this.data == null) {
         return 0;
      } else {
         int i = this.getByteIndex(index);
         return this.isLowNibble(index) ? this.data[i] & 15 : this.data[i] >> 4 & 15;
      }
   }

   public int get(int x, int y, int z) {
      return this.getRaw(this.getIndex(x, y, z));
   }
}
