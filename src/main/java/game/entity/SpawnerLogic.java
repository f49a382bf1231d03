/*
 * Lets a spawner supply its own level and position, so tick needs no arguments. The spawner's
 * entity type is stored under SpawnType in the holder's tag.
 */
package game.entity;

/**
 * A mob spawner that knows its own level and place, such as one carried by a cart. It keeps the
 * type that it spawns in the tag of its holder.
 */
public abstract class SpawnerLogic extends BaseSpawner {
   /** Tells the holder's level about an event of this spawner. */
   public abstract void onEvent(int status);

   public abstract WorldBase getLevel();

   public abstract BlockPos getPos();

   public void tick() {
      this.tick(this.getLevel(), this.getPos());
   }

   public void load(CompoundTag tag) {
      // An unknown type name keeps the type that is already set.
      EntityType.getKeyByName(tag.getString("SpawnType")).ifPresent(this::setEntityType);
   }

   public CompoundTag save(CompoundTag tag) {
      if (this.getEntityType() != null) {
         // A spawner with no type writes no SpawnType key.
         tag.putString("SpawnType", EntityType.getKey(this.getEntityType()).toString());
      }
      return tag;
   }

   /** Status 1 is a spawn: the client makes the entity shown in the cage anew. */
   public void handleStatus(int status) {
      // Other statuses, and status 1 on the server, do nothing.
      if (status == 1 && this.getLevel().isClientSide) {
         // Passes the current type back unchanged; the effect comes from setEntityType itself.
         this.setEntityType(this.getEntityType());
      }
   }
}
