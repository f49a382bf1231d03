/*
 * Item used on a block to place an EndCrystal on top of obsidian or a carved pumpkin. Placement
 * fails unless the block above is empty and no entity overlaps the one-wide, two-tall space there.
 * On the server the crystal is spawned with its bottom hidden, and any active dragon fight is
 * ticked.
 */
package game.entity;

public class GolemSpawnItem extends Item {
   public GolemSpawnItem(Item.Builder builder) {
      super(builder);
   }

   @Override
   public boolean isFoil(ItemStack stack) {
      return true;
   }

   @Override
   public InteractionResult useOnBlock(ItemUseContext context) {
      WorldBase world = context.getWorld();
      BlockPos pos = context.getPos();
      BlockStateImpl blockState = world.getBlockState(pos);
      if (!blockState.isSameBlock(Blocks.OBSIDIAN) && !blockState.isSameBlock(Blocks.CARVED_PUMPKIN)) {
         return InteractionResult.FAIL;
      } else {
         BlockPos above = pos.up();
         if (!world.isEmptyBlock(above)) {
            return InteractionResult.FAIL;
         } else {
            double x = above.getX();
            double y = above.getY();
            double z = above.getZ();
            // The box spans the block above and the one over it, from (x, y, z) to (x+1, y+2,
            // z+1).
            if (!world.getEntities((Entity)null, new AxisAlignedBox(x, y, z, x + 1.0D, y + 2.0D, z + 1.0D)).isEmpty()) {
               return InteractionResult.FAIL;
            } else {
               if (world instanceof ServerWorld) {
                  // Centred horizontally in the block above, standing on the clicked block's top.
                  EndCrystal crystal = new EndCrystal(world, x + 0.5D, y, z + 0.5D);
                  crystal.setShowBottom(false);
                  world.addFreshEntity(crystal);
                  EndDragonFight fight = ((ServerWorld)world).getDragonFight();
                  if (fight != null) {
                     fight.tick();
                  }
               }

               // The stack shrinks by one on both sides; the result depends only on isClientSide.
               context.getItem().shrink(1);
               return InteractionResult.fromBoolean(world.isClientSide);
            }
         }
      }
   }
}
