/*
 * A block whose entity is a Beacon: it renders as a model, names the Beacon after a custom-named
 * stack in playerWillDestroy, and on use passes the Beacon to the player's openBeacon on the
 * server.
 */
package game.entity;

public class SignBlock extends AbstractEntityBlock implements ContainerProvider
{
	@Override
	public RenderType getRenderShape(BlockStateImpl state)
	{
		return RenderType.MODEL;
	}
	
    @Override
    public DyeColor getColor()
    {
        return DyeColor.WHITE;
    }

    @Override
    public BlockEntity create(BlockCollisionView worldIn)
    {
        return new Beacon();
    }

    @Override
    public void playerWillDestroy(WorldBase worldIn, BlockPos pos, BlockStateImpl state, Entity2 player, ItemStack stack)
    {
        // Only stacks with a custom name copy that name, and only if the entity at pos is a
        // Beacon.
        if (stack.hasCustomName())
        {
            BlockEntity tileentity = worldIn.getTileEntity(pos);

            if (tileentity instanceof Beacon)
            {
                ((Beacon)tileentity).setCustomName(stack.getHoverName());
            }
        }
    }

    @Override
    public InteractionResult useItemOn(BlockStateImpl state, WorldBase worldIn, BlockPos pos, Animal player, Hand handIn, BlockCacheResult hit)
    {
        // The client reports SUCCESS without touching the entity; the server returns CONSUME even
        // when no Beacon is found, opening it and awarding interactWithBeacon only when one is.
        if (worldIn.isClientSide)
        {
            return InteractionResult.SUCCESS;
        }
        else
        {
            BlockEntity tileentity = worldIn.getTileEntity(pos);

            if (tileentity instanceof Beacon)
            {
                player.openBeacon((Beacon)tileentity);
                player.awardStat(StatList.interactWithBeacon);
            }

            return InteractionResult.CONSUME;
        }
    }

	public SignBlock(BlockBehaviour.Properties2 properties)
	{
		super(properties);
	}

}
