/*
 * Drains water next to this block. Placing it runs floodBreak and, if anything was drained, turns
 * it into a wet sponge and broadcasts level event 2001. Removing it for a different block runs
 * floodBreak again with no conversion. floodBreak works breadth first from a queue of position and
 * depth pairs, visiting each Direction2 neighbour of every polled position. It clears water from
 * blocks that give it up by pickup, from liquid blocks and from water plants.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.Queue;

public class FireBlock extends Block {
	@Override
	public void onPlace(BlockStateImpl state, WorldBase world, BlockPos pos, Block block, BlockPos fromPos, boolean moving) {
		this.breakConnectedBlocks(world, pos);
		super.onPlace(state, world, pos, block, fromPos, moving);
	}

	@Override
	public void onRemove(BlockStateImpl state, WorldBase world, BlockPos pos, BlockStateImpl otherState, boolean moving) {
		// Skipped when the new state is the same block, so a state change in place does not drain
		// anything.
		if (!otherState.isSameBlock(state.getBlock())) {
			this.floodBreak(world, pos);
		}
	}

	protected void breakConnectedBlocks(WorldBase world, BlockPos pos) {
		if (this.floodBreak(world, pos)) {
			world.setBlockDefault(pos, Blocks.WET_SPONGE.getDefaultState(), 2);
			world.broadcastLevelEvent(2001, pos, Block.getId(Blocks.WATER.getDefaultState()));
		}

	}

	protected FireBlock(BlockBehaviour.Properties2 properties) {
		super(properties);
	}

	/**
	 * The state this block takes at a position: it has no property that depends on the
	 * position, so it is the default state.
	 */
	public BlockStateImpl getFireState(BlockCollisionView level, BlockPos pos) {
		return this.getDefaultState();
	}

	// Clears fluid-filled blocks up to six steps away, stopping after more than 64 blocks.
	private boolean floodBreak(WorldBase world, BlockPos pos) {
		Queue<Tuple<BlockPos, Integer>> queue = Lists.newLinkedList();
		queue.add(new Tuple<>(pos, 0));
		int i = 0;

		while(true) {
			while(!queue.isEmpty()) {
				Tuple<BlockPos, Integer> pair = queue.poll();
				BlockPos blockpos = pair.getFirst();
				int j = pair.getSecond();

				for(Direction2 direction : Direction2.values()) {
					BlockPos blockpos1 = blockpos.offset(direction);
					BlockStateImpl blockstate = world.getBlockState(blockpos1);
					FluidState fluidstate = world.getFluidState(blockpos1);
					BlockStateFlags material = blockstate.getMaterial();
					if (fluidstate.isIn(FluidTags.WATER)) {
						if (blockstate.getBlock() instanceof BlockResolver && ((BlockResolver) blockstate.getBlock()).pickupFluid(world, blockpos1, blockstate) != Fluids.EMPTY) {
							++i;
							// A position polled at depth 6 still drains its neighbours but queues
							// none of them.
							if (j < 6) {
								queue.add(new Tuple<>(blockpos1, j + 1));
							}
						} else if (blockstate.getBlock() instanceof LiquidBlock) {
							world.setBlockDefault(blockpos1, Blocks.AIR.getDefaultState(), 3);
							++i;
							if (j < 6) {
								queue.add(new Tuple<>(blockpos1, j + 1));
							}
						} else if (material == BlockStateFlags.WATER_PLANT || material == BlockStateFlags.REPLACEABLE_WATER_PLANT) {
							// Water plants drop their items first; the block entity is looked up
							// only for blocks that have one.
							BlockEntity tileentity = blockstate.getBlock().hasBlockEntity() ? world.getTileEntity(blockpos1) : null;
							dropResources(blockstate, world, blockpos1, tileentity);
							world.setBlockDefault(blockpos1, Blocks.AIR.getDefaultState(), 3);
							++i;
							if (j < 6) {
								queue.add(new Tuple<>(blockpos1, j + 1));
							}
						}
					}
				}

				// The limit is checked only after a whole position is done, so the count can pass
				// 64 by several: 63 plus four drained neighbours ends at 67.
				if (i > 64) {
					break;
				}
			}

			return i > 0;
		}
	}
}
