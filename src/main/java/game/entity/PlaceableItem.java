/*
 * Fire-starting item used on a block: it lights a block that SignalFireBlock.isSpawnSafe accepts,
 * or else places fire in the space beside the clicked face. Both paths play the flint-and-steel
 * sound and cost one durability; when neither applies, the use fails.
 */
package game.entity;

public class PlaceableItem extends Item {
    @Override
    public InteractionResult useOnBlock(ItemUseContext context) {
        Animal playerentity = context.getPlayer();
        WorldBase world = context.getWorld();
        BlockPos blockpos = context.getPos();
        BlockStateImpl blockstate = world.getBlockState(blockpos);
        if (SignalFireBlock.isSpawnSafe(blockstate)) {
            // Pitch is 0.8 plus up to 0.4, so between 0.8 and 1.2.
            world.playSound(playerentity, blockpos, SoundEvents.FLINT_AND_STEEL_USE, Context.BLOCKS, 1.0F, RANDOM.nextFloat() * 0.4F + 0.8F);
            world.setBlock(blockpos, blockstate.setValue(BlockProperties.LIT, true), 11);
            // Lighting a block costs durability for any player, but not when the context has none.
            if (playerentity != null) {
                context.getItem().hurtAndBreak(1, playerentity, (user) -> {
                    user.broadcastBreakEvent(context.getHand());
                });
            }

            // fromBoolean is given the client-side flag, so client and server return different
            // results.
            return InteractionResult.fromBoolean(world.isClientSideLevel());
        } else {
            BlockPos blockpos1 = blockpos.offset(context.getFace());
            if (BaseFireBlock.canCatchFire(world, blockpos1, context.getPlacementHorizontalFacing())) {
                world.playSound(playerentity, blockpos1, SoundEvents.FLINT_AND_STEEL_USE, Context.BLOCKS, 1.0F, RANDOM.nextFloat() * 0.4F + 0.8F);
                world.setBlock(blockpos1, BaseFireBlock.getFireBlockState(world, blockpos1), 11);
                ItemStack itemstack = context.getItem();
                // Placing fire costs durability and fires the placed-block trigger only for server
                // players.
                if (playerentity instanceof ServerPlayer) {
                    Triggers.PLACED_BLOCK.trigger((ServerPlayer)playerentity, blockpos1, itemstack);
                    itemstack.hurtAndBreak(1, playerentity, (user) -> {
                        user.broadcastBreakEvent(context.getHand());
                    });
                }

                return InteractionResult.fromBoolean(world.isClientSideLevel());
            } else {
                return InteractionResult.FAIL;
            }
        }
    }

    public PlaceableItem(Item.Builder properties) {
        super(properties);
    }
}
