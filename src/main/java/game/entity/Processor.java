/*
 * Abstract per-block step that maps a structure block's original and current info, together with
 * the world, positions and settings, to a result block info, and reports its type.
 */
package game.entity;

public abstract class Processor {

    public abstract StructureTemplate.BlockInfo processBlock(RegionView world, BlockPos blockPos, BlockPos pivotPos, StructureTemplate.BlockInfo originalState, StructureTemplate.BlockInfo newState, PlacementSettings placementSettings);

    protected abstract StructureProcessorType<?> getType();
}
