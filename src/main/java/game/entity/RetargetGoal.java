/*
 * Replaces the base goal's search. canUse sets the target straight to the trader's trading player
 * and succeeds only while isTrading is true; when no trade runs it returns false and leaves the
 * target as it was.
 */
package game.entity;

/**
 * Turns a trader's look to the player it trades with, for as long as the trade lasts.
 */
public class RetargetGoal extends TargetNearbyGoal {
   private final AbstractTrader trader;

   public RetargetGoal(AbstractTrader trader) {
      super(trader, Animal.class, 8.0F);
      this.trader = trader;
   }

   @Override
   public boolean canUse() {
      if (this.trader.isTrading()) {
         this.target = this.trader.getTradingPlayer();
         return true;
      } else {
         return false;
      }
   }
}
