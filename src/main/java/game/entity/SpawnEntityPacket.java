/*
 * Carries what a client needs to spawn one entity: id, UUID, type, position, yaw, pitch, an extra
 * int and velocity. The constructors pack the angles into 256 steps per turn and the velocity into
 * fixed-point shorts, and the velocity getters undo that scaling. write and read move the fields
 * in the same order, so the two must change together. A received packet is made with the
 * no-argument constructor, filled by read, then passed through accept or handle to the visitor's
 * handleAddEntity.
 */
package game.entity;

import java.io.IOException;
import java.util.UUID;

public class SpawnEntityPacket implements PacketCodec<PacketVisitor> {
   private int entityId;
   private UUID uuid;
   private double x;
   private double y;
   private double z;
   private int velocityX;
   private int velocityY;
   private int velocityZ;
   private int yaw;
   private int pitch;
   private EntityType<?> entityType;
   private int data;

   public SpawnEntityPacket(Entity entity, EntityType<?> entityType, int data, BlockPos pos) {
      // Position comes from the block coordinates of pos rather than from the entity.
      // entityData[68] and [69] are passed as yaw and pitch and unboxed as Float, so any other
      // type stored there throws.
      this(entity.getId(), entity.getUUID(), (double)pos.getX(), (double)pos.getY(), (double)pos.getZ(), (Float) entity.entityData[68], (Float) entity.entityData[69], entityType, data, entity.getDeltaMovement());
   }

   public UUID getUuid() {
      return this.uuid;
   }

   public int getEntityId() {
      return this.entityId;
   }

   public SpawnEntityPacket(Entity entity, int data) {
      this(entity.getId(), entity.getUUID(), entity.getX(), entity.getY(), entity.getZ(), (Float) entity.entityData[68], (Float) entity.entityData[69], entity.getType(), data, entity.getDeltaMovement());
   }

   public int getPitch() {
      return this.pitch;
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeVarInt(this.entityId);
      buffer.writeUUID(this.uuid);
      // The entity type travels as its numeric registry id, and read resolves it back with
      // getById.
      buffer.writeVarInt(Registry3.ENTITY_TYPE.getId(this.entityType));
      buffer.writeDouble(this.x);
      buffer.writeDouble(this.y);
      buffer.writeDouble(this.z);
      buffer.writeByte(this.yaw);
      buffer.writeByte(this.pitch);
      buffer.writeInt(this.data);
      buffer.writeShort(this.velocityX);
      buffer.writeShort(this.velocityY);
      buffer.writeShort(this.velocityZ);
   }

   public double getX() {
      return this.x;
   }

   public SpawnEntityPacket() {
   }

   @Override
   public void handle(PacketVisitor visitor) {
      visitor.handleAddEntity(this);
   }

   @Override
   public void accept(PacketVisitor visitor) {
      this.handle(visitor);
   }

   public SpawnEntityPacket(int entityId, UUID uuid, double x, double y, double z, float yaw, float pitch, EntityType<?> entityType, int data, Vec3 velocity) {
      this.entityId = entityId;
      this.uuid = uuid;
      this.x = x;
      this.y = y;
      this.z = z;
      // Degrees are mapped onto 256 steps per turn before packing, e.g. 90 degrees gives 64 and
      // 180 gives 128.
      this.yaw = MathHelper.packDegrees(yaw * 256.0F / 360.0F);
      this.pitch = MathHelper.packDegrees(pitch * 256.0F / 360.0F);
      this.entityType = entityType;
      this.data = data;
      // Each component is clamped to ±3.9 and scaled by 8000, so the largest value, 31200, still
      // fits the short it is written as; for example, 0.5 becomes 4000.
      this.velocityX = (int)(MathHelper.clamp(velocity.x, -3.9D, 3.9D) * 8000.0D);
      this.velocityY = (int)(MathHelper.clamp(velocity.y, -3.9D, 3.9D) * 8000.0D);
      this.velocityZ = (int)(MathHelper.clamp(velocity.z, -3.9D, 3.9D) * 8000.0D);
   }

   public double getVelocityY() {
      // Dividing by 8000 restores the velocity with a resolution of 1/8000, e.g. 4000 reads back
      // as 0.5.
      return (double)this.velocityY / 8000.0D;
   }

   public int getYaw() {
      return this.yaw;
   }

   public double getVelocityX() {
      return (double)this.velocityX / 8000.0D;
   }

   public double getZ() {
      return this.z;
   }

   public SpawnEntityPacket(Entity entity) {
      this(entity, 0);
   }

   public EntityType<?> getEntityType() {
      return this.entityType;
   }

   public double getVelocityZ() {
      return (double)this.velocityZ / 8000.0D;
   }

   public double getY() {
      return this.y;
   }

   public int getData() {
      return this.data;
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      this.entityId = buffer.readVarInt();
      this.uuid = buffer.readUUID();
      this.entityType = Registry3.ENTITY_TYPE.getById(buffer.readVarInt());
      this.x = buffer.readDouble();
      this.y = buffer.readDouble();
      this.z = buffer.readDouble();
      this.yaw = buffer.readByte();
      this.pitch = buffer.readByte();
      this.data = buffer.readInt();
      this.velocityX = buffer.readShort();
      this.velocityY = buffer.readShort();
      this.velocityZ = buffer.readShort();
   }
}
