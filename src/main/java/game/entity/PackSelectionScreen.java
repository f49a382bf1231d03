/*
 * Shows two side-by-side lists of packs backed by a ReorderableList, which holds the source and
 * the apply callback. The model calls back into populateLists whenever its contents change.
 * refreshSelection reloads the model and refills both lists, and each list is rebuilt from scratch
 * from the model's streams. onClose applies the model's changes. The Done button and closeScreen
 * set the previous screen directly.
 */
package game.entity;

import java.io.File;
import java.util.function.Consumer;
import java.util.stream.Stream;

/**
 * Chooses the packs in use: the packs not in use on the left, the ones in use on the right. The
 * choice goes to the source when the screen closes.
 */
public class PackSelectionScreen extends Screen {
   protected final Screen lastScreen;
   protected final ReorderableList model;
   /** The folder the packs are read from. */
   protected final File header;
   protected ResourcePackList availablePacks;
   protected ResourcePackList list;

   public PackSelectionScreen(Screen lastScreen, ListSource source, Consumer<ListSource> onApply, File header, TextComponent title) {
      super(title);
      this.lastScreen = lastScreen;
      this.header = header;
      // Every pack gets the missing-texture location as its icon.
      this.model = new ReorderableList(this::populateLists, (item) -> MissingTextureSprite.getMissingLocation(), source, onApply);
   }

   @Override
   protected void init() {
      // The folder button only makes sure the folder exists, creating it and any missing parents.
      this.addButton(new TooltipButton(this.width / 2 - 154, this.height - 48, 150, 20, new TranslatableText("pack.openFolder"), (b) -> this.header.mkdirs()));
      this.addButton(new TooltipButton(this.width / 2 + 4, this.height - 48, 150, 20, new TranslatableText("gui.done"), (b) -> this.minecraft.setScreen(this.lastScreen)));
      this.availablePacks = new ResourcePackList(this.minecraft, 200, this.height, new TranslatableText("availablePacks"));
      // Both lists are 200 wide with an 8-pixel gap at the centre: at width 640 the left list
      // spans 116 to 316 and the right spans 324 to 524.
      this.availablePacks.setLeftPos(this.width / 2 - 204);
      this.children.add(this.availablePacks);
      this.list = new ResourcePackList(this.minecraft, 200, this.height, new TranslatableText("selectedPacks"));
      this.list.setLeftPos(this.width / 2 + 4);
      this.children.add(this.list);
      // Must follow the list creation above; otherwise populateLists finds no lists and both stay
      // empty.
      this.refreshSelection();
   }

   /** Reads the source again and shows what it now holds. */
   protected void refreshSelection() {
      // The model is refreshed first, so the lists are filled from current data.
      this.model.refresh();
      this.populateLists();
   }

   private void populateLists() {
      // Before init there are no lists to fill.
      if (this.list != null) {
         this.updateEntries(this.availablePacks, this.model.streamHiddenItems());
         this.updateEntries(this.list, this.model.streamVisibleItems());
      }
   }

   public void updateEntries(ResourcePackList packList, Stream<ReorderableList.EntryView> entries) {
      // Clearing first keeps entries from piling up when the model calls back more than once.
      packList.clearEntries();
      entries.forEach((entry) -> packList.addEntry(new ResourcePackList.ResourcePackEntry(this.minecraft, packList, this, entry)));
   }

   @Override
   public void render(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
      this.renderDirtBackground(0);
      this.availablePacks.render(matrices, mouseX, mouseY, partialTicks);
      this.list.render(matrices, mouseX, mouseY, partialTicks);
      drawCenteredString(matrices, this.font, this.title, this.width / 2, 8, 16777215);
      // The base render runs last, so the buttons are drawn over the lists.
      super.render(matrices, mouseX, mouseY, partialTicks);
   }

   /** Closing returns to the screen this one was opened from. */
   @Override
   public void closeScreen() {
      this.minecraft.setScreen(this.lastScreen);
   }

   /** The packs chosen here are handed to the source. */
   @Override
   public void onClose() {
      this.model.applyChanges();
   }
}
