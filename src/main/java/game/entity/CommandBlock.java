/*
 * Runs a command block's command and then the chain command blocks in front of it, keeping powered
 * and trigger state in a CommandBlockEntity. On the server, onPlace stores the neighbor signal,
 * and a change from unpowered to powered schedules a tick one tick later. performRandomTick
 * dispatches on the entity's mode. trigger runs the command, then executeChain walks along FACING
 * through SEQUENCE blocks. The comparator output is the logic's success count.
 */
package game.entity;

import java.util.Random;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CommandBlock extends AbstractEntityBlock
{
	public static final DirectionProperty FACING = BlockProperties.FACING;
	public static final BooleanProperty CONDITIONAL = BlockProperties.CONDITIONAL;
	private static final Logger LOGGER = LogManager.getLogger();

	@Override
	public void onPlace(BlockStateImpl state, WorldBase world, BlockPos pos, Block block,
		BlockPos fromPos, boolean isMoving)
	{
		if(!world.isClientSide)
		{
			BlockEntity tileEntity = world.getTileEntity(pos);

			if(tileEntity instanceof CommandBlockEntity)
			{
				CommandBlockEntity commandBlockEntity = (CommandBlockEntity)tileEntity;
				boolean powered = world.hasNeighborSignal(pos);
				// Read before setPowered so a rising edge can be detected. If it was false and is
				// now true, a run is scheduled; if it was already powered, nothing more happens.
				boolean wasPowered = commandBlockEntity.isPowered();
				commandBlockEntity.setPowered(powered);

				// SEQUENCE blocks never schedule themselves here; they run only when executeChain
				// reaches them from a block behind.
				if(!wasPowered && !commandBlockEntity.isAlwaysActive()
					&& commandBlockEntity.getMode() != CommandBlockEntity.Mode.SEQUENCE && powered)
				{
					commandBlockEntity.markTriggered();
					world.getBlockTickList().scheduleTick(pos, this, 1);
				}
			}
		}
	}

	@Override
	public InteractionResult useItemOn(BlockStateImpl state, WorldBase world, BlockPos pos, Animal player, Hand hand, BlockCacheResult hit)
	{
		BlockEntity tileEntity = world.getTileEntity(pos);

		if(tileEntity instanceof CommandBlockEntity && player.isCreativeMode())
		{
			player.openCommandBlock((CommandBlockEntity)tileEntity);
			return InteractionResult.fromBoolean(world.isClientSide);
		}

		return InteractionResult.PASS;
	}

	// Runs the chain command blocks in front of this one, up to the game rule's step limit.
	private static void executeChain(WorldBase world, BlockPos pos, Direction2 direction)
	{
		BlockPos.MutableBlockPos mutablePos = pos.toMutable();
		GameRules gameRules = world.getGameRules();
		// j is the remaining step budget. The walk moves one block before reading, so the starting
		// block is never run here.
		int j = gameRules.getInt(GameRules.MAX_COMMAND_CHAIN_LENGTH);

		while(j-- > 0)
		{
			mutablePos.move(direction);
			BlockStateImpl blockState = world.getBlockState(mutablePos);
			Block block = blockState.getBlock();

			if(!blockState.is(Blocks.CHAIN_COMMAND_BLOCK))
			{
				break;
			}

			BlockEntity tileEntity = world.getTileEntity(mutablePos);

			if(!(tileEntity instanceof CommandBlockEntity)
				|| ((CommandBlockEntity)tileEntity).getMode() != CommandBlockEntity.Mode.SEQUENCE)
			{
				break;
			}

			CommandBlockEntity commandBlockEntity = (CommandBlockEntity)tileEntity;

			// An unpowered chain block that is not always active is skipped, but the walk still
			// continues past it.
			if(commandBlockEntity.isPowered() || commandBlockEntity.isAlwaysActive())
			{
				CommandBlockLogic logic = commandBlockEntity.getCommandBlock();

				if(commandBlockEntity.markTriggered())
				{
					// A failed command stops the walk, so blocks beyond it don't run this time.
					if(!logic.runCommand(world))
					{
						break;
					}

					world.updateNeighborsAt(mutablePos, block);
				}
				else if(commandBlockEntity.isAutoRunning())
				{
					// When markTriggered returns false, an auto-running block has its success
					// count cleared instead of running.
					logic.setSuccessCount(0);
				}
			}

			// The next step follows this block's own FACING, so a chain can turn corners.
			direction = blockState.get(FACING);
		}

		// With a limit of 3 and every step used, j ends at -1; a break on the third step leaves j
		// at 0, so both cases log.
		if(j <= 0)
		{
			int i = Math.max(gameRules.getInt(GameRules.MAX_COMMAND_CHAIN_LENGTH), 0);
			LOGGER.warn("Command Block chain tried to execute more than {} steps!", Integer.valueOf(i));
		}
	}

	@Override
	public int getAnalogOutputSignal(BlockStateImpl state, WorldBase world, BlockPos pos)
	{
		BlockEntity tileEntity = world.getTileEntity(pos);
		return tileEntity instanceof CommandBlockEntity
			? ((CommandBlockEntity)tileEntity).getCommandBlock().getSuccessCount()
			: 0;
	}

	@Override
	protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder)
	{
		builder.add(FACING, CONDITIONAL);
	}

	@Override
	public RenderType getRenderShape(BlockStateImpl state)
	{
		return RenderType.MODEL;
	}

	@Override
	public BlockEntity createTileEntity(BlockCollisionView world)
	{
		CommandBlockEntity commandBlockEntity = new CommandBlockEntity();
		commandBlockEntity.setAuto(this == Blocks.CHAIN_COMMAND_BLOCK);
		return commandBlockEntity;
	}

	@Override
	public void performRandomTick(BlockStateImpl state, ServerWorld world, BlockPos pos, Random random)
	{
		BlockEntity tileEntity = world.getTileEntity(pos);

		if(tileEntity instanceof CommandBlockEntity)
		{
			CommandBlockEntity commandBlockEntity = (CommandBlockEntity)tileEntity;
			CommandBlockLogic logic = commandBlockEntity.getCommandBlock();
			// hasCommand is false for a null or empty command, in which case trigger clears the
			// success count instead of running.
			boolean hasCommand = !TextUtil.isNullOrEmpty(logic.getCommand());
			CommandBlockEntity.Mode mode = commandBlockEntity.getMode();
			boolean conditional = commandBlockEntity.isConditional();

			// In AUTO mode the entity is marked triggered on every call, and the command runs only
			// when the conditional flag is set.
			if(mode == CommandBlockEntity.Mode.AUTO)
			{
				commandBlockEntity.markTriggered();

				if(conditional)
				{
					trigger(state, world, pos, logic, hasCommand);
				}
				else if(commandBlockEntity.isAutoRunning())
				{
					logic.setSuccessCount(0);
				}

				// Rescheduling one tick ahead while powered or always active makes an AUTO block
				// repeat every tick.
				if(commandBlockEntity.isPowered() || commandBlockEntity.isAlwaysActive())
				{
					world.getBlockTicks().scheduleTick(pos, this, 1);
				}
			}
			else if(mode == CommandBlockEntity.Mode.REDSTONE)
			{
				// REDSTONE mode schedules nothing more, so it runs again only after a new rising
				// edge in onPlace.
				if(conditional)
				{
					trigger(state, world, pos, logic, hasCommand);
				}
				else if(commandBlockEntity.isAutoRunning())
				{
					logic.setSuccessCount(0);
				}
			}

			world.updateNeighborsAt(pos, this);
		}
	}

	public CommandBlock(BlockBehaviour.Properties2 properties)
	{
		super(properties);
		registerDefaultState(stateContainer.defaultState().with(FACING, Direction2.NORTH).with(
			CONDITIONAL, Boolean.valueOf(false)));
	}

	@Override
	public boolean hasAnalogOutputSignal(BlockStateImpl state)
	{
		return true;
	}

	@Override
	public BlockStateImpl mirror(BlockStateImpl state, Mirror mirror)
	{
		return state.rotate(mirror.getRotation(state.get(FACING)));
	}

	@Override
	public BlockStateImpl getStateForPlacement(WallPlacementContext context)
	{
		// The block faces away from where the player looks; looking down places it facing up.
		return defaultBlockState().with(FACING, context.getNearestLookingDirection().getOpposite());
	}

	@Override
	public BlockStateImpl rotate(BlockStateImpl state, BlockRotation rotation)
	{
		return state.with(FACING, rotation.rotate(state.get(FACING)));
	}

	private void trigger(BlockStateImpl state, WorldBase world, BlockPos pos, CommandBlockLogic logic, boolean hasCommand)
	{
		if(hasCommand)
		{
			logic.runCommand(world);
		}
		else
		{
			logic.setSuccessCount(0);
		}

		executeChain(world, pos, state.get(FACING));
	}

	@Override
	public void playerWillDestroy(WorldBase world, BlockPos pos, BlockStateImpl state, Entity2 placer, ItemStack stack)
	{
		BlockEntity tileEntity = world.getTileEntity(pos);

		if(tileEntity instanceof CommandBlockEntity)
		{
			CommandBlockEntity commandBlockEntity = (CommandBlockEntity)tileEntity;
			CommandBlockLogic logic = commandBlockEntity.getCommandBlock();

			if(stack.hasCustomName())
			{
				logic.setName(stack.getHoverName());
			}

			if(!world.isClientSide)
			{
				// Without saved block entity data, output tracking follows the
				// SEND_COMMAND_FEEDBACK rule and the auto flag is reset by block variant.
				if(stack.getTagElement("BlockEntityTag") == null)
				{
					logic.setTrackOutput(world.getGameRules().getBoolean(GameRules.SEND_COMMAND_FEEDBACK));
					commandBlockEntity.setAuto(this == Blocks.CHAIN_COMMAND_BLOCK);
				}

				// A SEQUENCE block takes its powered flag from the current neighbor signal.
				if(commandBlockEntity.getMode() == CommandBlockEntity.Mode.SEQUENCE)
				{
					boolean powered = world.hasNeighborSignal(pos);
					commandBlockEntity.setPowered(powered);
				}
			}
		}
	}
}
