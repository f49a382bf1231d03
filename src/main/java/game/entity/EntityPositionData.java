/*
 * Packet payload holding an entity's position and rotation. The entity constructor captures the
 * values to send, and the no-argument constructor makes an empty instance for read to fill. accept
 * routes the decoded object to the visitor's handleEntityPosition callback.
 */
package game.entity;

import java.io.IOException;

public class EntityPositionData implements PacketCodec<PacketVisitor> {
   private double posX;
   private double posY;
   private double posZ;
   private float pitch;
   private float yaw;

   /**
    * Used on the receiving side; every field stays zero until read is called.
    */
   public EntityPositionData() {
   }

   public EntityPositionData(Entity entityIn) {
      this.posX = entityIn.getX();
      this.posY = entityIn.getY();
      this.posZ = entityIn.getZ();
      // Pitch comes from data slot 68 and yaw from slot 69.
      this.pitch = (Float) entityIn.dataValues[68];
      this.yaw = (Float) entityIn.dataValues[69];
   }

   public double getPosX() {
      return this.posX;
   }

   public double getPosY() {
      return this.posY;
   }

   public double getPosZ() {
      return this.posZ;
   }

   public float getPitch() {
      return this.pitch;
   }

   public float getYaw() {
      return this.yaw;
   }

   /**
    * Field order must match write exactly: three doubles then two floats, 32 bytes in all.
    * Reordering either side shifts every value after the change.
    */
   @Override
   public void read(PacketBuffer buf) throws IOException {
      this.posX = buf.readDouble();
      this.posY = buf.readDouble();
      this.posZ = buf.readDouble();
      this.pitch = buf.readFloat();
      this.yaw = buf.readFloat();
   }

   @Override
   public void write(PacketBuffer buf) throws IOException {
      buf.writeDouble(this.posX);
      buf.writeDouble(this.posY);
      buf.writeDouble(this.posZ);
      buf.writeFloat(this.pitch);
      buf.writeFloat(this.yaw);
   }

   /**
    * Passes this Packet on to the PacketHandler for processing.
    */
   @Override
   public void handle(PacketVisitor handler) {
      handler.handleEntityPosition(this);
   }

   @Override
   public void accept(PacketVisitor handler) {
      this.handle(handler);
   }
}
