/*
 * Keeps no entries of its own: ids come straight from the global idMap, values idMap does not know
 * map to 0, and reading or writing moves no entries.
 */
package game.entity;

import java.util.function.Predicate;

public class SingleValuePalette<T> implements IdPalette<T> {
   private final T defaultValue;
   private final IndexedIdentityList<T> idMap;

   @Override
   public void copyFrom(NbtList list) {
   }

   @Override
   public void read(PacketBuffer buf) {
   }

   @Override
   public int idFor(T value) {
      int i = this.idMap.indexOf(value);
      // A value missing from idMap gives -1, which becomes id 0.
      return i == -1 ? 0 : i;
   }

   public SingleValuePalette(IndexedIdentityList<T> idMap, T defaultValue) {
      this.idMap = idMap;
      this.defaultValue = defaultValue;
   }

   @Override
   public T get(int index) {
      T t = this.idMap.get(index);
      // A null lookup result falls back to the default value.
      return t == null ? this.defaultValue : t;
   }

   @Override
   public int getSerializedSize() {
      return PacketBuffer.getVarIntSize(0);
   }

   @Override
   public void write(PacketBuffer buf) {
   }

   @Override
   public boolean anyMatch(Predicate<T> predicate) {
      return true;
   }
}
