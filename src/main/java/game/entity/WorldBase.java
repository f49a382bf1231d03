/*
 * Abstract base for a game level that both the client and server sides extend. Block reads and
 * writes go through chunks obtained from getChunkSource3, and each write fans out into light
 * checks, change notifications, neighbour updates and recursive shape updates, steered by a flag
 * bitmask. Block entities live in a registry list, a ticker list and a pending list, and the
 * tickingBlockEntities flag decides which list an add or remove touches. tickBlockEntities first
 * drains the removal list, then ticks each ticker, then moves pending entities into chunks, so
 * that ordering must be kept. The class also covers signal strength, interpolated rain and thunder
 * levels, sky darkening and chunk-ranged entity queries, and it leaves notifications, sounds, maps
 * and packets to subclasses.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.mojang.serialization.Codec;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * AutoCloseable is implemented so that close shuts the chunk source; a subclass must supply
 * getChunkSource3 and the abstract notification, map and sound methods.
 */
public abstract class WorldBase implements AutoCloseable, WorldView {
   protected static final Logger LOGGER = LogManager.getLogger();
   /**
    * Serialises a dimension key as its bare ResourceLocation: decoding wraps the location in a key
    * nested under the dimension registry, and encoding reads it back with getLocation.
    */
   public static final Codec<ResourceKey<WorldBase>> dimensionCodec = ResourceLocation.CODEC.xmap(ResourceKey.nestedFactory(Registry3.DIMENSION_REGISTRY), ResourceKey::getLocation);
   public static final ResourceKey<WorldBase> overworldKey = ResourceKey.createNested(Registry3.DIMENSION_REGISTRY, new ResourceLocation("overworld"));
   public static final ResourceKey<WorldBase> netherKey = ResourceKey.createNested(Registry3.DIMENSION_REGISTRY, new ResourceLocation("the_nether"));
   public static final ResourceKey<WorldBase> endKey = ResourceKey.createNested(Registry3.DIMENSION_REGISTRY, new ResourceLocation("the_end"));
   /**
    * These names refer to the same objects as overworldKey and endKey, so a reference comparison
    * against either name gives the same result.
    */
   public static final ResourceKey<WorldBase> OVERWORLD = overworldKey, END = endKey;
   /**
    * Cached once, so getRawBrightness does not copy the enum array on every call.
    */
   private static final Direction2[] DIRECTIONS = Direction2.values();
   /**
    * Holds only the entries that addBlockEntityInternal found to be TickableBlockEntity instances,
    * which is why tickBlockEntities can cast each one without checking.
    */
   public final List<BlockEntity> blockEntityTickers = Lists.newArrayList();
   /**
    * Takes block entities added while tickingBlockEntities is true, so that blockEntityTickers is
    * not changed during its own iteration; tickBlockEntities empties it at the end.
    */
   protected final List<BlockEntity> pendingBlockEntities = Lists.newArrayList();
   /**
    * Removed from both the ticker list and the registry at the start of the next
    * tickBlockEntities, before any ticking. Nothing in this class adds to it.
    */
   protected final List<BlockEntity> blockEntitiesToRemoveNow = Lists.newArrayList();
   /**
    * The thread that ran the constructor. On the server side getTileEntity returns null when
    * called from any other thread.
    */
   private final Thread mainThread;
   /**
    * Written only by calculateSkyDarken; with rain and thunder levels in 0..1 it falls in 0..11.
    */
   private int skyDarken;
   /**
    * State of the linear congruential step in getRandomPositionInChunk, starting from a random int
    * so that each world begins at a different point.
    */
   protected int lcgState = new Random().nextInt();
   protected final int lcgAddend = 1013904223;
   /**
    * oRainLevel and oThunderLevel hold the previous values, and rainLevel and thunderLevel the
    * current ones; the getters interpolate between each pair by the partial tick.
    */
   protected float oRainLevel;
   protected float rainLevel;
   protected float oThunderLevel;
   protected float thunderLevel;
   public final Random random = new Random();
   private final DimensionType dimensionType;
   protected final SpawnableWorldData levelData;
   private final Supplier<Profiler> profilerSupplier;
   public final boolean isClientSide;
   private final boolean debugWorld;
   private final WorldBorder worldBorder;
   /**
    * Built in the constructor from this world, the seed and the dimension's monster settings; the
    * seed is used nowhere else.
    */
   private final BiomeLookup tickManager;
   /**
    * Every block entity that addBlockEntityInternal accepted, tickable or not; the ticker list is
    * a subset of it.
    */
   public final List<BlockEntity> blockEntityRegistry = Lists.newArrayList();
   /**
    * True only while tickBlockEntities iterates the ticker list; setBlockEntity, getTileEntity,
    * removeBlockEntity and addAllBlockEntities check it to pick the pending list over the chunk.
    */
   protected boolean tickingBlockEntities;
   private final ResourceKey<WorldBase> dimensionKey;

   protected WorldBase(SpawnableWorldData levelData, ResourceKey<WorldBase> dimensionKey, final DimensionType dimensionType, Supplier<Profiler> profilerSupplier, boolean isClientSide, boolean debugWorld, long seed) {
      this.profilerSupplier = profilerSupplier;
      this.levelData = levelData;
      this.dimensionType = dimensionType;
      this.dimensionKey = dimensionKey;
      this.isClientSide = isClientSide;
      // A coordinate scale of exactly 1.0 gets a plain border; any other scale gets the subclass
      // below, which divides the reported centre.
      if (dimensionType.getCoordinateScale() != 1.0D) {
         // the border centre is scaled by the dimension's coordinate scale
         this.worldBorder = new WorldBorder() {
            @Override
            public double getCenterX() {
               // With a coordinate scale of 8 and a stored centre X of 800, this returns 100. Z is
               // handled the same way in the next override.
               return super.getCenterX() / dimensionType.getCoordinateScale();
            }

            @Override
            public double getCenterZ() {
               return super.getCenterZ() / dimensionType.getCoordinateScale();
            }
         };
      } else {
         this.worldBorder = new WorldBorder();
      }

      // Must run on the thread that will later look up block entities, because server-side
      // getTileEntity compares against this thread.
      this.mainThread = Thread.currentThread();
      this.tickManager = new BiomeLookup(this, seed, dimensionType.getMonsterSettings());
      this.debugWorld = debugWorld;
   }

   /**
    * Y must be within -20,000,000 inclusive to 20,000,000 exclusive, and X and Z within the
    * ±30,000,000 bounds. A Y of 300 therefore passes here even though isSafePos rejects it.
    */
   public static boolean isValidPos(BlockPos pos) {
      return !isYOutOfWorld(pos.getY()) && isInWorldBounds(pos);
   }

   private static boolean isYOutOfWorld(int y) {
      return y < -20000000 || y >= 20000000;
   }

   /**
    * Stricter than isValidPos: Y must lie in the build range 0..255, in addition to the horizontal
    * bounds.
    */
   public static boolean isSafePos(BlockPos pos) {
      return !isOutsideBuildHeight(pos) && isInWorldBounds(pos);
   }

   private static boolean isInWorldBounds(BlockPos pos) {
      // The lower bounds are inclusive and the upper bounds exclusive, so X = 29,999,999 passes
      // and X = 30,000,000 fails.
      return pos.getX() >= -30000000 && pos.getZ() >= -30000000 && pos.getX() < 30000000 && pos.getZ() < 30000000;
   }

   public static boolean isYOutOfBounds(int y) {
      return y < 0 || y >= 256;
   }

   public static boolean isOutsideBuildHeight(BlockPos pos) {
      return isYOutOfBounds(pos.getY());
   }

   /**
    * Asks for a chunk at FULL status and casts it, on the assumption that a FULL chunk from this
    * source is a WorldChunk.
    */
   public WorldChunk getChunk(int x, int z) {
      return (WorldChunk)this.getChunk(x, z, ChunkStatus.FULL);
   }

   @Override
   public boolean setBlock(BlockPos pos, BlockStateImpl state, int flags) {
      return this.setBlock(pos, state, flags, 512);
   }

   @Override
   public boolean setBlock(BlockPos pos, BlockStateImpl state, int flags, int recursion) {
      if (isOutsideBuildHeight(pos)) {
         return false;
      } else if (!this.isClientSide && this.isDebugWorld()) {
         return false;
      } else {
         WorldChunk worldchunk = this.getChunkAtBlock(pos);
         Block block = state.getBlock();
         // Returns the previous state, or null when the chunk made no change; in that case nothing
         // else runs.
         BlockStateImpl blockstate = worldchunk.setBlockState(pos, state, (flags & 64) != 0);
         if (blockstate == null) {
            return false;
         } else {
            // Read again, because the state now at the position may already differ from the one
            // requested; every step guarded by the check against state below is then skipped.
            BlockStateImpl blockstate1 = this.getBlockState(pos);
            // The light engine is handed the position only when the state really changed and
            // either the light block or the emission differs, or either state occludes. Flag 128
            // turns this off.
            if ((flags & 128) == 0 && blockstate1 != blockstate && (blockstate1.getLightBlock(this, pos) != blockstate.getLightBlock(this, pos) || blockstate1.getLightEmission() != blockstate.getLightEmission() || blockstate1.canOcclude() || blockstate.canOcclude())) {
               this.getProfiler().fatal("queueCheckLight");
               this.getChunkSource3().getLightEngine().onChunkUnloaded(pos);
               this.getProfiler().clear();
            }

            if (blockstate1 == state) {
               if (blockstate != blockstate1) {
                  this.onBlockStateChange(pos, blockstate, blockstate1);
               }

               // Needs flag 2. On the client, flag 4 suppresses the call. On the server, the
               // chunk's border state must be non-null and at least TICKING, so chunks that are
               // loaded but not ticking send no notification.
               if ((flags & 2) != 0 && (!this.isClientSide || (flags & 4) == 0) && (this.isClientSide || worldchunk.getBorderState() != null && worldchunk.getBorderState().isAtLeast(ChunkHolder.ChunkLevel.TICKING))) {
                  this.notifyBlockChange(pos, blockstate, state, flags);
               }

               if ((flags & 1) != 0) {
                  // Neighbours are told about the old block, not the new one. Comparators nearby
                  // are told separately, on the server only, when the new state outputs an analog
                  // signal.
                  this.updateNeighborsAt(pos, blockstate.getBlock());
                  if (!this.isClientSide && state.hasAnalogOutputSignal()) {
                     this.notifyNeighborsAround(pos, block);
                  }
               }

               // flags & -34 clears bits 1 and 32, so flags 3 becomes 2. Each nested level gets
               // recursion - 1, which ends chains of shape updates once the budget reaches 0.
               if ((flags & 16) == 0 && recursion > 0) {
                  int i = flags & -34;
                  // The old state's event runs first, then the new state updates neighbour shapes,
                  // then the new state's own event.
                  blockstate.triggerEvent(this, pos, i, recursion - 1);
                  state.updateNeighbourShapes(this, pos, i, recursion - 1);
                  state.triggerEvent(this, pos, i, recursion - 1);
               }

               // Called after all updates, whereas onBlockStateChange above runs first and only
               // when the state actually differed.
               this.onBlockStateChanged(pos, blockstate, blockstate1);
            }

            return true;
         }
      }
   }

   public void onBlockStateChange(BlockPos pos, BlockStateImpl blockstate, BlockStateImpl blockstate1) {
   }

   public void onBlockStateChanged(BlockPos pos, BlockStateImpl blockstate, BlockStateImpl blockstate1) {
   }

   @Override
   public boolean removeBlock(BlockPos pos, boolean flag) {
      FluidState fluidstate = this.getFluidState(pos);
      return this.setBlock(pos, fluidstate.getFluidStateOf(), 3 | (flag ? 64 : 0));
   }

   @Override
   public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity entity, int recursion) {
      BlockStateImpl blockstate = this.getBlockState(pos);
      if (blockstate.isAir()) {
         return false;
      } else {
         FluidState fluidstate = this.getFluidState(pos);
         if (!(blockstate.getBlock() instanceof BaseFireBlock)) {
            this.playEvent(2001, pos, Block.getId(blockstate));
         }

         if (dropBlock) {
            // The block entity is looked up only when the block declares one, and the empty stack
            // is used as the tool for the loot roll.
            Block.dropResourcesWithLoot(blockstate, this, pos, blockstate.getBlock().hasBlockEntity() ? this.getTileEntity(pos) : null, entity, ItemStack.EMPTY);
         }

         return this.setBlock(pos, fluidstate.getFluidStateOf(), 3, recursion);
      }
   }

   /**
    * Flags 3 means neighbour updates plus change notification, with the default recursion budget.
    */
   public boolean setBlockAndUpdate(BlockPos pos, BlockStateImpl state) {
      return this.setBlock(pos, state, 3);
   }

   public abstract void notifyBlockChange(BlockPos pos, BlockStateImpl oldState, BlockStateImpl newState, int flags);

   /**
    * Same six updates as updateNeighborsAt and in the same order, except that the neighbour in the
    * direction fromPos is left out.
    */
   public void notifyNeighborsExcept(BlockPos pos, Block block, Direction2 fromPos) {
      if (fromPos != Direction2.WEST) {
         this.notifyNeighborBlock(pos.west(), block, pos);
      }

      if (fromPos != Direction2.EAST) {
         this.notifyNeighborBlock(pos.east(), block, pos);
      }

      if (fromPos != Direction2.DOWN) {
         this.notifyNeighborBlock(pos.down(), block, pos);
      }

      if (fromPos != Direction2.UP) {
         this.notifyNeighborBlock(pos.up(), block, pos);
      }

      if (fromPos != Direction2.NORTH) {
         this.notifyNeighborBlock(pos.north(), block, pos);
      }

      if (fromPos != Direction2.SOUTH) {
         this.notifyNeighborBlock(pos.south(), block, pos);
      }

   }

   /**
    * The level as the BlockSetter that block predicates of items are handed.
    */
   public BlockSetter getDamageSources() {
      return this::setBlockStateDefault;
   }

   /**
    * Tells the neighbours that the block at pos changed.
    */
   public void replaceBlock(BlockPos pos, Block block) {
      this.updateNeighborsAt(pos, block);
   }

   /**
    * Notifies west, east, down, up, north and south in that fixed order, passing pos as the source
    * each time.
    */
   public void updateNeighborsAt(BlockPos pos, Block block) {
      this.notifyNeighborBlock(pos.west(), block, pos);
      this.notifyNeighborBlock(pos.east(), block, pos);
      this.notifyNeighborBlock(pos.down(), block, pos);
      this.notifyNeighborBlock(pos.up(), block, pos);
      this.notifyNeighborBlock(pos.north(), block, pos);
      this.notifyNeighborBlock(pos.south(), block, pos);
   }

   /**
    * Does nothing on the client. On the server, any throwable from the neighbour's reaction is
    * wrapped in a crash report that names the source block and the updated position.
    */
   public void notifyNeighborBlock(BlockPos pos, Block block, BlockPos fromPos) {
      if (!this.isClientSide) {
         BlockStateImpl blockstate = this.getBlockState(pos);

         try {
            blockstate.onPlace(this, pos, block, fromPos, false);
         } catch (Throwable throwable) {
            CrashReport crashreport = CrashReport.makeCrashReport(throwable, "Exception while updating neighbours");
            CrashReportCategory crashreportcategory = crashreport.makeCategory("Block being updated");
            // The detail text is built lazily when the report is written. If the description or
            // class name fails, it falls back to the registry id alone.
            crashreportcategory.addDetail("Source block type", () -> {
               try {
                  return String.format("ID #%s (%s // %s)", Registry3.BLOCK.getId(block), block.getDescriptionId(), block.getClass().getCanonicalName());
               } catch (Throwable throwable1) {
                  return "ID #" + Registry3.BLOCK.getId(block);
               }
            });
            CrashReportCategory.populateBlockDetails(crashreportcategory, pos, blockstate);
            throw new WrappedException(crashreport);
         }
      }

   }

   public void updateNeighbourForOutputSignal(BlockPos pos, Block block) {
      this.notifyNeighborsAround(pos, block);
   }

   /**
    * For each of the four horizontal directions, the immediate neighbour is updated if it is a
    * comparator. If it is a view-blocking block instead, the block one further along gets the
    * update if that is a comparator. From (0,64,0) going east, this checks (1,64,0) and then, if
    * (1,64,0) is solid, (2,64,0). The load check covers only the first of the two.
    */
   public void notifyNeighborsAround(BlockPos pos, Block block) {
      for(Direction2 direction : Direction2.Plane.HORIZONTAL) {
         BlockPos blockpos = pos.offset(direction);
         if (this.isBlockLoaded(blockpos)) {
            BlockStateImpl blockstate = this.getBlockState(blockpos);
            if (blockstate.is(Blocks2.COMPARATOR)) {
               blockstate.onPlace(this, blockpos, block, pos, false);
            } else if (blockstate.isViewBlocking(this, blockpos)) {
               BlockPos blockpos1 = blockpos.offset(direction);
               BlockStateImpl blockstate1 = this.getBlockState(blockpos1);
               if (blockstate1.is(Blocks2.COMPARATOR)) {
                  blockstate1.onPlace(this, blockpos1, block, pos, false);
               }
            }
         }
      }

   }

   public boolean canPlaceBlockAt(BlockPos pos, Entity entity, Direction2 fromPos) {
      if (isOutsideBuildHeight(pos)) {
         return false;
      } else {
         // Requests the chunk at FULL status with nonnull false, so an unloaded chunk gives null
         // and the method returns false rather than generating the chunk.
         ChunkAccess ichunk = this.getChunkOrCreate(pos.getX() >> 4, pos.getZ() >> 4, ChunkStatus.FULL, false);
         return ichunk == null ? false : ichunk.getBlockState(pos).isFaceSturdyFor(this, pos, entity, fromPos);
      }
   }

   public boolean canPlaceAboveBlock(BlockPos pos, Entity entity) {
      return this.canPlaceBlockAt(pos, entity, Direction2.UP);
   }

   @Override
   public int getSeaLevel() {
      // Fixed at 63. getHeight returns this plus 1 for columns beyond the horizontal bounds.
      return 63;
   }

   public int getSignal(BlockPos pos, Direction2 dir) {
      BlockStateImpl blockstate = this.getBlockState(pos);
      int i = blockstate.getSignal(this, pos, dir);
      // A view-blocking block reports the greater of its own signal and getNeighborLight. Any
      // other block reports only its own signal for the given direction.
      return blockstate.isViewBlocking(this, pos) ? Math.max(i, this.getNeighborLight(pos)) : i;
   }

   /**
    * Checks the six neighbours in the order down, up, north, south, west, east, and returns at the
    * first signal above zero.
    */
   public boolean hasNeighborSignal(BlockPos pos) {
      if (this.getSignal(pos.down(), Direction2.DOWN) > 0) {
         return true;
      } else if (this.getSignal(pos.up(), Direction2.UP) > 0) {
         return true;
      } else if (this.getSignal(pos.north(), Direction2.NORTH) > 0) {
         return true;
      } else if (this.getSignal(pos.south(), Direction2.SOUTH) > 0) {
         return true;
      } else if (this.getSignal(pos.west(), Direction2.WEST) > 0) {
         return true;
      } else {
         return this.getSignal(pos.east(), Direction2.EAST) > 0;
      }
   }

   /**
    * Takes the highest signal among the six neighbours in enum order and stops early as soon as
    * one reaches 15, the maximum.
    */
   public int getRawBrightness(BlockPos pos) {
      int i = 0;

      for(Direction2 direction : DIRECTIONS) {
         int j = this.getSignal(pos.offset(direction), direction);
         if (j >= 15) {
            return 15;
         }

         if (j > i) {
            i = j;
         }
      }

      return i;
   }

   public boolean isPreloaded() {
      return false;
   }

   public MinecraftServer getAdditionalInfo() {
      return null;
   }

   public long getGameTime() {
      return this.levelData.getGameTime();
   }

   public long getSeed() {
      return this.levelData.getDayTime();
   }

   @Override
   public ReadableWorldData getWorldInfo() {
      return this.levelData;
   }

   public ReadableWorldData getLevelData() {
      return this.getWorldInfo();
   }

   /**
    * Returns null outside the build height, and on the server when called off the constructing
    * thread. During ticking, the pending list is searched first so that a freshly queued entity
    * shadows the chunk's. Otherwise the chunk is asked, creating immediately if needed, and the
    * pending list is the last fallback.
    */
   @Override
   public BlockEntity getTileEntity(BlockPos pos) {
      if (isOutsideBuildHeight(pos)) {
         return null;
      } else if (!this.isClientSide && Thread.currentThread() != this.mainThread) {
         return null;
      } else {
         BlockEntity tileentity = null;
         if (this.tickingBlockEntities) {
            tileentity = this.findPendingBlockEntity(pos);
         }

         if (tileentity == null) {
            tileentity = this.getChunkAtBlock(pos).getOrCreateBlockEntity(pos, WorldChunk.EntityCreationType.IMMEDIATE);
         }

         if (tileentity == null) {
            tileentity = this.findPendingBlockEntity(pos);
         }

         return tileentity;
      }
   }

   /**
    * Ignores a null entity, a removed entity, or a position outside the build height. During
    * ticking the entity is bound to this world and position, any pending entity at the same
    * position is marked removed and dropped, and the new one is queued. Otherwise it goes straight
    * into the chunk and the registry.
    */
   public void setBlockEntity(BlockPos pos, BlockEntity blockEntity) {
      if (!isOutsideBuildHeight(pos) && blockEntity != null && !blockEntity.isRemoved()) {
         if (this.tickingBlockEntities) {
            blockEntity.setLevelAndPosition(this, pos);
            Iterator<BlockEntity> iterator = this.pendingBlockEntities.iterator();

            while(iterator.hasNext()) {
               BlockEntity tileentity = iterator.next();
               // Keeps at most one pending entity per position for entries added through this
               // method, so a later findPendingBlockEntity cannot return a replaced one.
               if (tileentity.getBlockPos().equals(pos)) {
                  tileentity.setRemoved();
                  iterator.remove();
               }
            }

            this.pendingBlockEntities.add(blockEntity);
         } else {
            this.getChunkAtBlock(pos).addBlockEntity(pos, blockEntity);
            this.addBlockEntityInternal(blockEntity);
         }
      }

   }

   /**
    * Linear scan that returns the first entry at pos that is not marked removed, or null.
    */
   private BlockEntity findPendingBlockEntity(BlockPos pos) {
      for(int i = 0; i < this.pendingBlockEntities.size(); ++i) {
         BlockEntity tileentity = this.pendingBlockEntities.get(i);
         if (!tileentity.isRemoved() && tileentity.getBlockPos().equals(pos)) {
            return tileentity;
         }
      }

      return null;
   }

   /**
    * During ticking, the entity is only marked removed and dropped from pending; the ticker loop
    * then takes it out of the tickers, the registry and the chunk. Outside ticking, it is removed
    * from all three lists directly, and the chunk entry is cleared even when no entity was found.
    */
   public void removeBlockEntity(BlockPos pos) {
      BlockEntity tileentity = this.getTileEntity(pos);
      if (tileentity != null && this.tickingBlockEntities) {
         tileentity.setRemoved();
         this.pendingBlockEntities.remove(tileentity);
      } else {
         if (tileentity != null) {
            this.pendingBlockEntities.remove(tileentity);
            this.blockEntityRegistry.remove(tileentity);
            this.blockEntityTickers.remove(tileentity);
         }

         this.getChunkAtBlock(pos).removeBlockEntity(pos);
      }

   }

   /**
    * Marks the chunk dirty only when the position is loaded; otherwise it does nothing.
    */
   public void markChunkDirty(BlockPos pos, BlockEntity blockEntity) {
      if (this.isBlockLoaded(pos)) {
         this.getChunkAtBlock(pos).markDirty();
      }

   }

   /**
    * When called during ticking it logs an error, with the type id and position both supplied
    * lazily, and then still adds the entity. Returns whether the registry add succeeded.
    */
   public boolean addBlockEntityInternal(BlockEntity blockEntity) {
      if (this.tickingBlockEntities) {
         LOGGER.error("Adding block entity while ticking: {} @ {}", (org.apache.logging.log4j.util.Supplier<?>)() -> {
            return Registry3.BLOCK_ENTITY_TYPE.getId(blockEntity.getType());
         }, blockEntity::getBlockPos);
      }

      // The registry is an ArrayList, so add returns true and duplicates are not refused; callers
      // such as the pending flush check contains first.
      boolean flag = this.blockEntityRegistry.add(blockEntity);
      // Only TickableBlockEntity entities join the ticker list. Every entity joins the registry.
      if (flag && blockEntity instanceof TickableBlockEntity) {
         this.blockEntityTickers.add(blockEntity);
      }

      // On the client, a change notification with the same old and new state and flags 2 is sent
      // for the entity's position.
      if (this.isClientSide) {
         BlockPos blockpos = blockEntity.getBlockPos();
         BlockStateImpl blockstate = this.getBlockState(blockpos);
         this.notifyBlockChange(blockpos, blockstate, blockstate, 2);
      }

      return flag;
   }

   /**
    * During ticking, the whole collection is appended to pending without the per-position
    * replacement that setBlockEntity performs. Outside ticking, each entity is added one by one.
    */
   public void addAllBlockEntities(Collection<BlockEntity> tileEntityCollection) {
      if (this.tickingBlockEntities) {
         this.pendingBlockEntities.addAll(tileEntityCollection);
      } else {
         for(BlockEntity tileentity : tileEntityCollection) {
            this.addBlockEntityInternal(tileentity);
         }
      }

   }

   public void tickBlockEntities() {
      Profiler profiler = this.getProfiler();
      profiler.fatal("blockEntities");
      // Removals queued for this tick are applied before iterating, so those entities are not
      // ticked.
      if (!this.blockEntitiesToRemoveNow.isEmpty()) {
         this.blockEntityTickers.removeAll(this.blockEntitiesToRemoveNow);
         this.blockEntityRegistry.removeAll(this.blockEntitiesToRemoveNow);
         this.blockEntitiesToRemoveNow.clear();
      }

      // Set before the iterator is created, so that block entity adds and removes made while
      // ticking go to the pending list instead of the list being iterated.
      this.tickingBlockEntities = true;
      Iterator<BlockEntity> iterator = this.blockEntityTickers.iterator();

      while(iterator.hasNext()) {
         BlockEntity tileentity = iterator.next();
         // Removed entities and entities with no level are skipped. The rest tick only when their
         // chunk is ticking and their position lies within the world border.
         if (!tileentity.isRemoved() && tileentity.hasLevel()) {
            BlockPos blockpos = tileentity.getBlockPos();
            if (this.getChunkSource3().isTickingChunk(blockpos) && this.getWorldBorder().isWithinBounds(blockpos)) {
               try {
                  profiler.trace(() -> {
                     return String.valueOf(BlockEntityType.getKey(tileentity.getType()));
                  });
                  // Ticks only when the entity's type accepts the block currently at its position;
                  // a mismatch is logged instead, and the entity stays in the list.
                  if (tileentity.getType().isValid(this.getBlockState(blockpos).getBlock())) {
                     ((TickableBlockEntity)tileentity).tick();
                  } else {
                     tileentity.logInvalidState();
                  }

                  profiler.clear();
               } catch (Throwable throwable) {
                  CrashReport crashreport = CrashReport.makeCrashReport(throwable, "Ticking block entity");
                  tileentity.fillCrashReport(crashreport.makeCategory("Block entity being ticked"));
                  throw new WrappedException(crashreport);
               }
            }
         }

         // Checked after the tick, so an entity that removes itself during its own tick leaves the
         // list in the same pass. The chunk entry is cleared only when its position is loaded.
         if (tileentity.isRemoved()) {
            iterator.remove();
            this.blockEntityRegistry.remove(tileentity);
            if (this.isBlockLoaded(tileentity.getBlockPos())) {
               this.getChunkAtBlock(tileentity.getBlockPos()).removeBlockEntity(tileentity.getBlockPos());
            }
         }
      }

      // Cleared before the flush, so that addBlockEntityInternal below neither logs an error nor
      // sends new entries back into pending.
      this.tickingBlockEntities = false;
      profiler.error("pendingBlockEntities");
      if (!this.pendingBlockEntities.isEmpty()) {
         // Each pending entity that is not removed joins the registry if absent. If its position
         // is loaded, it is also put into the chunk and a flags-3 change notification is sent with
         // unchanged state. Removed entries are simply dropped by the clear that follows.
         for(int i = 0; i < this.pendingBlockEntities.size(); ++i) {
            BlockEntity tileentity1 = this.pendingBlockEntities.get(i);
            if (!tileentity1.isRemoved()) {
               if (!this.blockEntityRegistry.contains(tileentity1)) {
                  this.addBlockEntityInternal(tileentity1);
               }

               if (this.isBlockLoaded(tileentity1.getBlockPos())) {
                  WorldChunk worldchunk = this.getChunkAtBlock(tileentity1.getBlockPos());
                  BlockStateImpl blockstate = worldchunk.getBlockState(tileentity1.getBlockPos());
                  worldchunk.addBlockEntity(tileentity1.getBlockPos(), tileentity1);
                  this.notifyBlockChange(tileentity1.getBlockPos(), blockstate, blockstate, 3);
               }
            }
         }

         this.pendingBlockEntities.clear();
      }

      profiler.clear();
   }

   /**
    * Runs the tick action for one entity and turns any throwable into a crash report carrying that
    * entity's details.
    */
   public void guardEntityTick(Consumer<Entity> consumer, Entity entityIn) {
      try {
         consumer.accept(entityIn);
      } catch (Throwable throwable) {
         CrashReport crashreport = CrashReport.makeCrashReport(throwable, "Ticking entity");
         entityIn.fillCrashReport(crashreport.makeCategory("Entity being ticked"));
         throw new WrappedException(crashreport);
      }
   }

   public final boolean isDebugWorld() {
      return this.debugWorld;
   }

   public void onEntityStatus(Entity entity, byte status) {
   }

   @Override
   public int getHeight(Heightmap.Types heightMapType, int x, int z) {
      int i;
      if (x >= -30000000 && z >= -30000000 && x < 30000000 && z < 30000000) {
         if (this.hasChunk(x >> 4, z >> 4)) {
            i = this.getChunk(x >> 4, z >> 4).getHeightmapY(heightMapType, x & 15, z & 15) + 1;
         } else {
            i = 0;
         }
      } else {
         i = this.getSeaLevel() + 1;
      }

      return i;
   }

   public Profiler getProfiler() {
      return this.profilerSupplier.get();
   }

   public Supplier<Profiler> getProfilerSupplier() {
      return this.profilerSupplier;
   }

   @Override
   public BiomeLookup getTickManager() {
      return this.tickManager;
   }

   @Override
   public CombinedLightEngine getChunkSource() {
      return this.getChunkSource3().getLightEngine();
   }

   /**
    * Shorthand with no damage source, no damage calculator and no fire.
    */
   public Explosion createExplosion(Entity entityIn, double x, double y, double z, float explosionRadius, Explosion.BlockInteraction modeIn) {
      return this.createExplosion(entityIn, (DamageSource)null, (ExplosionDamageCalculator)null, x, y, z, explosionRadius, false, modeIn);
   }

   public Explosion explodeWithFire(Entity entityIn, double x, double y, double z, float explosionRadius, boolean causesFire, Explosion.BlockInteraction modeIn) {
      return this.createExplosion(entityIn, (DamageSource)null, (ExplosionDamageCalculator)null, x, y, z, explosionRadius, causesFire, modeIn);
   }

   /**
    * The explosion is computed and its effects applied, with true passed to finalizeExplosion,
    * before it is returned.
    */
   public Explosion createExplosion(Entity entityIn, DamageSource damageSourceIn, ExplosionDamageCalculator damageCalculatorIn, double x, double y, double z, float explosionRadius, boolean causesFire, Explosion.BlockInteraction modeIn) {
      Explosion explosion = new Explosion(this, entityIn, damageSourceIn, damageCalculatorIn, x, y, z, explosionRadius, causesFire, modeIn);
      explosion.explode();
      explosion.finalizeExplosion(true);
      return explosion;
   }

   /**
    * An arithmetic shift by 4 floors toward negative infinity, so x = -1 lies in chunk -1 and x =
    * 17 in chunk 1.
    */
   public WorldChunk getChunkAtBlock(BlockPos pos) {
      return this.getChunk(pos.getX() >> 4, pos.getZ() >> 4);
   }

   public boolean isLit(BlockPos pos) {
      return this.getBiome(pos).isLit();
   }

   public abstract void tickWeather(MapData info);

   public void disconnect() {
   }

   /**
    * d0 and d1 each fall as thunder and rain rise, from 1 down to 11/16, while d2 runs from 0 to 1
    * with the cosine of the celestial angle, clamped to ±0.25.
    */
   public void calculateSkyDarken() {
      double d0 = 1.0D - (double)(this.getThunderLevel(1.0F) * 5.0F) / 16.0D;
      double d1 = 1.0D - (double)(this.getRainLevel(1.0F) * 5.0F) / 16.0D;
      double d2 = 0.5D + 2.0D * MathHelper.clamp(MathHelper.cos(this.getCelestialAngle(1.0F) * ((float)Math.PI * 2F)), -0.25D, 0.25D);
      // At angle 0 in clear weather, d2 = 1 and the product is 1, giving 0. At angle 0.5, cos(π)
      // clamps to -0.25, so d2 = 0 and the result is 11. At angle 0 with full rain and thunder,
      // 0.6875² ≈ 0.473, so (1 - 0.473) × 11 ≈ 5.8 truncates to 5.
      this.skyDarken = (int)((1.0D - d2 * d0 * d1) * 11.0D);
   }

   @Override
   public int getSkyDarken() {
      return this.skyDarken;
   }

   /**
    * Converts the celestial fraction to radians; 0.25 gives π/2.
    */
   public float getSunAngle(float partialTicks) {
      float f = this.getCelestialAngle(partialTicks);
      return f * ((float)Math.PI * 2F);
   }

   /** The sound at the position, heard on this side only; see playLocalSound. */
   public void addParticle(double x, double y, double z, SoundEvent sound, Context category, float volume, float pitch, boolean distanceDelay) {
      this.playLocalSound(x, y, z, sound, category, volume, pitch, distanceDelay);
   }

   public void playLocalSound(double x, double y, double z, ResourceHolder soundIn, Context category, float volume, float pitch, boolean distanceDelay) {
   }

   @Override
   public void playSound(Animal player, BlockPos pos, ResourceHolder soundIn, Context category, float volume, float pitch) {
      // Aims at the centre of the block by adding 0.5 on each axis.
      this.playSound(player, (double)pos.getX() + 0.5D, (double)pos.getY() + 0.5D, (double)pos.getZ() + 0.5D, soundIn, category, volume, pitch);
   }

   public boolean canSleepThrough() {
      return !this.getLevelProperties().hasFixedTime() && !this.isLightLevelDim();
   }

   public boolean isLightLevelDim() {
      return !this.getLevelProperties().hasFixedTime() && this.skyDarken < 4;
   }

   /**
    * Takes the highest strong power among the six neighbours in the order down, up, north, south,
    * west, east, with a floor of 0, and returns early once the value reaches 15.
    */
   public int getNeighborLight(BlockPos pos) {
      int i = Math.max(0, this.getStrongPower(pos.down(), Direction2.DOWN));
      if (i >= 15) {
         return i;
      } else {
         i = Math.max(i, this.getStrongPower(pos.up(), Direction2.UP));
         if (i >= 15) {
            return i;
         } else {
            i = Math.max(i, this.getStrongPower(pos.north(), Direction2.NORTH));
            if (i >= 15) {
               return i;
            } else {
               i = Math.max(i, this.getStrongPower(pos.south(), Direction2.SOUTH));
               if (i >= 15) {
                  return i;
               } else {
                  i = Math.max(i, this.getStrongPower(pos.west(), Direction2.WEST));
                  if (i >= 15) {
                     return i;
                  } else {
                     i = Math.max(i, this.getStrongPower(pos.east(), Direction2.EAST));
                     return i >= 15 ? i : i;
                  }
               }
            }
         }
      }
   }

   /**
    * True only when the world counts as raining, the position sees the sky, no motion-blocking
    * block lies above it, and the biome's precipitation is rain with a temperature of at least
    * 0.15 there.
    */
   public boolean isRainingAt(BlockPos pos) {
      if (!this.isRainingNow()) {
         return false;
      } else if (!this.canSeeSky(pos)) {
         return false;
      } else if (this.transform(Heightmap.Types.MOTION_BLOCKING, pos).getY() > pos.getY()) {
         return false;
      } else {
         Biome biome = this.getBiome(pos);
         return biome.getPrecipitation() == Biome.Precipitation.RAIN && biome.getTemperature(pos) >= 0.15F;
      }
   }

   protected void updateRainLevels() {
      if (this.levelData.isRaining()) {
         this.thunderLevel = 1.0F;
         if (this.levelData.isThundering()) {
            this.rainLevel = 1.0F;
         }
      }

   }

   /**
    * Setting both the previous and the current value means getRainLevel reads the same level for
    * any partial tick. setThunderLevelValue does the same for thunder.
    */
   public void setRainLevelValue(float levelIn) {
      this.oRainLevel = levelIn;
      this.rainLevel = levelIn;
   }

   /**
    * Interpolates the rain level and multiplies it by getThunderLevel for the same delta. With o =
    * 0, current 1 and delta 0.5 the interpolation gives 0.5, and a thunder level of 0.8 then gives
    * 0.4.
    */
   public float getRainLevel(float delta) {
      return MathHelper.lerp(delta, this.oRainLevel, this.rainLevel) * this.getThunderLevel(delta);
   }

   public void setThunderLevelValue(float levelIn) {
      this.oThunderLevel = levelIn;
      this.thunderLevel = levelIn;
   }

   public float getThunderLevel(float delta) {
      return MathHelper.lerp(delta, this.oThunderLevel, this.thunderLevel);
   }

   /**
    * Always false in dimensions without skylight or with a ceiling; elsewhere true when
    * getRainLevel(1) exceeds 0.9.
    */
   public boolean isThundering() {
      if (this.getLevelProperties().getHasSkylight() && !this.getLevelProperties().getHasCeiling()) {
         return (double)this.getRainLevel(1.0F) > 0.9D;
      } else {
         return false;
      }
   }

   /**
    * Reads the current value of the thunder field with delta 1 and compares it to 0.2; isRainingAt
    * depends on this check.
    */
   public boolean isRainingNow() {
      return (double)this.getThunderLevel(1.0F) > 0.2D;
   }

   public boolean hasDirectSignal(BlockPos pos, Direction2 direction) {
      return this.getSignal(pos, direction) > 0;
   }

   public abstract MapData getMapData(String mapName);

   public abstract int getNextMapId();

   public void blockEvent(int type, BlockPos pos, int data) {
   }

   public void setSkyFlashTime(int timeFlash) {
   }

   public abstract void fireBlockEvent(int type, BlockPos pos, int data);

   public abstract Scoreboard getTagManager();

   /** The scoreboard, under the name the network handler uses. */
   public Scoreboard getLightEngine2() {
      return this.getTagManager();
   }

   /** The tags that the server sent. */
   public abstract SerializedSet getScoreboard();

   /** The recipes, under the name that the menus and block entities use. */
   public Recipe getDimensionData() {
      return this.getRecipeManager();
   }

   @Override
   public WorldBorder getWorldBorder() {
      return this.worldBorder;
   }

   public void addBlockEvent(BlockPos pos, Block block, int eventId, int eventParam) {
      this.triggerBlockEvent(pos, block, eventId, eventParam);
   }

   public void triggerBlockEvent(BlockPos pos, Block blockIn, int eventID, int eventParam) {
      this.getBlockState(pos).onTriggerEvent(this, pos, eventID, eventParam);
   }

   public GameRules getDimensionStorage() {
      return this.levelData.getGameRules();
   }

   /**
    * An unloaded position counts as having zero inhabited time and zero moon brightness; the game
    * time and difficulty are used either way.
    */
   @Override
   public DifficultyInstance getDifficultyAt(BlockPos pos) {
      long inhabitedTime = 0L;
      float moonBrightness = 0.0F;
      if (this.isBlockLoaded(pos)) {
         moonBrightness = this.getMoonBrightness();
         inhabitedTime = this.getChunkAtBlock(pos).getInhabitedTime();
      }

      return new DifficultyInstance(this.getDifficulty(), this.getGameTime(), inhabitedTime, moonBrightness);
   }

   public BlockPos getRandomPositionInChunk(int x, int y, int z, int mask) {
      // linear congruential generator shared by all random position picks
      this.lcgState = this.lcgState * 3 + this.lcgAddend;
      // The step wraps on int overflow, and the shift is arithmetic, so i can be negative. The X
      // and Z offsets stay in 0..15, and Y takes bits 16 and up under the mask. For i = 0x12345
      // with mask 255, the offsets are x + 5, y + 1 and z + 3.
      int i = this.lcgState >> 2;
      return new BlockPos(x + (i & 15), y + (i >> 16 & mask), z + (i >> 8 & 15));
   }

   public boolean hasChunkAt(BlockPos pos) {
      // Positions outside the build height count as unloaded without asking the chunk source.
      return isOutsideBuildHeight(pos) ? false : this.getChunkSource3().isChunkLoaded(pos.getX() >> 4, pos.getZ() >> 4);
   }

   public boolean canSpawnEntity(Animal entityTypeIn, BlockPos pos) {
      return true;
   }

   @Override
   public void addParticleAt(CommandArgumentType particleData, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
   }

   public void addParticleGeneric(CommandArgumentType particleData, boolean ignoreRange, double xCoord, double yCoord, double zCoord, double xSpeed, double ySpeed, double zSpeed) {
   }

   public void addOptionalParticle(CommandArgumentType particleData, boolean ignoreRange, double xCoord, double yCoord, double zCoord, double xSpeed, double ySpeed, double zSpeed) {
   }

   public void addAlwaysVisibleParticle(CommandArgumentType particleData, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
   }

   public abstract Entity getEntityById(int id);

   public void addParticleAtPosition(double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, CompoundTag compound) {
   }

   public abstract void playSound(Animal player, double x, double y, double z, ResourceHolder soundIn, Context category, float volume, float pitch);

   public abstract void playMovingSound(Animal playerIn, Entity entityIn, ResourceHolder eventIn, Context categoryIn, float volume, float pitch);

   public abstract Recipe getRecipeManager();

   public void sendPacket(PacketCodec<?> packetIn) {
      // Every call on this base class throws; only a subclass that overrides it can send.
      throw new UnsupportedOperationException("Can't send packets to server unless you're on the client.");
   }

   @Override
   public DimensionType getLevelProperties() {
      return this.dimensionType;
   }

   public ResourceKey<WorldBase> getDimensionKey() {
      return this.dimensionKey;
   }

   @Override
   public Random getRandom() {
      return this.random;
   }

   @Override
   public boolean isClientSideLevel() {
      return this.isClientSide;
   }

   public CrashReportCategory fillCrashReport(CrashReport report) {
      // Each detail is a supplier that runs when the report is written. A failure to read the
      // level data is recorded as a detail instead of escaping and losing the report.
      CrashReportCategory crashreportcategory = report.makeCategoryDepth("Affected level", 1);
      crashreportcategory.addDetail("All players", () -> {
         return this.getPlayers().size() + " total; " + this.getPlayers();
      });
      crashreportcategory.addDetail("Chunk stats", this.getChunkSource3()::getDebugInfo);
      crashreportcategory.addDetail("Level dimension", () -> {
         return this.getDimensionKey().getLocation().toString();
      });

      try {
         this.levelData.fillCrashReport(crashreportcategory);
      } catch (Throwable throwable) {
         crashreportcategory.addThrowableDetail("Level Data Unobtainable", throwable);
      }

      return crashreportcategory;
   }

   public String getChunkStats() {
      return this.getChunkSource3().getDebugInfo();
   }

   public void setSpawnSettings(boolean allowMonsters, boolean allowAnimals) {
      this.getChunkSource3().setSpawnSettings(allowMonsters, allowAnimals);
   }

   @Override
   public <T extends Entity> List<T> getLoadedEntitiesOfClass(Class<? extends T> entityClass, AxisAlignedBox box, Predicate<? super T> filter) {
      this.getProfiler().count("getLoadedEntities");
      // The box is widened by 2 blocks and converted to chunk indices, with an exclusive upper
      // bound. For minX 0 and maxX 10 this is floor(-2/16) = -1 to ceil(12/16) = 1, so chunks -1
      // and 0. Only chunks that getChunkNow returns are searched, so none are loaded.
      int minChunkX = MathHelper.floor((box.minX - 2.0D) / 16.0D);
      int maxChunkX = MathHelper.ceil((box.maxX + 2.0D) / 16.0D);
      int minChunkZ = MathHelper.floor((box.minZ - 2.0D) / 16.0D);
      int maxChunkZ = MathHelper.ceil((box.maxZ + 2.0D) / 16.0D);
      List<T> list = Lists.newArrayList();
      ChunkSource chunkSource = this.getChunkSource3();

      for(int i = minChunkX; i < maxChunkX; ++i) {
         for(int j = minChunkZ; j < maxChunkZ; ++j) {
            WorldChunk chunk = chunkSource.getChunkNow(i, j);
            if (chunk != null) {
               chunk.getEntitiesOfClass(entityClass, box, list, filter);
            }
         }
      }

      return list;
   }

   @Override
   public List<Entity> getEntitiesExcluding(Entity except, AxisAlignedBox box, Predicate<? super Entity> filter) {
      this.getProfiler().count("getEntities");
      List<Entity> list = Lists.newArrayList();
      // Here both bounds use floor and the loop bound is inclusive. For maxX 30, floor(32/16) = 2,
      // so chunks -1 to 2 are scanned, where the ceil-based methods stop at 1. Chunks are asked
      // for with loading off.
      int minChunkX = MathHelper.floor((box.minX - 2.0D) / 16.0D);
      int maxChunkX = MathHelper.floor((box.maxX + 2.0D) / 16.0D);
      int minChunkZ = MathHelper.floor((box.minZ - 2.0D) / 16.0D);
      int maxChunkZ = MathHelper.floor((box.maxZ + 2.0D) / 16.0D);
      ChunkSource chunkSource = this.getChunkSource3();

      for(int i = minChunkX; i <= maxChunkX; ++i) {
         for(int j = minChunkZ; j <= maxChunkZ; ++j) {
            WorldChunk chunk = chunkSource.getChunk(i, j, false);
            if (chunk != null) {
               chunk.getEntitiesExcept(except, box, list, filter);
            }
         }
      }

      return list;
   }

   public <T extends Entity> List<T> getEntitiesOfType(EntityType<T> type, AxisAlignedBox box, Predicate<? super T> filter) {
      this.getProfiler().count("getEntities");
      // Same chunk range as getEntitiesOfClass, but entities are matched by EntityType rather than
      // by Java class.
      int minChunkX = MathHelper.floor((box.minX - 2.0D) / 16.0D);
      int maxChunkX = MathHelper.ceil((box.maxX + 2.0D) / 16.0D);
      int minChunkZ = MathHelper.floor((box.minZ - 2.0D) / 16.0D);
      int maxChunkZ = MathHelper.ceil((box.maxZ + 2.0D) / 16.0D);
      List<T> list = Lists.newArrayList();

      for(int i = minChunkX; i < maxChunkX; ++i) {
         for(int j = minChunkZ; j < maxChunkZ; ++j) {
            WorldChunk chunk = this.getChunkSource3().getChunk(i, j, false);
            if (chunk != null) {
               chunk.getEntities(type, box, list, filter);
            }
         }
      }

      return list;
   }

   /** Every entity of the class, or of a subclass, within the box. */
   @Override
   public List<Entity> listEntities(Entity except, AxisAlignedBox area, Predicate<? super Entity> filter) {
      // Delegates to getEntitiesExcluding, so the excluded entity, the filter and the chunk range
      // are the ones used there.
      return this.getEntitiesExcluding(except, area, filter);
   }

   @Override
   public <T extends Entity> List<T> collectEntities(Class<? extends T> clazz, AxisAlignedBox area, Predicate<? super T> filter) {
      return this.getEntitiesOfClass(clazz, area, filter);
   }

   public <T extends Entity> List<T> getEntitiesOfType(Class<? extends T> entityClass, AxisAlignedBox box) {
      // The filter accepts every entity, so only the class and the box decide what is returned.
      return this.getEntitiesOfClass(entityClass, box, (entity) -> true);
   }

   @Override
   public <T extends Entity> List<T> getEntitiesOfClass(Class<? extends T> entityClass, AxisAlignedBox box, Predicate<? super T> filter) {
      this.getProfiler().count("getEntities");
      int minChunkX = MathHelper.floor((box.minX - 2.0D) / 16.0D);
      int maxChunkX = MathHelper.ceil((box.maxX + 2.0D) / 16.0D);
      int minChunkZ = MathHelper.floor((box.minZ - 2.0D) / 16.0D);
      int maxChunkZ = MathHelper.ceil((box.maxZ + 2.0D) / 16.0D);
      List<T> list = Lists.newArrayList();
      ChunkSource chunkSource = this.getChunkSource3();

      for(int i = minChunkX; i < maxChunkX; ++i) {
         for(int j = minChunkZ; j < maxChunkZ; ++j) {
            WorldChunk chunk = chunkSource.getChunk(i, j, false);
            if (chunk != null) {
               chunk.getEntitiesOfClass(entityClass, box, list, filter);
            }
         }
      }

      return list;
   }

   @Override
   public void close() throws IOException {
      // Closing the world closes its chunk source; any IOException it throws passes to the caller.
      this.getChunkSource3().close();
   }

   @Override
   public BlockStateImpl getBlockState(BlockPos pos) {
      // Outside the build height this returns the default air state without touching any chunk;
      // otherwise it reads from the FULL chunk at the position.
      if (isOutsideBuildHeight(pos)) {
         return Blocks2.air.getDefaultState();
      } else {
         WorldChunk chunk = this.getChunk(pos.getX() >> 4, pos.getZ() >> 4);
         return chunk.getBlockState(pos);
      }
   }

   @Override
   public FluidState getFluidState(BlockPos pos) {
      // Outside the build height this returns the empty fluid's default state, mirroring
      // getBlockState.
      if (isOutsideBuildHeight(pos)) {
         return Fluids.EMPTY.getDefaultState();
      } else {
         WorldChunk chunk = this.getChunkAtBlock(pos);
         return chunk.getFluidState(pos);
      }
   }

   @Override
   public boolean matchesBlockState(BlockPos pos, Predicate<BlockStateImpl> state) {
      return state.test(this.getBlockState(pos));
   }

   @Override
   public BlockCollisionView getChunkForRender(int sectionX, int sectionZ) {
      // Passes nonnull as false, so an unavailable chunk comes back as null instead of throwing.
      return this.getChunkOrCreate(sectionX, sectionZ, ChunkStatus.FULL, false);
   }

   @Override
   public ChunkAccess getChunkForSpawn(int sectionX, int sectionZ) {
      return this.getChunk(sectionX, sectionZ);
   }

   @Override
   public ChunkAccess getChunkOrCreate(int chunkX, int chunkZ, ChunkStatus requiredStatus, boolean nonnull) {
      ChunkAccess ichunk = this.getChunkSource3().getChunk(chunkX, chunkZ, requiredStatus, nonnull);
      if (ichunk == null && nonnull) {
         throw new IllegalStateException("Should always be able to create a chunk!");
      } else {
         return ichunk;
      }
   }
}
