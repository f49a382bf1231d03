/*
 * A block that forms a column along its fixed direction. A search walks past blocks of its own
 * kind to the first block of another kind, and counts that block as the column's end only if it is
 * the support material. Survival, generation and neighbour updates all rely on that search. A
 * column holds only when its end rests on a block the support material accepts.
 */
package game.entity;

import java.util.Optional;
import java.util.Random;

public abstract class AbstractSearchBlock extends SupportedBlock3 implements FeatureGenerator {
	@Override
	public boolean canPlace(WorldBase levelAccessor, Random random, BlockPos blockPos, BlockStateImpl blockState) {
		return true;
	}

	@Override
	public boolean canBeReplacedByItem(BlockStateImpl blockState, WallPlacementContext blockPlaceContext) {
		boolean canBeReplaced = super.canBeReplacedByItem(blockState, blockPlaceContext);
		// Replacement is refused when the held item is the support material's item, even if the
		// parent allows it; every other case keeps the parent's answer.
		if (canBeReplaced && blockPlaceContext.getItem().getItem() == this.getSupportMaterial().asItem()) {
			return false;
		}
		return canBeReplaced;
	}

	@Override
	public ItemStack getCloneItemStack(BlockCollisionView blockGetter, BlockPos blockPos, BlockStateImpl blockState) {
		// Picking this block gives the support material, not this block's own item.
		return new ItemStack(this.getSupportMaterial());
	}

	// walks along the direction past blocks of the same kind and returns the position of the end block, if it is one
	private Optional<BlockPos> findTarget(BlockCollisionView levelReader, BlockPos blockPos, BlockStateImpl blockState) {
		BlockPos testPos = blockPos;
		Block testBlock;
		// The do-while always steps at least once, so the start position is never returned; e.g.
		// with two matching blocks beyond the start, testPos stops three steps away.
		do {
			testPos = testPos.offset(this.direction);
			testBlock = levelReader.getBlockState(testPos).getBlock();
		} while (testBlock == blockState.getBlock());
		if (testBlock == this.getSupportMaterial()) {
			return Optional.of(testPos);
		}
		return Optional.empty();
	}

	protected AbstractSearchBlock(BlockBehaviour.Properties2 properties, Direction2 direction, VoxelShape voxelShape, boolean bl) {
		super(properties, direction, voxelShape, bl);
	}

	@Override
	public void generate(ServerWorld serverLevel, Random random, BlockPos blockPos, BlockStateImpl blockState) {
		// The cast below holds because findTarget only returns positions whose block is
		// getSupportMaterial().
		Optional<BlockPos> optional = this.findTarget(serverLevel, blockPos, blockState);
		if (optional.isPresent()) {
			// The state is read again at the found position, so the target's generate gets that
			// block's own state rather than this one.
			BlockStateImpl blockState2 = serverLevel.getBlockState(optional.get());
			((PlantHeadBlock) blockState2.getBlock()).generate(serverLevel, random, optional.get(), blockState2);
		}
	}

	@Override
	public BlockStateImpl updateShape(BlockStateImpl blockState, Direction2 direction, BlockStateImpl blockState2, WorldView levelAccessor, BlockPos blockPos, BlockPos blockPos2) {
		// Only a change on the side opposite the search direction can cost this block its support;
		// losing it schedules a tick one step later instead of changing the state here.
		if (direction == this.direction.getOpposite() && !blockState.canSurvive(levelAccessor, blockPos)) {
			levelAccessor.getBlockTickList().scheduleTick(blockPos, this, 1);
		}
		PlantHeadBlock block = this.getSupportMaterial();
		if (direction == this.direction) {
			Block block2 = blockState2.getBlock();
			// A neighbour in the search direction that is neither this block nor the support
			// material turns this position into the support material's default state, making it
			// the column's new end.
			if (block2 != this && block2 != block) {
				return block.getDefaultState(levelAccessor);
			}
		}
		// With requiresFullSupport set, each shape update also schedules a water fluid tick at
		// this position.
		if (this.requiresFullSupport) {
			levelAccessor.getFluidTickList().scheduleTick(blockPos, Fluids.WATER, Fluids.WATER.getTickDelay(levelAccessor));
		}
		return super.updateShape(blockState, direction, blockState2, levelAccessor, blockPos, blockPos2);
	}

	@Override
	protected Block getSupportBlock() {
		return this;
	}

	@Override
	public boolean canSurvive(BlockCollisionView levelReader, BlockPos blockPos, BlockStateImpl blockState, boolean n) {
		Optional<BlockPos> testPos = this.findTarget(levelReader, blockPos, blockState);
		// Survives only if the search reaches the support material and the block one step past it
		// is accepted by that material's isValidSupportBlock.
		return testPos.isPresent() && this.getSupportMaterial().isValidSupportBlock(levelReader.getBlockState(testPos.get().offset(this.direction)));
	}
}
