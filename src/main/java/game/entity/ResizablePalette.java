/*
 * Maps values to small local indices within a fixed bit width, appending each new value in
 * insertion order and asking a ResizeHandler for an index once the width overflows. Entries go to
 * the network as a var-int count followed by each entry's global id from idMap, and to NBT through
 * the reader and writer functions.
 */
package game.entity;

import java.util.function.Function;
import java.util.function.Predicate;

public class ResizablePalette<T> implements IdPalette<T> {
   private final Function<CompoundTag, T> reader;
   private final Function<T, CompoundTag> writer;
   private final IndexedIdentityList<T> idMap;
   private final ResizeHandler<T> resizer;
   private final int bits;
   private final BitStorage<T> storage;

   @Override
   public void write(PacketBuffer buf) {
      int i = this.getSize();
      buf.writeVarInt(i);

      for (int j = 0; j < i; j++) {
         // Writes the global id rather than the local index, so read can rebuild the same order
         // through idMap.get.
         buf.writeVarInt(this.idMap.indexOf(this.storage.get(j)));
      }
   }

   @Override
   public int getSerializedSize() {
      // Mirrors write: the var-int size of the count plus the var-int size of each entry's global
      // id.
      int i = PacketBuffer.getVarIntSize(this.getSize());

      for (int j = 0; j < this.getSize(); j++) {
         i += PacketBuffer.getVarIntSize(this.idMap.indexOf(this.storage.get(j)));
      }

      return i;
   }

   @Override
   public int idFor(T value) {
      int i = this.storage.indexOf(value);
      if (i == -1) {
         i = this.storage.add(value);
         // Indices 0 to 2^bits - 1 fit, so with bits 4 the seventeenth distinct value gets index
         // 16, equal to 1 << 4, and the handler is asked with 5 bits and its returned index is
         // used.
         if (i >= 1 << this.bits) {
            i = this.resizer.onResize(this.bits + 1, value);
         }
      }

      return i;
   }

   @Override
   public void read(PacketBuffer buf) {
      // Clearing first makes read replace the entries, so local indices follow the order in the
      // buffer.
      this.storage.clear();
      int i = buf.readVarInt();

      for (int j = 0; j < i; j++) {
         this.storage.add(this.idMap.get(buf.readVarInt()));
      }
   }

   public int getSize() {
      return this.storage.size();
   }

   public void addAllTo(NbtList list) {
      for (int i = 0; i < this.getSize(); i++) {
         list.add(this.writer.apply(this.storage.get(i)));
      }
   }

   public ResizablePalette(
      IndexedIdentityList<T> idMap, int bits, ResizeHandler<T> resizer, Function<CompoundTag, T> reader, Function<T, CompoundTag> writer
   ) {
      this.idMap = idMap;
      this.bits = bits;
      this.resizer = resizer;
      this.reader = reader;
      this.writer = writer;
      // BitStorage is created with 1 << bits, the number of indices the width can address.
      this.storage = new BitStorage<T>(1 << bits);
   }

   @Override
   public void copyFrom(NbtList list) {
      // Clearing first means the list's order becomes the local index order.
      this.storage.clear();

      for (int i = 0; i < list.size(); i++) {
         this.storage.add(this.reader.apply(list.getCompound(i)));
      }
   }

   @Override
   public boolean anyMatch(Predicate<T> predicate) {
      for (int i = 0; i < this.getSize(); i++) {
         if (predicate.test(this.storage.get(i))) {
            return true;
         }
      }

      return false;
   }

   @Override
   public T get(int index) {
      return this.storage.get(index);
   }
}
