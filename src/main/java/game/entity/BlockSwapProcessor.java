/*
 * Keeps existing world dirt from being overwritten by template blocks whose collision shape is not
 * a full cube; such a block becomes default dirt, and every other block passes through unchanged.
 */
package game.entity;

import com.mojang.serialization.Codec;

public class BlockSwapProcessor extends Processor {
    public static final BlockSwapProcessor INSTANCE = new BlockSwapProcessor();
    public static final Codec<BlockSwapProcessor> CODEC =
            Codec.unit(() ->  BlockSwapProcessor.INSTANCE);

    @Override
    protected StructureProcessorType<?> getType() {
        return StructureProcessorType.BLOCK_SWAP;
    }

    @Override
    public StructureTemplate.BlockInfo processBlock(
            RegionView worldView,
            BlockPos piece,
            BlockPos structurePos,
            StructureTemplate.BlockInfo seedData,
            StructureTemplate.BlockInfo currentData,
            PlacementSettings information
    ) {
        BlockPos blockPos = currentData.pos;

        // The world block is read at the target position, but the collision shape comes from the
        // template state there, so a template slab over world dirt yields dirt that keeps the
        // slab's NBT.
        return worldView.getBlockState(blockPos).is(Blocks2.DIRT) && !Block.isFullShape(
                currentData.state.getCollisionShape(worldView, blockPos)
        ) ?
                new StructureTemplate.BlockInfo(blockPos, Blocks2.DIRT.getDefaultState(), currentData.nbt) :
                currentData;
    }
}
