/*
 * Wraps a WorldChunk so it can be used where a LevelChunk is expected. Reads such as block states,
 * fluid states, light, biomes, structure data and status are passed to the wrapped chunk. Apart
 * from setLightCorrect, the setters do nothing, so writes through this view leave the wrapped
 * chunk unchanged. Heightmap lookups translate worldgen heightmap types to their final types
 * before asking the delegate. Tick lists are not stored here: each call builds a new
 * PostProcessing for this chunk's position, so anything inserted into one is not seen by later
 * calls.
 */
package game.entity;

import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.BitSet;
import java.util.Map;
import java.util.stream.Stream;

public class ForwardingChunkAccess extends LevelChunk {
   /**
    * The chunk that reads are forwarded to. It is fixed at construction and exposed through
    * getDelegate.
    */
   private final WorldChunk delegate;

   @Override
   public LevelChunkSection[] getSections() {
      return this.delegate.getSections();
   }

   @Override
   public CompoundTag getBlockEntity(BlockPos pos) {
      return this.delegate.getBlockEntity(pos);
   }

   @Override
   public FluidState getFluidState(BlockPos pos) {
      return this.delegate.getFluidState(pos);
   }

   @Override
   public ChunkPos getChunkPos() {
      return this.delegate.getChunkPos();
   }

   @Override
   public void setLightCorrect(boolean lightCorrect) {
      // The only setter that forwards, so a value written here becomes visible through
      // isLightCorrect and on the delegate.
      this.delegate.setLightCorrect(lightCorrect);
   }

   @Override
   public void addBlockEntity(BlockPos pPos, BlockEntity pBlockEntity) {
   }

   @Override
   public void setStatus(ChunkStatus pStatus) {
   }

   @Override
   public void removeBlockEntity(BlockPos pPos) {
   }

   @Override
   public void markForPostProcessing(BlockPos pPos) {
   }

   @Override
   public void setBlockEntity(CompoundTag pTag) {
   }

   @Override
   public BlockStateImpl setBlockState(BlockPos pPos, BlockStateImpl pState, boolean pIsMoving) {
      // The write is dropped and null is returned instead of a previous state, so callers cannot
      // read the replaced state from this result.
      return null;
   }

   @Override
   public int getHeightmapY(Heightmap.Types type, int x, int z) {
      // The type is translated before the lookup, so a WORLD_SURFACE_WG query reads the delegate's
      // WORLD_SURFACE heightmap.
      return this.delegate.getHeightmapY(this.mapToStandardHeightmap(type), x, z);
   }

   @Override
   public LongSet getLongSet(StructureFeature<?> pStructure) {
      return this.delegate.getLongSet(pStructure);
   }

   @Override
   public BlockEntity getTileEntity(BlockPos pos) {
      return this.delegate.getTileEntity(pos);
   }

   @Override
   public PostProcessing<Widget> getFluidTicks() {
      // A new list is built on every call with no pending positions, so insertions into one
      // instance are not kept on this object.
      return new PostProcessing<>(fluid -> fluid == Fluids.EMPTY, this.getChunkPos());
   }

   @Override
   public PostProcessing<Block> getBlockTicks() {
      return new PostProcessing<>(block -> block.getDefaultState().isRandomlyTicking(), this.getChunkPos());
   }

   @Override
   public TickList getHeightmaps() {
      // Delegates to getBlockTicks, so this also yields a new, separate PostProcessing on every
      // call.
      return this.getBlockTicks();
   }

   @Override
   public TickList getTickList() {
      return this.getFluidTicks();
   }

   @Override
   public CombinedLightEngine getLightEngine() {
      return this.delegate.getLightEngine();
   }

   @Override
   public void addEntity(Entity pEntity) {
   }

   @Override
   public void setData(StructureFeature<?> pStructure, PieceStart<?> pStart) {

   }

   @Override
   public PieceStart<?> getData(StructureFeature<?> pStructure) {
      return this.delegate.getData(pStructure);
   }

   @Override
   public Map<StructureFeature<?>, LongSet> getAllLongSets() {
      return this.delegate.getAllLongSets();
   }

   @Override
   public void setAllLongSets(Map<StructureFeature<?>, LongSet> pStructureReferences) {

   }

   @Override
   public void addLong(StructureFeature<?> pStructure, long pReference) {

   }

   @Override
   public CompoundTag getBlockEntityNbt(BlockPos pPos) {
      return this.delegate.getBlockEntityNbt(pPos);
   }

   @Override
   public void setLevelData(BiomeContainer pBiomes) {
   }

   @Override
   public BiomeContainer getBiomes() {
      return this.delegate.getBiomes();
   }

   @Override
   public void setStructureStarts(Map<StructureFeature<?>, PieceStart<?>> pStructureStarts) {

   }

   @Override
   public boolean isLightCorrect() {
      // Reports what the delegate holds.
      return this.delegate.isLightCorrect();
   }

   @Override
   public void setHeightmapData(Heightmap.Types pType, long[] pData) {
   }

   @Override
   public Map<StructureFeature<?>, PieceStart<?>> getStructureStarts() {
      return this.delegate.getStructureStarts();
   }

   @Override
   public ChunkStatus getChunkStatus() {
      return this.delegate.getChunkStatus();
   }

   @Override
   public void setUnsaved(boolean pUnsaved) {
   }

   @Override
   public boolean isUnsaved() {
      return this.delegate.isUnsaved();
   }

   @Override
   public BlockStateImpl getBlockState(BlockPos pos) {
      return this.delegate.getBlockState(pos);
   }

   @Override
   public Stream<BlockPos> getLightBlockingList() {
      return this.delegate.getBlockPositionStream();
   }

   @Override
   public void setLastSaveTime(long pLastSaveTime) {
   }

   // maps worldgen heightmap types to their final counterparts
   private Heightmap.Types mapToStandardHeightmap(Heightmap.Types type) {
      // Only the two worldgen types are remapped: OCEAN_FLOOR_WG becomes OCEAN_FLOOR, and every
      // other type is returned unchanged.
      if (type == Heightmap.Types.WORLD_SURFACE_WG) {
         return Heightmap.Types.WORLD_SURFACE;
      } else {
         return type == Heightmap.Types.OCEAN_FLOOR_WG ? Heightmap.Types.OCEAN_FLOOR : type;
      }
   }

   public ForwardingChunkAccess(WorldChunk delegate) {
      // The superclass receives the delegate's chunk position and Materials.EMPTY. Because the
      // delegate is dereferenced here, a null delegate throws before the field is set.
      super(delegate.getChunkPos(), Materials.EMPTY);
      this.delegate = delegate;
   }

   public WorldChunk getDelegate() {
      return this.delegate;
   }

   @Override
   public BitSet getHeightmap(Light.LightLayer lightType) {
      // Both light heightmap accessors throw an UnsupportedOperationException wrapped by
      // ArrayUtil.wrapError instead of returning data.
      throw ArrayUtil.wrapError(new UnsupportedOperationException("Meaningless in this context"));
   }

   @Override
   public BitSet getHeightmap2(Light.LightLayer lightType) {
      throw ArrayUtil.wrapError(new UnsupportedOperationException("Meaningless in this context"));
   }

   @Override
   public int getMaxTraversalSteps() {
      return delegate.getMaxTraversalSteps();
   }
}
