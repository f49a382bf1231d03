/*
 * A comparator block that keeps its output strength in a SignalBlockEntity and emits that stored
 * value. The rear input can come from an analog block directly behind it, or through one
 * view-blocking block from a single item frame or analog block. In COMPARE mode the output is the
 * input power; in SUBTRACT mode it is input power minus getInputSignal. updateState schedules a
 * 2-tick update when the output or POWERED would change. refreshOutputState stores the new output,
 * flips POWERED and updates the blocks in front; it is reached from performRandomTick and
 * useItemOn.
 */
package game.entity;

import java.util.List;
import java.util.Random;

public class ComparatorBlock extends RedstoneDiodeBlock implements ItemFactory {
	public static final NamedEnumSet<Operation> MODE = BlockProperties.MODE_ENUM;

	@Override
	protected int getDelay(BlockStateImpl state) {
		return 2;
	}

	@Override
	public BlockEntity create(BlockCollisionView world) {
		return new SignalBlockEntity();
	}

	/**
	 * Forwards the block event to the tile entity at the given position.
	 */
	@Override
	public boolean onTriggerEvent(BlockStateImpl state, WorldBase worldIn, BlockPos pos, int id, int param) {
		// The inherited handler runs first; the result then depends only on the block entity, and
		// is false when there is none.
		super.onTriggerEvent(state, worldIn, pos, id, param);
		BlockEntity tileentity = worldIn.getTileEntity(pos);
		return tileentity != null && tileentity.triggerEvent(id, param);
	}

	private int calculateOutputSignal(WorldBase worldIn, BlockPos pos, BlockStateImpl state) {
		// Example: SUBTRACT with power 10 and signal 4 gives 6, and power 3 with signal 7 gives 0.
		// In COMPARE mode the power is returned unchanged, whatever the signal.
		return state.getValue(MODE) == Operation.SUBTRACT ? Math.max(this.getInputPower(worldIn, pos, state) - this.getInputSignal(worldIn, pos, state), 0) : this.getInputPower(worldIn, pos, state);
	}

	private ItemFrameEntity findSideEntity(WorldBase worldIn, Direction2 facing, BlockPos pos) {
		List list = worldIn.getEntitiesOfClass(
			ItemFrameEntity.class,
			new AxisAlignedBox((double)pos.getX(), (double)pos.getY(), (double)pos.getZ(), (double)(pos.getX() + 1), (double)(pos.getY() + 1), (double)(pos.getZ() + 1)),
			displayEntity -> displayEntity != null && displayEntity.getDirection() == facing
		);
		// A frame is returned only when exactly one frame with the matching direction is in the
		// cube. No frame, or several, gives null.
		return list.size() == 1 ? (ItemFrameEntity)list.get(0) : null;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.StateBuilder<Block, BlockStateImpl> builder) {
		builder.add(FACING, MODE, POWERED);
	}

	@Override
	protected int getInputPower(WorldBase worldIn, BlockPos pos, BlockStateImpl state) {
		int i = super.getInputPower(worldIn, pos, state);
		Direction2 direction = state.getValue(FACING);
		BlockPos blockpos = pos.offset(direction);
		BlockStateImpl blockstate = worldIn.getBlockState(blockpos);
		// An analog block directly behind replaces the inherited power entirely, even if its value
		// is lower.
		if (blockstate.hasAnalogOutputSignal()) {
			i = blockstate.getAnalogOutputSignal(worldIn, blockpos);
		} else if (i < 15 && blockstate.isViewBlocking(worldIn, blockpos)) {
			blockpos = blockpos.offset(direction);
			blockstate = worldIn.getBlockState(blockpos);
			ItemFrameEntity itemframeentity = this.findSideEntity(worldIn, direction, blockpos);
			// Integer.MIN_VALUE marks a missing source, and the larger real value wins. Example:
			// frame 3 and block 7 give 7; with neither source present, i keeps the inherited
			// power.
			int j = Math.max(
				itemframeentity == null ? Integer.MIN_VALUE : itemframeentity.getAnalogOutputSignal(),
				blockstate.hasAnalogOutputSignal() ? blockstate.getAnalogOutputSignal(worldIn, blockpos) : Integer.MIN_VALUE
			);
			if (j != Integer.MIN_VALUE) {
				i = j;
			}
		}

		return i;
	}

	@Override
	public void performRandomTick(BlockStateImpl state, ServerWorld worldIn, BlockPos pos, Random random) {
		this.refreshOutputState(worldIn, pos, state);
	}

	@Override
	protected boolean shouldBePowered(WorldBase worldIn, BlockPos pos, BlockStateImpl state) {
		int i = this.getInputPower(worldIn, pos, state);
		// Zero power is never powered, even when the signal is also 0.
		if (i == 0) {
			return false;
		} else {
			int j = this.getInputSignal(worldIn, pos, state);
			if (i > j) {
				return true;
			} else {
				// Equal values power the block only in COMPARE mode. Example: 5 against 5 in
				// SUBTRACT gives false, matching its output of 0.
				return i == j && state.getValue(MODE) == Operation.COMPARE;
			}
		}
	}

	private void refreshOutputState(WorldBase worldIn, BlockPos pos, BlockStateImpl state) {
		// The new output is computed first and the old stored value kept in j, so a change can be
		// detected after the block entity is overwritten.
		int i = this.calculateOutputSignal(worldIn, pos, state);
		BlockEntity tileentity = worldIn.getTileEntity(pos);
		// Without a SignalBlockEntity the old output counts as 0 and nothing is stored.
		int j = 0;
		if (tileentity instanceof SignalBlockEntity) {
			SignalBlockEntity comparatortileentity = (SignalBlockEntity)tileentity;
			j = comparatortileentity.getOutputSignal();
			comparatortileentity.setOutputSignal(i);
		}

		// COMPARE mode always re-checks POWERED. SUBTRACT mode re-checks only when the stored
		// output changed.
		if (j != i || state.getValue(MODE) == Operation.COMPARE) {
			boolean flag1 = this.shouldBePowered(worldIn, pos, state);
			boolean flag2 = state.getValue(POWERED);
			if (flag2 && !flag1) {
				worldIn.setBlockDefault(pos, state.setValue(POWERED, Boolean.valueOf(false)), 2);
			} else if (!flag2 && flag1) {
				worldIn.setBlockDefault(pos, state.setValue(POWERED, Boolean.valueOf(true)), 2);
			}

			// Neighbours in front are updated whenever this branch runs, even if POWERED stayed
			// the same, because the output strength may differ.
			this.updateNeighborsInFront(worldIn, pos, state);
		}
	}

	public ComparatorBlock(BlockBehaviour.Properties2 settings) {
		super(settings);
		this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction2.NORTH).setValue(POWERED, Boolean.valueOf(false)).setValue(MODE, Operation.COMPARE));
	}

	@Override
	protected int getMaxPower(BlockCollisionView worldIn, BlockPos pos, BlockStateImpl state) {
		BlockEntity tileentity = worldIn.getTileEntity(pos);
		// The emitted strength is whatever refreshOutputState last stored, or 0 without a block
		// entity.
		return tileentity instanceof SignalBlockEntity ? ((SignalBlockEntity)tileentity).getOutputSignal() : 0;
	}

	@Override
	protected void updateState(WorldBase worldIn, BlockPos pos, BlockStateImpl state) {
		// If a tick is already pending here, nothing is scheduled, which avoids stacking duplicate
		// ticks.
		if (!worldIn.tickManager().hasScheduledTick(pos, this)) {
			int i = this.calculateOutputSignal(worldIn, pos, state);
			BlockEntity tileentity = worldIn.getTileEntity(pos);
			int j = tileentity instanceof SignalBlockEntity ? ((SignalBlockEntity)tileentity).getOutputSignal() : 0;
			if (i != j || state.getValue(POWERED) != this.shouldBePowered(worldIn, pos, state)) {
				// isAlternateInput decides the priority: HIGH when true, NORMAL otherwise.
				ChunkProcessingContext priority = this.isAlternateInput(worldIn, pos, state) ? ChunkProcessingContext.HIGH : ChunkProcessingContext.NORMAL;
				worldIn.tickManager().scheduleTick(pos, this, 2, priority);
			}
		}
	}

	/**
	 * Called when the block is right clicked by a player.
	 */
	@Override
	public InteractionResult useItemOn(BlockStateImpl state, WorldBase worldIn, BlockPos pos, Animal player, Hand handIn, BlockCacheResult hit) {
		// When mayBuild is false the mode is left unchanged and PASS is returned.
		if (!((ChangeInfo)player.changes[5]).mayBuild) {
			return InteractionResult.PASS;
		} else {
			state = state.cycle(MODE);
			// The pitch reflects the new mode: 0.55 after switching to SUBTRACT, 0.5 after
			// switching to COMPARE.
			float f = state.getValue(MODE) == Operation.SUBTRACT ? 0.55F : 0.5F;
			worldIn.playSound(player, pos, SoundEvents.COMPARATOR_CLICK, Context.BLOCKS, 0.3F, f);
			worldIn.setBlockDefault(pos, state, 2);
			// The cycled state is passed on, so the refresh evaluates the new mode immediately
			// rather than waiting for a scheduled tick.
			this.refreshOutputState(worldIn, pos, state);
			return InteractionResult.fromBoolean(worldIn.isClientSide);
		}
	}
}
