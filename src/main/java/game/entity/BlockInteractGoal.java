/*
 * Goal that, on rare random checks, lets a mob act on the block it stands in or the block below
 * it. canUse arms it, start sets a 40-step timer, and tick counts down and acts once. Acting
 * removes a matching infested block at the mob's position, or else turns stone below it to air, if
 * MOB_GRIEFING allows; either way it then calls registerGoals. stop resets the timer.
 */
package game.entity;

import java.util.EnumSet;
import java.util.function.Predicate;

public class BlockInteractGoal extends Goal2 {

   private static final Predicate<BlockState> TARGET_BLOCKS;
   private int timer;
   private final WorldBase level;
   private final LivingEntity4 mob;


   @Override
   public void stop() {
      this.timer = 0;
   }

   public int getTimer() {
      return this.timer;
   }

   @Override
   public boolean canUse() {
      // The chance to start is 1 in 50 for babies and 1 in 1000 otherwise, and the blocks are only
      // checked after that roll succeeds.
      if(this.mob.getRandom().nextInt(this.mob.isBaby()?50:1000) != 0) {
         return false;
      } else {
         BlockPos pos = this.mob.blockPosition();
         return TARGET_BLOCKS.test(this.level.getBlockState(pos))?true:this.level.getBlockState(pos.down()).isSameBlock(Blocks2.STONE);
      }
   }

   @Override
   public boolean canContinueToUse() {
      return this.timer > 0;
   }

   @Override
   public void start() {
      // The goal runs while the timer is positive, so it lasts 40 ticks. tick acts when the timer
      // reaches 4, on the 36th tick after start.
      this.timer = 40;
      this.level.onEntityStatus(this.mob, (byte)10);
      this.mob.getBodyControl().clearLookAt();
   }

   public BlockInteractGoal(LivingEntity4 mob) {
      this.mob = mob;
      this.level = (WorldBase)mob.fields[26];
      this.setFlags(EnumSet.of(Goal2.Flag.MOVE, Goal2.Flag.LOOK, Goal2.Flag.JUMP));
   }

   @Override
   public void tick() {
      this.timer = Math.max(0, this.timer - 1);
      // The blocks are checked again here because they may have changed since canUse. With
      // MOB_GRIEFING off the block stays, but registerGoals is still called.
      if(this.timer == 4) {
         BlockPos pos = this.mob.blockPosition();
         if(TARGET_BLOCKS.test(this.level.getBlockState(pos))) {
            if(this.level.getGameRules().getBoolean(GameRules.MOB_GRIEFING)) {
               this.level.removeBlock(pos, !true);
            }

            this.mob.registerGoals();
         } else {
            BlockPos below = pos.down();
            if(this.level.getBlockState(below).isSameBlock(Blocks2.STONE)) {
               if(this.level.getGameRules().getBoolean(GameRules.MOB_GRIEFING)) {
                  this.level.broadcastLevelEvent(2001, below, Block.getId(Blocks2.STONE.defaultBlockState()));
                  this.level.setBlockDefault(below, Blocks2.AIR.defaultBlockState(), 2);
               }

               this.mob.registerGoals();
            }
         }

      }
   }

   static {
      TARGET_BLOCKS = StatePredicateBuilder.create(Blocks2.INFESTED_STONE);
   }
}
