/*
 * A network packet carrying a sound, its category, a position, volume and pitch. Coordinates
 * travel as fixed-point integers in eighths of a block. read and write must keep the same field
 * order, and handle passes the packet to the visitor's sound handler.
 */
package game.entity;

import java.io.IOException;

import org.apache.commons.lang3.Validate;

public class SoundEventData implements PacketCodec<PacketVisitor> {
   private SoundEvent sound;
   private Context category;
   private int posX;
   private int posY;
   private int posZ;
   private float volume;
   private float pitch;

   /**
    * Leaves every field unset until read fills them from a buffer.
    */
   public SoundEventData() {
   }

   public SoundEventData(SoundEvent sound, Context category, double x, double y, double z, float volume, float pitch) {
      Validate.notNull(sound, "sound");
      this.sound = sound;
      this.category = category;
      // The cast truncates toward zero: x = 10.3 gives 82, which getPosX turns back into 10.25, so
      // a position can lose up to one eighth of a block.
      this.posX = (int)(x * 8.0D);
      this.posY = (int)(y * 8.0D);
      this.posZ = (int)(z * 8.0D);
      this.volume = volume;
      this.pitch = pitch;
   }

   @Override
   public void read(PacketBuffer buf) throws IOException {
      // The sound is sent as its registry id, so both sides must map ids to the same sounds.
      sound = Registry3.SOUND_EVENT.byId(buf.readVarInt());
      category = buf.readEnum(Context.class);
      posX = buf.readInt();
      posY = buf.readInt();
      posZ = buf.readInt();
      volume = buf.readFloat();
      pitch = buf.readFloat();
   }

   @Override
   public void write(PacketBuffer buf) throws IOException {
      buf.writeVarInt(Registry3.SOUND_EVENT.getId(sound));
      buf.writeEnum(category);
      buf.writeInt(posX);
      buf.writeInt(posY);
      buf.writeInt(posZ);
      buf.writeFloat(volume);
      buf.writeFloat(pitch);
   }

   @Override
   public void handle(PacketVisitor play) {
      play.handleSoundEvent(this);
   }

   @Override
   public void accept(PacketVisitor play) {
      this.handle(play);
   }

   public SoundEvent getSound() {
      return this.sound;
   }

   public Context getCategory() {
      return this.category;
   }

   public double getPosX() {
      // Divides by a float, so the result has float precision before widening to double.
      return this.posX / 8.0F;
   }

   public double getPosY() {
      return this.posY / 8.0F;
   }

   public double getPosZ() {
      return this.posZ / 8.0F;
   }

   public float getVolume() {
      return this.volume;
   }

   public float getPitch() {
      return this.pitch;
   }
}
