/*
 * Dispenser behavior that throws one item from the stack as a moving item entity and then fires
 * two level events. dispense runs doDispense, playFailSound and playSound in that order.
 * Subclasses can override these protected steps but not dispense itself.
 */
package game.entity;

public class ProjectileDispenseBehavior implements DispenseBehavior {
   public static void launchProjectile(WorldBase world, ItemStack stack, int velocity, Direction2 direction, Offsets position) {
      double y = position.getOffsetY();
      double z = position.getOffsetZ();
      double x = position.getOffsetX();
      double d;
      // The Z offset is lowered by 0.125 when facing along the Y axis, and by 0.15625 otherwise.
      if (direction.getAxis() == Direction2.Axis.Y) {
         d = z - 0.125D;
      } else {
         d = z - 0.15625D;
      }

      ItemEntity itemEntity = new ItemEntity(world, y, d, x, stack);
      // The base speed is between 0.2 and 0.3. Horizontally it is multiplied by the facing's step,
      // so it is zero on any axis the dispenser does not face.
      double speed = world.random.nextDouble() * 0.1D + 0.2D;
      // Each axis gets Gaussian noise with standard deviation 0.0075 times velocity, which is
      // 0.045 for the velocity 6 that doDispense uses. The vertical part always starts from 0.2.
      itemEntity.setDeltaMovement(world.random.nextGaussian() * (double)0.0075F * (double)velocity + (double)direction.getStepX() * speed, world.random.nextGaussian() * (double)0.0075F * (double)velocity + (double)0.2F, world.random.nextGaussian() * (double)0.0075F * (double)velocity + (double)direction.getStepZ() * speed);
      world.addFreshEntity(itemEntity);
   }

   protected ItemStack doDispense(EntityAccessor source, ItemStack stack) {
      Direction2 direction = source.getBlockState().getValue(DispenserBlock.FACING);
      Offsets position = DispenserBlock.getDispensePosition(source);
      // split(1) removes one item from the input stack, and that stack is returned holding the
      // rest.
      ItemStack dispensed = stack.split(1);
      launchProjectile(source.getWorld(), dispensed, 6, direction, position);
      return stack;
   }

   protected void playSound(EntityAccessor source, Direction2 direction) {
      // The facing's 3D data value is sent as the event data.
      source.getWorld().broadcastLevelEvent(2000, source.getPosition(), direction.get3DDataValue());
   }

   @Override
   public final ItemStack dispense(EntityAccessor source, ItemStack stack) {
      ItemStack result = this.doDispense(source, stack);
      this.playFailSound(source);
      this.playSound(source, source.getBlockState().getValue(DispenserBlock.FACING));
      return result;
   }

   protected void playFailSound(EntityAccessor source) {
      source.getWorld().broadcastLevelEvent(1000, source.getPosition(), 0);
   }
}
