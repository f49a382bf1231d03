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
   protected ServerWorld(SpawnableWorldData levelData, ResourceKey<WorldBase> dimensionKey, DimensionType dimensionType, Supplier<Logger2> profilerSupplier, boolean debugWorld, long seed) {
      super(levelData, dimensionKey, dimensionType, profilerSupplier, false, debugWorld, seed);
   }

   @Override
   public ServerWorld getLevelStorage() {
      return this;
   }

   @Override
   public abstract boolean addFreshEntity(Entity entity);

   @Override
   public abstract void addFreshEntityWithPassengers(Entity entity);

   public abstract Entity getEntity(UUID uuid);

   public Entity getEntityByUuid(UUID uuid) {
      return this.getEntity(uuid);
   }

   public abstract <T extends Entity> List<T> getEntities(EntityType<T> type, Predicate<? super T> filter);

   public abstract List<Animal> findPlayers(Predicate<? super Animal> filter);

   public abstract EntityTracker getEntityTracker();

   public abstract PoiManager getPoiManager();

   public abstract StructureManager getStructureManager();

   public abstract StructureLookup getStructures();

   public abstract BlockPos getSharedSpawnPos();

   @Override
   public abstract ServerTickList<Block> getBlockTicks();

   @Override
   public abstract ServerTickList<Widget> getFluidTicks();

   public abstract <T> int sendParticles(T particle, double x, double y, double z, int count, double xOffset, double yOffset, double zOffset, double speed);

   public BlockEntity findPendingBlockEntity(BlockPos pos) {
      return this.getTileEntity(pos);
   }

   public boolean isVillageNear(BlockPos pos, int radius) {
      return this.scoreOf(SectionPos.of(pos.getX() >> 4, pos.getY() >> 4, pos.getZ() >> 4)) <= radius;
   }

   public BlockPos getSpawnPos() {
      return this.getSharedSpawnPos();
   }

   /**
    * How many sections pos lies from the nearest village section; 0 inside a village.
    */
   public abstract int scoreOf(SectionPos pos);

   /**
    * Whether pos lies in a village.
    */
   public boolean isInWorldBounds(BlockPos pos) {
      return this.scoreOf(SectionPos.of(pos.getX() >> 4, pos.getY() >> 4, pos.getZ() >> 4)) == 0;
   }

   public boolean isBlockSolid(BlockPos pos) {
      return !this.getBlockState(pos).isAir();
   }
}
