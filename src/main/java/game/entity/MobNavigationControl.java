package game.entity;

/**
 * Contract for a controller driven through start, tick, stop and reset, which also reports its
 * movement figures and the DragonPhaseType that identifies it.
 */
public interface MobNavigationControl {
   void tick();

   boolean isDone();

   void stop();

   Vec3 getPath();

   float getSpeed();

   void start();

   float getMoveSpeed(DamageSource source, float amount);

   float getTimeout();

   void reset();

   void moveTo(EndCrystal crystal, BlockPos pos, DamageSource source, Animal player);

   DragonPhaseType<? extends MobNavigationControl> getNavigator();
}
