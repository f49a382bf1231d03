/*
 * A monster that eases a swim blend up or down by 0.09 each tick and hands it out interpolated
 * between ticks for rendering.
 */
package game.entity;

/**
 * A zombie of the water.
 */
public class DrownedMob extends Monster {
   public DrownedMob(EntityType<? extends DrownedMob> type, WorldBase level) {
      super(type, level);
   }

   // How far the swimming pose is blended in, this tick and the last: eased towards whole while
   // the mob swims and towards none otherwise.
   private float swimAmount;
   private float swimAmountO;

   @Override
   public void tick() {
      super.tick();
      // The old value is kept before the update so that getSwimAmount can blend between the two
      // ticks.
      this.swimAmountO = this.swimAmount;
      // Starting from zero, twelve swimming ticks reach 1 (eleven give 0.99), and the min and max
      // keep the value between 0 and 1.
      this.swimAmount = this.isSwimming() ? Math.min(1.0F, this.swimAmount + 0.09F) : Math.max(0.0F, this.swimAmount - 0.09F);
   }

   public float getSwimAmount(float partialTicks) {
      // A linear blend of the last and current ticks: with 0.36 and 0.45 and partial ticks of 0.5,
      // it gives 0.405.
      return this.swimAmountO + (this.swimAmount - this.swimAmountO) * partialTicks;
   }
}
