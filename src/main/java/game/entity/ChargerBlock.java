/*
 * Container block backed by a BarrelBlockEntity, with a facing and a boolean state. Use on the
 * server opens the entity's menu, and random ticks ask the entity to recheck its open state.
 * Replacing it with a different block spawns the contents and notifies neighbours. Comparator
 * output is read from the same entity.
 */
package game.entity;

import java.util.Random;

public class ChargerBlock extends AbstractEntityBlock {
	public static final DirectionProperty facingProperty;
	public static final BooleanProperty poweredProperty;

	static {
		facingProperty = BlockProperties.FACING_ALL;
		poweredProperty = BlockProperties.OPEN;
	}

	@Override
	public void playerWillDestroy(WorldBase worldIn, BlockPos pos, BlockStateImpl state, Entity2 player, ItemStack state2) {
		// Only a named item stack copies its hover name onto the block entity; other stacks leave
		// it unchanged.
		if (state2.hasCustomName()) {
			BlockEntity blockentity = worldIn.getTileEntity(pos);
			if (blockentity instanceof BarrelBlockEntity) {
				((BarrelBlockEntity)blockentity).setCustomName(state2.getHoverName());
			}
		}
	}

	@Override
	public BlockEntity create(BlockCollisionView worldIn) {
		return new BarrelBlockEntity();
	}

	@Override
	@SuppressWarnings("deprecation")
	public void performRandomTick(BlockStateImpl state, ServerWorld worldIn, BlockPos pos, Random random) {
		BlockEntity blockentity = worldIn.getTileEntity(pos);
		if (blockentity instanceof BarrelBlockEntity) {
			((BarrelBlockEntity)blockentity).recheckOpenState();
		}

	}
	
	@Override
	public int getAnalogOutputSignal(BlockStateImpl blockState, WorldBase worldIn, BlockPos pos) {
		return ContainerMenu2.calculateComparatorOutputSignal(worldIn.getTileEntity(pos));
	}

	@Override
	public boolean hasAnalogOutputSignal(BlockStateImpl state) {
		return true;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void affectNeighborsAfterRemoval(BlockStateImpl state, WorldBase worldIn, BlockPos pos, BlockStateImpl newState, boolean isMoving) {
		// A change that keeps this block, such as a new facing or powered value, skips everything.
		// The contents therefore stay put, and super is also called only on a real block change.
		if (!state.isSameBlock(newState.getBlock())) {
			BlockEntity tileentity = worldIn.getTileEntity(pos);
			if (tileentity instanceof ItemContainer) {
				EffectSpawner.spawnAt(worldIn, pos, (ItemContainer)tileentity);
				worldIn.notifyNeighborsAround(pos,this );
			}

			super.affectNeighborsAfterRemoval(state, worldIn, pos, newState, isMoving);
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	public BlockStateImpl getStateForPlacement(WallPlacementContext context) {
		// The block faces away from the face it was placed against, so a NORTH placement face
		// yields SOUTH.
		return this.getDefaultState().setValue(facingProperty, context.getPlacementFace().getOpposite());
	}

	@Override
	@SuppressWarnings("deprecation")
	public BlockStateImpl mirror(BlockStateImpl state, Mirror mirrorIn) {
		return state.rotate(mirrorIn.getRotation(state.getValue(facingProperty)));
	}

	@Override
	protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
		// Both properties must be registered here, since the constructor's default state sets each
		// of them.
		builder.add(facingProperty, poweredProperty);
	}

	@Override
	public InteractionResult useItemOn(BlockStateImpl state, WorldBase worldIn, BlockPos pos, Animal player, Hand handIn, BlockCacheResult hit) {
		// The client reports success without touching the block entity; the menu, stat and
		// notification run only on the server.
		if (worldIn.isClientSide) {
			return InteractionResult.SUCCESS;
		}
		BlockEntity tileentity = worldIn.getTileEntity(pos);
		if (tileentity instanceof BarrelBlockEntity) {
			player.openMenu((BarrelBlockEntity)tileentity);
			player.awardStat(StatList.openBarrel);
            BehaviorUtils.notifyNearbyPlayers(player, true);
		}

		// CONSUME is returned on the server even when no BarrelBlockEntity is found.
		return InteractionResult.CONSUME;
	}

	public ChargerBlock(BlockBehaviour.Properties2 settings) {
		super(settings);
		this.setDefaultState(this.stateDefinition.create().setValue(facingProperty, Direction2.NORTH).setValue(poweredProperty, false));
	}

	@Override
	@SuppressWarnings("deprecation")
	public BlockStateImpl rotate(BlockStateImpl state, BlockRotation rot) {
		return state.setValue(facingProperty, rot.rotate(state.getValue(facingProperty)));
	}

	@Override
	@SuppressWarnings("deprecation")
	public RenderType getRenderShape(BlockStateImpl state) {
		return RenderType.MODEL;
	}
}
