/*
 * Carries a position, yaw, pitch, a set of relative flags and a teleport id between a PacketBuffer
 * and a handler. read fills the fields, write sends them in the same order, and accept hands the
 * packet to the visitor's handlePlayerPositionLook. The flags travel as one byte built by
 * RelativeFlag.
 */
package game.entity;

import java.io.IOException;
import java.util.EnumSet;
import java.util.Set;

/**
 * Moves and turns the player. Each value named in the flags is relative to where the player is;
 * the others are absolute. The client confirms the move with the teleport id.
 */
public class PositionLookPacket implements PacketCodec<PacketVisitor> {
   private double x;
   private double y;
   private double z;
   private float yaw;
   private float pitch;
   private Set<PositionLookPacket.RelativeFlag> flags;
   private int teleportId;

   /**
    * Used before read, which fills every field.
    */
   public PositionLookPacket() {
   }

   public PositionLookPacket(double x, double y, double z, float yaw, float pitch, Set<PositionLookPacket.RelativeFlag> flags, int teleportId) {
      this.x = x;
      this.y = y;
      this.z = z;
      this.yaw = yaw;
      this.pitch = pitch;
      this.flags = flags;
      this.teleportId = teleportId;
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      // The order here must match write: three doubles, two floats, one unsigned byte of flags,
      // then a VarInt id.
      this.x = buffer.readDouble();
      this.y = buffer.readDouble();
      this.z = buffer.readDouble();
      this.yaw = buffer.readFloat();
      this.pitch = buffer.readFloat();
      this.flags = PositionLookPacket.RelativeFlag.unpack(buffer.readUnsignedByte());
      this.teleportId = buffer.readVarInt();
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeDouble(this.x);
      buffer.writeDouble(this.y);
      buffer.writeDouble(this.z);
      buffer.writeFloat(this.yaw);
      buffer.writeFloat(this.pitch);
      buffer.writeByte(PositionLookPacket.RelativeFlag.pack(this.flags));
      buffer.writeVarInt(this.teleportId);
   }

   @Override
   public void accept(PacketVisitor visitor) {
      visitor.handlePlayerPositionLook(this);
   }

   public double getX() {
      return this.x;
   }

   public double getY() {
      return this.y;
   }

   public double getZ() {
      return this.z;
   }

   public float getYaw() {
      return this.yaw;
   }

   public float getPitch() {
      return this.pitch;
   }

   public int getTeleportId() {
      return this.teleportId;
   }

   public Set<PositionLookPacket.RelativeFlag> getFlags() {
      // Returns the stored set itself, not a copy.
      return this.flags;
   }

   /**
    * One bit each, in declaration order.
    */
   public static enum RelativeFlag {
      /**
       * Each flag's bit is 1 shifted by its ordinal, so reordering these constants changes what a
       * sent byte means.
       */
      X,
      Y,
      Z,
      Y_ROT,
      X_ROT;

      public static Set<PositionLookPacket.RelativeFlag> unpack(int bits) {
         // Bits past the five flags are ignored; for example, 9 unpacks to X and Y_ROT.
         Set<PositionLookPacket.RelativeFlag> set = EnumSet.noneOf(PositionLookPacket.RelativeFlag.class);
         for (PositionLookPacket.RelativeFlag flag : values()) {
            if ((bits & 1 << flag.ordinal()) != 0) {
               set.add(flag);
            }
         }
         return set;
      }

      public static int pack(Set<PositionLookPacket.RelativeFlag> flags) {
         // Example: {X, Y_ROT} gives 1 | 8 = 9, and an empty set gives 0.
         int bits = 0;
         for (PositionLookPacket.RelativeFlag flag : flags) {
            bits |= 1 << flag.ordinal();
         }
         return bits;
      }
   }
}
