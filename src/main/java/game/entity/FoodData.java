/*
 * Tracks a player's food level (capped at 20 by eat), saturation and exhaustion, and advances them
 * once per call to tick. Exhaustion above 4 drains saturation first and food only after that. The
 * food and saturation levels then decide whether tick heals, starves or resets its shared timer.
 * The four counters are saved and restored under matching keys.
 */
package game.entity;

public class FoodData {
   private int foodLevel = 20;
   private float saturationLevel;
   /** Amount of food exhaustion. */
   private float exhaustionLevel;
   private int foodTickTimer;
   /** Food level from the previous tick. */
   private int lastFoodLevel = 20;

   public void eat(int pFoodLevelModifier, float pSaturationLevelModifier) {
      this.foodLevel = Math.min(pFoodLevelModifier + this.foodLevel, 20);
      // Saturation gains food times modifier times 2 but never exceeds the new food level: food
      // 16, modifier 6 and rate 0.6 give food 20 and saturation 5 + 7.2 = 12.2.
      this.saturationLevel = Math.min(this.saturationLevel + (float)pFoodLevelModifier * pSaturationLevelModifier * 2.0F, (float)this.foodLevel);
   }

   public void onEat(Item pItem, ItemStack pStack) {
      // Only items that report a creative tab feed the player; the tab's limit and rate become the
      // food and saturation modifiers.
      if (pItem.hasCreativeTab()) {
         WeightedSet food = pItem.getCreativeTab();
         this.eat(food.getLimit(), food.getRate());
      }

   }

   public void tick(Animal pPlayer) {
      Difficulty difficulty = ((WorldBase)pPlayer.values[26]).getDifficulty();
      this.lastFoodLevel = this.foodLevel;
      // At most one step per tick: exhaustion 9 loses 4 now and 4 on the next tick. Each step
      // removes one saturation, or one food outside PEACEFUL once saturation is zero.
      if (this.exhaustionLevel > 4.0F) {
         this.exhaustionLevel -= 4.0F;
         if (this.saturationLevel > 0.0F) {
            this.saturationLevel = Math.max(this.saturationLevel - 1.0F, 0.0F);
         } else if (difficulty != Difficulty.PEACEFUL) {
            this.foodLevel = Math.max(this.foodLevel - 1, 0);
         }
      }

      boolean flag = ((WorldBase)pPlayer.values[26]).getDimensionStorage().getBoolean(GameRules.NATURAL_REGENERATION);
      // Branches are tried in order and share foodTickTimer, so the count carries over when the
      // branch changes. Full food with saturation heals every 10 ticks by min(saturation, 6) / 6
      // and adds that amount as exhaustion: saturation 3 heals 0.5 and adds 3.
      if (flag && this.saturationLevel > 0.0F && pPlayer.isHurt() && this.foodLevel >= 20) {
         ++this.foodTickTimer;
         if (this.foodTickTimer >= 10) {
            float f = Math.min(this.saturationLevel, 6.0F);
            pPlayer.heal(f / 6.0F);
            this.addExhaustion(f);
            this.foodTickTimer = 0;
         }
      } else if (flag && this.foodLevel >= 18 && pPlayer.isHurt()) {
         ++this.foodTickTimer;
         if (this.foodTickTimer >= 80) {
            pPlayer.heal(1.0F);
            this.addExhaustion(6.0F);
            this.foodTickTimer = 0;
         }
      } else if (this.foodLevel <= 0) {
         ++this.foodTickTimer;
         if (this.foodTickTimer >= 80) {
            // Starvation damage stops at health 10 on other difficulties and at 1 on NORMAL, and
            // never stops on HARD.
            if (pPlayer.getHealth() > 10.0F || difficulty == Difficulty.HARD || pPlayer.getHealth() > 1.0F && difficulty == Difficulty.NORMAL) {
               pPlayer.hurt(DamageSource.starve, 1.0F);
            }

            this.foodTickTimer = 0;
         }
      } else {
         this.foodTickTimer = 0;
      }

   }

   public void readAdditionalSaveData(CompoundTag pCompoundTag) {
      // Without a foodLevel entry of type 99, all four fields keep their current values;
      // lastFoodLevel is not stored.
      if (pCompoundTag.contains("foodLevel", 99)) {
         this.foodLevel = pCompoundTag.getInt("foodLevel");
         this.foodTickTimer = pCompoundTag.getInt("foodTickTimer");
         this.saturationLevel = pCompoundTag.getFloat("foodSaturationLevel");
         this.exhaustionLevel = pCompoundTag.getFloat("foodExhaustionLevel");
      }

   }

   public void addAdditionalSaveData(CompoundTag pCompoundTag) {
      pCompoundTag.putInt("foodLevel", this.foodLevel);
      pCompoundTag.putInt("foodTickTimer", this.foodTickTimer);
      pCompoundTag.putFloat("foodSaturationLevel", this.saturationLevel);
      pCompoundTag.putFloat("foodExhaustionLevel", this.exhaustionLevel);
   }

   public int getFoodLevel() {
      return this.foodLevel;
   }

   /**
    * Setters store values as given, without the 0 to 20 bounds that eat and tick enforce.
    */
   public void setFoodLevel(int pFoodLevel) {
      this.foodLevel = pFoodLevel;
   }

   public float getSaturationLevel() {
      return this.saturationLevel;
   }

   public void setSaturationLevel(float pSaturationLevel) {
      this.saturationLevel = pSaturationLevel;
   }

   public void addExhaustion(float pExhaustion) {
      // Exhaustion is capped at 40.
      this.exhaustionLevel = Math.min(this.exhaustionLevel + pExhaustion, 40.0F);
   }

   public boolean needsFood() {
      return this.foodLevel < 20;
   }

   public FoodData() {
      this.saturationLevel = 5.0F;
   }
}
