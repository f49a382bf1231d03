/*
 * Holds a chunk's state during generation and answers the ChunkAccess calls made on it. Block and
 * fluid reads go to one of sixteen sections, 16 blocks high, chosen by y >> 4; anything outside y
 * 0 to 255 reads as air or empty fluid. Writes create their section on demand, record
 * light-emitting blocks and update the heightmaps that the current status names. Block entities
 * are kept either as live objects or as saved tags keyed by position, while entities are kept only
 * as tags. Structure setters and status or light changes raise the unsaved flag that isUnsaved
 * reports.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;
import it.unimi.dsi.fastutil.shorts.ShortList;

import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

/**
 * A chunk while it is generated: its blocks, heightmaps, saved entities and block entities,
 * structure data, carving masks, light sources and the positions its blocks and fluids must
 * still tick or be post-processed at. Once generation is done it becomes a WorldChunk.
 */
public class LevelChunk implements ChunkAccess {
    private final ChunkPos chunkPos;
    private final Materials upgradeData;
    private volatile boolean unsaved;
    private BiomeContainer biomes;
    private volatile CombinedLightEngine lightEngine;
    private final Map<Heightmap.Types, Heightmap> heightmaps = Maps.newEnumMap(Heightmap.Types.class);
    private volatile ChunkStatus status = ChunkStatus.EMPTY;
    private final Map<BlockPos, BlockEntity> blockEntities = Maps.newHashMap();
    private final Map<BlockPos, CompoundTag> blockEntityTags = Maps.newHashMap();
    /**
     * Indexed by y >> 4, so slot i covers y 16i to 16i + 15. A slot is filled only when a write or
     * getSection asks for it.
     */
    private final LevelChunkSection[] sections = new LevelChunkSection[16];
    private final List<CompoundTag> entities = Lists.newArrayList();
    /**
     * World positions of every light-emitting block set so far, in order; setting the same
     * position twice adds it twice.
     */
    private final List<BlockPos> lights = Lists.newArrayList();
    /**
     * One list of packed positions per section, filled by markForPostProcessing.
     */
    private final ShortList[] postProcessing = new ShortList[16];
    private final Map<StructureFeature<?>, PieceStart<?>> structureStarts = Maps.newHashMap();
    private final Map<StructureFeature<?>, LongSet> structuresRefences = Maps.newHashMap();
    private final PostProcessing<Block> blockTicks;
    private final PostProcessing<Widget> fluidTicks;
    private long inhabitedTime;
    /**
     * Carving masks per step; only getHeightmap2 creates them.
     */
    private final Map<Light.LightLayer, BitSet> carvingMasks = new java.util.EnumMap<>(Light.LightLayer.class);
    private volatile boolean isLightCorrect;

    public LevelChunk(ChunkPos chunkPos, Materials upgradeData) {
        this.chunkPos = chunkPos;
        this.upgradeData = upgradeData;
        // The predicate counts null and any block whose default state is air as empty. The fluid
        // list below does the same for null and Fluids.EMPTY.
        this.blockTicks = new PostProcessing<>(block -> block == null || block.getDefaultState().isAir(), chunkPos);
        this.fluidTicks = new PostProcessing<>(fluid -> fluid == null || fluid == Fluids.EMPTY, chunkPos);
    }

    /** Packs a position into the short that a post-processing list keeps: x, y and z within the section. */
    public static short packPosition(BlockPos pos) {
        int x = pos.getX() & 15;
        int y = pos.getY() & 15;
        int z = pos.getZ() & 15;
        // x takes bits 0 to 3, y bits 4 to 7 and z bits 8 to 11, so (5, 70, 3) packs to 5 | 6 << 4
        // | 3 << 8 = 869. Only the low four bits of y survive, so the section index has to be kept
        // beside the packed value.
        return (short)(x | y << 4 | z << 8);
    }

    public static BlockPos unpackPosition(short packed, int sectionY, ChunkPos chunkPos) {
        // The section supplies the high bits of y and the chunk the high bits of x and z: 869 in
        // section 4 of chunk (0, 0) unpacks back to (5, 70, 3).
        int x = (packed & 15) + (chunkPos.chunkX << 4);
        int y = (packed >>> 4 & 15) + (sectionY << 4);
        int z = (packed >>> 8 & 15) + (chunkPos.chunkZ << 4);
        return new BlockPos(x, y, z);
    }

    /**
     * Gives the same result as unpackPosition; no offset is added.
     */
    public static BlockPos unpackOffsetPos(short packed, int sectionY, ChunkPos chunkPos) {
        return unpackPosition(packed, sectionY, chunkPos);
    }

    @Override
    public BlockStateImpl getBlockState(BlockPos pos) {
        int y = pos.getY();
        // Heights outside the sixteen sections return air without touching the array.
        if (y < 0 || y >= 256) {
            return Blocks.AIR.getDefaultState();
        }
        LevelChunkSection section = this.sections[y >> 4];
        // The low four bits of each coordinate index inside the section, so y 70 lands in section
        // 4 at local y 6.
        return LevelChunkSection.isEmptySection(section) ? Blocks.AIR.getDefaultState() : section.getBlockState(pos.getX() & 15, y & 15, pos.getZ() & 15);
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        int y = pos.getY();
        if (y < 0 || y >= 256) {
            return Fluids.EMPTY.getDefaultState();
        }
        LevelChunkSection section = this.sections[y >> 4];
        return LevelChunkSection.isEmptySection(section) ? Fluids.EMPTY.getDefaultState() : section.getFluidStateAt(pos.getX() & 15, y & 15, pos.getZ() & 15);
    }

    @Override
    public BlockStateImpl setBlockState(BlockPos pos, BlockStateImpl state, boolean isMoving) {
        int x = pos.getX();
        int y = pos.getY();
        int z = pos.getZ();
        if (y < 0 || y >= 256) {
            return Blocks.AIR.getDefaultState();
        }
        // Writing air into a slot that holds WorldChunk.EMPTY_SECTION returns the given state
        // without creating a section.
        if (this.sections[y >> 4] == WorldChunk.EMPTY_SECTION && state.isAir()) {
            return state;
        }
        // Each emitter is recorded when it is set, even if it is replaced later, so the list only
        // grows. x 37 in chunk 2 gives (37 & 15) + 2 * 16 = 37.
        if (state.getLightEmission() > 0) {
            this.lights.add(new BlockPos((x & 15) + this.chunkPos.chunkX * 16, y, (z & 15) + this.chunkPos.chunkZ * 16));
        }
        LevelChunkSection section = this.getOrCreateSection(y >> 4);
        BlockStateImpl old = section.setBlockState(x & 15, y & 15, z & 15, state);
        // Only the heightmap types of the current status are created and updated, so the status at
        // write time decides which heightmaps a write touches.
        for (Heightmap.Types type : this.status.getHeightmapTypes()) {
            Heightmap heightmap = this.heightmaps.get(type);
            if (heightmap == null) {
                heightmap = new Heightmap(this, type);
                this.heightmaps.put(type, heightmap);
            }
            heightmap.update(x & 15, y, z & 15, state);
        }
        // The caller gets the state the section held before the write.
        return old;
    }

    private LevelChunkSection getOrCreateSection(int index) {
        // A slot is replaced only when it holds WorldChunk.EMPTY_SECTION. The new section gets
        // index << 4 as its base y, for example 64 for index 4.
        if (this.sections[index] == WorldChunk.EMPTY_SECTION) {
            this.sections[index] = new LevelChunkSection(index << 4);
        }
        return this.sections[index];
    }

    public LevelChunkSection getSection(int index) {
        // Unlike a read, this creates the section if it is empty.
        return this.getOrCreateSection(index);
    }

    public void addPendingPosition(BlockPos pos) {
        this.markForPostProcessing(pos);
    }

    @Override
    public BlockEntity getTileEntity(BlockPos pos) {
        return this.blockEntities.get(pos);
    }

    @Override
    public void setBlockEntityData(BlockPos pos, BlockEntity blockEntity) {
        // The block entity is told its position and stored under an immutable copy, so a caller
        // that reuses a mutable pos cannot shift the key.
        blockEntity.setPosition(pos);
        this.blockEntities.put(pos.toImmutable(), blockEntity);
    }

    @Override
    public void removeBlockEntity(BlockPos pos) {
        // Clears both the live block entity and any saved tag at pos.
        this.blockEntities.remove(pos);
        this.blockEntityTags.remove(pos);
    }

    public Map<BlockPos, BlockEntity> getBlockEntities() {
        // Returns the live map, not a copy, so changes go straight into the chunk.
        return this.blockEntities;
    }

    @Override
    public void setBlockEntity(CompoundTag tag) {
        // The key comes from the tag's x, y and z ints, and a later tag for the same position
        // replaces the earlier one.
        this.blockEntityTags.put(new BlockPos(tag.getInt("x"), tag.getInt("y"), tag.getInt("z")), tag);
    }

    public Map<BlockPos, CompoundTag> getEntityTags() {
        return Collections.unmodifiableMap(this.blockEntityTags);
    }

    @Override
    public CompoundTag getBlockEntityNbt(BlockPos pos) {
        return this.blockEntityTags.get(pos);
    }

    /** The saved form of the block entity at pos: the live one if there is one, else its tag. */
    @Override
    public CompoundTag getBlockEntity(BlockPos pos) {
        BlockEntity blockEntity = this.getTileEntity(pos);
        return blockEntity != null ? blockEntity.save(new CompoundTag()) : this.blockEntityTags.get(pos);
    }

    public void addEntity(CompoundTag tag) {
        this.entities.add(tag);
    }

    public void addEntity(Entity entity) {
        // Passengers are not saved here as tags of their own; every other entity is written to a
        // fresh tag.
        if (!entity.isPassenger()) {
            CompoundTag tag = new CompoundTag();
            entity.save(tag);
            this.addEntity(tag);
        }
    }

    @Override
    public void setChunkData(Entity entity) {
        this.addEntity(entity);
    }

    public List<CompoundTag> getEntities() {
        // Returns the live list; additions go straight into the chunk.
        return this.entities;
    }

    @Override
    public LevelChunkSection[] getSections() {
        return this.sections;
    }

    @Override
    public Heightmap getHeightmap(Heightmap.Types type) {
        // Creates the heightmap on first request, so setHeightmapData and getHeightmapY never see
        // null.
        return this.heightmaps.computeIfAbsent(type, key -> new Heightmap(this, key));
    }

    @Override
    public Collection<Map.Entry<Heightmap.Types, Heightmap>> getHeightmapEntries() {
        return Collections.unmodifiableSet(this.heightmaps.entrySet());
    }

    @Override
    public void setHeightmapData(Heightmap.Types type, long[] data) {
        this.getHeightmap(type).setRawData(data);
    }

    @Override
    public int getHeightmapY(Heightmap.Types type, int x, int z) {
        // Subtracting one from the first available height gives the top counted block: a first
        // available height of 64 returns 63.
        return this.getHeightmap(type).getFirstAvailable(x & 15, z & 15) - 1;
    }

    @Override
    public ChunkPos getChunkPos() {
        return this.chunkPos;
    }

    @Override
    public ChunkStatus getChunkStatus() {
        return this.status;
    }

    public void setStatus(ChunkStatus status) {
        this.status = status;
        // A status change always marks the chunk unsaved.
        this.setUnsaved(true);
    }

    @Override
    public Materials getStatusSection() {
        return this.upgradeData;
    }

    @Override
    public BiomeContainer getBiomes() {
        return this.biomes;
    }

    public void setLevelData(BiomeContainer biomes) {
        this.biomes = biomes;
    }

    @Override
    public void setDirty(boolean dirty) {
        this.unsaved = dirty;
    }

    public void setUnsaved(boolean unsaved) {
        // Sets the same flag as setDirty.
        this.unsaved = unsaved;
    }

    @Override
    public boolean isUnsaved() {
        return this.unsaved;
    }

    @Override
    public void setLastSaveTime(long lastSaveTime) {
    }

    @Override
    public long getInhabitedTime() {
        return this.inhabitedTime;
    }

    @Override
    public void setInhabitedTime(long inhabitedTime) {
        this.inhabitedTime = inhabitedTime;
    }

    @Override
    public Set<BlockPos> getLightPositions() {
        // Builds a fresh set on each call, so repeated positions collapse and callers may change
        // the result freely.
        return Sets.newHashSet(this.lights);
    }

    public Stream<BlockPos> getLightBlockingList() {
        // Streams the raw list, repeats included.
        return this.lights.stream();
    }

    @Override
    public Stream<BlockPos> getBlockPositionStream() {
        return this.getLightBlockingList();
    }

    public CombinedLightEngine getLightEngine() {
        return this.lightEngine;
    }

    public void setLightEngine(CombinedLightEngine lightEngine) {
        this.lightEngine = lightEngine;
    }

    @Override
    public boolean isLightCorrect() {
        return this.isLightCorrect;
    }

    @Override
    public void setLightCorrect(boolean lightCorrect) {
        this.isLightCorrect = lightCorrect;
        this.setUnsaved(true);
    }

    @Override
    public ShortList[] getPostProcessingLists() {
        return this.postProcessing;
    }

    @Override
    public void markForPostProcessing(BlockPos pos) {
        // Positions outside y 0 to 255 are dropped without notice. Others are stored in packed
        // form in their section's list, so a position marked twice is stored twice.
        if (!(pos.getY() < 0 || pos.getY() >= 256)) {
            ChunkAccess.getOrCreatePostProcessingList(this.postProcessing, pos.getY() >> 4).add(packPosition(pos));
        }
    }

    public PostProcessing<Block> getBlockTicks() {
        return this.blockTicks;
    }

    public PostProcessing<Widget> getFluidTicks() {
        return this.fluidTicks;
    }

    @Override
    public TickList getHeightmaps() {
        // Returns the block tick list.
        return this.blockTicks;
    }

    @Override
    public TickList getTickList() {
        // Returns the fluid tick list.
        return this.fluidTicks;
    }

    @Override
    public PieceStart<?> getData(StructureFeature<?> feature) {
        return this.structureStarts.get(feature);
    }

    @Override
    public void setData(StructureFeature<?> feature, PieceStart<?> start) {
        // Replaces any start already held for that feature.
        this.structureStarts.put(feature, start);
        this.unsaved = true;
    }

    @Override
    public Map<StructureFeature<?>, PieceStart<?>> getStructureStarts() {
        return Collections.unmodifiableMap(this.structureStarts);
    }

    @Override
    public void setStructureStarts(Map<StructureFeature<?>, PieceStart<?>> structureStarts) {
        // The map is cleared first, so features missing from the new map are dropped.
        this.structureStarts.clear();
        this.structureStarts.putAll(structureStarts);
        this.unsaved = true;
    }

    @Override
    public LongSet getLongSet(StructureFeature<?> feature) {
        // Creates an empty set on first request, so addLong always has a set to add to.
        return this.structuresRefences.computeIfAbsent(feature, key -> new LongOpenHashSet());
    }

    @Override
    public void addLong(StructureFeature<?> feature, long reference) {
        this.getLongSet(feature).add(reference);
        this.unsaved = true;
    }

    @Override
    public Map<StructureFeature<?>, LongSet> getAllLongSets() {
        return Collections.unmodifiableMap(this.structuresRefences);
    }

    @Override
    public void setAllLongSets(Map<StructureFeature<?>, LongSet> references) {
        this.structuresRefences.clear();
        this.structuresRefences.putAll(references);
        this.unsaved = true;
    }

    /** The carving mask of the step: the blocks a carver of that step already hollowed. */
    public BitSet getHeightmap(Light.LightLayer step) {
        return this.carvingMasks.get(step);
    }

    /** The carving mask of the step, made empty on first use. */
    public BitSet getHeightmap2(Light.LightLayer step) {
        // 65536 bits, as many as the 16 by 256 by 16 blocks of a chunk.
        return this.carvingMasks.computeIfAbsent(step, key -> new BitSet(65536));
    }
}
