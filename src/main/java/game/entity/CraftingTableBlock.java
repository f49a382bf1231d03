/*
 * Crafting-table block: using it on the server opens a crafting menu bound to this block's level
 * and position and counts a statistic, while on the client it only reports success without opening
 * anything.
 */
package game.entity;

public class CraftingTableBlock extends Block {
	private static final TextComponent TITLE = new TranslatableText("container.crafting");

	@Override
	public InteractionResult useItemOn(final BlockStateImpl state, WorldBase level, BlockPos pos, Animal player, Hand hand, BlockCacheResult hit) {
		if (level.isClientSide) {
			return InteractionResult.SUCCESS;
		} else {
			player.openMenu(state.getMenuProvider(level, pos));
			player.awardStat(StatList.interactWithCraftingTable);
			return InteractionResult.CONSUME;
		}
	}

	@Override
	public ShapeHolder getMenuProvider(BlockStateImpl state, WorldBase level, BlockPos pos) {
		// Each menu built by this provider receives the window id and inventory it is given, plus
		// an accessor tied to the level and position captured here, and is titled with the shared
		// translatable name.
		return new NamedMenuProvider((id, inventory, player) -> {
			return new CraftingTableMenu(id, inventory, WorldAccess.of(level, pos));
		}, TITLE);
	}

	protected CraftingTableBlock(BlockBehaviour.Properties2 settings) {
		super(settings);
	}

}
