/*
 * Keeps the client's recipe book. reload groups the server's recipes into CandidateSet collections
 * held in orderedResults. The per-recipe known and highlight marks, and the book settings, are
 * passed to inherited TrackedChunkSet methods such as track, watch, setManager and updateForced.
 * The methods that take Object cast to SlotSource before passing the recipe on, so any other type
 * throws a ClassCastException.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The recipes that the player knows, and those among them not yet seen in the recipe book.
 */
public class ClientRecipeBook extends TrackedChunkSet {
   /**
    * reload rebuilds this list completely. getRecipes and getOrderedResults hand out this same
    * list instance, so callers see each reload.
    */
   private final List<CandidateSet> orderedResults = Lists.newArrayList();

   /**
    * Sorts the recipes that the server knows into the book's collections: recipes of one named
    * group share a collection, any other recipe stands alone; in the order the server lists them.
    */
   public void reload(Collection<SlotSource<?>> recipes) {
      // The linked map keeps groups in the order they are first met. Each group's list also goes
      // into lists as soon as it is created, so a group sits where its first recipe stood.
      // Example: A in "bed", B with no group and C in "bed" give [[A, C], [B]].
      Map<String, List<SlotSource<?>>> groups = Maps.newLinkedHashMap();
      List<List<SlotSource<?>>> lists = Lists.newArrayList();
      for (SlotSource<?> recipe : recipes) {
         String group = recipe.getGroup();
         if (group.isEmpty()) {
            lists.add(Lists.newArrayList(recipe));
         } else {
            List<SlotSource<?>> list = groups.get(group);
            if (list == null) {
               list = Lists.newArrayList();
               groups.put(group, list);
               lists.add(list);
            }
            list.add(recipe);
         }
      }
      // The list is cleared only after grouping is done, then refilled in the same order as lists.
      this.orderedResults.clear();
      for (List<SlotSource<?>> list : lists) {
         this.orderedResults.add(new CandidateSet(list));
      }
   }

   /** Whether the book of the menu shows only what can be made. */
   public boolean isFurnaceRecipeBook(AbstractTaskGoal<?> menu) {
      return this.isForced(menu.getInventoryView());
   }

   /** The collections shown under a tab; each tab searches them all. */
   public List<CandidateSet> getRecipes(RecipeBookCategory tab) {
      return this.orderedResults;
   }

   public List<CandidateSet> getOrderedResults() {
      return this.orderedResults;
   }

   public boolean contains(Object recipe) {
      return this.isTracked((SlotSource<?>) recipe);
   }

   public void add(Object recipe) {
      this.track((SlotSource<?>) recipe);
   }

   public void remove(Object recipe) {
      this.untrack((SlotSource<?>) recipe);
   }

   public void addHighlight(Object recipe) {
      this.watch((SlotSource<?>) recipe);
   }

   public boolean willHighlight(Object recipe) {
      return this.isWatched((SlotSource<?>) recipe);
   }

   public void removeHighlight(Object recipe) {
      this.stopWatching((SlotSource<?>) recipe);
   }

   /** Takes the book settings that the server sends. */
   public void setOptions(RecipeBookSettings settings) {
      this.setManager(settings);
   }

   /**
    * Whether the book of this type is open, and whether it shows only what can be made.
    */
   public void setBookSetting(RecipeBookType type, boolean open, boolean filtering) {
      this.updateForced(type, open, filtering);
   }
}
