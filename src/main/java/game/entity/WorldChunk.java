/*
 * Holds one loaded column of 16 block sections along with its entities, block entities,
 * heightmaps, tick lists and structure data. Block reads go through the section array, where null
 * stands for an all-air section. setBlockState updates the section, the four heightmaps, the light
 * engine and block entities in a fixed order. Block entities live in a map, plus a map of pending
 * saved tags that getOrCreateBlockEntity loads on first access. Entities are bucketed by 16-block
 * vertical slice, and the query methods scan only the slices a box can reach.
 */
package game.entity;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;
import it.unimi.dsi.fastutil.shorts.ShortList;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class WorldChunk implements ChunkAccess {
   private static final Logger LOGGER = LogManager.getLogger();
   /**
    * Sixteen sections of 16 blocks each, covering y 0 to 255; a null entry (EMPTY_SECTION) reads
    * as air.
    */
   private final LevelChunkSection[] sections = new LevelChunkSection[16];
   private final WorldBase level;
   private final Map<Heightmap.Types, Heightmap> heightmaps = Maps.newEnumMap(Heightmap.Types.class);
   /**
    * Saved block-entity tags not yet turned into objects, keyed by position;
    * getOrCreateBlockEntity removes an entry when it loads it.
    */
   private final Map<BlockPos, CompoundTag> pendingBlockEntityTags = Maps.newHashMap();
   /**
    * Run once by runPostLoad and then cleared.
    */
   private Consumer<WorldChunk> postLoad;
   /**
    * One entity collection per vertical slice, indexed the way setChunkData computes it.
    */
   private final TypedCollection<Entity>[] entitySections;
   private final Map<StructureFeature<?>, PieceStart<?>> attachedDataByType = Maps.newHashMap();
   private final Map<StructureFeature<?>, LongSet> tickingLongsByType = Maps.newHashMap();
   /**
    * Per-section lists of packed block offsets that postProcessGeneration reshapes and then
    * clears.
    */
   private final ShortList[] postProcessing = new ShortList[16];
   private BiomeContainer biomes;
   private final Materials upgradeData;
   private final Map<BlockPos, BlockEntity> blockEntities = Maps.newHashMap();
   /**
    * Together with the level being client-side, this decides whether addBlockEntity registers with
    * the level and whether removeBlockEntity acts at all.
    */
   private boolean persistent;
   private TickList<Block> blockTicks;
   private TickList<Widget> fluidTicks;
   private long inhabitedTime;
   /**
    * Volatile, like lightCorrect, so a flag written on one thread is seen by another thread
    * reading isUnsaved.
    */
   private volatile boolean needsSaving;
   private Supplier<ChunkHolder.ChunkLevel> borderSupplier;
   private final ChunkPos chunkPos;
   /**
    * Game time of the last save, compared in isUnsaved.
    */
   private long lastUpdateTick;
   private volatile boolean lightCorrect;
   private boolean lastSaveHadEntities;
   public static final LevelChunkSection EMPTY_SECTION = null;

   /**
    * Adds entities of the given type, or of any type when type is null, whose boxes intersect the
    * box and pass the predicate.
    */
   public <T extends Entity> void getEntities(EntityType<?> type, AxisAlignedBox box, List<? super T> list, Predicate<? super T> predicate) {
      // The slice range runs from two below the box to two above it, so an entity filed in a
      // neighbouring slice whose box crosses the boundary by up to two blocks is still found.
      // Example: minY 30 and maxY 40 give floor(28/16)=1 to floor(42/16)=2, so slices 1 and 2 are
      // scanned; indices are clamped to 0–15.
      int i = MathHelper.floor((box.minY - 2.0D) / 16.0D);
      int j = MathHelper.floor((box.maxY + 2.0D) / 16.0D);
      i = MathHelper.clamp(i, 0, this.entitySections.length - 1);
      j = MathHelper.clamp(j, 0, this.entitySections.length - 1);

      for(int k = i; k <= j; ++k) {
         for(Entity entity : this.entitySections[k].getByType(Entity.class)) {
            if ((type == null || entity.getType() == type) && entity.getBoundingBox().intersectsBox(box) && ((Predicate) predicate).test(entity)) {
               ((List) list).add(entity);
            }
         }
      }

   }

   public void getEntitiesExcept(Entity except, AxisAlignedBox box, List<Entity> list, Predicate<? super Entity> predicate) {
      int i = MathHelper.floor((box.minY - 2.0D) / 16.0D);
      int j = MathHelper.floor((box.maxY + 2.0D) / 16.0D);
      i = MathHelper.clamp(i, 0, this.entitySections.length - 1);
      j = MathHelper.clamp(j, 0, this.entitySections.length - 1);

      for(int k = i; k <= j; ++k) {
         List<Entity> entities = this.entitySections[k].getItems();
         int size = entities.size();

         for(int l = 0; l < size; ++l) {
            Entity entity = entities.get(l);
            // Entities are read by index from the slice list; the excluded entity is skipped by
            // identity, and a null predicate accepts every entity.
            if (entity.getBoundingBox().intersectsBox(box) && entity != except) {
               if (predicate == null || predicate.test(entity)) {
                  list.add(entity);
               }

               // Parts of a multipart entity are matched on their own bounding boxes
               if (entity instanceof DragonEntity) {
                  // Segments are examined only when the parent's box intersects and the parent is
                  // not the excluded one; they are added even if the parent failed the predicate.
                  for(CustomEntity part : ((DragonEntity) entity).getSegments()) {
                     if (part != except && part.getBoundingBox().intersectsBox(box) && (predicate == null || predicate.test(part))) {
                        list.add(part);
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * Uses the same slice range as getEntities, but filters by class through the slice's typed
    * lookup; a null predicate accepts every match.
    */
   public <T extends Entity> void getEntitiesOfClass(Class<? extends T> clazz, AxisAlignedBox box, List<T> list, Predicate<? super T> predicate) {
      int i = MathHelper.floor((box.minY - 2.0D) / 16.0D);
      int j = MathHelper.floor((box.maxY + 2.0D) / 16.0D);
      i = MathHelper.clamp(i, 0, this.entitySections.length - 1);
      j = MathHelper.clamp(j, 0, this.entitySections.length - 1);

      for(int k = i; k <= j; ++k) {
         for(T entity : this.entitySections[k].getByType(clazz)) {
            if (entity.getBoundingBox().intersectsBox(box) && (predicate == null || predicate.test(entity))) {
               list.add(entity);
            }
         }
      }

   }

   /**
    * Returns the live array, so changes made by callers change this chunk's buckets.
    */
   public TypedCollection<Entity>[] getEntitySections() {
      return this.entitySections;
   }

   @Override
   public ChunkStatus getChunkStatus() {
      return ChunkStatus.FULL;
   }

   public ChunkHolder.ChunkLevel getBorderState() {
      // Without a supplier, the chunk reports BORDER.
      return this.borderSupplier == null ? ChunkHolder.ChunkLevel.BORDER : this.borderSupplier.get();
   }

   public void setBorderSupplier(Supplier<ChunkHolder.ChunkLevel> borderSupplier) {
      this.borderSupplier = borderSupplier;
   }

   /**
    * Runs the load consumer at most once; clearing it makes later calls do nothing.
    */
   public void runPostLoad() {
      if (this.postLoad != null) {
         this.postLoad.accept(this);
         this.postLoad = null;
      }

   }

   public void markDirty() {
      this.needsSaving = true;
   }

   /**
    * Creates an empty chunk: no upgrade data, no-op tick lists, zero inhabited time, every section
    * null and no load consumer.
    */
   public WorldChunk(WorldBase world, ChunkPos pos, BiomeContainer biomes) {
      this(world, pos, biomes, Materials.EMPTY, NoOpTickList.getInstance(), NoOpTickList.getInstance(), 0L, (LevelChunkSection[])null, (Consumer<WorldChunk>)null);
   }

   public WorldChunk(WorldBase world, ChunkPos pos, BiomeContainer biomes, Materials section, TickList<Block> blockTickScheduler, TickList<Widget> fluidTickScheduler, long inhabitedTime, LevelChunkSection[] chunkSections, Consumer<WorldChunk> loadToWorldConsumer) {
      this.entitySections = new TypedCollection[16];
      this.level = world;
      this.chunkPos = pos;
      this.upgradeData = section;

      // Only the heightmap types listed by FULL status are created up front; getHeightmap creates
      // other types on demand.
      for(Heightmap.Types type : Heightmap.Types.values()) {
         if (ChunkStatus.FULL.getHeightmapTypes().contains(type)) {
            this.heightmaps.put(type, new Heightmap(this, type));
         }
      }

      for(int i = 0; i < this.entitySections.length; ++i) {
         this.entitySections[i] = new TypedCollection<>(Entity.class);
      }

      this.biomes = biomes;
      this.blockTicks = blockTickScheduler;
      this.fluidTicks = fluidTickScheduler;
      this.inhabitedTime = inhabitedTime;
      this.postLoad = loadToWorldConsumer;
      // A null array leaves every section empty; an array of the wrong length is logged and also
      // leaves them all empty rather than being partly copied.
      if (chunkSections != null) {
         if (this.sections.length == chunkSections.length) {
            System.arraycopy(chunkSections, 0, this.sections, 0, this.sections.length);
         } else {
            LOGGER.warn("Could not set level chunk sections, array length is {} instead of {}", chunkSections.length, this.sections.length);
         }
      }

   }

   /**
    * Converts a LevelChunk into a full chunk: copies its position, sections, ticks and upgrade
    * data, then replays its entities, block entities, pending tags, post-processing lists,
    * structure data, heightmaps and light flag.
    */
   public WorldChunk(WorldBase world, LevelChunk primitiveChunk) {
      this(world, primitiveChunk.getChunkPos(), primitiveChunk.getBiomes(), primitiveChunk.getStatusSection(), primitiveChunk.getBlockTicks(), primitiveChunk.getFluidTicks(), primitiveChunk.getInhabitedTime(), primitiveChunk.getSections(), (Consumer<WorldChunk>)null);

      for(CompoundTag compoundtag : primitiveChunk.getEntities()) {
         // Each entity handed back by the recursive loader is filed into a vertical slice through
         // setChunkData.
         EntityType.loadEntityRecursive(compoundtag, world, (entity) -> {
            this.setChunkData(entity);
            return entity;
         });
      }

      for(BlockEntity blockentity : primitiveChunk.getBlockEntities().values()) {
         // addBlockEntity goes through setBlockEntityData, so an entity is kept only if the block
         // at its position is an ItemFactory.
         this.addBlockEntity(blockentity);
      }

      this.pendingBlockEntityTags.putAll(primitiveChunk.getEntityTags());

      for(int i = 0; i < primitiveChunk.getPostProcessingLists().length; ++i) {
         // The list references are shared with the source chunk, not copied.
         this.postProcessing[i] = primitiveChunk.getPostProcessingLists()[i];
      }

      this.setStructureStarts(primitiveChunk.getStructureStarts());
      this.setAllLongSets(primitiveChunk.getAllLongSets());

      for(Map.Entry<Heightmap.Types, Heightmap> entry : primitiveChunk.getHeightmapEntries()) {
         if (ChunkStatus.FULL.getHeightmapTypes().contains(entry.getKey())) {
            // Raw data is copied only for FULL's heightmap types; other types in the source are
            // ignored.
            this.getHeightmap(entry.getKey()).setRawData((entry.getValue()).getRawData());
         }
      }

      this.setLightCorrect(primitiveChunk.isLightCorrect());
      // The new chunk starts unsaved, so isUnsaved reports true until setDirty(false).
      this.needsSaving = true;
   }

   @Override
   public BlockStateImpl getBlockState(BlockPos pos) {
      int i = pos.getX();
      int j = pos.getY();
      int k = pos.getZ();
      // A debug world ignores the sections: y 60 is all barrier, y 70 comes from
      // DebugChunkGenerator.blockStateAt, and every other position is air.
      if (this.level.isDebugWorld()) {
         BlockStateImpl blockstate = null;
         if (j == 60) {
            blockstate = Blocks.barrier.getDefaultState();
         }

         if (j == 70) {
            blockstate = DebugChunkGenerator.blockStateAt(i, k);
         }

         return blockstate == null ? Blocks.AIR.getDefaultState() : blockstate;
      } else {
         try {
            // The section index is y >> 4 and the local coordinates are the low four bits; y below
            // 0 or at 256 and above reads as air. Example: (-3, 37, 18) reads section 2 at local
            // (13, 5, 2).
            if (j >= 0 && j >> 4 < this.sections.length) {
               LevelChunkSection levelchunksection = this.sections[j >> 4];
               if (!LevelChunkSection.isEmptySection(levelchunksection)) {
                  return levelchunksection.getBlockState(i & 15, j & 15, k & 15);
               }
            }

            return Blocks.AIR.getDefaultState();
         } catch (Throwable throwable) {
            CrashReport crashreport = CrashReport.forThrowable(throwable, "Getting block state");
            crashreport.addCategory("Block being got").setDetail("Location", () -> {
               return CrashReportCategory.formatLocation(i, j, k);
            });
            throw new WrappedException(crashreport);
         }
      }
   }

   @Override
   public FluidState getFluidState(BlockPos pos) {
      return this.getFluidStateAt(pos.getX(), pos.getY(), pos.getZ());
   }

   /**
    * Follows the same lookup rules as getBlockState, without the debug-world case; an out-of-range
    * or empty section gives the empty fluid state.
    */
   public FluidState getFluidStateAt(int x, int y, int z) {
      try {
         if (y >= 0 && y >> 4 < this.sections.length) {
            LevelChunkSection levelchunksection = this.sections[y >> 4];
            if (!LevelChunkSection.isEmptySection(levelchunksection)) {
               return levelchunksection.getFluidStateAt(x & 15, y & 15, z & 15);
            }
         }

         return Fluids.EMPTY.getState();
      } catch (Throwable throwable) {
         CrashReport crashreport = CrashReport.forThrowable(throwable, "Getting fluid state");
         crashreport.addCategory("Block being got").setDetail("Location", () -> {
            return CrashReportCategory.formatLocation(x, y, z);
         });
         throw new WrappedException(crashreport);
      }
   }

   @Override
   public BlockStateImpl setBlockState(BlockPos pos, BlockStateImpl state, boolean isMoving) {
      // Expects y in 0–255, because the section index y >> 4 is used here without a range check.
      int i = pos.getX() & 15;
      int j = pos.getY();
      int k = pos.getZ() & 15;
      LevelChunkSection levelchunksection = this.sections[j >> 4];
      // Placing air into a missing section changes nothing, so no section is allocated and null is
      // returned.
      if (levelchunksection == EMPTY_SECTION) {
         if (state.isAir()) {
            return null;
         }

         // A new section is given its base y: y 37 gives 37 >> 4 << 4 = 32.
         levelchunksection = new LevelChunkSection(j >> 4 << 4);
         this.sections[j >> 4] = levelchunksection;
      }

      // Emptiness before the write is compared with emptiness after it, so the light engine is
      // told when a section switches between empty and non-empty.
      boolean flag = levelchunksection.isEmpty();
      BlockStateImpl blockstate = levelchunksection.setBlockState(i, j & 15, k, state);
      // The section returns the previous state; getting the same state back means no change, which
      // is reported as null.
      if (blockstate == state) {
         return null;
      } else {
         Block block = state.getBlock();
         Block block1 = blockstate.getBlock();
         this.heightmaps.get(Heightmap.Types.MOTION_BLOCKING).update(i, j, k, state);
         this.heightmaps.get(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES).update(i, j, k, state);
         this.heightmaps.get(Heightmap.Types.OCEAN_FLOOR).update(i, j, k, state);
         this.heightmaps.get(Heightmap.Types.WORLD_SURFACE).update(i, j, k, state);
         boolean flag1 = levelchunksection.isEmpty();
         if (flag != flag1) {
            this.level.getChunkSource3().getLightEngine().setSectionLight(SectionPos.of(pos.getX() >> 4, pos.getY() >> 4, pos.getZ() >> 4), flag1);
         }

         // The old state's onRemove runs only on the server. On the client, a block entity is
         // dropped when an ItemFactory block gives way to a different block.
         if (!this.level.isClientSide) {
            blockstate.onRemove(this.level, pos, state, isMoving);
         } else if (block1 != block && block1 instanceof ItemFactory) {
            this.level.removeBlockEntity(pos);
         }

         // onRemove may have changed the block again; if the new block is no longer there, null is
         // returned and the block-entity steps are skipped.
         if (!levelchunksection.getBlockState(i, j & 15, k).isSameBlock(block)) {
            return null;
         } else {
            // Any block entity still stored for an old ItemFactory block has its removed flag
            // cleared.
            if (block1 instanceof ItemFactory) {
               BlockEntity blockentity = this.getOrCreateBlockEntity(pos, EntityCreationType.CHECK);
               if (blockentity != null) {
                  blockentity.clearRemoved();
               }
            }

            if (!this.level.isClientSide) {
               state.handleRemoval(this.level, pos, blockstate, isMoving);
            }

            // For a new ItemFactory block, the stored block entity is reused, or a new one is
            // created and registered with the level.
            if (block instanceof ItemFactory) {
               BlockEntity blockentity1 = this.getOrCreateBlockEntity(pos, EntityCreationType.CHECK);
               if (blockentity1 == null) {
                  blockentity1 = ((ItemFactory)block).create(this.level);
                  this.level.addBlockEntity(pos, blockentity1);
               } else {
                  blockentity1.clearRemoved();
               }
            }

            // Only a real change marks the chunk unsaved and returns the old state.
            this.needsSaving = true;
            return blockstate;
         }
      }
   }

   /**
    * Stores the block entity in the chunk through setBlockEntityData, then also registers it with
    * the level when the chunk is persistent or the level is client-side.
    */
   public void addBlockEntity(BlockEntity blockEntity) {
      this.setBlockEntityData(blockEntity.getBlockPos(), blockEntity);
      if (this.persistent || this.level.isClientSideLevel()) {
         this.level.addBlockEntity(blockEntity.getBlockPos(), blockEntity);
      }

   }

   @Override
   public void setBlockEntityData(BlockPos pos, BlockEntity blockEntity) {
      // A module can cancel the store; a cancelled call leaves the chunk untouched.
      CancellableActionHolder action = ModuleManager.dispatchModule(CancellableActionHolder.wrap(blockEntity));
      if (action.isCancelled()) {
         return;
      }

      // The entity is kept only when the block at the position is an ItemFactory; otherwise it is
      // dropped without notice.
      if (this.getBlockState(pos).getBlock() instanceof ItemFactory) {
         blockEntity.setLevelAndPosition(this.level, pos);
         blockEntity.clearCache();
         // The key is made immutable so later changes to a mutable position cannot move the entry;
         // a different entity that is replaced gets marked removed.
         BlockEntity blockentity = this.blockEntities.put(pos.toImmutable(), blockEntity);
         if (blockentity != null && blockentity != blockEntity) {
            blockentity.setRemoved();
         }
      }

   }

   @Override
   public CompoundTag getBlockEntityNbt2(BlockPos pos) {
      // A live block entity is saved fresh with keepPacked false. Otherwise the pending tag is
      // copied before keepPacked true is set, so the stored tag stays unaltered. The result is
      // null when neither exists.
      BlockEntity blockentity = this.getTileEntity(pos);
      if (blockentity != null && !blockentity.isRemoved()) {
         CompoundTag compoundtag2 = blockentity.save(new CompoundTag());
         compoundtag2.putBoolean("keepPacked", false);
         return compoundtag2;
      } else {
         CompoundTag compoundtag = this.pendingBlockEntityTags.get(pos);
         if (compoundtag != null) {
            compoundtag = compoundtag.copy();
            compoundtag.putBoolean("keepPacked", true);
         }

         return compoundtag;
      }
   }

   @Override
   public void removeBlockEntity(BlockPos pos) {
      // Does nothing unless the chunk is persistent or the level is client-side.
      if (this.persistent || this.level.isClientSideLevel()) {
         BlockEntity blockentity = this.blockEntities.remove(pos);
         if (blockentity != null) {
            blockentity.setRemoved();
         }
      }

   }

   public void removeEntity(Entity entityIn) {
      // Reads the slice index that setChunkData stored on the entity.
      this.removeEntityFromSection(entityIn, (Integer) entityIn.entityData[60]);
   }

   public void removeEntityFromSection(Entity entityIn, int index) {
      // Out-of-range indices are clamped to the first or last slice, matching the clamping in
      // setChunkData.
      if (index < 0) {
         index = 0;
      }

      if (index >= this.entitySections.length) {
         index = this.entitySections.length - 1;
      }

      this.entitySections[index].remove(entityIn);
   }

   @Override
   public Heightmap getHeightmap(Heightmap.Types heightmap) {
      // A missing heightmap is created on first request and kept.
      return this.heightmaps.computeIfAbsent(heightmap, (heightmapType) -> {
         return new Heightmap(this, heightmapType);
      });
   }

   @Override
   public int getHeightmapY(Heightmap.Types type, int x, int z) {
      // getFirstAvailable is one above the top block, hence the minus one; x and z are reduced to
      // local coordinates.
      return this.heightmaps.get(type).getFirstAvailable(x & 15, z & 15) - 1;
   }

   /** The top block's y in the given heightmap, as getHeightmapY gives it. */
   public int getHeight(Heightmap.Types type, int x, int z) {
      return this.getHeightmapY(type, x, z);
   }

   public ChunkPos getPos() {
      return this.getChunkPos();
   }

   @Override
   public ChunkPos getChunkPos() {
      return this.chunkPos;
   }

   @Override
   public void setChunkData(Entity c) {
      // Once set, isUnsaved is true whenever the game time differs from the last save time.
      this.lastSaveHadEntities = true;
      int i = MathHelper.floor(c.getX() / 16.0D);
      int j = MathHelper.floor(c.getZ() / 16.0D);
      // A mismatch is only logged and flagged on the entity; the entity is still added to this
      // chunk.
      if (i != this.chunkPos.chunkX || j != this.chunkPos.chunkZ) {
         LOGGER.warn("Wrong location! ({}, {}) should be ({}, {}), {}", i, j, this.chunkPos.chunkX, this.chunkPos.chunkZ, c);
         c.entityData[18] = true;
      }

      // The slice index is floor(y / 16) clamped to 0–15: y -5 gives -1, clamped to 0; y 300 gives
      // 18, clamped to 15.
      int k = MathHelper.floor(c.getY() / 16.0D);
      if (k < 0) {
         k = 0;
      }

      if (k >= this.entitySections.length) {
         k = this.entitySections.length - 1;
      }

      // Record the chunk coordinates and section index on the entity
      c.entityData[70] = true;
      c.entityData[58] = this.chunkPos.chunkX;
      c.entityData[60] = k;
      c.entityData[39] = this.chunkPos.chunkZ;
      this.entitySections[k].add(c);
   }

   public boolean isOldChunk() {
      return false;
   }

   @Override
   public void setLightCorrect(boolean lightCorrectIn) {
      // Changing the light flag always marks the chunk unsaved.
      this.lightCorrect = lightCorrectIn;
      this.setDirty(true);
   }

   /**
    * Returns a stream of the block positions in this chunk whose block state emits light.
    */
   @Override
   public Stream<BlockPos> getBlockPositionStream() {
      // Scans all 16 × 256 × 16 positions of the chunk, so the cost is the same however many light
      // sources exist.
      return StreamSupport.stream(BlockPos.getAllInBoxMutable(this.chunkPos.getMinX(), 0, this.chunkPos.getMinZ(), this.chunkPos.getMaxX(), 255, this.chunkPos.getMaxZ()).spliterator(), false).filter((pos) -> {
         return this.getBlockState(pos).getLightEmission() != 0;
      });
   }

   @Override
   public TickList<Block> getHeightmaps() {
      return this.getBlockTicks();
   }

   @Override
   public CompoundTag getBlockEntity(BlockPos pos) {
      return this.getBlockEntityNbt2(pos);
   }

   @Override
   public TickList<Block> getBlockTicks() {
      return this.blockTicks;
   }

   @Override
   public TickList<Widget> getTickList() {
      return this.fluidTicks;
   }

   @Override
   public BiomeContainer getBiomes() {
      return this.biomes;
   }

   @Override
   public void setLastSaveTime(long gameTime) {
      this.lastUpdateTick = gameTime;
   }

   @Override
   public BlockEntity getTileEntity(BlockPos pos) {
      // Looks up or loads a block entity without creating one.
      return this.getOrCreateBlockEntity(pos, EntityCreationType.CHECK);
   }

   /**
    * A stored entity is returned as is; otherwise a pending tag is consumed and loaded. With
    * IMMEDIATE, a missing entity is created from the block and registered with the level; CHECK
    * and QUEUED never create one.
    */
   public BlockEntity getOrCreateBlockEntity(BlockPos thePos, EntityCreationType place) {
      BlockEntity blockentity = this.blockEntities.get(thePos);
      if (blockentity == null) {
         // The tag is removed before loading, so a tag that fails to load is not tried again.
         CompoundTag compoundtag = this.pendingBlockEntityTags.remove(thePos);
         if (compoundtag != null) {
            BlockEntity blockentity1 = this.loadBlockEntity(thePos, compoundtag);
            if (blockentity1 != null) {
               return blockentity1;
            }
         }
      }

      if (blockentity == null) {
         if (place == EntityCreationType.IMMEDIATE) {
            blockentity = this.createBlockEntityAt(thePos);
            this.level.addBlockEntity(thePos, blockentity);
         }
      } else if (blockentity.isRemoved()) {
         // An entity marked removed is dropped from the map and reported as absent.
         this.blockEntities.remove(thePos);
         return null;
      }

      return blockentity;
   }

   private BlockEntity createBlockEntityAt(BlockPos pos) {
      Block block = this.getBlockState(pos).getBlock();
      // Returns null when the block has no block entity; otherwise the block is cast to
      // ItemFactory to create one.
      return !block.hasBlockEntity() ? null : ((ItemFactory)block).create(this.level);
   }

   private BlockEntity loadBlockEntity(BlockPos pos, CompoundTag tag) {
      BlockStateImpl blockstate = this.getBlockState(pos);
      BlockEntity blockentity;
      // A DUMMY tag carries no saved data: a fresh entity is made from the block, or none if the
      // block is not an ItemFactory.
      if ("DUMMY".equals(tag.getString("id"))) {
         Block block = blockstate.getBlock();
         if (block instanceof ItemFactory) {
            blockentity = ((ItemFactory)block).create(this.level);
         } else {
            blockentity = null;
            LOGGER.warn("Tried to load a DUMMY block entity @ {} but found not block entity block {} at location", pos, blockstate);
         }
      } else {
         blockentity = BlockEntity.loadStatic(blockstate, tag);
      }

      // A loaded entity is stored through addBlockEntity, so it again goes through the ItemFactory
      // check and possible cancellation.
      if (blockentity != null) {
         blockentity.setLevelAndPosition(this.level, pos);
         this.addBlockEntity(blockentity);
      } else {
         LOGGER.warn("Tried to load a block entity for block {} but failed at location {}", blockstate, pos);
      }

      return blockentity;
   }

   @Override
   public void setBlockEntity(CompoundTag nbt) {
      // Pending tags are keyed by the tag's x, y and z; a later tag for the same position replaces
      // the earlier one.
      this.pendingBlockEntityTags.put(new BlockPos(nbt.getInt("x"), nbt.getInt("y"), nbt.getInt("z")), nbt);
   }

   @Override
   public Set<BlockPos> getLightPositions() {
      // Builds a new set on each call: the union of positions with pending tags and positions with
      // live block entities.
      Set<BlockPos> set = Sets.newHashSet(this.pendingBlockEntityTags.keySet());
      set.addAll(this.blockEntities.keySet());
      return set;
   }

   @Override
   public LevelChunkSection[] getSections() {
      return this.sections;
   }

   @Override
   public Collection<Map.Entry<Heightmap.Types, Heightmap>> getHeightmapEntries() {
      // A read-only view; the heightmaps themselves can still be changed.
      return Collections.unmodifiableSet(this.heightmaps.entrySet());
   }

   public Map<BlockPos, BlockEntity> getBlockEntities() {
      return this.blockEntities;
   }

   @Override
   public CompoundTag getBlockEntityNbt(BlockPos pos) {
      return this.pendingBlockEntityTags.get(pos);
   }

   @Override
   public void addLong(StructureFeature<?> feature, long longIn) {
      // A set is created on first use for each feature.
      this.tickingLongsByType.computeIfAbsent(feature, (key) -> {
         return new LongOpenHashSet();
      }).add(longIn);
   }

   @Override
   public Map<StructureFeature<?>, LongSet> getAllLongSets() {
      return this.tickingLongsByType;
   }

   @Override
   public void setAllLongSets(Map<StructureFeature<?>, LongSet> longSets) {
      // Replaces the whole map; the sets are shared with the argument, not copied.
      this.tickingLongsByType.clear();
      this.tickingLongsByType.putAll(longSets);
   }

   @Override
   public LongSet getLongSet(StructureFeature<?> feature) {
      // Even a lookup stores an empty set for a feature not seen before.
      return this.tickingLongsByType.computeIfAbsent(feature, (key) -> {
         return new LongOpenHashSet();
      });
   }

   @Override
   public ShortList[] getPostProcessingLists() {
      return this.postProcessing;
   }

   /**
    * Applies the queued post-processing positions, flushes the tick lists, loads pending block entities
    * and runs the upgrade data on this chunk.
    */
   public void postProcessGeneration() {
      ChunkPos chunkpos = this.getChunkPos();

      // List index i is the section; each short is an offset inside that section, unpacked with
      // the chunk position into a world position.
      for(int i = 0; i < this.postProcessing.length; ++i) {
         if (this.postProcessing[i] != null) {
            Iterator<Short> iterator = this.postProcessing[i].iterator();

            while(iterator.hasNext()) {
               BlockPos pos = LevelChunk.unpackOffsetPos(iterator.next(), i, chunkpos);
               // Each position's state is recomputed by Block.updateShape and written back through
               // the level.
               BlockStateImpl state = Block.updateShape(this.getBlockState(pos), this.level, pos);
               this.level.setBlockState(pos, state, 20);
            }

            // Clearing the list makes a second call skip positions already processed.
            this.postProcessing[i].clear();
         }
      }

      // Ticks are moved into the level before the pending block entities are loaded.
      this.unpackTicks();

      // Iterates a copy of the keys, because getTileEntity removes each pending tag from the map
      // while loading it.
      for(BlockPos pos : Sets.newHashSet(this.pendingBlockEntityTags.keySet())) {
         this.getTileEntity(pos);
      }

      // Drops tags for positions that already had a live block entity, which getTileEntity leaves
      // in place.
      this.pendingBlockEntityTags.clear();
      // Upgrade data runs last, on the fully processed chunk.
      this.upgradeData.upgrade(this);
   }

   public void unpackTicks() {
      // A PostProcessing list is flushed into the level's list, looking up the current block or
      // fluid at each position; an EntryList is transferred as is. Either way the chunk's list
      // then becomes the no-op instance, so ticks move only once.
      if (this.blockTicks instanceof PostProcessing) {
         ((PostProcessing)this.blockTicks).flushTo(this.level.getBlockTickList(), (Function<BlockPos, Block>)(pos) -> {
            return this.getBlockState(pos).getBlock();
         });
         this.blockTicks = NoOpTickList.getInstance();
      } else if (this.blockTicks instanceof EntryList) {
         ((EntryList)this.blockTicks).transferTo(this.level.getBlockTickList());
         this.blockTicks = NoOpTickList.getInstance();
      }

      if (this.fluidTicks instanceof PostProcessing) {
         ((PostProcessing)this.fluidTicks).flushTo(this.level.getFluidTickList(), (Function<BlockPos, Widget>)(pos) -> {
            return this.getFluidState(pos).getBlock();
         });
         this.fluidTicks = NoOpTickList.getInstance();
      } else if (this.fluidTicks instanceof EntryList) {
         ((EntryList)this.fluidTicks).transferTo(this.level.getFluidTickList());
         this.fluidTicks = NoOpTickList.getInstance();
      }

   }

   /**
    * Replaces the sections selected by the mask with data read from the buffer; a non-null biome
    * container marks a full chunk, which also clears the unselected sections.
    */
   public void readFromPacket(BiomeContainer biomes, PacketBuffer buffer, CompoundTag tag, int sectionMask) {
      // A sectionMask bit selects a section. Example: mask 0b101 selects sections 0 and 2; with
      // biomes null, only those two are read and the rest keep their data.
      boolean fullChunk = biomes != null;
      Predicate<BlockPos> predicate = fullChunk ? (pos) -> true : (pos) -> (sectionMask & 1 << (pos.getY() >> 4)) != 0;
      // Block entities in the affected sections are removed from the level first; a copy of the
      // keys is iterated so the removals cannot disturb the iteration.
      Sets.newHashSet(this.blockEntities.keySet()).stream().filter(predicate).forEach(this.level::removeBlockEntity);

      for(int i = 0; i < this.sections.length; ++i) {
         LevelChunkSection levelchunksection = this.sections[i];
         if ((sectionMask & 1 << i) == 0) {
            // In a full chunk, unselected sections become empty.
            if (fullChunk && levelchunksection != EMPTY_SECTION) {
               this.sections[i] = EMPTY_SECTION;
            }
         } else {
            if (levelchunksection == EMPTY_SECTION) {
               levelchunksection = new LevelChunkSection(i << 4);
               this.sections[i] = levelchunksection;
            }

            // Sections are read in ascending order, so the buffer must hold them in that order.
            levelchunksection.read(buffer);
         }
      }

      if (biomes != null) {
         this.biomes = biomes;
      }

      for(Heightmap.Types type : Heightmap.Types.values()) {
         String key = type.getSerializationKey();
         // Only heightmaps whose key is present in the tag with the checked type are replaced.
         if (tag.contains(key, 12)) {
            this.setHeightmapData(type, tag.getLongArray(key));
         }
      }

      // The remaining block entities have their removed flag cleared.
      for(BlockEntity blockentity : this.blockEntities.values()) {
         blockentity.clearRemoved();
      }

   }

   @Override
   public void setHeightmapData(Heightmap.Types type, long[] data) {
      // Expects a heightmap of that type to exist already; unlike getHeightmap, this does not
      // create one.
      this.heightmaps.get(type).setRawData(data);
   }

   @Override
   public boolean isLightCorrect() {
      return this.lightCorrect;
   }

   @Override
   public boolean isUnsaved() {
      // Unsaved when flagged dirty, or when entities were present and the game time differs from
      // the last save time. With lastUpdateTick 100, time 100 counts as saved and time 101 does
      // not.
      return this.needsSaving || this.lastSaveHadEntities && this.level.getGameTime() != this.lastUpdateTick;
   }

   public CombinedLightEngine getLightEngine() {
      return this.level.getChunkSource3().getLightEngine();
   }

   @Override
   public void setData(StructureFeature<?> structureIn, PieceStart<?> reference) {
      this.attachedDataByType.put(structureIn, reference);
   }

   @Override
   public PieceStart<?> getData(StructureFeature<?> structureIn) {
      return this.attachedDataByType.get(structureIn);
   }

   @Override
   public Map<StructureFeature<?>, PieceStart<?>> getStructureStarts() {
      return this.attachedDataByType;
   }

   @Override
   public void setStructureStarts(Map<StructureFeature<?>, PieceStart<?>> structureReferences) {
      this.attachedDataByType.clear();
      this.attachedDataByType.putAll(structureReferences);
   }

   public void setLastSaveHadEntities(boolean hadEntities) {
      this.lastSaveHadEntities = hadEntities;
   }

   @Override
   public void setDirty(boolean dirty) {
      this.needsSaving = dirty;
   }

   @Override
   public Materials getStatusSection() {
      return this.upgradeData;
   }

   public void setPersistent(boolean persistent) {
      this.persistent = persistent;
   }

   @Override
   public long getInhabitedTime() {
      return this.inhabitedTime;
   }

   @Override
   public void setInhabitedTime(long newInhabitedTime) {
      this.inhabitedTime = newInhabitedTime;
   }

   public void initTicks(ServerWorld serverWorld) {
      // Identity check against the shared no-op instance: only a chunk without a real block tick
      // list gets a new one.
      if (this.blockTicks == NoOpTickList.<Block>getInstance()) {
         // Built from the server world's scheduled ticks for this chunk and its current game time;
         // the chunk is then marked unsaved.
         this.blockTicks = new EntryList<>(Registry3.BLOCK::getKey, serverWorld.getBlockTicks().createTickList(this.chunkPos, true, false), serverWorld.getGameTime());
         this.setDirty(true);
      }

      if (this.fluidTicks == NoOpTickList.<Widget>getInstance()) {
         this.fluidTicks = new EntryList<>(Registry3.FLUID::getKey, serverWorld.getFluidTicks().createTickList(this.chunkPos, true, false), serverWorld.getGameTime());
         this.setDirty(true);
      }

   }

   public WorldBase getWorld() {
      return this.getLevel();
   }

   public WorldBase getLevel() {
      return this.level;
   }

   /**
    * Within this class, only IMMEDIATE creates a block entity; CHECK and QUEUED both just look one
    * up.
    */
   public enum EntityCreationType {
      IMMEDIATE,
      QUEUED,
      CHECK;
   }
}
