package game.entity;

/**
 * A hostile path-finding mob.
 */
public abstract class Monster3 extends PathfinderMob {
   protected Monster3(EntityType<? extends LivingEntity4> type, WorldBase level) {
      super(type, level);
   }


   // hooks and queries that subclasses override or callers ask for; these are the plain defaults

   public boolean canBecomePatrolLeader() {
      return false;
   }

   public boolean canTargetEntity(Entity arg0) {
      return false;
   }

   protected PathFinder createPathFinder(int arg0) {
      return null;
   }

   protected boolean isActionInProgress() {
      return false;
   }

   protected void onAttackBlocked(LivingEntity5 arg0) {
   }

   public void setFlag(int arg0, boolean arg1) {
   }
}
