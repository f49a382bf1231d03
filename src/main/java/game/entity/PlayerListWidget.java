/*
 * Shows a scrollable list of player entries, filtered by a substring of the lowercased name.
 * setPlayers rebuilds the backing list from player IDs, filters it, sorts it by name without
 * regard to case, pushes it to the widget and restores the scroll position. addPlayer appends one
 * player who passes both the mode check and the filter. If the player is already listed, it clears
 * that entry's speaking flag instead. markSpeaking sets the flag. render clips drawing to the list
 * area.
 */
package game.entity;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class PlayerListWidget extends DraggableWidget<PlayerEntry> {
   /**
    * A backing copy that is filtered and sorted here, then handed to replaceEntries.
    */
   private final List<PlayerEntry> entries = Lists.newArrayList();
   /**
    * Null disables applyFilter, while an empty string keeps every entry because contains("") is
    * true.
    */
   private String filter;
   private final Minecraft owner;
   private final PlayerListHandler handler;

   private void applyFilter() {
      if (this.filter != null) {
         // Removal is permanent, so entries dropped here only return on the next setPlayers. The
         // filter is compared exactly as stored, against the lowercased name.
         this.entries.removeIf((entry) -> {
            return !entry.getName().toLowerCase(Locale.ROOT).contains(this.filter);
         });
         this.replaceEntries(this.entries);
      }

   }

   public void addPlayer(PlayerSkinCache skinCache, PlayerListHandler.Filter filterMode) {
      UUID id = skinCache.getProfile().getId();
      Iterator<PlayerEntry> iterator = this.entries.iterator();

      PlayerEntry entry;
      do {
         if (!iterator.hasNext()) {
            // A new player is added only if the mode is ALL or the player is a friend, and the
            // filter is empty or matches. It is appended unsorted.
            if ((filterMode == PlayerListHandler.Filter.ALL || this.owner.getSocialManager().isFriend(id)) && (Strings.isNullOrEmpty(this.filter) || skinCache.getProfile().getName().toLowerCase(Locale.ROOT).contains(this.filter))) {
               entry = new PlayerEntry(this.owner, this.handler, skinCache.getProfile().getId(), skinCache.getProfile().getName(), skinCache::getSkinTexture);
               this.addEntry(entry);
               this.entries.add(entry);
            }

            return;
         }

         entry = iterator.next();
      } while(!entry.getId().equals(id));

      // Reached only when a listed entry has the same id.
      entry.setSpeaking(false);
   }

   public PlayerListWidget(PlayerListHandler handler, Minecraft owner, int width, int height, int top, int bottom, int itemHeight) {
      super(owner, width, height, top, bottom, itemHeight);
      this.handler = handler;
      this.owner = owner;
      this.setShowBackground(false);
      this.setShowShadows(false);
   }

   public void setFilter(String filter) {
      this.filter = filter;
   }

   public boolean isEmpty() {
      return this.entries.isEmpty();
   }

   public void setPlayers(Collection<UUID> playerIds, double scrollAmount) {
      this.entries.clear();
      Iterator<UUID> iterator = playerIds.iterator();

      while(iterator.hasNext()) {
         UUID playerId = iterator.next();
         // Looks the player up through the client's network handler
         PlayerSkinCache skinCache = ((ClientNetHandler)((ClientPlayer)this.owner.references[24]).connections[43]).getPlayerInfo(playerId);
         // IDs with no player info are skipped.
         if (skinCache != null) {
            this.entries.add(new PlayerEntry(this.owner, this.handler, skinCache.getProfile().getId(), skinCache.getProfile().getName(), skinCache::getSkinTexture));
         }
      }

      // Filtering runs before sorting, so only the surviving entries are ordered.
      this.applyFilter();
      this.entries.sort((first, second) -> {
         return first.getName().compareToIgnoreCase(second.getName());
      });
      this.replaceEntries(this.entries);
      this.setScrollAmount(scrollAmount);
   }

   public void markSpeaking(UUID id) {
      Iterator<PlayerEntry> iterator = this.entries.iterator();

      PlayerEntry entry;
      do {
         if (!iterator.hasNext()) {
            return;
         }

         entry = iterator.next();
      } while(!entry.getId().equals(id));

      // Only the first entry with a matching id is marked, and an unknown id does nothing.
      entry.setSpeaking(true);
   }

   @Override
   public void render(MatrixStack matrices, int mouseX, int mouseY, float delta) {
      // The scissor box works in window pixels, so each widget coordinate is multiplied by this
      // factor.
      double scale = owner.getWindow().getScaleFactor();
      // Clip rendering to the list area in window pixels
      RenderSystem.enableScissor(
         (int)(this.getRowLeft() * scale),
         (int)((this.yPos - bottom) * scale),
         (int)((this.getScrollbarPosition() + 6) * scale),
         (int)((this.yPos - (this.yPos - bottom) - this.top - 4) * scale)
      );
      // The scissor is disabled right after this call, so the clipping covers only the list's own
      // drawing. The height term reduces to bottom - top - 4; with bottom 200, top 32 and scale 2,
      // that gives 328 pixels.
      super.render(matrices, mouseX, mouseY, delta);
      RenderSystem.disableScissor();
   }
}
