/*
 * Defines a block whose single state property is an orientation that pairs a front direction with
 * a top direction. The orientation is set from the clicked face on placement and transformed by
 * rotate and mirror. Each placed block gets a new JigsawBlockEntity, which creative players can
 * open in an editor by using the block. The static canConnect check reads the same front and top
 * directions, plus the joint, target and name strings from block NBT, to decide whether two
 * structure block infos fit together.
 */
package game.entity;

public class AbstractRailBlock extends Block implements ItemFactory
{
	public static final BlockProperty<OrientationType> FACING_PROPERTY = BlockProperties.ORIENTATION;

	@Override
	public BlockStateImpl getStateForPlacement(WallPlacementContext context)
	{
		// The clicked face becomes the front. A top or bottom face needs a horizontal top, so it
		// takes the side opposite the player's horizontal facing: clicking a block's upper face
		// while facing north gives front UP and top SOUTH. Any side face gives top UP.
		Direction2 direction = context.getFace();
		Direction2 direction1;
		if (direction.getAxis() == Direction2.Axis.Y)
		{
			direction1 = context.getPlacementHorizontalFacing().getOpposite();
		}
		else
		{
			direction1 = Direction2.UP;
		}

		return this.defaultState().setValue(FACING_PROPERTY, OrientationType.create(direction, direction1));
	}

	public static boolean canConnect(StructureTemplate.BlockInfo info, StructureTemplate.BlockInfo otherInfo)
	{
		Direction2 direction = getFacing(info.state);
		Direction2 direction1 = getFacing(otherInfo.state);
		Direction2 direction2 = getRotation(info.state);
		Direction2 direction3 = getRotation(otherInfo.state);
		// A missing or unknown joint name falls back to ALIGNED for horizontal fronts and ROLLABLE
		// for vertical ones.
		JigsawBlockEntity.JointType jointType = JigsawBlockEntity.JointType.byName(info.nbt.getString("joint")).orElseGet(() -> {
			return direction.getAxis().isHorizontal() ? JigsawBlockEntity.JointType.ALIGNED : JigsawBlockEntity.JointType.ROLLABLE;
		});
		boolean flag = jointType == JigsawBlockEntity.JointType.ROLLABLE;
		// Fronts must point at each other, tops must match unless the joint is rollable, and this
		// block's target must equal the other's name. For example, fronts EAST and WEST with both
		// tops UP and equal target and name strings give true.
		return direction == direction1.getOpposite() && (flag || direction2 == direction3) && info.nbt.getString("target").equals(otherInfo.nbt.getString("name"));
	}

	@Override
	public InteractionResult useItemOn(BlockStateImpl state, WorldBase level, BlockPos pos, Animal player, Hand hand, BlockCacheResult hit)
	{
		BlockEntity blockentity = level.getTileEntity(pos);
		// Only a creative player using a block whose entity is a JigsawBlockEntity gets the
		// editor, with the result built from isClientSide; every other case returns PASS.
		if (blockentity instanceof JigsawBlockEntity && player.isCreative())
		{
			player.openEditor((JigsawBlockEntity)blockentity);
			return InteractionResult.fromBoolean(level.isClientSide);
		}
		else
		{
			return InteractionResult.PASS;
		}
	}

	protected AbstractRailBlock(BlockBehaviour.Properties2 properties)
	{
		super(properties);
		this.registerDefaultState(this.stateContainer.getBaseState().setValue(FACING_PROPERTY, OrientationType.NORTH_UP));
	}

	@Override
	public BlockEntity create(BlockCollisionView view)
	{
		// Delegates, so both factory methods return a new JigsawBlockEntity on each call.
		return this.newBlockEntity(view);
	}

	@Override
	public BlockEntity newBlockEntity(BlockCollisionView view)
	{
		return new JigsawBlockEntity();
	}

	/**
	 * Returns the blockstate with its orientation rotated by the given rotation.
	 */
	@Override
	public BlockStateImpl rotate(BlockStateImpl state, BlockRotation rotation)
	{
		return state.setValue(FACING_PROPERTY, rotation.getTransform().rotate(state.getValue(FACING_PROPERTY)));
	}

	public static Direction2 getFacing(BlockStateImpl state)
	{
		return state.getValue(FACING_PROPERTY).getFront();
	}

	public static Direction2 getRotation(BlockStateImpl state)
	{
		return state.getValue(FACING_PROPERTY).getTop();
	}

	@Override
	protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder)
	{
		builder.add(FACING_PROPERTY);
	}

	/**
	 * Returns the blockstate with its orientation mirrored by the given mirror.
	 */
	@Override
	public BlockStateImpl mirror(BlockStateImpl state, Mirror mirror)
	{
		return state.setValue(FACING_PROPERTY, mirror.getTransform().rotate(state.getValue(FACING_PROPERTY)));
	}
}
