/*
 * Block that, when used on the server, opens a menu titled with the container.upgrade translation
 * and records a smithing-table interaction stat. On the client it returns SUCCESS and opens
 * nothing.
 */
package game.entity;

public class UpgradeBlock extends Block {
	private static final TextComponent title = new TranslatableComponent("container.upgrade");

	@Override
	public InteractionResult useItemOn(BlockStateImpl state, WorldBase worldIn, BlockPos pos, Animal player, Hand handIn,
			BlockCacheResult hit) {
		if (worldIn.isClientSide) {
			return InteractionResult.SUCCESS;
		} else {
			player.openMenu(state.getMenuProvider(worldIn, pos));
			player.awardStat(StatList.interactWithSmithingTable);
			return InteractionResult.CONSUME;
		}
	}

	@Override
	public ShapeHolder getMenuProvider(BlockStateImpl state, WorldBase worldIn, BlockPos pos) {
		return new NamedMenuProvider((windowId, inventory, player) -> {
			// Each opening builds a new menu bound to the window id, inventory, world and
			// position.
			return new TargetingGoal(windowId, inventory, WorldAccess.of(worldIn, pos));
		}, title);
	}

	protected UpgradeBlock(BlockBehaviour.Properties2 properties) {
		super(properties);
	}
}
