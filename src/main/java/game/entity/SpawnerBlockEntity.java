/*
 * Holds one BaseSpawner for the block's lifetime and runs it each tick at this block's level and
 * position. Only its entity type is saved, under EntityId.
 */
package game.entity;

/**
 * The mob spawner's block entity: it keeps the spawner, ticks it and saves its entity type.
 */
public class SpawnerBlockEntity extends BlockEntity implements TickableBlockEntity {
   private final BaseSpawner spawner = new BaseSpawner();

   public SpawnerBlockEntity() {
      super(BlockEntityType.MOB_SPAWNER);
   }

   public BaseSpawner getSpawner() {
      return this.spawner;
   }

   @Override
   public void tick() {
      this.spawner.tick(this.level, this.worldPosition);
   }

   @Override
   public CompoundTag writeNbt(CompoundTag tag) {
      super.writeNbt(tag);
      // With no type set, the tag gets no EntityId at all.
      if (this.spawner.getEntityType() != null) {
         tag.putString("EntityId", EntityType.getKey(this.spawner.getEntityType()).toString());
      }

      return tag;
   }

   @Override
   public void readNbt(BlockState state, CompoundTag tag) {
      super.readNbt(state, tag);
      // An EntityId stored with a tag type other than 8 is ignored.
      if (tag.contains("EntityId", 8)) {
         // A name that matches no entity type leaves the spawner's current type as it is.
         EntityType.getKeyByName(tag.getString("EntityId")).ifPresent(this.spawner::setEntityType);
      }
   }
}
