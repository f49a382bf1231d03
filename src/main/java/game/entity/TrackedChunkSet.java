/*
 * Keeps two sets of ids, active and watched, alongside one RecipeBookSettings holding per-type
 * loaded and forced flags. Sources are added by id, with track skipping any that allow swapping.
 * untrack clears an id from both sets, while stopWatching clears it only from watched. copyFrom
 * replaces both sets and the flags with those of another instance.
 */
package game.entity;

import com.google.common.collect.Sets;

import java.util.Set;

public class TrackedChunkSet {
   protected final Set<ResourceLocation> activeSet = Sets.newHashSet();
   private final RecipeBookSettings manager;
   protected final Set<ResourceLocation> watchedSet = Sets.newHashSet();

   public void track(SlotSource<?> source) {
      if (!source.allowsSwapping()) {
         this.addActive(source.getId());
      }
   }

   public boolean isTracked(SlotSource<?> source) {
      // Null gives false here, whereas the other source-taking methods call getId directly.
      return source == null ? false : this.activeSet.contains(source.getId());
   }

   public boolean isForced(RecipeBookType type) {
      return this.manager.isForced(type);
   }

   protected void removeEntry(ResourceLocation id) {
      this.activeSet.remove(id);
      this.watchedSet.remove(id);
   }

   /** Whether the book of the menu shows only what can be made. */
   public boolean isTracked(AbstractTaskGoal<?> menu) {
      return this.isForced(menu.getInventoryView());
   }

   public boolean isGoalLoaded(AbstractTaskGoal<?> goal) {
      return this.isLoaded(goal.getInventoryView());
   }

   public TrackedChunkSet() {
      this.manager = new RecipeBookSettings();
   }

   public void setForced(RecipeBookType type, boolean forced) {
      this.manager.setForced(type, forced);
   }

   public void stopWatching(SlotSource<?> source) {
      this.watchedSet.remove(source.getId());
   }

   /**
    * Returns manager.copy() rather than the held object, and setManager copies settings in, so the
    * final field keeps its single instance.
    */
   public RecipeBookSettings getManager() {
      return this.manager.copy();
   }

   public void watch(SlotSource<?> source) {
      this.addWatched(source.getId());
   }

   /**
    * Sets loaded, then forced, for the same type in one call.
    */
   public void updateForced(RecipeBookType type, boolean loaded, boolean forced) {
      this.manager.setLoaded(type, loaded);
      this.manager.setForced(type, forced);
   }

   public void setLoaded(RecipeBookType type, boolean loaded) {
      this.manager.setLoaded(type, loaded);
   }

   public boolean isLoaded(RecipeBookType type) {
      return this.manager.isLoaded(type);
   }

   public boolean isWatched(SlotSource<?> source) {
      return this.watchedSet.contains(source.getId());
   }

   protected void addWatched(ResourceLocation id) {
      this.watchedSet.add(id);
   }

   public void copyFrom(TrackedChunkSet other) {
      // Both sets are cleared before copying, so ids absent from other are dropped rather than
      // merged.
      this.activeSet.clear();
      this.watchedSet.clear();
      this.manager.copyFrom(other.manager);
      this.activeSet.addAll(other.activeSet);
      this.watchedSet.addAll(other.watchedSet);
   }

   public boolean isActive(ResourceLocation id) {
      return this.activeSet.contains(id);
   }

   protected void addActive(ResourceLocation id) {
      this.activeSet.add(id);
   }

   public void setManager(RecipeBookSettings settings) {
      this.manager.copyFrom(settings);
   }

   public void untrack(SlotSource<?> source) {
      this.removeEntry(source.getId());
   }
}
