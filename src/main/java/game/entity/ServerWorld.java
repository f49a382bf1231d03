/*
 * Abstract server-side level: subclasses supply entity lookup, the chunk source, tick lists,
 * raids, structures and each section's village distance, while the concrete methods here only
 * rename or combine those answers. Every raid lookup ends in getRaids().getRaidAt, and every
 * village test ends in scoreOf. Changing either of those two changes every alias built on it.
 */
package game.entity;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Stand-in for the server side of a level. This client runs no game server and nothing creates a
 * server level: this holds what the code calls on one, for a server to fill, and does no server
 * work itself.
 */
public abstract class ServerWorld extends WorldBase implements GeneratorLevel {
   protected ServerWorld(SpawnableWorldData levelData, ResourceKey<WorldBase> dimensionKey, DimensionType dimensionType, Supplier<Profiler> profilerSupplier, boolean debugWorld, long seed) {
      // The false is fixed at the parameter before debugWorld, so subclasses cannot choose it.
      super(levelData, dimensionKey, dimensionType, profilerSupplier, false, debugWorld, seed);
   }

   @Override
   public ServerWorld getLevelStorage() {
      // The level serves as its own storage object.
      return this;
   }

   @Override
   public abstract boolean addFreshEntity(Entity entity);

   @Override
   public abstract void addFreshEntityWithPassengers(Entity entity);

   /** The level's chunk source, which is also its light engine. */
   @Override
   public abstract ServerChunkSource getChunkSource();

   public abstract Entity getEntity(UUID uuid);

   public Entity getEntityByUuid(UUID uuid) {
      // Alias of getEntity, with the same null result for an unknown id.
      return this.getEntity(uuid);
   }

   public abstract <T extends Entity> List<T> getEntities(EntityType<T> type, Predicate<? super T> filter);

   public abstract List<Animal> findPlayers(Predicate<? super Animal> filter);

   public abstract List<ServerPlayer> getPlayers(Predicate<? super ServerPlayer> filter);

   public abstract <T extends Entity> List<T> getEntitiesByType(EntityType<T> type, AxisAlignedBox box, Predicate<? super T> filter);

   public abstract EntityTracker getEntityTracker();

   public abstract PoiManager getPoiManager();

   public abstract StructureManager getStructureManager();

   public abstract StructureLookup getStructures();

   public abstract BlockPos getSharedSpawnPos();

   /** Tells the target that the source did the thing the event names, for its reputation. */
   public abstract void onReputationEvent(ReputationEventType type, Entity source, Entity target);

   /** The nearest start of the structure within the radius in chunks, or null when there is none. */
   public abstract BlockPos findNearestMapFeature(StructureFeature<?> structure, BlockPos pos, int radius, boolean skipKnownStructures);

   public abstract RaidManager getRaids();

   /** The fight with the dragon in this level, or null where there is none. */
   public abstract EndDragonFight getDragonFight();

   public AbilityState getRaidAt(BlockPos pos) {
      return this.getRaids().getRaidAt(pos);
   }

   /** The raid at the position, under the names that the raid behaviours of the villagers use. */
   public AbilityState getPoiState(BlockPos pos) {
      return this.getRaidAt(pos);
   }

   public AbilityState getState(BlockPos pos) {
      return this.getRaidAt(pos);
   }

   /** The raid at the place of the entity with that id; null when there is no such entity or raid. */
   public AbilityState getAbilityState(UUID uuid) {
      Entity entity = this.getEntity(uuid);
      // A found entity is located by its block position, so the raid is matched at the block it
      // stands in.
      return entity == null ? null : this.getRaidAt(entity.blockPosition());
   }

   @Override
   public abstract ServerTickList<Block> getBlockTicks();

   @Override
   public abstract ServerTickList<Widget> getFluidTicks();

   public abstract <T> int sendParticles(T particle, double x, double y, double z, int count, double xOffset, double yOffset, double zOffset, double speed);

   public int addParticle(CommandArgumentType particle, double x, double y, double z, int count, double xOffset, double yOffset, double zOffset, double speed) {
      // Passes the argument type straight on as the particle, since sendParticles accepts any
      // type.
      return this.sendParticles(particle, x, y, z, count, xOffset, yOffset, zOffset, speed);
   }

   /**
    * What runs the level's work: its server.
    */
   public TaskExecutor getExecutor() {
      return this.getServer();
   }

   public BlockEntity findPendingBlockEntity(BlockPos pos) {
      // Reads the block entity already at pos; nothing pending is searched separately.
      return this.getTileEntity(pos);
   }

   public boolean isVillageNear(BlockPos pos, int radius) {
      // Shifting a block coordinate right by 4 gives its section coordinate and floors toward
      // negative infinity: x = 17 gives section 1, and x = -1 gives section -1, not 0. The test
      // passes when the section lies at most radius sections from a village, so radius 0 means
      // inside one.
      return this.scoreOf(SectionPos.of(pos.getX() >> 4, pos.getY() >> 4, pos.getZ() >> 4)) <= radius;
   }

   public BlockPos getSpawnPos() {
      // Alias of getSharedSpawnPos.
      return this.getSharedSpawnPos();
   }

   /**
    * How many sections pos lies from the nearest village section; 0 inside a village.
    */
   public abstract int scoreOf(SectionPos pos);

   /** The section's distance from the nearest village section, under the name the stroll goals use. */
   public int getOccupancy(SectionPos pos) {
      return this.scoreOf(pos);
   }

   /**
    * Whether pos lies in a village.
    */
   public boolean isInWorldBounds(BlockPos pos) {
      // Uses the same section conversion as isVillageNear, but is true only for a score of exactly
      // 0.
      return this.scoreOf(SectionPos.of(pos.getX() >> 4, pos.getY() >> 4, pos.getZ() >> 4)) == 0;
   }

   public boolean isBlockSolid(BlockPos pos) {
      // Any state that is not air counts, including blocks that are not full cubes.
      return !this.getBlockState(pos).isAir();
   }
}
