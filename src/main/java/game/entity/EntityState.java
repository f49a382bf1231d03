/*
 * Packet describing an entity's id, UUID, registry type id, position, three angles and velocity.
 * The entity constructor samples a live entity and packs the angles into bytes and the velocity
 * into fixed-point values. write and read then move the fields in the same fixed order, and accept
 * passes the packet to the visitor's entity-state handler.
 */
package game.entity;

import java.io.IOException;
import java.util.UUID;

public class EntityState implements PacketCodec<PacketVisitor> {
   private int entityId;
   private UUID uuid;
   private int kind;
   private double x;
   private double y;
   private double z;
   private byte yaw;
   private byte pitch;
   private byte angleA;
   private int velocityX;
   private int velocityY;
   private int velocityZ;

   public EntityState() {
   }

   /**
    * x, y and z hold the entity's X, Y and Z position, in that order.
    */
   public EntityState(Entity2 entity) {
      this.entityId = entity.getEntityId();
      this.uuid = entity.getUniqueId();
      // Stores the numeric registry id of the entity type, not the type object, so the packet
      // stays a plain number.
      this.kind = Registry3.ENTITY_TYPE.getId(entity.getType());
      this.x = entity.getX();
      this.y = entity.getY();
      this.z = entity.getZ();
      // Angles in degrees are packed into a single byte (256 steps per turn).
      this.yaw = (byte)((int)((float)entity.fieldValues[69] * 256.0F / 360.0F));
      // Example: 90 degrees gives 90 * 256 / 360 = 64, and 270 degrees gives 192, which the byte
      // cast stores as -64.
      this.pitch = (byte)((int)((float)entity.fieldValues[68] * 256.0F / 360.0F));
      this.angleA = (byte)((int)((float)entity.extraFieldValues[20] * 256.0F / 360.0F));
      double maxSpeed = 3.9D;
      Vec3 motion = entity.getMotion();
      // Each component is clamped to plus or minus 3.9 so the scaled value fits a short: 3.9 *
      // 8000 = 31200, below 32767. For example, a motion of 0.5 becomes 4000 and 10.0 is cut to
      // 31200.
      double clampedX = MathHelper.clamp(motion.x, -3.9D, 3.9D);
      double clampedY = MathHelper.clamp(motion.y, -3.9D, 3.9D);
      double clampedZ = MathHelper.clamp(motion.z, -3.9D, 3.9D);
      // Velocity is sent as fixed-point shorts.
      this.velocityX = (int)(clampedX * 8000.0D);
      this.velocityY = (int)(clampedY * 8000.0D);
      this.velocityZ = (int)(clampedZ * 8000.0D);
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      // The write order must match read exactly, because the fields carry no tags.
      buffer.writeVarInt(this.entityId);
      buffer.writeUuid(this.uuid);
      buffer.writeVarInt(this.kind);
      buffer.writeDouble(this.x);
      buffer.writeDouble(this.y);
      buffer.writeDouble(this.z);
      buffer.writeByte(this.yaw);
      buffer.writeByte(this.pitch);
      buffer.writeByte(this.angleA);
      // writeShort keeps the low 16 bits of each int; the clamping above keeps the values inside
      // that range.
      buffer.writeShort(this.velocityX);
      buffer.writeShort(this.velocityY);
      buffer.writeShort(this.velocityZ);
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      // Reads the fields in the same order that write sends them. readShort sign-extends, so
      // negative velocities come back intact.
      this.entityId = buffer.readVarInt();
      this.uuid = buffer.readUuid();
      this.kind = buffer.readVarInt();
      this.x = buffer.readDouble();
      this.y = buffer.readDouble();
      this.z = buffer.readDouble();
      this.yaw = buffer.readByte();
      this.pitch = buffer.readByte();
      this.angleA = buffer.readByte();
      this.velocityX = buffer.readShort();
      this.velocityY = buffer.readShort();
      this.velocityZ = buffer.readShort();
   }

   public int getEntityId() {
      return this.entityId;
   }

   public UUID getUuid() {
      return this.uuid;
   }

   public int getKind() {
      return this.kind;
   }

   /**
    * Returns the X position, which is stored in x.
    */
   public double getX() {
      return this.x;
   }

   /**
    * Returns the Y position, which is stored in y.
    */
   public double getY() {
      return this.y;
   }

   public double getZ() {
      return this.z;
   }

   public byte getYaw() {
      return this.yaw;
   }

   public byte getPitch() {
      return this.pitch;
   }

   public byte getAngleA() {
      return this.angleA;
   }

   public int getVelocityX() {
      return this.velocityX;
   }

   public int getVelocityY() {
      return this.velocityY;
   }

   public int getVelocityZ() {
      return this.velocityZ;
   }

   @Override
   public void accept(PacketVisitor visitor) {
      visitor.handleEntityState(this);
   }
}
