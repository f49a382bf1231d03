/*
 * Sets a goal's default decisions as chains of methods that each defer to the next, so a subclass
 * can override any link and cut off the ones after it. The use chain ends at canApply, which
 * returns false. The continue chain loops back to canUse. The interrupt chain ends at true, and
 * start, stop and tick end at empty methods. The flag set is what GoalSelector reads to keep goals
 * that share a control from running together.
 */
package game.entity;

import java.util.EnumSet;

/**
 * One behaviour of a mob that its goal selector starts, ticks and stops. The flags name the
 * controls that it takes, so that two goals that want the same control never run together.
 */
public abstract class Goal2 {
   private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

   public boolean canUse() {
      return this.shouldExecute();
   }

   public boolean shouldExecute() {
      return this.canStart();
   }

   public boolean canStart() {
      return this.hasTarget();
   }

   public boolean hasTarget() {
      return this.canApply();
   }

   public boolean canApply() {
      return false;
   }

   public boolean canContinueToUse() {
      return this.shouldContinueExecuting();
   }

   public boolean shouldContinueExecuting() {
      return this.canContinue();
   }

   public boolean canContinue() {
      return this.isEntityAlive();
   }

   /**
    * Defers back to canUse, so by default a running goal goes on exactly as long as it could start
    * again; a subclass that overrides only canApply keeps the goal running while canApply holds.
    */
   public boolean isEntityAlive() {
      return this.canUse();
   }

   public boolean isInterruptable() {
      return this.canInterrupt();
   }

   public boolean canInterrupt() {
      return this.isInterruptible();
   }

   public boolean isInterruptible() {
      return true;
   }

   public void start() {
      this.startExecuting();
   }

   public void startExecuting() {
      this.moveTowardFacing();
   }

   public void moveTowardFacing() {
   }

   public void stop() {
      this.resetTask();
   }

   public void resetTask() {
      this.reset();
   }

   public void reset() {
   }

   public boolean requiresUpdateEveryTick() {
      return false;
   }

   public void tick() {
      this.applyEffect();
   }

   public void applyEffect() {
      this.updateRotation();
   }

   public void updateRotation() {
   }

   /**
    * Copies the contents into this goal's own set and drops the earlier flags, so later changes to
    * the argument do not reach this goal.
    */
   public void setFlags(EnumSet<Flag> flagSet) {
      this.flags.clear();
      this.flags.addAll(flagSet);
   }

   public void setMutexFlags(EnumSet<Flag> flagSet) {
      this.setFlags(flagSet);
   }

   /**
    * Returns the live set, not a copy, so changes made through it alter what the selector reads on
    * its next tick.
    */
   public EnumSet<Flag> getFlags() {
      return this.flags;
   }

   @Override
   public String toString() {
      return this.getClass().getSimpleName();
   }

   public static enum Flag {
      MOVE,
      LOOK,
      JUMP,
      TARGET;
   }
}
