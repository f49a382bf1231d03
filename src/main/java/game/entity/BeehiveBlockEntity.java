/*
 * Keeps up to three bees inside a hive as saved entity data, each with a counter of ticks inside
 * and a minimum stay. On the server, tick raises every counter and releases bees past their
 * minimum stay. releaseAllOccupants tries to release every bee at once. A release recreates the
 * bee from its data in the middle of the block in front of the hive. If that block's collision
 * shape is not empty, the release fails and the bee stays stored. writeNbt and readNbt save the
 * list under "Bees" and restore it from there.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * The beehive's block entity: the bees inside, kept as saved entity data while they are out of
 * the world. A bee leaves after its time in the hive, or when the hive releases every bee; it
 * stays inside while the block in front of the hive is solid.
 */
public class BeehiveBlockEntity extends BlockEntity implements TickableBlockEntity {
   public static final int MAX_OCCUPANTS = 3;
   /**
    * A bee with nectar must stay 400 ticks, and a bee without nectar must stay 200.
    */
   private static final int MIN_TICKS_IN_HIVE = 400;
   private final List<BeehiveBlockEntity.Occupant> stored = Lists.newArrayList();

   public BeehiveBlockEntity() {
      super(BlockEntityType.BEEHIVE);
   }

   public boolean isFull() {
      return this.stored.size() >= MAX_OCCUPANTS;
   }

   /**
    * Blocked when the block in front of the hive leaves no room for a bee to come out.
    */
   public boolean isBlocked() {
      // The exit is the block one step out in the hive's horizontal facing direction.
      BlockPos front = this.worldPosition.relative(this.getBlockState().get(BlockProperties.HORIZONTAL_FACING));
      return !this.level.getBlockState(front).getCollisionShape(this.level, front, MobSpawnRule.none()).isEmpty();
   }

   /**
    * The bee leaves the world and is kept in the hive; a full hive takes no more.
    */
   public void addOccupant(Entity bee, boolean hasNectar) {
      if (this.isFull()) {
         return;
      }

      // The bee is detached from riders and from what it rides before saving, so the stored data
      // holds the bee alone.
      bee.stopRiding();
      bee.removeAllPassengers();
      // The data is saved before the bee is discarded, so the hive keeps a full copy of it.
      CompoundTag data = bee.save(new CompoundTag());
      this.stored.add(new BeehiveBlockEntity.Occupant(data, 0, hasNectar ? MIN_TICKS_IN_HIVE : MIN_TICKS_IN_HIVE / 2));
      bee.discard();
      this.setChanged();
   }

   /**
    * Every bee leaves at once; the ones that cannot come out stay.
    */
   public List<Entity> releaseAllOccupants(BeehiveBlockEntity.BeeReleaseStatus status) {
      List<Entity> released = Lists.newArrayList();
      // removeIf drops only the occupants for which release returned true. When the front is
      // blocked, all of them stay.
      this.stored.removeIf(occupant -> this.release(occupant, released));
      this.setChanged();
      return released;
   }

   @Override
   public void tick() {
      // Only the server counts time and releases bees.
      if (this.level == null || this.level.isClientSide) {
         return;
      }

      List<Entity> released = Lists.newArrayList();
      // Every occupant's counter goes up each tick, even while the front is blocked. Because of
      // &&, release is tried only after the counter passes the minimum. Example: a bee with nectar
      // is first tried on tick 401.
      if (this.stored.removeIf(occupant -> ++occupant.ticksInHive > occupant.minTicksInHive && this.release(occupant, released))) {
         this.setChanged();
      }
   }

   private boolean release(BeehiveBlockEntity.Occupant occupant, List<Entity> released) {
      if (this.isBlocked()) {
         return false;
      }

      BlockPos front = this.worldPosition.relative(this.getBlockState().get(BlockProperties.HORIZONTAL_FACING));
      Entity bee = EntityType.loadEntityRecursive(occupant.entityData, this.level, entity -> entity);
      if (bee == null) {
         // Data that cannot be loaded counts as released, so the occupant is dropped and not
         // retried each tick.
         return true;
      }

      // The bee is placed at the centre and floor of the front block, keeping the rotation it was
      // saved with.
      bee.moveTo(front.getX() + 0.5D, front.getY(), front.getZ() + 0.5D, bee.getYRot(), bee.getXRot());
      this.level.addFreshEntity(bee);
      released.add(bee);
      return true;
   }

   @Override
   public CompoundTag writeNbt(CompoundTag tag) {
      super.writeNbt(tag);
      NbtList bees = new NbtList();
      for (BeehiveBlockEntity.Occupant occupant : this.stored) {
         CompoundTag entry = new CompoundTag();
         entry.put("EntityData", occupant.entityData);
         entry.putInt("TicksInHive", occupant.ticksInHive);
         entry.putInt("MinOccupationTicks", occupant.minTicksInHive);
         bees.add(entry);
      }

      tag.put("Bees", bees);
      return tag;
   }

   @Override
   public void readNbt(BlockState state, CompoundTag tag) {
      super.readNbt(state, tag);
      // The list is cleared first, so reading replaces the occupants and does not add to them.
      this.stored.clear();
      // Type 10 selects the compound entries that getCompound reads below.
      NbtList bees = tag.getList("Bees", 10);
      for (int i = 0; i < bees.size(); ++i) {
         CompoundTag entry = bees.getCompound(i);
         // These keys match the ones writeNbt writes, so a save and load keeps each bee's
         // progress.
         this.stored.add(new BeehiveBlockEntity.Occupant(entry.getCompound("EntityData"), entry.getInt("TicksInHive"), entry.getInt("MinOccupationTicks")));
      }
   }

   public enum BeeReleaseStatus {
      HONEY_DELIVERED,
      BEE_RELEASED,
      EMERGENCY;
   }

   /**
    * The saved entity data and the minimum stay are fixed, while ticksInHive is the counter that
    * tick increments.
    */
   static class Occupant {
      final CompoundTag entityData;
      int ticksInHive;
      final int minTicksInHive;

      Occupant(CompoundTag entityData, int ticksInHive, int minTicksInHive) {
         this.entityData = entityData;
         this.ticksInHive = ticksInHive;
         this.minTicksInHive = minTicksInHive;
      }
   }
}
