/*
 * Dispenses one projectile from a stack. It builds the projectile through the subclass's
 * createProjectile and launches it along the dispenser's facing. getVelocity and getShadowSize
 * supply the launch arguments and can be overridden.
 */
package game.entity;

public abstract class AbstractThrowableItem extends ProjectileDispenseBehavior {
 protected float getShadowSize() {
  return 6.0F;
 }

 @Override
 protected void playFailSound(EntityAccessor source) {
  source.getWorld().broadcastLevelEvent(1002, source.getPosition(), 0);
 }

 @Override
 public ItemStack doDispense(EntityAccessor source, ItemStack stack) {
  WorldBase world = source.getWorld();
  Offsets dispensePosition = DispenserBlock.getDispensePosition(source);
  Direction2 direction = source.getContainer().getValue(DispenserBlock.FACING);
  OwnedProjectile projectile = createProjectile(world, dispensePosition, stack);
  // The vertical component is raised by 0.1, so the shot always tilts slightly upward.
  // getShadowSize's 6.0 is passed as the last argument of shoot.
  projectile.shoot(direction.getStepX(), direction.getStepY() + 0.1F, direction.getStepZ(), getVelocity(), getShadowSize());
  world.addFreshEntity(projectile);
  stack.shrink(1);
  return stack;
 }

 protected float getVelocity() {
  return 1.1F;
 }

 protected abstract OwnedProjectile createProjectile(WorldBase worldIn, Offsets position, ItemStack stackIn);
}
