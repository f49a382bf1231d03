/*
 * Base navigation control tied to one DragonEntity owner, giving subclasses no-op or constant
 * defaults to override. getSpeed is the one default that reads the owner's state, turning its
 * current motion into a speed that falls as that motion grows.
 */
package game.entity;

public abstract class AbstractBehavior implements MobNavigationControl {
   protected final DragonEntity owner;

   public AbstractBehavior(DragonEntity owner) {
      this.owner = owner;
   }

   public float getSpeed() {
      // f is the owner's motion length plus one; f1 caps it at 40. With no motion f = f1 = 1,
      // giving 0.7. With length 3, 0.7/4/4 = 0.04375. Past 39, f keeps growing while f1 stays at
      // 40.
      float f = MathHelper.sqrt(Entity.lengthSqr(this.owner.getDeltaMovement())) + 1.0F;
      float f1 = Math.min(f, 40.0F);
      return 0.7F / f1 / f;
   }

   public void stop() { }

   public boolean isDone() {
      return false;
   }

   public void start() { }

   public float getMoveSpeed(DamageSource damageSource, float amount) {
      return amount;
   }

   public float getTimeout() {
      return 0.6F;
   }

   public Vec3 getPath() {
      return null;
   }

   public void reset() { }

   public void tick() { }

   public void moveTo(EndCrystal pEnderCrystal, BlockPos pPosition, DamageSource pDamageSource, Animal pPlayer) { }
}
