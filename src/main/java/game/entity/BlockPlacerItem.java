/*
 * Lights a block or starts a fire when used on a block, and uses up one item on success. If
 * SignalFireBlock.isSpawnSafe accepts the clicked state, that block gets LIT set to true.
 * Otherwise fire is placed next to it, if BaseFireBlock.canCatchFire allows it.
 */
package game.entity;

public class BlockPlacerItem extends Item {
    public BlockPlacerItem(Item.Builder builder) {
        super(builder);
    }

    @Override
    public InteractionResult useOnBlock(ItemUseContext context) {
        WorldBase world = context.getWorld();
        BlockPos blockpos = context.getPos();
        BlockStateImpl blockstate = world.getBlockState(blockpos);
        boolean flag = false;
        if (SignalFireBlock.isSpawnSafe(blockstate)) {
            this.playPlaceSound(world, blockpos);
            world.setBlockAndUpdate(blockpos, blockstate.setValue(SignalFireBlock.LIT, Boolean.TRUE));
            flag = true;
        } else {
            // The fire position is the clicked position moved one step toward the clicked face.
            BlockPos blockpos1 = blockpos.offset(context.getFace());
            if (BaseFireBlock.canCatchFire(world, blockpos1, context.getPlacementHorizontalFacing())) {
                this.playPlaceSound(world, blockpos1);
                world.setBlockAndUpdate(blockpos1, BaseFireBlock.getFireBlockState(world, blockpos1));
                flag = true;
            }
        }

        if (flag) {
            context.getItem().shrink(1);
            return InteractionResult.fromBoolean(world.isClientSide);
        } else {
            return InteractionResult.FAIL;
        }
    }

    private void playPlaceSound(WorldBase w, BlockPos pos) {
        // nextFloat() minus nextFloat() lies strictly between -1 and 1, so the pitch lands between
        // 0.8 and 1.2.
        w.playSound((Animal) null, pos, SoundEvents.FLINTANDSTEEL_USE, Context.BLOCKS, 1.0F, (RANDOM.nextFloat() - RANDOM.nextFloat()) * 0.2F + 1.0F);
    }
}
