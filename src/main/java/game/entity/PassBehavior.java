/*
 * A crafting-table block whose useItemOn always returns PASS, so using an item on it is not
 * handled here.
 */
package game.entity;

public class PassBehavior extends CraftingTableBlock {

    @Override
    public InteractionResult useItemOn(BlockStateImpl state, WorldBase world, BlockPos pos, Animal player, Hand hand, BlockCacheResult hit) {
        return InteractionResult.PASS;
    }

    protected PassBehavior(BlockBehaviour.Properties2 properties) {
        super(properties);
    }
}
