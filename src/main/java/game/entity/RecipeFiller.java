/*
 * Recomputes a crafting grid's result slot from the first matching recipe and, for a server
 * player, mirrors that slot to the client.
 */
package game.entity;

import java.util.Optional;

public class RecipeFiller {
   /**
    * Puts what the grid's crafting recipe makes into the result slot (nothing when no recipe
    * matches); on the server, that slot, slot 0 of the menu, is sent to the player's client.
    */
   public static void fill(int containerId, WorldBase level, Animal player, CraftingInventory grid, SingleSlotInventory result) {
      ItemStack stack = ItemStack.EMPTY;
      Optional<Preparable> recipe = level.getDimensionData().getRecipeFor(RecipeType.CRAFTING, grid, level);
      if (recipe.isPresent()) {
         result.setTarget(recipe.get());
         stack = recipe.get().assemble(grid);
      }

      // Set even when no recipe matched, so a result left from an earlier grid is replaced by
      // EMPTY; setTarget runs before assemble when one matched.
      result.setItem(0, stack);
      if (player instanceof ServerPlayer) {
         ((ServerPlayPacketHandler)((ServerPlayer)player).playerFields[14]).send(new ScreenHandlerSlotUpdatePacket(containerId, 0, stack));
      }
   }
}
