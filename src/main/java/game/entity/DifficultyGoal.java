/*
 * canUse and canContinueToUse gate the run; start zeroes breakTime and tick raises it, so every
 * run counts from zero, and the block is removed on the tick the count equals doorBreakTime.
 */
package game.entity;

import java.util.function.Predicate;

/**
 * Breaks the door in the mob's path once it has hit it for the given number of ticks, on the
 * difficulties that the predicate allows and while mobs may change blocks.
 */
public class DifficultyGoal extends DoorInteractGoal {
   private final Predicate<Difficulty> validDifficulties;
   private final int doorBreakTime;
   protected int breakTime;

   public DifficultyGoal(LivingEntity4 mob, int doorBreakTime, Predicate<Difficulty> validDifficulties) {
      super(mob);
      this.doorBreakTime = doorBreakTime;
      this.validDifficulties = validDifficulties;
   }

   private WorldBase level() {
      return (WorldBase) this.mob.data[26];
   }

   @Override
   public boolean canUse() {
      return super.canUse() && this.validDifficulties.test(this.level().getDifficulty())
         && this.level().getGameRules().getBoolean(GameRules.MOB_GRIEFING) && !this.isDoorOpen();
   }

   @Override
   public void start() {
      super.start();
      this.breakTime = 0;
   }

   @Override
   public boolean canContinueToUse() {
      // The <= test lets the goal reach the tick that removes the door; the squared distance under
      // 4 keeps the mob within 2 blocks of the door's bottom center.
      return this.breakTime <= this.doorBreakTime && !this.isDoorOpen() && this.validDifficulties.test(this.level().getDifficulty())
         && this.mob.distanceToSqr((double) this.doorPos.getX() + 0.5D, (double) this.doorPos.getY(), (double) this.doorPos.getZ() + 0.5D) < 4.0D;
   }

   @Override
   public void tick() {
      super.tick();
      ++this.breakTime;
      // A doorBreakTime of 0 or less never matches, since breakTime is at least 1 here.
      if (this.breakTime == this.doorBreakTime) {
         this.level().removeBlock(this.doorPos, false);
      }
   }
}
