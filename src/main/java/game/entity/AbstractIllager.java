/*
 * Keeps one current spell per illager and a tick counter that the server AI step lowers, and
 * provides two goals that share them. A SpellGoalBase starts a cast: it sets the spell, the
 * counter and its own cooldown mark, then performs the spell once its warm-up reaches zero.
 * IllagerSpellGoal runs while the counter is above zero, stopping navigation and facing the
 * target. When it stops it clears the spell to NONE, and only then can the next spell goal pass
 * canUse.
 */
package game.entity;

/**
 * An illager, a raider that may cast spells.
 */
public abstract class AbstractIllager extends Raider {
   /** The spell being cast, and the ticks that its casting still lasts. */
   private AbstractIllager.SpellType currentSpell = AbstractIllager.SpellType.NONE;
   /**
    * Set to the casting time by SpellGoalBase.start and lowered by one on each server AI step;
    * IllagerSpellGoal runs only while it is above zero.
    */
   protected int spellCastingTickCount;

   protected AbstractIllager(EntityType<? extends AbstractIllager> type, WorldBase level) {
      super(type, level);
   }

   @Override
   public boolean isCastingSpell() {
      return this.currentSpell != AbstractIllager.SpellType.NONE;
   }

   @Override
   public boolean isSpellCasting() {
      return this.isCastingSpell();
   }

   public void setIsCastingSpell(AbstractIllager.SpellType spell) {
      this.currentSpell = spell;
   }

   @Override
   protected void customServerAiStep() {
      super.customServerAiStep();
      // The guard stops the count at zero, so it never goes negative.
      if (this.spellCastingTickCount > 0) {
         --this.spellCastingTickCount;
      }
   }

   /**
    * While a spell is cast the illager stands and faces its target.
    */
   public class IllagerSpellGoal extends Goal2 {
      public IllagerSpellGoal() {
         this.setFlags(java.util.EnumSet.of(Goal2.Flag.MOVE, Goal2.Flag.LOOK));
      }

      @Override
      public boolean canUse() {
         return AbstractIllager.this.spellCastingTickCount > 0;
      }

      @Override
      public void start() {
         super.start();
         // Any current path is cleared once, when the hold begins.
         AbstractIllager.this.getNavigation().stop();
      }

      @Override
      public void stop() {
         super.stop();
         // Returning the spell to NONE is what lets SpellGoalBase.canUse accept a new cast, since
         // it refuses while isCastingSpell is true.
         AbstractIllager.this.setIsCastingSpell(AbstractIllager.SpellType.NONE);
      }

      @Override
      public void tick() {
         // With no target the look is left as it is; 10.0F is passed as both turn limits.
         if (AbstractIllager.this.getTarget() != null) {
            AbstractIllager.this.getLookControl().setLookAt(AbstractIllager.this.getTarget(), 10.0F, 10.0F);
         }
      }
   }

   /**
    * A spell: after its warm-up it is performed once, and it may not start again before its
    * cooldown has passed. Each spell gives its casting time, cooldown and kind under
    * getCastingInterval, getSpellCooldown and getSpellType; getCastingTime, getCastingCooldown and
    * getSpell, the names some spells write under, hand on to them.
    */
   public abstract class SpellGoalBase extends Goal2 {
      /** Ticks left until the spell is performed. */
      protected int castingTicks;
      /** The tick count before which the spell may not start again. */
      protected int minTicks;

      @Override
      public boolean canUse() {
         Entity2 target = AbstractIllager.this.getTarget();
         if (target != null && target.isAlive()) {
            // A new cast needs a live target, no spell already set, and the tick count to have
            // reached minTicks from the last start. Because minTicks starts at 0, the first cast
            // is not held back by any cooldown.
            return !AbstractIllager.this.isCastingSpell() && AbstractIllager.this.getTickCount() >= this.minTicks;
         } else {
            return false;
         }
      }

      @Override
      public boolean canContinueToUse() {
         Entity2 target = AbstractIllager.this.getTarget();
         // The goal ends when the target dies or is lost, or right after castingTicks reaches zero
         // and the spell is performed. If the target is lost during the warm-up, the spell is
         // never performed.
         return target != null && target.isAlive() && this.castingTicks > 0;
      }

      @Override
      public void start() {
         // Example: a start at tick 1000 with casting interval 40 and cooldown 100 sets
         // castingTicks to 20, spellCastingTickCount to 40 and minTicks to 1100. The spell is
         // performed on the 20th tick call, IllagerSpellGoal can hold the illager for 40 AI steps,
         // and this goal cannot start again before tick 1100.
         this.castingTicks = this.getStartDelay();
         AbstractIllager.this.spellCastingTickCount = this.getCastingTime();
         this.minTicks = AbstractIllager.this.getTickCount() + this.getCastingCooldown();
         ResourceHolder sound = this.getSpellPrepareSound();
         // getSpellSound returns null unless it is overridden, so by default a cast starts
         // silently; the casting sound at perform time plays either way.
         if (sound != null) {
            AbstractIllager.this.playSound(sound, 1.0F, 1.0F);
         }
         AbstractIllager.this.setIsCastingSpell(this.getSpell());
      }

      @Override
      public void tick() {
         --this.castingTicks;
         // The test is for exactly zero, so the spell is performed once; canContinueToUse then
         // fails and the goal stops.
         if (this.castingTicks == 0) {
            this.performSpellCasting();
            AbstractIllager.this.playSound(AbstractIllager.this.getCastingSound(), 1.0F, 1.0F);
         }
      }

      protected abstract void performSpellCasting();

      /**
       * The warm-up in ticks between start and performSpellCasting; overriding it changes when the
       * spell lands, not how long IllagerSpellGoal holds.
       */
      protected int getStartDelay() {
         return 20;
      }

      protected int getCastingTime() {
         return this.getCastingInterval();
      }

      protected abstract int getCastingInterval();

      protected int getCastingCooldown() {
         return this.getSpellCooldown();
      }

      protected abstract int getSpellCooldown();

      protected ResourceHolder getSpellPrepareSound() {
         return this.getSpellSound();
      }

      protected SoundEvent getSpellSound() {
         return null;
      }

      protected AbstractIllager.SpellType getSpell() {
         return this.getSpellType();
      }

      protected abstract AbstractIllager.SpellType getSpellType();
   }

   /** How an illager holds its arms. */
   public static enum ArmPose {
      CROSSED,
      ATTACKING,
      SPELLCASTING,
      BOW_AND_ARROW,
      CROSSBOW_HOLD,
      CROSSBOW_CHARGE,
      CELEBRATING,
      NEUTRAL;
   }

   /** Arms stay crossed unless the illager says otherwise. */
   public AbstractIllager.ArmPose getArmPose() {
      return AbstractIllager.ArmPose.CROSSED;
   }

   public static enum SpellType {
      /**
       * isCastingSpell is true for every constant except NONE.
       */
      NONE,
      SUMMON_VEX,
      FANGS,
      WOLOLO,
      DISAPPEAR,
      BLINDNESS;
   }
}
