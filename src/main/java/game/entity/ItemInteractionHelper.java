/*
 * Static helpers for using an item that yields another stack. interactWithSlot decides what stays
 * in hand and where the produced stack goes. interactWithSlotDefault calls it with duplicate
 * prevention on. getItemInteraction starts continuous use of the held item.
 */
package game.entity;

public class ItemInteractionHelper {
	   public static ItemStack interactWithSlot(ItemStack emptyStack, Animal player, ItemStack filledStack, boolean preventDuplicates) {
	      boolean flag = ((ChangeInfo)player.playerFields[5]).instabuild;
	      // An instabuild player with duplicate prevention keeps the held stack unchanged and
	      // gains the result only if the inventory lacks it.
	      if (preventDuplicates && flag) {
	         if (!((Inventory)player.playerFields[21]).contains(filledStack)) {
	            ((Inventory)player.playerFields[21]).add(filledStack);
	         }

	         return emptyStack;
	      } else {
	         // Otherwise one held item is used up, except in instabuild.
	         if (!flag) {
	            emptyStack.shrink(1);
	         }

	         // If that emptied the hand, the result replaces it: one held item yields the result
	         // directly, while three leave two in hand and add the result to the inventory.
	         if (emptyStack.isEmpty3()) {
	            return filledStack;
	         } else {
	            // A full inventory drops the result into the world.
	            if (!((Inventory)player.playerFields[21]).add(filledStack)) {
	               player.drop(filledStack, false);
	            }

	            return emptyStack;
	         }
	      }
	   }

	   public static ItemStack interactWithSlotDefault(ItemStack emptyStack, Animal player, ItemStack filledStack) {
	      return interactWithSlot(emptyStack, player, filledStack, true);
	   }

	   public static InteractionResultHolder<ItemStack> getItemInteraction(WorldBase level, Animal player, Hand hand) {
	      // Begins using the item in that hand and returns it with a consume result.
	      player.startUsingItem(hand);
	      return InteractionResultHolder.consume(player.getItemInHand(hand));
	   }
}
