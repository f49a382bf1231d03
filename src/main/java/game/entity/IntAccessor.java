/*
 * Puts an int held in an array slot, an IndexedStore cell or the accessor itself behind get and
 * set, and detects changes through update. update compares the current value with the one seen on
 * the previous update call. Because lastValue starts at 0, the first update reports a change only
 * when the value is nonzero.
 */
package game.entity;

public abstract class IntAccessor {
   private int lastValue;

   public abstract void set(int value);

   public abstract int get();

   /**
    * The array and index are captured as given and are not bounds-checked until get or set runs.
    */
   public static IntAccessor ofArray(int[] array, int index) {
      return new IntAccessor() {
         @Override
         public int get() {
            return array[index];
         }

         @Override
         public void set(int value) {
            array[index] = value;
         }
      };
   }

   public static IntAccessor ofField(IndexedStore store, int index) {
      return new IntAccessor() {
         @Override
         public void set(int value) {
            store.setCell(index, value);
         }

         @Override
         public int get() {
            return store.getCell(index);
         }
      };
   }

   public boolean update() {
      int i = this.get();
      boolean flag = i != this.lastValue;
      this.lastValue = i;
      return flag;
   }

   public static IntAccessor ofLocal() {
      return new IntAccessor() {
         private int value;

         @Override
         public void set(int value) {
            this.value = value;
         }

         @Override
         public int get() {
            return this.value;
         }
      };
   }
}
