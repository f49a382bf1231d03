/*
 * Effect whose damage grows linearly with the amplifier, as scale times amplifier plus one,
 * ignoring the modifier argument.
 */
package game.entity;

public class ScaledDamageAttack extends ItemIcon {
	   protected final double scale;

	   protected ScaledDamageAttack(EffectCategory category, int color, double scale) {
	      super(category, color);
	      this.scale = scale;
	   }

	   @Override
	   public double getDamage(int amplifier, AttributeModifier modifier) {
	      // Amplifier 0 gives scale, and amplifier 2 gives three times scale.
	      return this.scale * (double)(amplifier + 1);
	   }
}
