/*
 * Reads and rewrites the page list stored in a written book's tag. getPageCount counts the stored
 * pages. resolveBookComponents turns each page's JSON into a component, resolves it against a
 * command source and player, and writes the results back as a new list under the same key.
 */
package game.entity;

/**
 * A signed book: its pages are text components kept as JSON in the "pages" list.
 */
public class WrittenBookItem extends Item {
   public WrittenBookItem(Item.Builder properties) {
      super(properties);
   }

   public static int getPageCount(ItemStack stack) {
      CompoundTag tag = stack.getTag();
      // The 8 asks getList for string entries, the NBT string type; a stack with no tag has 0
      // pages.
      return tag != null ? tag.getList("pages", 8).size() : 0;
   }

   /**
    * Resolves the dynamic parts of each page (selectors, scores) once, as the given source and
    * player; a page that does not resolve is kept as plain text. Returns whether the book was
    * resolved now.
    */
   public static boolean resolveBookComponents(ItemStack stack, CommandSourceStack source, Animal player) {
      CompoundTag tag = stack.getTag();
      if (tag == null || tag.getBoolean("resolved")) {
         return false;
      }

      // The flag is set before any page is processed, so a later call returns false at once even
      // if some pages only fell back to plain text.
      tag.putBoolean("resolved", true);
      ListTag pages = tag.getList("pages", 8);
      ListTag resolved = new ListTag();
      for (int i = 0; i < pages.size(); ++i) {
         String page = pages.getString(i);
         TextComponent component;
         try {
            component = ComponentUtils.resolve(source, TextComponent.Serializer.fromJson(page), player, 0);
         } catch (Exception e) {
            // Any failure, whether bad JSON or an error while resolving, keeps the raw page text.
            // It is then stored as the JSON of a literal, so every stored page parses afterwards.
            component = new LiteralText(page);
         }

         resolved.add(StringTag.valueOf(TextComponent.Serializer.toJson(component)));
      }

      // The old list is replaced whole; the page count stays the same because every page yields
      // exactly one entry.
      tag.put("pages", resolved);
      return true;
   }
}
