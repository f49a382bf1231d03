/*
 * An event holding an item-use result and the hand used. Instances are made only through create,
 * since the constructor is private, and both fields are fixed once set.
 */
package game.entity;

/**
 * Told to the modules when the local player has used the item in a hand: the result of the use
 * and the hand.
 */
public class PlayerMoveEvent extends ModuleBase {
   private final InteractionResultHolder<ItemStack> result;
   private final Hand hand;

   private PlayerMoveEvent(InteractionResultHolder<ItemStack> result, Hand hand) {
      this.result = result;
      this.hand = hand;
   }

   public static PlayerMoveEvent create(InteractionResultHolder<ItemStack> result, Hand hand) {
      return new PlayerMoveEvent(result, hand);
   }
}
