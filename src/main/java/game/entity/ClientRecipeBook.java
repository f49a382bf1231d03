package game.entity;

import java.util.HashSet;
import java.util.Set;

/**
 * The recipes that the player knows, and those among them not yet seen in the recipe book.
 */
public class ClientRecipeBook {
   private final Set<Object> known = new HashSet<>();
   private final Set<Object> highlight = new HashSet<>();

   public boolean contains(Object recipe) {
      return this.known.contains(recipe);
   }

   public void add(Object recipe) {
      this.known.add(recipe);
   }

   public void remove(Object recipe) {
      this.known.remove(recipe);
      this.highlight.remove(recipe);
   }

   public void addHighlight(Object recipe) {
      this.highlight.add(recipe);
   }

   public boolean willHighlight(Object recipe) {
      return this.highlight.contains(recipe);
   }

   public void removeHighlight(Object recipe) {
      this.highlight.remove(recipe);
   }
}
