/*
 * A packet holding a vehicle position as three doubles and its yRot and xRot as two floats. The
 * sending side builds it from an entity and writes it. The receiving side builds it empty, fills
 * it with read, and accept hands it to the listener, which reads it back through the getters.
 */
package game.entity;

import java.io.IOException;

/**
 * Where the player steers the vehicle it rides, and how the vehicle faces.
 */
public class MoveVehiclePacket implements PacketCodec<ClientPacketListener> {
   private double x;
   private double y;
   private double z;
   private float yRot;
   private float xRot;

   /**
    * Leaves every field zero until read fills it.
    */
   public MoveVehiclePacket() {
   }

   /** Where the vehicle is now and how it faces. */
   public MoveVehiclePacket(Entity vehicle) {
      this.x = vehicle.getX();
      this.y = vehicle.getY();
      this.z = vehicle.getZ();
      this.yRot = vehicle.getYRot();
      this.xRot = vehicle.getXRot();
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      // Fields are read in the same order write puts them: x, y, z, yRot, then xRot. Changing the
      // order on one side alone would misread every field after the change.
      this.x = buffer.readDouble();
      this.y = buffer.readDouble();
      this.z = buffer.readDouble();
      this.yRot = buffer.readFloat();
      this.xRot = buffer.readFloat();
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeDouble(this.x);
      buffer.writeDouble(this.y);
      buffer.writeDouble(this.z);
      buffer.writeFloat(this.yRot);
      buffer.writeFloat(this.xRot);
   }

   @Override
   public void accept(ClientPacketListener listener) {
      listener.handleMoveVehicle(this);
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

   public float getYRot() {
      return this.yRot;
   }

   public float getXRot() {
      return this.xRot;
   }
}
