/*
 * A chunk with no content. Reads give void air, the empty fluid state, zero light and empty
 * sections. Writes, dirty marking and entity or block-entity calls do nothing, and methods that
 * must return an object return null.
 */
package game.entity;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

public class EmptyChunk extends WorldChunk {
    /**
     * One static array, built once and filled with EffectPresets.defaultSpec in every cell, backs
     * the biomes of all empty chunks.
     */
    private static final Biome[] defaultBiomes = ArrayUtil.initArray(new Biome[BiomeContainer.cellCount], (array) -> {
        Arrays.fill(array, EffectPresets.defaultSpec);
    });

    public EmptyChunk(WorldBase world, ChunkPos pos) {
        super(world, pos, new BiomeContainer(world.registryAccess().getRegistry(Registry3.BIOME), defaultBiomes));
    }

    @Override
    public boolean isOldChunk() {
        return true;
    }

    @Override
    public BlockStateImpl setBlockState(BlockPos pos, BlockStateImpl state, boolean synced) {
        // Nothing is stored, and null takes the place of a previous state.
        return null;
    }

    @Override
    public void markDirty() {
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        return Fluids.EMPTY.defaultFluidState();
    }

    @Override
    public int getLightBlockAt(BlockPos pos) {
        return 0;
    }

    @Override
    public CombinedLightEngine getLightEngine() {
        // There is no light engine, so callers must cope with null here.
        return null;
    }

    @Override
    public void getEntitiesExcept(Entity except, AxisAlignedBox box, List<Entity> in, Predicate<? super Entity> predicate) {
    }

    @Override
    public void removeEntity(Entity entity) {
    }

    @Override
    public <T extends Entity> void getEntitiesOfClass(Class<? extends T> cls, AxisAlignedBox box, List<T> out, Predicate<? super T> predicate) {
    }

    @Override
    public ChunkHolder.ChunkLevel getBorderState() {
        return ChunkHolder.ChunkLevel.BORDER;
    }

    @Override
    public BlockStateImpl getBlockState(BlockPos pos) {
        return Blocks2.voidAir.getDefaultState();
    }

    @Override
    public BlockEntity getOrCreateBlockEntity(BlockPos pos, EntityCreationType creationType) {
        return null;
    }

    @Override
    public void addBlockEntity(BlockEntity blockEntity) {
    }

    @Override
    public void setBlockEntityData(BlockPos bentityposInChunk, BlockEntity blockentity) {
    }

    @Override
    public boolean isSectionRangeEmpty(int bot, int top) {
        // Any range from bot to top counts as empty, which matches getBlockState returning void
        // air everywhere.
        return true;
    }

    @Override
    public void setChunkData(Entity data) {
    }

    @Override
    public void removeEntityFromSection(Entity entity, int sectionY) {
    }

    @Override
    public void removeBlockEntity(BlockPos pos) {

    }
}
