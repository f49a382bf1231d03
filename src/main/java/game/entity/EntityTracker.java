/*
 * Keeps remote viewers in step with one server-side entity by sending the packets that describe
 * it. sendPackets builds the full spawn sequence, which addPlayer hands to a new viewer. tick is
 * called per server tick and compares the entity against the last position, angles, velocity,
 * passengers and ground flag it sent, then sends only what changed. Broadcast packets go through
 * packetSink. sendToTrackers also delivers to the entity's own handler when the entity is an
 * Animal.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.mojang.datafixers.util.Pair;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EntityTracker {
   private final Consumer<Packet<?>> packetSink;
   private final int updateInterval;
   /**
    * Set while riding, when the snapshot moved without a position packet, so that the next
    * free-moving sync is forced to a full teleport.
    */
   private boolean snapshotPending;
   private int lastYaw;
   /**
    * Last sent position in the fixed-point form of EntityData.doubleToFixed; relative move offsets
    * are measured from it.
    */
   private long trackedX;
   private List<Entity> lastPassengers;
   /**
    * Free-moving syncs since the last teleport packet; once it passes 400, the next sync becomes a
    * teleport.
    */
   private int ticksSinceSync;
   private boolean lastOnGround;
   private final ServerWorld level;
   private int lastHeadYaw;
   private int tickCount;
   private static final Logger LOGGER = LogManager.getLogger();
   private final boolean trackVelocity;
   private long trackedY;
   private long trackedZ;
   private int lastPitch;
   private Vec3 lastDelta;
   private final Entity entity;

   /** Sends the packet on to everyone who tracks the entity. */
   public void sendToAll(Entity entity, Packet<?> packet) {
      this.packetSink.accept(packet);
   }

   public void sendPackets(Consumer<Packet<?>> consumer) {
      // Only logs a warning when trackerData[18] is set; every packet below is still built and
      // sent.
      if ((boolean)this.entity.trackerData[18]) {
         LOGGER.warn("Fetching packet for removed entity " + this.entity);
      }

      Packet<?> addPacket = this.entity.getAddEntityPacket();
      // Angles are scaled to 256ths of a turn before packing, so 90 degrees becomes 64; later
      // head-yaw checks in tick compare against this value.
      this.lastHeadYaw = MathHelper.packDegrees(this.entity.getYRot() * 256.0F / 360.0F);
      consumer.accept(addPacket);
      if (!this.entity.getEntityData().isEmpty()) {
         consumer.accept(new EntityTrackerUpdatePacket(this.entity.getId(), this.entity.getEntityData(), true));
      }

      // Velocity is included for trackVelocity entities and for any Entity2 that is fall flying,
      // but skipped when the add packet is an EntityState.
      boolean sendVelocity = this.trackVelocity;
      if (this.entity instanceof Entity2) {
         Collection collection = ((Entity2)this.entity).getAttributes().getSyncableAttributes();
         if (!collection.isEmpty()) {
            consumer.accept(new AttributeUpdatePacket(this.entity.getId(), collection));
         }

         if (((Entity2)this.entity).isFallFlying()) {
            sendVelocity = true;
         }
      }

      // lastDelta is reset to the current motion, so tick measures velocity changes from this
      // point.
      this.lastDelta = this.entity.getDeltaMovement();
      if (sendVelocity && !(addPacket instanceof EntityState)) {
         consumer.accept(new VelocityPacket(this.entity.getId(), this.lastDelta));
      }

      if (this.entity instanceof Entity2) {
         List list = Lists.newArrayList();

         for(EquipmentSlot2 slot : EquipmentSlot2.values()) {
            ItemStack itemstack = ((Entity2)this.entity).getEquipment(slot);
            if (!itemstack.isEmpty3()) {
               list.add(Pair.of(slot, itemstack.copy()));
            }
         }

         if (!list.isEmpty()) {
            consumer.accept(new EntityEquipmentPacket(this.entity.getId(), list));
         }
      }

      if (this.entity instanceof Entity2) {
         for(EffectInstance effect : ((Entity2)this.entity).getActiveEffects()) {
            consumer.accept(new SignalRecord(this.entity.getId(), effect));
         }
      }

      // Riding links are sent from both sides: one packet for the entity's own riders and one for
      // the vehicle it sits on.
      if (!this.entity.getPassengers().isEmpty()) {
         consumer.accept(new IntArrayData(this.entity));
      }

      if (this.entity.isPassenger()) {
         consumer.accept(new IntArrayData(this.entity.getVehicle()));
      }

      if (this.entity instanceof LivingEntity4) {
         LivingEntity4 mob = (LivingEntity4)this.entity;
         if (mob.hasLeashHolder()) {
            consumer.accept(new EntityLinkPacket(mob, mob.getOrFindLeashHolder()));
         }
      }

   }

   private void updateSnapshot() {
      this.trackedX = EntityData.doubleToFixed(this.entity.getX());
      this.trackedY = EntityData.doubleToFixed(this.entity.getY());
      this.trackedZ = EntityData.doubleToFixed(this.entity.getZ());
   }

   public void removePlayer(Animal player) {
      this.entity.stopSeenBy(player);
      player.removeEntityFromTracking(this.entity);
   }

   public void addPlayer(Animal player) {
      // Spawn packets go out through the player's handler before the player is registered as a
      // viewer.
      this.sendPackets(((ServerPlayPacketHandler)player.dataArray[14])::send);
      this.entity.startSeenBy(player);
      player.addEntityToTracking(this.entity);
   }

   private void sendAttributeUpdates() {
      SynchedEntityData entityData = this.entity.getEntityData();
      // Synced data is sent only when dirty, with the flag set to false, whereas sendPackets sets
      // it to true.
      if (entityData.isDirty()) {
         this.sendToTrackers(new EntityTrackerUpdatePacket(this.entity.getId(), entityData, false));
      }

      if (this.entity instanceof Entity2) {
         Set set = ((Entity2)this.entity).getAttributes().takeDirtyAttributes();
         if (!set.isEmpty()) {
            this.sendToTrackers(new AttributeUpdatePacket(this.entity.getId(), set));
         }

         // The taken set is cleared after use, whether or not it was sent.
         set.clear();
      }

   }

   private void sendToTrackers(Packet<?> packet) {
      this.packetSink.accept(packet);
      // An Animal entity also receives the packet through the handler held in its own dataArray.
      if (this.entity instanceof Animal) {
         ((ServerPlayPacketHandler)((Animal)this.entity).dataArray[14]).send(packet);
      }

   }

   public Vec3 getLastDelta() {
      // Returns the last synced position decoded from the fixed-point snapshot, not a velocity.
      return EntityData.fromFixed(this.trackedX, this.trackedY, this.trackedZ);
   }

   public EntityTracker(ServerWorld level, Entity entity, int updateInterval, boolean trackVelocity, Consumer<Packet<?>> packetSink) {
      this.lastDelta = Vec3.ZERO;
      this.lastPassengers = Collections.emptyList();
      this.level = level;
      this.packetSink = packetSink;
      this.entity = entity;
      this.updateInterval = updateInterval;
      this.trackVelocity = trackVelocity;
      // Seeds the snapshot and angles from the entity's current state, so the first sync compares
      // against how it spawned.
      this.updateSnapshot();
      this.lastYaw = MathHelper.packDegrees((Float)entity.trackerData[69] * 256.0F / 360.0F);
      this.lastPitch = MathHelper.packDegrees((Float)entity.trackerData[68] * 256.0F / 360.0F);
      this.lastHeadYaw = MathHelper.packDegrees(entity.getYRot() * 256.0F / 360.0F);
      this.lastOnGround = entity.isOnGround();
   }

   public void tick() {
      List<Entity> list = this.entity.getPassengers();
      // Any change in the passenger list, whether in content or order, resends the passenger
      // packet.
      if (!list.equals(this.lastPassengers)) {
         this.lastPassengers = list;
         this.packetSink.accept(new IntArrayData(this.entity));
      }

      // Every tenth tick, a framed map is ticked for each player in the level, and its update
      // packet, when there is one, goes straight to that player.
      if (this.entity instanceof ItemFrameEntity && this.tickCount % 10 == 0) {
         ItemFrameEntity itemFrame = (ItemFrameEntity)this.entity;
         ItemStack itemstack = itemFrame.getItem();
         if (itemstack.getItem() instanceof ItemMap) {
            MapData mapData = ItemMap.getSavedData(itemstack, this.level);

            for(Animal player : this.level.getPlayers()) {
               mapData.tickCarriedBy(player, itemstack);
               PacketCodec<?> updatePacket = ((ItemMap)itemstack.getItem()).getUpdatePacket(itemstack, this.level, player);
               if (updatePacket != null) {
                  ((ServerPlayPacketHandler)player.dataArray[14]).send(updatePacket);
               }
            }
         }

         this.sendAttributeUpdates();
      }

      // A sync runs every updateInterval ticks, or sooner when trackerData[64] is set or synced
      // data is dirty. updateInterval must be positive, or the modulo throws.
      if (this.tickCount % this.updateInterval == 0 || (boolean)this.entity.trackerData[64] || this.entity.getEntityData().isDirty()) {
         // While riding, only rotation is sent. The snapshot follows the entity silently, and
         // snapshotPending turns the first sync after dismounting into a teleport.
         if (this.entity.isPassenger()) {
            int yaw = MathHelper.packDegrees((Float)this.entity.trackerData[69] * 256.0F / 360.0F);
            int pitch = MathHelper.packDegrees((Float)this.entity.trackerData[68] * 256.0F / 360.0F);
            boolean rotated = Math.abs(yaw - this.lastYaw) >= 1 || Math.abs(pitch - this.lastPitch) >= 1;
            if (rotated) {
               this.packetSink.accept(new EntityData.ByteState(this.entity.getId(), (byte)yaw, (byte)pitch, this.entity.isOnGround()));
               this.lastYaw = yaw;
               this.lastPitch = pitch;
            }

            this.updateSnapshot();
            this.sendAttributeUpdates();
            this.snapshotPending = true;
         } else {
            ++this.ticksSinceSync;
            int yaw = MathHelper.packDegrees((Float)this.entity.trackerData[69] * 256.0F / 360.0F);
            int pitch = MathHelper.packDegrees((Float)this.entity.trackerData[68] * 256.0F / 360.0F);
            // delta is the offset from the last sent position, taken through the entity's position
            // codec.
            Vec3 delta = this.entity.getPositionCodec().decode(EntityData.fromFixed(this.trackedX, this.trackedY, this.trackedZ));
            // Moves below this squared length are held back and build up against the unchanged
            // snapshot until they pass it or the 60-tick refresh fires.
            boolean moved = delta.lengthSqr() >= (double)7.6293945E-6F;
            Object packet = null;
            boolean sendPosition = moved || this.tickCount % 60 == 0;
            boolean sendRotation = Math.abs(yaw - this.lastYaw) >= 1 || Math.abs(pitch - this.lastPitch) >= 1;
            // On the very first tick no move packet is built, except for AbstractArrow entities.
            if (this.tickCount > 0 || this.entity instanceof AbstractArrow) {
               long dx = EntityData.doubleToFixed(delta.x);
               long dy = EntityData.doubleToFixed(delta.y);
               long dz = EntityData.doubleToFixed(delta.z);
               // relative move packets only carry short offsets
               boolean outOfRange = dx < -32768L || dx > 32767L || dy < -32768L || dy > 32767L || dz < -32768L || dz > 32767L;
               // A teleport is chosen in four cases: an offset overflows a short (e.g. dx 40000 in
               // fixed units), more than 400 syncs have passed since the last one, a riding
               // stretch just ended, or the ground flag flipped. It also resets ticksSinceSync.
               if (outOfRange || this.ticksSinceSync > 400 || this.snapshotPending || this.lastOnGround != this.entity.isOnGround()) {
                  this.lastOnGround = this.entity.isOnGround();
                  this.ticksSinceSync = 0;
                  packet = new EntityTeleportPacket(this.entity);
               } else if ((!sendPosition || !sendRotation) && !(this.entity instanceof AbstractArrow)) {
                  if (sendPosition) {
                     packet = new EntityData.BasicState(this.entity.getId(), (short)((int)dx), (short)((int)dy), (short)((int)dz), this.entity.isOnGround());
                  } else if (sendRotation) {
                     packet = new EntityData.ByteState(this.entity.getId(), (byte)yaw, (byte)pitch, this.entity.isOnGround());
                  }
               } else {
                  packet = new EntityData.ExtendedState(this.entity.getId(), (short)((int)dx), (short)((int)dy), (short)((int)dz), (byte)yaw, (byte)pitch, this.entity.isOnGround());
               }
            }

            // Velocity is sent when its squared change exceeds 1.0E-7, or when motion has just
            // become exactly zero from a nonzero value. It goes out ahead of the move packet.
            if ((this.trackVelocity || (boolean)this.entity.trackerData[64] || this.entity instanceof Entity2 && ((Entity2)this.entity).isFallFlying()) && this.tickCount > 0) {
               Vec3 velocity = this.entity.getDeltaMovement();
               double velocityChange = velocity.distanceToSqr(this.lastDelta);
               if (velocityChange > 1.0E-7D || velocityChange > 0.0D && velocity.lengthSqr() == 0.0D) {
                  this.lastDelta = velocity;
                  this.packetSink.accept(new VelocityPacket(this.entity.getId(), this.lastDelta));
               }
            }

            if (packet != null) {
               ((Consumer)this.packetSink).accept(packet);
            }

            this.sendAttributeUpdates();
            // The snapshot advances only when a position was sent, so unsent drift stays in the
            // next delta.
            if (sendPosition) {
               this.updateSnapshot();
            }

            if (sendRotation) {
               this.lastYaw = yaw;
               this.lastPitch = pitch;
            }

            this.snapshotPending = false;
         }

         int headYaw = MathHelper.packDegrees(this.entity.getYRot() * 256.0F / 360.0F);
         if (Math.abs(headYaw - this.lastHeadYaw) >= 1) {
            this.packetSink.accept(new EntitySetHeadYawPacket(this.entity, (byte)headYaw));
            this.lastHeadYaw = headYaw;
         }

         // Clearing this after a pass means the flag forces at most one extra sync.
         this.entity.trackerData[64] = false;
      }

      ++this.tickCount;
      // When trackerData[4] is set, a velocity packet goes to trackers and the entity itself on
      // that tick, outside the interval check, and the flag is then cleared.
      if ((boolean)this.entity.trackerData[4]) {
         this.sendToTrackers(new VelocityPacket(this.entity));
         this.entity.trackerData[4] = false;
      }

   }
}
