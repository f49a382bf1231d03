/*
 * Keeps a map of the client's advancements and tells one optional listener of every change.
 * setKnownRecipes turns the server's RecipeData into nodes over several passes, each node needing
 * its parent already in the map. setHighlightedRecipes removes whole subtrees, clear empties the
 * map, and setListener replays everything already known to a new listener.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The advancements the client knows, by id, built from what the server sends.
 */
public class AdvancementList {
   /** In the order added, parents before children, so a new listener is told them in that order. */
   private final Map<ResourceLocation, Advancement> advancements = Maps.newLinkedHashMap();
   /**
    * There is at most one listener; a later setListener replaces it, and null stops the notices.
    */
   private AdvancementList.Listener listener;

   public Advancement get(ResourceLocation id) {
      return this.advancements.get(id);
   }

   public Advancement getAdvancement(ResourceLocation id) {
      return this.get(id);
   }

   public Collection<Advancement> getAll() {
      return this.advancements.values();
   }

   /**
    * The listener gets a single cleared notice, not a removal for each advancement.
    */
   public void clear() {
      this.advancements.clear();
      if (this.listener != null) {
         this.listener.onAdvancementsCleared();
      }
   }

   /**
    * Removes the advancements with these ids, each with its children.
    */
   public void setHighlightedRecipes(Set<ResourceLocation> ids) {
      for (ResourceLocation id : ids) {
         Advancement advancement = this.advancements.get(id);
         // Ids that are absent, or that were already removed with an earlier parent in the same
         // set, are skipped.
         if (advancement != null) {
            this.remove(advancement);
         }
      }
   }

   /**
    * Removal is depth-first: children are removed and reported before their parent, so the
    * listener hears about leaves first.
    */
   private void remove(Advancement advancement) {
      for (Advancement child : advancement.getChildren()) {
         // A child removed before stays among its parent's children; it is not told again.
         if (this.advancements.get(child.getId()) == child) {
            this.remove(child);
         }
      }
      this.advancements.remove(advancement.getId());
      if (this.listener != null) {
         this.listener.onAdvancementRemoved(advancement);
      }
   }

   /**
    * Adds the advancements, parents before children; one whose parent never comes is left out.
    */
   public void setKnownRecipes(Map<ResourceLocation, Advancement.RecipeData> data) {
      // A copy, so entries can be dropped as they are built without changing the caller's map.
      Map<ResourceLocation, Advancement.RecipeData> pending = Maps.newHashMap(data);
      boolean added = true;
      // Each pass tries every pending entry; the loop ends when all are built or when a whole pass
      // builds none.
      while (!pending.isEmpty() && added) {
         added = false;
         List<ResourceLocation> done = Lists.newArrayList();
         for (Map.Entry<ResourceLocation, Advancement.RecipeData> entry : pending.entrySet()) {
            // The lookup reads the live map, so a parent added earlier in the same pass already
            // counts. Example: with A as root, B under A and C under B, a pass that meets C, B, A
            // in that order builds only A. The next pass builds B and the third builds C, which
            // leaves nothing pending.
            Advancement advancement = entry.getValue().build(entry.getKey(), this.advancements::get);
            if (advancement != null) {
               this.advancements.put(entry.getKey(), advancement);
               done.add(entry.getKey());
               added = true;
               if (this.listener != null) {
                  this.listener.onAdvancementAdded(advancement);
               }
            }
         }
         // Removal waits until the pass is over, because removing entries during the entrySet loop
         // would break the iteration.
         done.forEach(pending::remove);
      }
   }

   public void setListener(AdvancementList.Listener listener) {
      this.listener = listener;
      if (listener != null) {
         for (Advancement advancement : this.advancements.values()) {
            listener.onAdvancementAdded(advancement);
         }
      }
   }

   public interface Listener {
      void onAdvancementAdded(Advancement advancement);

      void onAdvancementRemoved(Advancement advancement);

      void onAdvancementsCleared();
   }
}
