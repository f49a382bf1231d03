/*
 * Keeps the client's copy of the advancements and their progress as the server reports them, and
 * the tab the player has selected. handleProgress fills the list and the progress map from one
 * update. setSelectedTab records the tab and may tell the server through the play handler. One
 * listener, shared with the list, hears each progress change and tab change, and setListener
 * replays the stored state to a new one.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Map.Entry;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ClientAdvancementManager {
   private static final Logger LOGGER = LogManager.getLogger();
   /**
    * Used only to reach the play handler through which tab choices go to the server.
    */
   private final Minecraft manager;
   private final AdvancementList advancements = new AdvancementList();
   /**
    * Keyed by the Advancement object found in advancements; a later update for the same one
    * replaces its entry.
    */
   private final Map<Advancement, AdvancementProgress> progress = Maps.newHashMap();
   private ClientAdvancementManager.Listener listener;
   /**
    * Null until a tab is chosen; null is passed to listeners as it is.
    */
   private Advancement selectedTab;

   public ClientAdvancementManager(Minecraft manager) {
      this.manager = manager;
   }

   /**
    * When the GUI flag is set, stored advancements and progress are dropped first, so this update
    * replaces state instead of merging into it.
    */
   public void handleProgress(RecipeBook recipeBook) {
      if (recipeBook.isGuiOpen()) {
         this.advancements.clear();
         this.progress.clear();
      }

      this.advancements.setHighlightedRecipes(recipeBook.getHighlightedRecipes());
      this.advancements.setKnownRecipes(recipeBook.getKnownRecipes());

      // Progress is attached only after the known recipes are set, so lookups by id can find them.
      // Unknown ids are logged and skipped.
      for(Entry<ResourceLocation, AdvancementProgress> entry : recipeBook.getRecipeSettings().entrySet()) {
         // An id the list does not know gives null; its progress is then neither stored nor shown.
         Advancement advancement = this.advancements.get(entry.getKey());
         if (advancement != null) {
            AdvancementProgress advancementprogress = entry.getValue();
            // Binds progress to this advancement's criteria before it is stored or shown to the
            // listener.
            advancementprogress.setCriteria(advancement.getCriteria(), advancement.getRequirements());
            this.progress.put(advancement, advancementprogress);
            if (this.listener != null) {
               this.listener.onProgressUpdated(advancement, advancementprogress);
            }
         } else {
            LOGGER.warn("Server informed client about progress for unknown advancement {}", entry.getKey());
         }
      }

   }

   public Stream<ResourceLocation> getIds() {
      return this.advancements.getAll().stream().map(Advancement::getId);
   }

   public AdvancementList getAdvancements() {
      return this.advancements;
   }

   public void setSelectedTab(Advancement tab, boolean notifyServer) {
      // With no play handler the server message is skipped, but the tab is still recorded.
      ClientPlayNetHandler clientplaynethandler = this.manager.getConnection();
      // The server is told about any non-null tab when asked, even one already selected, but the
      // listener fires only on an actual change.
      if (clientplaynethandler != null && tab != null && notifyServer) {
         clientplaynethandler.sendChecked(OpenScreenPacket.openTab(tab));
      }

      // Compared by reference, so only a different object counts as a change.
      if (this.selectedTab != tab) {
         this.selectedTab = tab;
         if (this.listener != null) {
            this.listener.onSelectedTabChanged(tab);
         }
      }

   }

   /**
    * A new listener is replayed all stored progress and the current tab, which may be null, so it
    * starts in sync. Passing null detaches it.
    */
   public void setListener(ClientAdvancementManager.Listener listener) {
      this.listener = listener;
      // The list reports to the same listener, so one object hears both; null detaches it from
      // both.
      this.advancements.setListener(listener);
      if (listener != null) {
         for(Entry<Advancement, AdvancementProgress> entry : this.progress.entrySet()) {
            listener.onProgressUpdated(entry.getKey(), entry.getValue());
         }

         listener.onSelectedTabChanged(this.selectedTab);
      }

   }

   /**
    * Extends the list's listener so that one object can take the list's events and these.
    */
   public interface Listener extends AdvancementList.Listener {
      void onSelectedTabChanged(Advancement tab);

      void onProgressUpdated(Advancement advancement, AdvancementProgress progress);
   }
}
