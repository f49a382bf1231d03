/*
 * Declares the operations a level offers and supplies many of them as default methods that forward
 * to a few abstract ones or to methods of the parent interfaces. Many defaults are alternative
 * names for the same call. Overriding a target such as setBlock, addFreshEntity, levelEvent or the
 * four-argument destroyBlock therefore changes every name that reaches it. Time, weather,
 * difficulty and rules are read from the stored data that getChunk returns, and a few defaults
 * assume this object is a WorldBase.
 */
package game.entity;

import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * A level that can be read and written: blocks, entities, scheduled ticks, events, sounds,
 * particles, time and its data. WorldBase offers it whole; the client level fills the parts that
 * only it has.
 */
public interface WorldView extends WorldReader, BiomeLookup.BiomeResolver {
   Random getRandom();

   long getGameTime();

   /**
    * The level's stored data: spawn, time, weather, difficulty and rules.
    */
   ReadableWorldData getChunk();

   TickList<Block> getBlockTickList();

   TickList<Widget> getFluidTickList();

   BlockEntity getTileEntity(BlockPos pos);

   void levelEvent(Animal player, int type, BlockPos pos, int data);

   DifficultyInstance getDifficultyAt(BlockPos pos);

   void playSound(Animal player, BlockPos pos, ResourceHolder sound, Context category, float volume, float pitch);

   /**
    * getCurrentDifficultyAt and getChunkInfo both return getDifficultyAt unchanged; a subclass
    * that overrides only one of them makes the two differ.
    */
   default DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
      return this.getDifficultyAt(pos);
   }

   default DifficultyInstance getChunkInfo(BlockPos pos) {
      return this.getDifficultyAt(pos);
   }

   default TickList<Block> tickManager() {
      return this.getBlockTickList();
   }

   default <T extends Entity> List<T> findEntitiesOfClass(Class<? extends T> clazz, AxisAlignedBox area) {
      return this.getEntitiesOfClass(clazz, area);
   }

   /**
    * findNearestOfClass and findNearestOfType pass every argument unchanged to
    * findNearestEntityOfClass, as getNearestEntity does further down.
    */
   default <T extends Entity2> T findNearestOfClass(Class<? extends T> clazz, TargetSelector requirements, Entity2 entity, double x, double y, double z, AxisAlignedBox area) {
      return this.findNearestEntityOfClass(clazz, requirements, entity, x, y, z, area);
   }

   default <T extends Entity2> T findNearestOfType(Class<? extends T> clazz, TargetSelector requirements, Entity2 entity, double x, double y, double z, AxisAlignedBox area) {
      return this.findNearestEntityOfClass(clazz, requirements, entity, x, y, z, area);
   }

   /**
    * This takes two hops: getEntitiesOfClass with a selector goes through getNearbyEntities to
    * findEntitiesOfClassFiltered, so overriding getNearbyEntities changes both names.
    */
   default <T extends Entity2> List<T> getEntitiesOfClass(Class<? extends T> clazz, TargetSelector requirements, Entity2 entity, AxisAlignedBox area) {
      return this.getNearbyEntities(clazz, requirements, entity, area);
   }

   default <T extends Entity2> List<T> getNearbyEntities(Class<? extends T> clazz, TargetSelector requirements, Entity2 entity, AxisAlignedBox area) {
      return this.findEntitiesOfClassFiltered(clazz, requirements, entity, area);
   }

   /**
    * isPlayerNearby gives hasAnimalNearby's answer for the same point and range.
    */
   default boolean isPlayerNearby(double x, double y, double z, double range) {
      return this.hasAnimalNearby(x, y, z, range);
   }

   boolean setBlock(BlockPos pos, BlockStateImpl state, int flags);

   boolean setBlock(BlockPos pos, BlockStateImpl state, int flags, int recursion);

   /**
    * setBlockDefault and setBlockState both route through this method rather than straight to
    * setBlock, so an override here catches all three names. The four-argument setBlock is reached
    * only through setBlockStateFlags.
    */
   default boolean setBlockStateDefault(BlockPos pos, BlockStateImpl state, int flags) {
      return this.setBlock(pos, state, flags);
   }

   default boolean setBlockDefault(BlockPos pos, BlockStateImpl state, int flags) {
      return this.setBlockStateDefault(pos, state, flags);
   }

   default boolean setBlockState(BlockPos pos, BlockStateImpl state, int flags) {
      return this.setBlockStateDefault(pos, state, flags);
   }

   default boolean setBlockStateFlags(BlockPos pos, BlockStateImpl state, int flags, int recursion) {
      return this.setBlock(pos, state, flags, recursion);
   }

   /**
    * All three of these three-argument forms pass null as the player to levelEvent.
    */
   default void broadcastLevelEvent(int type, BlockPos pos, int data) {
      this.levelEvent(null, type, pos, data);
   }

   default void levelEvent(int type, BlockPos pos, int data) {
      this.levelEvent(null, type, pos, data);
   }

   default void playEvent(int type, BlockPos pos, int data) {
      this.levelEvent(null, type, pos, data);
   }

   /**
    * getLiquidTicks and getFluidTicks both return getFluidTickList; getBlockTicks and tickManager
    * return getBlockTickList.
    */
   default TickList<Block> getBlockTicks() {
      return this.getBlockTickList();
   }

   default TickList<Widget> getLiquidTicks() {
      return this.getFluidTickList();
   }

   default TickList<Widget> getFluidTicks() {
      return this.getFluidTickList();
   }

   default BlockEntity getBlockEntity(BlockPos pos) {
      return this.getTileEntity(pos);
   }

   /**
    * Difficulty, rules, day time and rain are read from getChunk's stored data on each call and
    * are not cached here.
    */
   default Difficulty getDifficulty() {
      return this.getChunk().getDifficulty();
   }

   default GameRules getGameRules() {
      return this.getChunk().getGameRules();
   }

   default long getDayTime() {
      return this.getChunk().getDayTime();
   }

   /**
    * How far the sun has moved through the day, from 0 to 1.
    */
   default float getCelestialAngle(float partialTicks) {
      // partialTicks is not used, so the result depends only on the whole day time and is the same
      // for any partialTicks. getTimeOfDay forwards here.
      return this.getLevelProperties().getSunBrightness(this.getDayTime());
   }

   default float getTimeOfDay(float partialTicks) {
      return this.getCelestialAngle(partialTicks);
   }

   default boolean isRaining() {
      return this.getChunk().isRaining();
   }

   default Optional<ResourceKey<Biome>> getBiomeKey(BlockPos pos) {
      return this.findRegistryEntry(pos);
   }

   /**
    * isClientSide and isRemote both report isClientSideLevel.
    */
   default boolean isClientSide() {
      return this.isClientSideLevel();
   }

   default boolean isRemote() {
      return this.isClientSideLevel();
   }

   /**
    * Monsters spawn where the light, the sky part lowered by 10 during thunder, is at most 7.
    */
   default boolean isDarkEnoughToSpawn(BlockPos pos) {
      // For example, a raw light of 7 is dark enough and 8 is not. Thunder is read through
      // getLevelStorage, so this needs the view to be a WorldBase.
      int light = this.getLevelStorage().isThundering() ? this.getRawBrightness(pos, 10) : this.getRawBrightness(pos, this.getSkyDarken());
      return light <= 7;
   }

   void updateNeighborsAt(BlockPos pos, Block block);

   default void onBlockEntityAdded(BlockPos pos, Block block) {
      this.updateNeighborsAt(pos, block);
   }

   /**
    * Adds an entity to the level. Only a server level adds entities this way: the client learns of
    * them from the server, so a client level refuses.
    */
   default boolean addFreshEntity(Entity entity) {
      // Every add-entity name below funnels into this method, so a server level only has to
      // override this one.
      return false;
   }

   default boolean addEntity(Entity entity) {
      return this.addFreshEntity(entity);
   }

   default boolean tryAddEntity(Entity entity) {
      return this.addFreshEntity(entity);
   }

   default boolean spawnEntity(Entity entity) {
      return this.addFreshEntity(entity);
   }

   default boolean addSpawnedEntity(Entity entity) {
      return this.addFreshEntity(entity);
   }

   /**
    * The entity is added first, then each passenger from getPassengersRecursive in list order. The
    * boolean results are dropped, so a refused add is not reported and later passengers are still
    * tried.
    */
   default void addFreshEntityWithPassengers(Entity entity) {
      this.addFreshEntity(entity);
      entity.getPassengersRecursive().forEach(this::addFreshEntity);
   }

   /**
    * Both of these names reach addFreshEntityWithPassengers, so they add the passengers too.
    */
   default void addEntityWithPassengers(Entity entity) {
      this.addFreshEntityWithPassengers(entity);
   }

   default void readEntities(Entity entity) {
      this.addFreshEntityWithPassengers(entity);
   }

   /**
    * The unfiltered form goes to listEntitiesIn and the filtered form to listEntities.
    */
   default List<Entity> getEntities(Entity except, AxisAlignedBox area) {
      return this.listEntitiesIn(except, area);
   }

   default List<Entity> getEntities(Entity except, AxisAlignedBox area, Predicate<? super Entity> filter) {
      return this.listEntities(except, area, filter);
   }

   /**
    * Each pair of names from here on shares one target: by entity and distance, by selector and
    * holder, by selector with holder and point, and by selector and point alone.
    */
   default Animal getNearestPlayer(Entity entity, double maxDistance) {
      return this.findNearestAnimalTo(entity, maxDistance);
   }

   default Animal findNearestPlayer(Entity entity, double maxDistance) {
      return this.findNearestAnimalTo(entity, maxDistance);
   }

   default Animal getNearestPlayer(TargetSelector requirements, Entity2 entity) {
      return this.findNearestAnimalForHolder(requirements, entity);
   }

   default Animal getNearestAnimal(TargetSelector requirements, Entity2 entity) {
      return this.findNearestAnimalForHolder(requirements, entity);
   }

   default Animal findNearestMatching(TargetSelector requirements, Entity2 entity, double x, double y, double z) {
      return this.findNearestAnimalFor(requirements, entity, x, y, z);
   }

   default Animal getNearestPlayer(TargetSelector requirements, Entity2 entity, double x, double y, double z) {
      return this.findNearestAnimalFor(requirements, entity, x, y, z);
   }

   default Animal getNearestPlayer(TargetSelector requirements, double x, double y, double z) {
      return this.findNearestAnimalAt(requirements, x, y, z);
   }

   default Animal getNearestAnimal(TargetSelector requirements, double x, double y, double z) {
      return this.findNearestAnimalAt(requirements, x, y, z);
   }

   /**
    * Unlike the finders around it, this one searches getAllEntities itself with findNearest
    * instead of handing the query to a single method.
    */
   default Animal getNearestAnimalAt(TargetSelector requirements, Entity2 entity, double x, double y, double z) {
      return this.findNearest(this.getAllEntities(), requirements, entity, x, y, z);
   }

   default <T extends Entity2> T getNearestEntity(Class<? extends T> clazz, TargetSelector requirements, Entity2 entity, double x, double y, double z, AxisAlignedBox area) {
      return this.findNearestEntityOfClass(clazz, requirements, entity, x, y, z, area);
   }

   default Animal getNearestPlayer(double x, double y, double z, double maxDistance, boolean creativeOrSpectatorToo) {
      return this.findNearestAnimalInRange(x, y, z, maxDistance, creativeOrSpectatorToo);
   }

   default Animal findClosestEntityFiltered(double x, double y, double z, double maxDistance, boolean creativeOrSpectatorToo) {
      return this.findNearestAnimalInRange(x, y, z, maxDistance, creativeOrSpectatorToo);
   }

   /**
    * Both spellings of the UUID lookup reach findAnimalByUuid.
    */
   default Animal getPlayerByUuid(UUID uuid) {
      return this.findAnimalByUuid(uuid);
   }

   default Animal getPlayerByUUID(UUID uuid) {
      return this.findAnimalByUuid(uuid);
   }

   /**
    * canSpread uses this form, which asks isEntityBoxClear, while the box form below asks
    * isAreaClear.
    */
   default boolean noCollision(Entity entity) {
      return this.isEntityBoxClear(entity);
   }

   /**
    * Whether the entity, where it stands, has room to move off: nothing collides with it.
    */
   default boolean canSpread(Entity entity) {
      return this.noCollision(entity);
   }

   default boolean noCollision(AxisAlignedBox area) {
      return this.isAreaClear(area);
   }

   /**
    * With no amount given, the level's current sky darkening from getSkyDarken is passed to
    * getLightAt.
    */
   default int getLightLevel(BlockPos pos) {
      return this.getLightAt(pos, this.getSkyDarken());
   }

   /**
    * getLightLevel with an amount and getLight both pass the amount straight to getLightAt.
    */
   default int getLightLevel(BlockPos pos, int amount) {
      return this.getLightAt(pos, amount);
   }

   default int getLight(BlockPos pos, int amount) {
      return this.getLightAt(pos, amount);
   }

   default float getMoonBrightness() {
      // The getMoonPhase result indexes MOON_BRIGHTNESS directly, so it must lie within that
      // array's bounds or this throws ArrayIndexOutOfBoundsException.
      return DimensionType.MOON_BRIGHTNESS[this.getLevelProperties().getMoonPhase(this.getDayTime())];
   }

   /**
    * getChunkPosition and difficulty both return getDifficulty, which reads the stored data.
    */
   default Difficulty getChunkPosition() {
      return this.getDifficulty();
   }

   default Difficulty difficulty() {
      return this.getDifficulty();
   }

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

   ChunkSource getChunkSource3();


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

   <T extends Entity> List<T> getLoadedEntitiesOfClass(Class<? extends T> entityClass, AxisAlignedBox box, Predicate<? super T> filter);

   List<Entity> getEntitiesExcluding(Entity except, AxisAlignedBox box, Predicate<? super Entity> filter);

   <T extends Entity> List<T> getEntitiesOfClass(Class<? extends T> entityClass, AxisAlignedBox box, Predicate<? super T> filter);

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

   /**
    * updateNeighbours and the BlockStateImpl form of sendBlockUpdated both forward unchanged to
    * notifyBlockChange.
    */
   default void updateNeighbours(BlockPos pos, BlockStateImpl oldState, BlockStateImpl newState, int flags) {
      this.notifyBlockChange(pos, oldState, newState, flags);
   }

   /**
    * The biome at quarter-block x, y, z: the loaded chunk's own, else the level's fallback.
    */
   @Override
   default Biome getBiome(int x, int y, int z) {
      // Quarter coordinates shift right by 2 to give the chunk: quarter x 37 is block 148, which
      // is chunk 9, and 37 >> 2 is 9. The shift floors, so quarter -1 lands in chunk -1. The y
      // coordinate plays no part in finding the chunk, and the chunk is requested at BIOMES
      // status.
      ChunkAccess chunk = this.getChunkOrCreate(x >> 2, z >> 2, ChunkStatus.BIOMES, false);
      // A chunk that is absent, or has no biome data, falls back to getBiomeStorage with the same
      // coordinates.
      return chunk != null && chunk.getBiomes() != null ? chunk.getBiomes().getBiome(x, y, z) : this.getBiomeStorage(x, y, z);
   }

   default Entity getEntity(int id) {
      return this.getEntityById(id);
   }

   @Override
   default boolean testBlocks(BlockPos pos, Predicate<BlockStateImpl> state) {
      return this.matchesBlockState(pos, state);
   }

   /**
    * The level this view belongs to.
    */
   default WorldBase getLevelStorage() {
      // An implementation that is not a WorldBase throws ClassCastException here, and in every
      // default that calls this.
      return (WorldBase)this;
   }

   default List<? extends Animal> getPlayers() {
      return this.getAllEntities();
   }

   /**
    * broadcastEntityEvent passes the status byte to onEntityStatus unchanged.
    */
   default void broadcastEntityEvent(Entity entity, byte status) {
      this.onEntityStatus(entity, status);
   }

   default void sendBlockUpdated(BlockPos pos, BlockStateImpl oldState, BlockStateImpl newState, int flags) {
      this.notifyBlockChange(pos, oldState, newState, flags);
   }

   /** Every block state is a BlockStateImpl; this takes them under their general type. */
   default void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
      // If a caller passes any other BlockState, the cast throws ClassCastException before the
      // update is sent.
      this.sendBlockUpdated(pos, (BlockStateImpl) oldState, (BlockStateImpl) newState, flags);
   }

   default boolean removeBlockSimple(BlockPos pos, boolean isMoving) {
      return this.removeBlock(pos, isMoving);
   }

   /**
    * The short forms go through a null entity and removeBlockWithEntity, and end at the
    * four-argument destroyBlock with a recursion of 512. removeBlockFlags lets a caller choose
    * another limit.
    */
   default boolean destroyBlock(BlockPos pos, boolean dropBlock) {
      return this.destroyBlock(pos, dropBlock, (Entity) null);
   }

   default boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity entity) {
      return this.removeBlockWithEntity(pos, dropBlock, entity);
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

   /**
    * isBlockLoaded, isLoaded and isPositionLoaded are three names for one check, all answered by
    * hasChunkAt.
    */
   default boolean isBlockLoaded(BlockPos pos) {
      return this.hasChunkAt(pos);
   }

   default boolean isLoaded(BlockPos pos) {
      return this.hasChunkAt(pos);
   }

   default boolean isPositionLoaded(BlockPos pos) {
      return this.hasChunkAt(pos);
   }

   /**
    * isPowered answers with hasNeighborSignal for the position.
    */
   default boolean isPowered(BlockPos pos) {
      return this.hasNeighborSignal(pos);
   }

   default int redstonePower(BlockPos pos) {
      return this.getRawBrightness(pos);
   }

   /**
    * getServer returns getAdditionalInfo; getRegistryKey and dimension both return
    * getDimensionKey.
    */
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
