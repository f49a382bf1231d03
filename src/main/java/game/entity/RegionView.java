/*
 * Gathers read access to a level into one interface. Implementers supply chunk lookup by chunk
 * coordinates, heights, the light engine, sky darkening, dimension properties and signals. The
 * default methods build block, light, height, floor and loaded-area queries from those and from
 * the inherited block and collision views. Many defaults are alternate names that forward to a
 * single method, so changing a behaviour means changing the target, not each alias. Every chunk
 * request ends in getChunkOrCreate; the plain forms ask for FULL status and a non-null result.
 */
package game.entity;

/**
 * Read access to the blocks, light, heights, biomes and chunks of a level.
 */
public interface RegionView extends EntityCollisionView {
   BlockCollisionView getChunkForRender(int chunkX, int chunkZ);

   ChunkAccess getChunkForSpawn(int chunkX, int chunkZ);

   ChunkAccess getChunkOrCreate(int chunkX, int chunkZ, ChunkStatus requiredStatus, boolean nonnull);

   int getHeight(Heightmap.Types type, int x, int z);

   int getSkyDarken();

   BiomeLookup getTickManager();

   CombinedLightEngine getChunkSource();

   DimensionType getLevelProperties();

   boolean isClientSideLevel();

   int getSeaLevel();

   int getSignal(BlockPos pos, Direction2 direction);

   boolean hasChunk(int chunkX, int chunkZ);

   default ChunkAccess getChunk(int chunkX, int chunkZ) {
      return this.getChunk(chunkX, chunkZ, ChunkStatus.FULL);
   }

   /**
    * Always asks for a non-null chunk; use getChunkNullable to let the implementation return
    * nothing.
    */
   default ChunkAccess getChunk(int chunkX, int chunkZ, ChunkStatus requiredStatus) {
      return this.getChunkOrCreate(chunkX, chunkZ, requiredStatus, true);
   }

   @Override
   default BlockCollisionView getChunkView(int chunkX, int chunkZ) {
      return this.getChunkForRender(chunkX, chunkZ);
   }

   default ChunkAccess getChunkNullable(int chunkX, int chunkZ, ChunkStatus requiredStatus, boolean nonnull) {
      // Unlike the other chunk getters here, this one passes the caller's nonnull flag through
      // unchanged.
      return this.getChunkOrCreate(chunkX, chunkZ, requiredStatus, nonnull);
   }

   default ChunkAccess getChunkAt(BlockPos pos) {
      // Shifting by 4 floors toward negative infinity, so block x -1 lands in chunk -1 and block x
      // 16 in chunk 1.
      return this.getChunkOrCreate(pos.getX() >> 4, pos.getZ() >> 4, ChunkStatus.FULL, true);
   }

   default ChunkAccess getChunkWithStatus(int chunkX, int chunkZ, ChunkStatus requiredStatus) {
      return this.getChunkOrCreate(chunkX, chunkZ, requiredStatus, true);
   }

   default DimensionType getDimension() {
      return this.getLevelProperties();
   }

   default int getHeightmapY(Heightmap.Types type, int x, int z) {
      return this.getHeight(type, x, z);
   }

   /**
    * The build height runs from 0 to 255 (see WorldBase.isYOutOfBounds).
    */
   default int getMinBuildHeight() {
      return 0;
   }

   default boolean isBlockEmpty(BlockPos pos) {
      // Decided only by the state's isAir; the fluid in the block is not looked at.
      return this.getBlockState(pos).isAir();
   }

   default boolean isEmptyBlock(BlockPos pos) {
      return this.isBlockEmpty(pos);
   }

   default boolean isAirBlock(BlockPos pos) {
      return this.isBlockEmpty(pos);
   }

   /**
    * The light at pos, the sky part lowered by amount.
    */
   default int getLightAt(BlockPos pos, int amount) {
      return this.getChunkSource().getCombinedLevel(pos, amount);
   }

   default int getRawBrightness(BlockPos pos, int amount) {
      return this.getLightAt(pos, amount);
   }

   default int getLightFor(LightType type, BlockPos pos) {
      return this.getChunkSource().getLightEngine(type).getLightLevel(pos);
   }

   default int getLightLevel(LightType type, BlockPos pos) {
      return this.getLightFor(type, pos);
   }

   default int getBrightness(LightType type, BlockPos pos) {
      return this.getLightFor(type, pos);
   }

   default int getSkyLightAt(BlockPos pos) {
      return this.getLightFor(LightType.SKY, pos);
   }

   default float getBrightness(BlockPos pos) {
      // Uses the current sky darkening as the amount, so the value follows the sky, and the
      // dimension maps that level to a float.
      return this.getLevelProperties().getBrightness(this.getLightAt(pos, this.getSkyDarken()));
   }

   /**
    * The power the block at pos sends straight out on the side facing direction.
    */
   default int getStrongPower(BlockPos pos, Direction2 direction) {
      return this.getBlockState(pos).getDirectSignal(this, pos, direction);
   }

   default int getLightBlock(BlockPos pos, Direction2 direction) {
      return this.getSignal(pos, direction);
   }

   default boolean canSeeSky(BlockPos pos) {
      // True at or above the WORLD_SURFACE height of the column; only the block's y is compared.
      return pos.getY() >= this.getHeight(Heightmap.Types.WORLD_SURFACE, pos.getX(), pos.getZ());
   }

   default boolean isNearWater(BlockPos pos) {
      // Gives the same answer as canSeeSky for the position.
      return this.canSeeSky(pos);
   }

   default boolean isUnobstructed(Entity entity) {
      return this.isEntityUnobstructed(entity);
   }

   default java.util.stream.Stream<VoxelShape> getEntityCollisions(Entity entity, AxisAlignedBox area, java.util.function.Predicate<Entity> filter) {
      return this.collisionShapesIn(entity, area, filter);
   }

   default BlockPos transform(Heightmap.Types type, BlockPos pos) {
      // Keeps x and z and replaces y with the column's height for the given heightmap type.
      return new BlockPos(pos.getX(), this.getHeight(type, pos.getX(), pos.getZ()), pos.getZ());
   }

   default BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
      return this.transform(type, pos);
   }

   default double getBlockFloorHeight(BlockPos pos) {
      // Both of these names return getAmbientOcclusion for the position, not the result of the
      // shape-based getFloorLevel.
      return this.getAmbientOcclusion(pos);
   }

   default double getFloorHeight(BlockPos pos) {
      return this.getAmbientOcclusion(pos);
   }

   /**
    * Height of the floor in a block: the top of its shape, or, when the block is empty, the top of
    * the block below less one; no floor when that one does not reach up to this block.
    */
   default double getFloorLevel(VoxelShape shape, java.util.function.Supplier<VoxelShape> below) {
      // The supplier is called only when shape is empty, so the block below is looked up only when
      // needed. Example: an empty block over a full block (top 1.0) gives 0.0, but over a shape
      // whose top is 0.5 it gives negative infinity.
      if (!shape.isEmpty()) {
         return shape.max(Direction2.Axis.Y);
      }
      double belowTop = below.get().max(Direction2.Axis.Y);
      return belowTop >= 1.0D ? belowTop - 1.0D : Double.NEGATIVE_INFINITY;
   }

   default double getFloorLevel(BlockPos pos) {
      return this.getAmbientOcclusion(pos);
   }

   default int getMaxHeight2() {
      return this.getMaxHeight();
   }

   default DimensionType getDimensionType() {
      return this.getLevelProperties();
   }

   default int getMaxBuildHeight() {
      return this.getMaxHeight();
   }

   default java.util.stream.Stream<BlockStateImpl> getBlockStates(AxisAlignedBox area) {
      return this.getBlockStatesInBox(area);
   }

   default java.util.stream.Stream<BlockStateImpl> streamBlockStates(AxisAlignedBox area) {
      return this.getBlockStatesInBox(area);
   }

   default boolean containsAnyLiquid(AxisAlignedBox area) {
      // Stops at the first state whose fluid state is not empty.
      return this.getBlockStatesInBox(area).anyMatch((state) -> !state.getFluidState().isEmpty());
   }

   /** Whether any block other than air lies in the area. */
   default boolean hasBlocksIn(AxisAlignedBox area) {
      return this.getBlockStatesInBox(area).anyMatch((state) -> !state.isAir());
   }

   default boolean isFree(AxisAlignedBox area) {
      return this.isAreaClear(area);
   }

   default boolean isWaterAt(BlockPos pos) {
      return this.getFluidState(pos).is(FluidTags.WATER);
   }

   /**
    * Whether every chunk that the block box touches is there.
    */
   default boolean isAreaLoaded(int fromX, int fromY, int fromZ, int toX, int toY, int toZ) {
      // A box lying wholly below y 0 or at or above 256 never counts as loaded; otherwise only x
      // and z decide which chunks are checked.
      if (toY < 0 || fromY >= 256) {
         return false;
      }
      // Each edge maps to its chunk by shifting, so a box from x 15 to x 16 checks chunks 0 and 1;
      // any missing chunk ends the check at once.
      for (int x = fromX >> 4; x <= toX >> 4; ++x) {
         for (int z = fromZ >> 4; z <= toZ >> 4; ++z) {
            if (!this.hasChunk(x, z)) {
               return false;
            }
         }
      }
      return true;
   }

   default DimensionType dimensionType() {
      return this.getLevelProperties();
   }

   default int skyDarken() {
      return this.getSkyDarken();
   }

   /**
    * Day is while the sky is still bright, in dimensions whose time moves.
    */
   default boolean isDay() {
      // Dimensions with fixed time never have day; elsewhere a sky darkening below 4 counts as
      // day.
      return !this.getLevelProperties().hasFixedTime() && this.getSkyDarken() < 4;
   }

   default boolean isDaytime() {
      return this.isDay();
   }

   default Biome getBiome(BlockPos pos) {
      // The biome comes from whatever object getTickManager returns.
      return this.getTickManager().getBiomeAt(pos);
   }
}
