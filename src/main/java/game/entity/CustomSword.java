/*
 * Item that returns 15 from getBarFraction for cobwebs and leaves and 5 for wool, falling back to
 * the superclass otherwise. overrideStackedOnOther costs one durability on the server for any
 * block outside the fire tag and reports true for a fixed set of plant, thread and wool blocks.
 * isBookEnchantable accepts only cobweb, redstone wire and tripwire.
 */
package game.entity;

public class CustomSword extends Item {
    public CustomSword(Builder builder) {
        super(builder);
    }

    @Override
    public float getBarFraction(ItemStack stackIn, BlockState blockIn) {
        // Cobwebs and leaves are cut fastest, wool a little slower
        if (blockIn.isOf(Blocks.COBWEB) ||
                blockIn.isIn(BlockTags.LEAVES)) {
            return 15.0F;
        } else if (blockIn.isIn(BlockTags.WOOL)) {
            return 5.0F;
        } else {
            return super.getBarFraction(stackIn, blockIn);
        }
    }

    @Override
    public boolean overrideStackedOnOther(ItemStack stack, WorldBase world, BlockState state, BlockPos pos, Entity2 entity) {
        // Durability is charged only on the server and never for fire blocks; the callback
        // broadcasts a main-hand break event for the entity passed in.
        if (!world.isClientSide && !state.getBlock().isIn(BlockTags.FIRE)) {
            stack.hurtAndBreakWith(1, entity, (user) -> {
                user.broadcastBreakEvent(EquipmentSlot2.MAINHAND);
            });
        }

        // The durability charge above happens before this check, so it applies even when this
        // returns false.
        return state.isIn(BlockTags.LEAVES) ||
                state.isOf(Blocks.COBWEB) ||
                state.isOf(Blocks.GRASS) ||
                state.isOf(Blocks.FERN) ||
                state.isOf(Blocks.DEAD_BUSH) ||
                state.isOf(Blocks.VINE) ||
                state.isOf(Blocks.TRIPWIRE) ||
                state.isIn(BlockTags.WOOL)
                || super.overrideStackedOnOther(stack, world, state, pos, entity);
    }

    @Override
    public boolean isBookEnchantable(BlockState toRepair) {
        // Every other block gives false; there is no fallback to the superclass here.
        return toRepair.isOf(Blocks.COBWEB) ||
                toRepair.isOf(Blocks.REDSTONE_WIRE) ||
                toRepair.isOf(Blocks.TRIPWIRE);
    }
}
