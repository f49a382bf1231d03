/*
 * A list of resource-pack rows under a bold, underlined, centred heading. Each ResourcePackEntry
 * builds its trimmed name and wrapped description once, when it is made. It draws the pack icon
 * with hover overlays for show, hide, move up and move down. mouseClicked maps clicks in the same
 * icon regions to those actions on the entry's EntryView. Incompatible packs get a background fill
 * and swapped labels. Showing one of them goes through a confirmation screen that returns to the
 * parent screen.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

public class ResourcePackList extends PowerToggleBlock<ResourcePackList.ResourcePackEntry> {
   static final ResourceLocation resourcePacksTexture = new ResourceLocation("textures/gui/resource_packs.png");
   static final TextComponent incompatibleKey = new TranslatableText("pack.incompatible");
   static final TextComponent incompatibleConfirmTitle = new TranslatableText("pack.incompatible.confirm.title");
   public final TextComponent packTitle;

   public ResourcePackList(Minecraft minecraft, int width, int height, TextComponent title) {
      super(minecraft, width, height, 32, height - 55 + 4, 36);
      this.packTitle = title;
      this.scrollable = false;
      this.setRenderHeader(true, 13);
   }

   @Override
   protected int getScrollbarPosition() {
      // The scrollbar sits 6 pixels in from the list's right edge.
      return this.right - 6;
   }

   @Override
   public int getRowWidth() {
      return this.width;
   }

   public int getContentHeight2() {
      return this.yPos;
   }

   @Override
   protected void renderExtra(MatrixStack poseStack, int x, int y, Tessellator tesselator) {
      // The heading is centred by subtracting half its text width from the list's middle; with
      // width 200 and text width 60 it starts at x + 70. Its y is never below top + 3. It is drawn
      // in white.
      StyleModifier title = new LiteralComponent("").append(this.packTitle).withFormats(ChatColor.UNDERLINE, ChatColor.BOLD);
      ((TextRenderer)this.minecraft.services[15])
         .drawStyledSequenceNoShadow(
            poseStack, title, x + this.width / 2 - ((TextRenderer)this.minecraft.services[15]).getWidth(title) / 2, Math.min(this.top + 3, y), 16777215
         );
   }

   public static class ResourcePackEntry extends PowerToggleBuilder<ResourcePackList.ResourcePackEntry> {
      protected final Minecraft minecraft;
      protected final Screen parentScreen;
      private final ReorderableList.EntryView packInfo;
      private final ComponentLayout compatibilityLabel;
      private final Condition incompatibleLabel;
      private final Condition nameLabel;
      private final ComponentLayout descriptionLabel;
      private ResourcePackList parentList2;

      public ResourcePackEntry(Minecraft clientMinecraft, ResourcePackList objectSelectionList, Screen screen, ReorderableList.EntryView packEntry) {
         this.minecraft = clientMinecraft;
         this.parentScreen = screen;
         this.packInfo = packEntry;
         this.parentList2 = objectSelectionList;
         this.nameLabel = trimText(clientMinecraft, packEntry.getItem());
         this.descriptionLabel = createWrappedText(clientMinecraft, packEntry.getDecoratedIcon());
         this.incompatibleLabel = trimText(clientMinecraft, ResourcePackList.incompatibleKey);
         this.compatibilityLabel = createWrappedText(clientMinecraft, packEntry.getTooltip().getIncompatibleText());
      }

      private boolean isSelectable() {
         // True unless the pack is both selectable and locked; rendering and clicking show the
         // icon controls only when this is true.
         return !this.packInfo.isSelectable() || !this.packInfo.isLocked();
      }

      public ReorderableList.EntryView getPackInfo() {
         return this.packInfo;
      }

      private static Condition trimText(Minecraft clientMinecraft, TextComponent component) {
         // Text wider than 157 pixels is cut to 157 minus the width of "...", then "..." is
         // appended; if "..." is 9 wide, the text is trimmed to 148. Narrower text is used
         // unchanged.
         if (((TextRenderer)clientMinecraft.services[15]).getWidth(component) > 157) {
            ComponentVisitor trimmed = ComponentVisitor.concat(
               ((TextRenderer)clientMinecraft.services[15]).trimFormattedText(component, 157 - ((TextRenderer)clientMinecraft.services[15]).getStringWidth("...")), ComponentVisitor.literal("...")
            );
            return Language2.getInstance().getVisualOrder(trimmed);
         } else {
            return component.getVisualOrderText();
         }
      }

      private static ComponentLayout createWrappedText(Minecraft clientMinecraft, TextComponent component) {
         // Descriptions wrap at 157 pixels and are limited to 2 lines.
         return ComponentLayout.ofLimited((TextRenderer)clientMinecraft.services[15], component, 157, 2);
      }

      @Override
      public void renderEntry(MatrixStack poseStack, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTicks) {
         // Incompatible packs get a fill behind the whole row, ending 9 pixels short of the row's
         // right edge.
         if (!this.packInfo.getTooltip().isCompatible()) {
            RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
            AbstractGui.fill(poseStack, left - 1, top - 1, left + width - 9, top + height + 1, -8978432);
         }

         this.minecraft.getTextureManager().bindTexture(this.packInfo.getDisplayItem());
         RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
         AbstractGui.blit(poseStack, left, top, 0.0F, 0.0F, 32, 32, 32, 32);
         Condition name = this.nameLabel;
         ComponentLayout description = this.descriptionLabel;
         // The overlays appear only when the controls are available, and only while the row is
         // hovered or the touchscreen option is on.
         if (this.isSelectable() && (((GameOptions)this.minecraft.services[67]).touchscreen || hovered)) {
            this.minecraft.getTextureManager().bindTexture(ResourcePackList.resourcePacksTexture);
            AbstractGui.fill(poseStack, left, top, left + 32, top + 32, -1601138544);
            RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
            int relativeX = mouseX - left;
            int relativeY = mouseY - top;
            // While hovered, an incompatible pack shows the incompatible label and its
            // compatibility text in place of its name and description.
            if (!this.packInfo.getTooltip().isCompatible()) {
               name = this.incompatibleLabel;
               description = this.compatibilityLabel;
            }

            // Each control uses one texture column: u 0 show, 32 hide, 96 up, 64 down. Row v 0 is
            // drawn normally; row v 32 is drawn when the pointer is in the region that
            // mouseClicked uses for that control.
            if (this.packInfo.isHidden()) {
               if (relativeX < 32) {
                  AbstractGui.blit(poseStack, left, top, 0.0F, 32.0F, 32, 32, 256, 256);
               } else {
                  AbstractGui.blit(poseStack, left, top, 0.0F, 0.0F, 32, 32, 256, 256);
               }
            } else {
               if (this.packInfo.isVisibleUnlocked()) {
                  if (relativeX < 16) {
                     AbstractGui.blit(poseStack, left, top, 32.0F, 32.0F, 32, 32, 256, 256);
                  } else {
                     AbstractGui.blit(poseStack, left, top, 32.0F, 0.0F, 32, 32, 256, 256);
                  }
               }

               if (this.packInfo.canMoveUp()) {
                  // The inequalities are strict, so a pointer exactly at x 16 or y 16 highlights
                  // neither arrow, matching the click checks.
                  if (relativeX < 32 && relativeX > 16 && relativeY < 16) {
                     AbstractGui.blit(poseStack, left, top, 96.0F, 32.0F, 32, 32, 256, 256);
                  } else {
                     AbstractGui.blit(poseStack, left, top, 96.0F, 0.0F, 32, 32, 256, 256);
                  }
               }

               if (this.packInfo.canMoveDown()) {
                  if (relativeX < 32 && relativeX > 16 && relativeY > 16) {
                     AbstractGui.blit(poseStack, left, top, 64.0F, 32.0F, 32, 32, 256, 256);
                  } else {
                     AbstractGui.blit(poseStack, left, top, 64.0F, 0.0F, 32, 32, 256, 256);
                  }
               }
            }
         }

         ((TextRenderer)this.minecraft.services[15]).drawSequenceShadowed(poseStack, name, left + 32 + 2, top + 1, 16777215);
         // The description is drawn in grey under the name, level with the name's left edge, 2
         // pixels right of the icon.
         description.drawBatch(poseStack, left + 32 + 2, top + 12, 10, 8421504);
      }

      @Override
      public boolean mouseClicked(double mouseX, double mouseY, int button) {
         // Coordinates are made relative to this row, whose top is found from this entry's index
         // among the parent list's listeners.
         double relativeX = mouseX - (double)this.parentList2.getRowLeft();
         double relativeY = mouseY - (double)this.parentList2.getRowTop(this.parentList2.getEventListeners().indexOf(this));
         // The 32x32 icon acts as buttons: left half, upper right and lower right quarters
         if (this.isSelectable() && (relativeX <= 32.0)) {
            // A hidden pack takes any click on the icon. A compatible one is shown at once; an
            // incompatible one is shown only after confirmation.
            if (this.packInfo.isHidden()) {
               Tooltip compatibility = this.packInfo.getTooltip();
               if (compatibility.isCompatible()) {
                  this.packInfo.show();
               } else {
                  TextComponent description = compatibility.getCompatibilityDescription();
                  // The callback restores the parent screen first, then shows the pack only if the
                  // user confirmed.
                  this.minecraft.setScreen(new ConfirmScreen(confirmed -> {
                     this.minecraft.setScreen(this.parentScreen);
                     if (confirmed) {
                        this.packInfo.show();
                     }
                  }, ResourcePackList.incompatibleConfirmTitle, description));
               }

               return true;
            }

            // Hiding needs the left half of the icon and a visible, unlocked pack.
            if (relativeX < 16.0 && this.packInfo.isVisibleUnlocked()) {
               this.packInfo.hide();
               return true;
            }

            // Moving needs the right half of the icon; the upper quarter moves up and the lower
            // quarter moves down, and y exactly 16 matches neither.
            if (relativeX > 16.0 && relativeY < 16.0 && this.packInfo.canMoveUp()) {
               this.packInfo.moveUp();
               return true;
            }

            if (relativeX > 16.0 && relativeY > 16.0 && this.packInfo.canMoveDown()) {
               this.packInfo.moveDown();
               return true;
            }
         }

         // Returns false when no control matched, so the click is left unhandled.
         return false;
      }
   }
}
