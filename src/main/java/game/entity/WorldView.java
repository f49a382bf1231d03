package game.entity;

import java.util.List;
import java.util.function.Predicate;

/**
 * The whole level as {@link WorldBase} offers it: blocks, entities, sounds, particles, ticks and
 * time. The client level fills the parts that only it has.
 */
public interface WorldView extends LevelAccessor, BiomeSource2.BiomeResolver {
   boolean removeBlock(BlockPos pos, boolean isMoving);

   boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity entity, int recursion);

   void notifyBlockChange(BlockPos pos, BlockStateImpl oldState, BlockStateImpl newState, int flags);

   void onEntityStatus(Entity entity, byte status);

   boolean matchesBlockState(BlockPos pos, Predicate<BlockStateImpl> state);

   boolean hasChunkAt(BlockPos pos);

   boolean hasNeighborSignal(BlockPos pos);

   int getRawBrightness(BlockPos pos);

   MinecraftServer getAdditionalInfo();

   ResourceKey<WorldBase> getDimensionKey();

   ChunkSource2 getChunkSource3();


   float getAmbientLight(Direction2 direction, boolean shade);

   int getBlockBrightness(BlockPos pos, ColorProvider resolver);

   ReadableWorldData getWorldInfo();

   void playSound(double x, double y, double z, SoundEvent sound, Context category, float volume, float pitch, boolean distanceDelay);

   void addParticleAt(CommandArgumentType particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed);

   void addParticle(CommandArgumentType particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed);

   void addAlwaysVisibleParticle(CommandArgumentType particle, boolean ignoreRange, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed);

   void addForcedParticle(CommandArgumentType particle, boolean ignoreRange, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed);

   void addLightning(double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, CompoundTag data);

   void destroyBlockProgress(int breakerId, BlockPos pos, int progress);

   <T extends Entity> List<T> getLoadedEntitiesOfClass(Class<? extends T> entityClass, BoundingBox3 box, Predicate<? super T> filter);

   List<Entity> getEntitiesExcluding(Entity except, BoundingBox3 box, Predicate<? super Entity> filter);

   <T extends Entity> List<T> getEntitiesOfClass(Class<? extends T> entityClass, BoundingBox3 box, Predicate<? super T> filter);

   Biome getBiomeStorage(int x, int y, int z);

   Entity getEntityById(int id);

   void setBlockEntity(BlockPos pos, BlockEntity blockEntity);

   Explosion createExplosion(Entity entity, double x, double y, double z, float radius, Explosion.BlockInteraction mode);

   void playSound(Animal player, double x, double y, double z, ResourceHolder sound, Context category, float volume, float pitch);

   void playMovingSound(Animal player, Entity entity, ResourceHolder sound, Context category, float volume, float pitch);

   default void addBlockEntity(BlockPos pos, BlockEntity blockEntity) {
      this.setBlockEntity(pos, blockEntity);
   }

   default Explosion explode(Entity entity, double x, double y, double z, float radius, Explosion.BlockInteraction mode) {
      return this.createExplosion(entity, x, y, z, radius, mode);
   }

   default void playSoundAt(Animal player, double x, double y, double z, ResourceHolder sound, Context category, float volume, float pitch) {
      this.playSound(player, x, y, z, sound, category, volume, pitch);
   }

   default void playSoundForEntity(Animal player, Entity entity, ResourceHolder sound, Context category, float volume, float pitch) {
      this.playMovingSound(player, entity, sound, category, volume, pitch);
   }

   default void updateNeighbours(BlockPos pos, BlockStateImpl oldState, BlockStateImpl newState, int flags) {
      this.notifyBlockChange(pos, oldState, newState, flags);
   }

   @Override
   default Biome getBiome(int x, int y, int z) {
      return this.getBiomeStorage(x, y, z);
   }

   default Entity getEntity(int id) {
      return this.getEntityById(id);
   }

   @Override
   default boolean testBlocks(BlockPos pos, Predicate<BlockStateImpl> state) {
      return this.matchesBlockState(pos, state);
   }

   @Override
   default WorldBase getLevelStorage() {
      return (WorldBase)this;
   }

   default List<? extends Animal> getPlayers() {
      return this.getAllEntities();
   }

   default void broadcastEntityEvent(Entity entity, byte status) {
      this.onEntityStatus(entity, status);
   }

   default void sendBlockUpdated(BlockPos pos, BlockStateImpl oldState, BlockStateImpl newState, int flags) {
      this.notifyBlockChange(pos, oldState, newState, flags);
   }

   default boolean removeBlockSimple(BlockPos pos, boolean isMoving) {
      return this.removeBlock(pos, isMoving);
   }

   default boolean removeBlockWithEntity(BlockPos pos, boolean dropBlock, Entity entity) {
      return this.destroyBlock(pos, dropBlock, entity, 512);
   }

   default boolean removeBlockFlags(BlockPos pos, boolean dropBlock, Entity entity, int recursion) {
      return this.destroyBlock(pos, dropBlock, entity, recursion);
   }

   default CombinedLightEngine getLightEngine() {
      return this.getChunkSource();
   }

   default boolean isBlockLoaded(BlockPos pos) {
      return this.hasChunkAt(pos);
   }

   default boolean isLoaded(BlockPos pos) {
      return this.hasChunkAt(pos);
   }

   default boolean isPositionLoaded(BlockPos pos) {
      return this.hasChunkAt(pos);
   }

   default boolean isPowered(BlockPos pos) {
      return this.hasNeighborSignal(pos);
   }

   default int redstonePower(BlockPos pos) {
      return this.getRawBrightness(pos);
   }

   default MinecraftServer getServer() {
      return this.getAdditionalInfo();
   }

   default ResourceKey<WorldBase> getRegistryKey() {
      return this.getDimensionKey();
   }

   default ResourceKey<WorldBase> dimension() {
      return this.getDimensionKey();
   }

   default RegistryAccess registryAccess() {
      return this.getChunkSource2();
   }

   /**
    * Only the client draws a pre-pass; it says when one is running.
    */
   default boolean isPrepassRendering() {
      return false;
   }

   /**
    * Any player may change any block, unless the server protects it.
    */
   default boolean mayInteract(Animal player, BlockPos pos) {
      return true;
   }

   default boolean isInLevel(BlockPos pos) {
      return this.canSeeSky(pos);
   }
}
