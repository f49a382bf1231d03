/*
 * Network packet that sends one type tag and a float strength. The tag constants 0 to 11 register
 * themselves in TypeTag.BY_INDEX when built. The sender writes a tag's index, and read turns the
 * received unsigned byte back into the shared tag instance through that map, so both sides must
 * have the same tags registered.
 */
package game.entity;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.io.IOException;

public class TypedStrengthPacket implements PacketCodec<PacketVisitor> {
   /**
    * Every TypeTag created, here or elsewhere, enters BY_INDEX; a new tag with an existing index
    * replaces the older one in the map.
    */
   public static final TypedStrengthPacket.TypeTag IMPORT_TYPE = new TypedStrengthPacket.TypeTag(0);
   public static final TypedStrengthPacket.TypeTag FLOAT_TYPE = new TypedStrengthPacket.TypeTag(1);
   public static final TypedStrengthPacket.TypeTag TRANSIENT_TYPE = new TypedStrengthPacket.TypeTag(2);
   public static final TypedStrengthPacket.TypeTag VOLATILE_TYPE = new TypedStrengthPacket.TypeTag(3);
   public static final TypedStrengthPacket.TypeTag STATIC_TYPE = new TypedStrengthPacket.TypeTag(4);
   public static final TypedStrengthPacket.TypeTag PROTECTED_TYPE = new TypedStrengthPacket.TypeTag(5);
   public static final TypedStrengthPacket.TypeTag FINALLY_TYPE = new TypedStrengthPacket.TypeTag(6);
   public static final TypedStrengthPacket.TypeTag CATCH_TYPE = new TypedStrengthPacket.TypeTag(7);
   public static final TypedStrengthPacket.TypeTag ELSE_TYPE = new TypedStrengthPacket.TypeTag(8);
   public static final TypedStrengthPacket.TypeTag INSTANCEOF_TYPE = new TypedStrengthPacket.TypeTag(9);
   public static final TypedStrengthPacket.TypeTag CLASS_TYPE = new TypedStrengthPacket.TypeTag(10);
   public static final TypedStrengthPacket.TypeTag SUPER_TYPE = new TypedStrengthPacket.TypeTag(11);
   private TypedStrengthPacket.TypeTag type;
   private float strength;

   public TypedStrengthPacket() {
   }

   public TypedStrengthPacket(TypedStrengthPacket.TypeTag type, float strength) {
      this.type = type;
      this.strength = strength;
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      // An index with no registered tag gives null, since the map keeps its default return value;
      // the strength is then read as usual.
      this.type = TypedStrengthPacket.TypeTag.BY_INDEX.get(buffer.readUnsignedByte());
      this.strength = buffer.readFloat();
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      // The index goes out as a single byte, matching the unsigned byte that read expects.
      buffer.writeByte(this.type.index);
      buffer.writeFloat(this.strength);
   }

   @Override
   public void handle(PacketVisitor visitor) {
      visitor.visitTypedStrength(this);
   }

   @Override
   public void accept(PacketVisitor visitor) {
      this.handle(visitor);
   }

   public float getStrength() {
      return this.strength;
   }

   public TypedStrengthPacket.TypeTag getType() {
      return this.type;
   }

   public static class TypeTag {
      final int index;
      /**
       * Filled from the constructor; static initialisation of TypeTag creates this map before any
       * instance is built.
       */
      static final Int2ObjectMap<TypedStrengthPacket.TypeTag> BY_INDEX = new Int2ObjectOpenHashMap<>();

      public TypeTag(int index) {
         this.index = index;
         BY_INDEX.put(index, this);
      }
   }
}
