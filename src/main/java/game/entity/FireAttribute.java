/*
 * Ground navigation whose node evaluator comes from createPathFinder, a hook that subclasses can
 * override; by default it builds the parent's evaluator. It keeps a fire-immunity flag that
 * isAllowedPathType reads, and an active flag. setEnabled forwards to the door-opening setting.
 */
package game.entity;

/**
 * A mob's ground navigation, as every mob gets it unless it makes its own. Paths keep clear of
 * lava and fire unless the mob is marked fire immune.
 */
public class FireAttribute extends GroundNavigation {
   private boolean fireImmune;
   private boolean active;

   public FireAttribute(LivingEntity4 mob, WorldBase level) {
      super(mob, level);
   }

   @Override
   protected PathFinder createNodeEvaluator(int maxVisitedNodes) {
      return this.createPathFinder(maxVisitedNodes);
   }

   protected PathFinder createPathFinder(int maxVisitedNodes) {
      return super.createNodeEvaluator(maxVisitedNodes);
   }

   protected boolean isAllowedPathType(PathType type) {
      // Unless the mob is fire immune, LAVA, DAMAGE_FIRE and DANGER_FIRE are refused; every other
      // type is allowed either way.
      return this.fireImmune || type != PathType.LAVA && type != PathType.DAMAGE_FIRE && type != PathType.DANGER_FIRE;
   }

   public void setFireImmune(boolean fireImmune) {
      this.fireImmune = fireImmune;
   }

   /** Switched on while SwimGoal runs and off when it stops; nothing in the paths reads it. */
   public void setActive(boolean active) {
      this.active = active;
   }

   public void setEnabled(boolean canOpenDoors) {
      this.setCanOpenDoors(canOpenDoors);
   }
}
