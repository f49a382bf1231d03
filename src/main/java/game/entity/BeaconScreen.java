/*
 * Drives a beacon-style menu screen over RabbitMenu. A listener on the menu copies the chosen
 * primary and secondary effects into this screen and raises needsRefresh. The next tick then
 * rebuilds a grid of PowerButtons from Beacon.EFFECTS, enabling rows by the level that the
 * container reports through getSelectedSlot. Clicking a PowerButton stores its effect, clears
 * every widget, and reruns init and tick, so the grid is rebuilt at once with the new selection
 * shown. ConfirmButton also sends both effect ids, and both action buttons then close the screen.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

public class BeaconScreen extends ItemContainerScreen<RabbitMenu> {
   static final ResourceLocation beaconTexture = new ResourceLocation("textures/gui/container/beacon.png");
   private static final TextComponent PRIMARY_TITLE = new TranslatableComponent("block.minecraft.beacon.primary");
   private static final TextComponent SECONDARY_TITLE = new TranslatableComponent("block.minecraft.beacon.secondary");
   private ConfirmButton confirmButton;
   /**
    * Raised by init and by the menu listener. tick rebuilds the effect buttons once per raise, and
    * only when the container reports a level of 0 or more.
    */
   boolean needsRefresh;
   ItemIcon primaryEffect;
   ItemIcon secondaryEffect;

   @Override
   public void tick() {
      super.tick();

      // i is the level from the container, and row k stays disabled unless k < i. With i = 2, rows
      // 0 and 1 are enabled, while row 2 and the secondary row are greyed out.
      int i = this.container.getSelectedSlot();
      // A negative level leaves needsRefresh set, so the rebuild is tried again on a later tick.
      if (this.needsRefresh && i >= 0) {
         this.needsRefresh = false;

         for(int k = 0; k <= 2; ++k) {
            int l1 = Beacon.EFFECTS[k].length;
            // i2 is the row's total width: n buttons of 22 pixels with 2-pixel gaps. For 2 effects
            // the width is 46, so the buttons sit at guiLeft + 76 - 23 = guiLeft + 53 and guiLeft
            // + 77, centring the row on x = 76.
            int i2 = l1 * 22 + (l1 - 1) * 2;

            for(int j2 = 0; j2 < l1; ++j2) {
               ItemIcon effect = Beacon.EFFECTS[k][j2];
               BeaconScreen.PowerButton button = new BeaconScreen.PowerButton(this.guiLeft + 76 + j2 * 24 - i2 / 2, this.guiTop + 22 + k * 25, effect, true);
               this.addButton(button);
               // Disabled buttons are never marked selected, so a chosen effect above the current
               // level shows only as disabled.
               if (k >= i) {
                  button.active = false;
               } else if (effect == this.primaryEffect) {
                  button.setSelected(true);
               }
            }
         }

         int l = 3;
         // The row gets one slot more than there are secondary effects; the extra slot holds the
         // primary effect's button, added below at index i2 - 1. The width k2 counts that slot, so
         // the whole row is centred on x = 167.
         int i2 = Beacon.EFFECTS[3].length + 1;
         int k2 = i2 * 22 + (i2 - 1) * 2;

         for(int l2 = 0; l2 < i2 - 1; ++l2) {
            ItemIcon effect1 = Beacon.EFFECTS[3][l2];
            BeaconScreen.PowerButton button1 = new BeaconScreen.PowerButton(this.guiLeft + 167 + l2 * 24 - k2 / 2, this.guiTop + 47, effect1, false);
            this.addButton(button1);
            // The secondary row is usable only when the level is 4 or more, since 3 >= i disables
            // it.
            if (3 >= i) {
               button1.active = false;
            } else if (effect1 == this.secondaryEffect) {
               button1.setSelected(true);
            }
         }

         // The extra secondary button repeats the primary effect as a non-primary button, so its
         // tooltip gains " II" unless the effect is regeneration. It is shown selected when both
         // effects are the same.
         if (this.primaryEffect != null) {
            BeaconScreen.PowerButton button2 = new BeaconScreen.PowerButton(this.guiLeft + 167 + (i2 - 1) * 24 - k2 / 2, this.guiTop + 47, this.primaryEffect, false);
            this.addButton(button2);
            if (3 >= i) {
               button2.active = false;
            } else if (this.primaryEffect == this.secondaryEffect) {
               button2.setSelected(true);
            }
         }
      }

      // Recomputed on every tick, not only on refresh, so it follows changes in the container
      // input as they happen.
      this.confirmButton.active = this.container.isInputEmpty() && this.primaryEffect != null;
   }

   @Override
   protected void drawBackground(MatrixStack matrixStack, float partialTicks, int mouseX, int mouseY) {
      RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
      this.minecraft.getTextureManager().bind(beaconTexture);
      int i = (this.width - this.imageWidth) / 2;
      int j = (this.height - this.imageHeight) / 2;
      this.blit(matrixStack, i, j, 0, 0, this.imageWidth, this.imageHeight);
      // Raised so the item stacks draw above the background, then reset to 0 so later drawing is
      // unaffected.
      this.itemRenderer.blitOffset = 100.0F;
      this.itemRenderer.renderAndDecorateItem(new ItemStack(Items.IRON_INGOT), i + 20, j + 109);
      this.itemRenderer.renderAndDecorateItem(new ItemStack(Items.EMERALD), i + 41, j + 109);
      this.itemRenderer.renderAndDecorateItem(new ItemStack(Items.DIAMOND), i + 41 + 22, j + 109);
      this.itemRenderer.renderAndDecorateItem(new ItemStack(Items.GOLD_INGOT), i + 42 + 44, j + 109);
      this.itemRenderer.renderAndDecorateItem(new ItemStack(Items.NETHERITE_INGOT), i + 42 + 66, j + 109);
      this.itemRenderer.blitOffset = 0.0F;
   }

   public BeaconScreen(RabbitMenu menu, DataHolder inventory, TextComponent title) {
      super(menu, inventory, title);
      this.imageWidth = 230;
      this.imageHeight = 219;
      menu.addListener(new ValueSink() {
         @Override
         public void onPaletteUpdate(ContainerMenu2 container, DefaultValueList<ItemStack> items) {
         }

         @Override
         public void onBlockUpdate(ContainerMenu2 container, int id, int value) {
            // Any data update, whatever its id or value, reloads both effects from the menu and
            // flags a rebuild for the next tick.
            BeaconScreen.this.primaryEffect = menu.getMainRange();
            BeaconScreen.this.secondaryEffect = menu.getHotbarRange();
            BeaconScreen.this.needsRefresh = true;
         }

         @Override
         public void onBlockStateChange(ContainerMenu2 container, int slot, ItemStack stack) {
         }
      });
   }

   @Override
   protected void drawForeground(MatrixStack matrixStack, int mouseX, int mouseY) {
      drawCenteredString(matrixStack, this.font, PRIMARY_TITLE, 62, 10, 14737632);
      drawCenteredString(matrixStack, this.font, SECONDARY_TITLE, 169, 10, 14737632);

      for(BaseWidget widget : this.buttons) {
         if (widget.isHovered()) {
            // Foreground drawing uses coordinates relative to the GUI corner, so the mouse
            // position is shifted by guiLeft and guiTop. Only the first hovered widget shows a
            // tooltip.
            widget.renderTooltip(matrixStack, mouseX - this.guiLeft, mouseY - this.guiTop);
            break;
         }
      }

   }

   @Override
   public void render(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
      this.renderBackground(matrixStack);
      super.render(matrixStack, mouseX, mouseY, partialTicks);
      this.renderHoveredTooltip(matrixStack, mouseX, mouseY);
   }

   @Override
   protected void init() {
      super.init();
      this.confirmButton = this.addButton(new BeaconScreen.ConfirmButton(this.guiLeft + 164, this.guiTop + 107));
      this.addButton(new BeaconScreen.CancelButton(this.guiLeft + 190, this.guiTop + 107));
      // Because init raises the flag, any caller that clears the widgets and reruns init gets the
      // effect grid rebuilt on the following tick.
      this.needsRefresh = true;
      // Starts disabled; tick enables it once the input is empty and a primary effect is chosen.
      this.confirmButton.active = false;
   }

   abstract static class BeaconButtonBase extends ActivatableButton {
      private boolean selected;

      protected BeaconButtonBase(int x, int y) {
         super(x, y, 22, 22, LiteralText.EMPTY);
      }

      protected abstract void renderIcon(MatrixStack matrixStack);

      @Override
      public void renderButton(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
         Minecraft.getInstance().getTextureManager().bind(BeaconScreen.beaconTexture);
         RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
         int i = 219;
         int j = 0;
         // Picks the frame's sprite column from the texture row at v = 219: disabled uses u = 44,
         // selected 22, hovered 66, and otherwise 0. Disabled takes precedence over selected, and
         // selected over hovered.
         if (!this.active) {
            j += this.width * 2;
         } else if (this.selected) {
            j += this.width * 1;
         } else if (this.isHovered()) {
            j += this.width * 3;
         }

         this.blit(matrixStack, this.x, this.y, j, 219, this.width, this.height);
         this.renderIcon(matrixStack);
      }

      public void setSelected(boolean selected) {
         this.selected = selected;
      }

      public boolean isSelected() {
         return this.selected;
      }
   }

   class CancelButton extends BeaconScreen.IconButton {
      public CancelButton(int x, int y) {
         super(x, y, 112, 220);
      }

      @Override
      public void activate() {
         // Sends the open menu's container id and closes the screen.
         ((ClientConnection) ((ClientPlayer) BeaconScreen.this.minecraft.playerData[24]).connectionData[43]).sendChecked(new CountPacket(((AbstractContainerMenu) ((ClientPlayer) BeaconScreen.this.minecraft.playerData[24]).menuData[11]).containerId));
         BeaconScreen.this.minecraft.setScreen((Screen)null);
      }

      @Override
      public void renderTooltip(MatrixStack matrixStack, int mouseX, int mouseY) {
         BeaconScreen.this.renderTooltip(matrixStack, CommonTexts.CANCEL, mouseX, mouseY);
      }
   }

   class ConfirmButton extends BeaconScreen.IconButton {
      public ConfirmButton(int x, int y) {
         super(x, y, 90, 220);
      }

      @Override
      public void activate() {
         // Sends the ids of both chosen effects, then the same container-id packet as the cancel
         // button, before closing the screen.
         BeaconScreen.this.minecraft.getConnection().sendChecked(new PacketContainerSlot(ItemIcon.toId(primaryEffect), ItemIcon.toId(secondaryEffect)));
         ((ClientConnection) ((ClientPlayer) BeaconScreen.this.minecraft.playerData[24]).connectionData[43]).sendChecked(new CountPacket(((AbstractContainerMenu) ((ClientPlayer) BeaconScreen.this.minecraft.playerData[24]).menuData[11]).containerId));
         BeaconScreen.this.minecraft.setScreen((Screen)null);
      }

      @Override
      public void renderTooltip(MatrixStack matrixStack, int mouseX, int mouseY) {
         BeaconScreen.this.renderTooltip(matrixStack, CommonTexts.CONFIRM, mouseX, mouseY);
      }
   }

   class PowerButton extends BeaconScreen.BeaconButtonBase {
      private final ItemIcon effect;
      private final FloatMapper sprite;
      private final boolean primary;
      private final TextComponent tooltip;

      public PowerButton(int x, int y, ItemIcon effect, boolean primary) {
         super(x, y);
         this.effect = effect;
         this.sprite = Minecraft.getInstance().getTextureAtlas().getSprite(effect);
         this.primary = primary;
         this.tooltip = this.createNameComponent(effect, primary);
      }

      @Override
      public void activate() {
         if (!this.isSelected()) {
            if (this.primary) {
               primaryEffect = this.effect;
            } else {
               secondaryEffect = this.effect;
            }

            // The widgets are cleared first so that init does not add a second set of buttons. The
            // tick call then rebuilds the grid immediately rather than waiting for the next frame.
            BeaconScreen.this.buttons.clear();
            BeaconScreen.this.children.clear();
            BeaconScreen.this.init();
            BeaconScreen.this.tick();
         }

      }

      @Override
      public void renderTooltip(MatrixStack matrixStack, int mouseX, int mouseY) {
         BeaconScreen.this.renderTooltip(matrixStack, this.tooltip, mouseX, mouseY);
      }

      private TextComponent createNameComponent(ItemIcon effect, boolean primary) {
         StyleModifier component = new TranslatableComponent(effect.getDescriptionId());
         // Secondary buttons get " II" appended, except for regeneration, which keeps its plain
         // name.
         if (!primary && effect != MobEffects.REGENERATION) {
            component.withText(" II");
         }

         return component;
      }

      @Override
      protected void renderIcon(MatrixStack matrixStack) {
         Minecraft.getInstance().getTextureManager().bind(this.sprite.getAtlas().location());
         this.blit(matrixStack, this.x + 2, this.y + 2, this.getBlitOffset(), 18, 18, this.sprite);
      }
   }

   abstract static class IconButton extends BeaconScreen.BeaconButtonBase {
      private final int iconU;
      private final int iconV;

      protected IconButton(int x, int y, int iconU, int iconV) {
         super(x, y);
         this.iconU = iconU;
         this.iconV = iconV;
      }

      @Override
      protected void renderIcon(MatrixStack matrixStack) {
         // Draws the 18x18 region at (iconU, iconV) of the beacon texture, inset 2 pixels inside
         // the 22x22 frame. renderButton has already bound that texture.
         this.blit(matrixStack, this.x + 2, this.y + 2, this.iconU, this.iconV, 18, 18);
      }
   }
}
