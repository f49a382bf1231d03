/*
 * Packet describing an effect on an entity: entity id, color index, rank, duration and three
 * boolean options. The EffectInstance constructor packs the index and rank into bytes, caps the
 * duration and folds the options into a bit set. write and read use the same field order, and the
 * getters unpack the bits.
 */
package game.entity;

import java.io.IOException;

public class SignalRecord implements PacketCodec<PacketVisitor> {
   private int entityId;
   private byte colorIndex;
   private byte rank;
   private int duration;
   private byte flags;

   public SignalRecord() {
   }

   public SignalRecord(int entityId, EffectInstance effect) {
      this.entityId = entityId;
      // Masking with 255 keeps the low 8 bits, so values above 127 are stored as negative bytes;
      // for example, 200 becomes -56.
      this.colorIndex = (byte)(ItemIcon.getColorIndex(effect.getType()) & 255);
      this.rank = (byte)(effect.getRank() & 255);
      // Durations above the short range are capped; the cap marks an unset duration.
      if (effect.getTickCount() > 32767) {
         this.duration = 32767;
      } else {
         this.duration = effect.getTickCount();
      }

      // Option A sets bit 1, B sets bit 2 and C sets bit 4; A together with C gives flags of 5.
      this.flags = 0;
      if (effect.isOptionA()) {
         this.flags = (byte)(this.flags | 1);
      }

      if (effect.isOptionB()) {
         this.flags = (byte)(this.flags | 2);
      }

      if (effect.isOptionC()) {
         this.flags = (byte)(this.flags | 4);
      }

   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeVarInt(this.entityId);
      buffer.writeByte(this.colorIndex);
      buffer.writeByte(this.rank);
      // The duration goes out as a VarInt even though the cap keeps it within 32767.
      buffer.writeVarInt(this.duration);
      buffer.writeByte(this.flags);
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      this.entityId = buffer.readVarInt();
      this.colorIndex = buffer.readByte();
      this.rank = buffer.readByte();
      this.duration = buffer.readVarInt();
      this.flags = buffer.readByte();
   }

   public int getEntityId() {
      return this.entityId;
   }

   public byte getColorIndex() {
      return this.colorIndex;
   }

   public byte getRank() {
      return this.rank;
   }

   public int getTickCount() {
      return this.duration;
   }

   /**
    * True for the capped value, so any source duration of 32767 or more reads as unset.
    */
   public boolean isUnset() {
      return this.duration == 32767;
   }

   public boolean isOptionA() {
      // Each option getter tests its own bit, matching the bits set in the constructor.
      return (this.flags & 1) == 1;
   }

   public boolean isOptionB() {
      return (this.flags & 2) == 2;
   }

   public boolean isOptionC() {
      return (this.flags & 4) == 4;
   }

   @Override
   public void accept(PacketVisitor visitor) {
      visitor.handleSignalRecord(this);
   }
}
