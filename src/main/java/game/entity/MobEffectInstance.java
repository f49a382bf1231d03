/*
 * Adds no state or behaviour of its own. Each constructor passes its arguments unchanged to the
 * matching EffectInstance constructor, from effect and duration alone up to amplifier, ambient,
 * visible and icon flags.
 */
package game.entity;

/**
 * The effect instance under the name that potions, mobs and items use.
 */
public class MobEffectInstance extends EffectInstance {
   public MobEffectInstance(ItemIcon effect, int duration) {
      super(effect, duration);
   }

   public MobEffectInstance(ItemIcon effect, int duration, int amplifier) {
      super(effect, duration, amplifier);
   }

   public MobEffectInstance(ItemIcon effect, int duration, int amplifier, boolean ambient, boolean visible) {
      super(effect, duration, amplifier, ambient, visible);
   }

   public MobEffectInstance(ItemIcon effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
      super(effect, duration, amplifier, ambient, visible, showIcon);
   }

   /**
    * Takes any EffectInstance, so a plain effect instance can be rebuilt under this type.
    */
   public MobEffectInstance(EffectInstance other) {
      super(other);
   }
}
