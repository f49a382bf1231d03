/*
 * A two-way map between values and small ids: get goes from id to value and idFor from value to
 * id. read and write move the palette through a packet buffer, and copyFrom loads it from an NBT
 * list. By default getOrAdd only calls idFor and adds nothing.
 */
package game.entity;

import java.util.function.Predicate;

/**
 * Maps values to local ids. write and getSerializedSize must agree on byte count.
 */
public interface IdPalette<T> {
   T get(int index);

   void read(PacketBuffer buf);

   void write(PacketBuffer buf);

   int getSerializedSize();

   void copyFrom(NbtList list);

   int idFor(T value);

   default int getOrAdd(T value) {
      return this.idFor(value);
   }

   boolean anyMatch(Predicate<T> predicate);
}
