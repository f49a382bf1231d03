/*
 * Abstract mob base that only forwards its entity type and level to Mob.
 */
package game.entity;

/**
 * A mob that finds its way on foot and fights with what it holds.
 */
public abstract class EquippedMob extends Mob {
   protected EquippedMob(EntityType<? extends LivingEntity4> type, WorldBase level) {
      super(type, level);
   }
}
