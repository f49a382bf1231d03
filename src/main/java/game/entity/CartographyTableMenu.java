/*
 * Turns a filled map in slot 0, plus paper, a glass pane or an empty map in slot 1, into a scaled,
 * lock-marked or duplicated copy in slot 2. Any change to the input or result container calls
 * updateResult. That method either clears a stale result or has updateMapResult compute a new one
 * inside the world access. Taking the result uses up one of each input. Slots 0–2 belong to the
 * table and slots 3–38 to the player, and quickMoveStack routes items by that layout.
 */
package game.entity;

public class CartographyTableMenu extends ContainerMenu2 {
   /**
    * updateResult runs before the inherited notifyChanged.
    */
   public final ItemContainer inputContainer = new Inventory(2) {
      @Override
      public void notifyChanged() {
         CartographyTableMenu.this.updateResult(this);
         super.notifyChanged();
      }
   };
   private final SingleSlotInventory resultContainer = new SingleSlotInventory() {
      @Override
      public void notifyChanged() {
         CartographyTableMenu.this.updateResult(this);
         super.notifyChanged();
      }
   };
   private final WorldAccess access;
   /**
    * Last getSeed() value at which the take sound played, so each distinct value plays the sound
    * only once.
    */
   long lastSoundTime;

   public CartographyTableMenu(int containerId, DataHolder playerInventory) {
      this(containerId, playerInventory, WorldAccess.EMPTY);
   }

   public CartographyTableMenu(int containerId, DataHolder playerInventory, final WorldAccess worldAccess) {
      super(MenuType.CARTOGRAPHY_TABLE, containerId);
      this.access = worldAccess;
      this.addSlot(new Slot(this.inputContainer, 0, 15, 15) {
         @Override
         public boolean isValid(ItemStack stack) {
            return stack.getItem() == Items.FILLED_MAP;
         }
      });
      this.addSlot(new Slot(this.inputContainer, 1, 15, 52) {
         @Override
         public boolean isValid(ItemStack stack) {
            Item item = stack.getItem();
            return item == Items.PAPER || item == Items.MAP || item == Items.GLASS_PANE;
         }
      });
      // Players can never place items into the result slot; updateMapResult fills it.
      this.addSlot(new Slot(this.resultContainer, 2, 145, 39) {
         @Override
         public boolean isValid(ItemStack stack) {
            return false;
         }

         @Override
         public ItemStack onTake(Animal thePlayer, ItemStack stack) {
            // Every take costs one map and one addition, whatever the recipe.
            CartographyTableMenu.this.slots.get(0).remove(1);
            CartographyTableMenu.this.slots.get(1).remove(1);
            stack.getItem().onCraftedBy(stack, (WorldBase)thePlayer.entityData[26], thePlayer);
            worldAccess.execute((world, pos) -> {
               long seed = world.getSeed();
               if (CartographyTableMenu.this.lastSoundTime != seed) {
                  world.playSound((Animal)null, pos, SoundEvents.CARTOGRAPHY_TAKE_RESULT, Context.BLOCKS, 1.0F, 1.0F);
                  CartographyTableMenu.this.lastSoundTime = seed;
               }

            });
            return super.onTake(thePlayer, stack);
         }
      });

      // Player slots 9–35 become menu slots 3–29. For example, row 1, column 2 is player slot 20,
      // menu slot 14, drawn at x 44, y 102. The hotbar loop below adds menu slots 30–38.
      for(int row = 0; row < 3; ++row) {
         for(int column = 0; column < 9; ++column) {
            this.addSlot(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
         }
      }

      for(int column = 0; column < 9; ++column) {
         this.addSlot(new Slot(playerInventory, column, 8 + column * 18, 142));
      }

   }

   @Override
   public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
      return slot.container != this.resultContainer && super.canTakeItemForPickAll(stack, slot);
   }

   @Override
   public void updateResult(ItemContainer container) {
      ItemStack map = this.inputContainer.getItem(0);
      ItemStack addition = this.inputContainer.getItem(1);
      ItemStack result = this.resultContainer.getItem(2);
      if (!result.isEmpty3() && (map.isEmpty3() || addition.isEmpty3())) {
         this.resultContainer.takeItem(2);
      } else if (!map.isEmpty3() && !addition.isEmpty3()) {
         this.updateMapResult(map, addition, result);
      }

   }

   private void updateMapResult(ItemStack map, ItemStack addition, ItemStack result) {
      // Runs only inside the world access callback, using the world supplied there. A map without
      // saved data leaves the result untouched.
      this.access.execute((world, pos) -> {
         Item item = addition.getItem();
         MapData mapData = ItemMap.getSavedData(map, world);
         if (mapData != null) {
            ItemStack newResult;
            // Paper on a locked or scale-4 map, and a pane on a locked map, fall through to the
            // last branch and clear the result.
            if (item == Items.PAPER && !mapData.locked && mapData.scale < 4) {
               newResult = map.copy();
               newResult.setCount(1);
               newResult.getOrCreateTag().putInt("map_scale_direction", 1);
               this.broadcastChanges();
            } else if (item == Items.GLASS_PANE && !mapData.locked) {
               newResult = map.copy();
               newResult.setCount(1);
               newResult.getOrCreateTag().putBoolean("map_to_lock", true);
               this.broadcastChanges();
            } else {
               if (item != Items.MAP) {
                  this.resultContainer.takeItem(2);
                  this.broadcastChanges();
                  return;
               }

               // An empty map gives two copies, even of a locked map.
               newResult = map.copy();
               newResult.setCount(2);
               this.broadcastChanges();
            }

            // The slot is rewritten only when item, count or tags differ.
            if (!ItemStack.isSameItemSameCountAndTags(newResult, result)) {
               this.resultContainer.setItem(2, newResult);
               this.broadcastChanges();
            }
         }

      });
   }

   /**
    * Callback for when the crafting gui is closed.
    */
   @Override
   public void removed(Animal theEntity) {
      super.removed(theEntity);
      // The result is dropped first, so only the inputs go back to the player.
      this.resultContainer.takeItem(2);
      this.access.execute((world, pos) -> {
         this.clearContainer(theEntity, (WorldBase)theEntity.entityData[26], this.inputContainer);
      });
   }

   @Override
   public boolean stillValid(Animal playerIn) {
      return stillValid(this.access, playerIn, Blocks2.CARTOGRAPHY_TABLE);
   }

   @Override
   public ItemStack quickMoveStack(Animal playerIn, int index) {
      ItemStack copied = ItemStack.EMPTY;
      Slot slot = this.slots.get(index);
      if (slot != null && slot.mayPickup()) {
         ItemStack stack = slot.getItem();
         Item item = stack.getItem();
         copied = stack.copy();
         if (index == 2) {
            item.onCraftedBy(stack, (WorldBase)playerIn.entityData[26], playerIn);
            if (!this.moveItemStackTo(stack, 3, 39, true)) {
               return ItemStack.EMPTY;
            }

            slot.checkTakeAchievements(stack, copied);
         } else if (index != 1 && index != 0) {
            if (item == Items.FILLED_MAP) {
               if (!this.moveItemStackTo(stack, 0, 1, false)) {
                  return ItemStack.EMPTY;
               }
            } else if (item != Items.PAPER && item != Items.MAP && item != Items.GLASS_PANE) {
               if (index >= 3 && index < 30) {
                  if (!this.moveItemStackTo(stack, 30, 39, false)) {
                     return ItemStack.EMPTY;
                  }
               } else if (index >= 30 && index < 39 && !this.moveItemStackTo(stack, 3, 30, false)) {
                  return ItemStack.EMPTY;
               }
            } else if (!this.moveItemStackTo(stack, 1, 2, false)) {
               return ItemStack.EMPTY;
            }
         } else if (!this.moveItemStackTo(stack, 3, 39, false)) {
            return ItemStack.EMPTY;
         }

         if (stack.isEmpty3()) {
            slot.set(ItemStack.EMPTY);
         }

         slot.setChanged();
         // An unchanged count means nothing fit anywhere, so onTake is skipped.
         if (stack.getCount() == copied.getCount()) {
            return ItemStack.EMPTY;
         }

         // For slot 2 this is the overridden onTake, which consumes the inputs.
         slot.onTake(playerIn, stack);
         this.broadcastChanges();
      }

      return copied;
   }
}
