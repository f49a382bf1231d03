/*
 * Rarity tiers, each tied to the chat color stored in color.
 */
package game.entity;

public enum Rarity {
   COMMON(ChatColor.WHITE),
   UNCOMMON(ChatColor.YELLOW),
   RARE(ChatColor.AQUA),
   EPIC(ChatColor.LIGHT_PURPLE);

   public final ChatColor color;

   private Rarity(ChatColor color) {
      this.color = color;
   }
}
