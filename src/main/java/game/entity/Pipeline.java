/*
 * Contract for a merchant-like object that tracks a trading player, an offer list and a slot
 * value. pushOutput opens an ArmorMenu bound to the object and then sends the offers to the
 * player.
 */
package game.entity;

import java.util.OptionalInt;

public interface Pipeline {
   WorldBase getPlayer();

   void setTradingPlayer(Animal player);

   Animal getTradingPlayer();

   boolean isRunning();

   int getSlot();

   void setSlot(int slot);

   default void pushOutput(Animal player, TextComponent title, int slot) {
      OptionalInt optionalint = player.openMenu(new NamedMenuProvider((id, inventory, menuPlayer) -> {
         return new ArmorMenu(id, inventory, this);
      }, title));
      // Offers are sent only when the menu opened, giving an id, and the list is non-empty; the
      // slot argument and getSlot() go as separate values.
      if (optionalint.isPresent()) {
         RecipeList inventory = this.getItems();
         if (!inventory.isEmpty()) {
            player.sendMenuData(optionalint.getAsInt(), inventory, slot, this.getSlot(), this.isRunning(), this.isSilent());
         }
      }

   }

   void setItem(ItemStack stack);

   RecipeList getItems();

   void setItems(RecipeList items);

   void setListener(MerchantOffer offer);

   default boolean isSilent() {
      return false;
   }

   ResourceHolder getOwner2();

   /** The sound of a trade with this merchant. */
   default SoundEvent getODropsInfo() {
      // getOwner2's result is cast, so a holder that is not a SoundEvent throws
      // ClassCastException.
      return (SoundEvent) this.getOwner2();
   }
}
