/*
 * Puts the default state of a dispensed block item into the space the dispenser faces, if that
 * space is empty, and reports the result through the enabled flag.
 */
package game.entity;

/**
 * Dispensing a block item, a shulker box, sets the block in front of the dispenser when that
 * space is empty; otherwise nothing leaves and the dispense counts as failed.
 */
public class PassThroughDispenseBehavior extends ToggleableRenderer {
   @Override
   protected ItemStack doDispense(EntityAccessor source, ItemStack stack) {
      // The flag is cleared first, so every path that places nothing ends as a failure; only a
      // placement sets it back to true.
      this.setEnabled(false);
      if (stack.getItem() instanceof BlockItem) {
         BlockPos pos = source.getPosition().offset(source.getContainer().getValue(DispenserBlock.FACING));
         WorldBase world = source.getWorld();
         if (world.isBlockEmpty(pos)) {
            world.setBlockDefault(pos, ((BlockItem)stack.getItem()).getBlock().getDefaultState(), 3);
            // The same stack is returned: one item smaller after a placement, unchanged otherwise.
            stack.shrink(1);
            this.setEnabled(true);
         }
      }

      return stack;
   }
}
