/*
 * Builds the player's inventory menu from a crafting result slot, a 2x2 crafting grid, four armor
 * slots, 27 main inventory slots, nine hotbar slots and an offhand slot. They are added in that
 * order, so menu indices 0 to 45 line up with the ranges quickMoveStack relies on. Shift-click
 * moves go between these ranges and prefer a matching armor or offhand slot. The grid and result
 * containers belong to this menu, and the recipe-book hooks fill, count and match recipes against
 * the grid using the player's level.
 */
package game.entity;

import com.mojang.datafixers.util.Pair;

public class PlayerInventoryMenu extends AbstractTaskGoal<CraftingInventory> {
   public static final ResourceLocation EMPTY_ARMOR_SLOT_BOOTS = new ResourceLocation("item/empty_armor_slot_boots");
   final Animal playerInventory;
   public final boolean serverSide;
   public static final ResourceLocation EMPTY_ARMOR_SLOT_CHESTPLATE = new ResourceLocation("item/empty_armor_slot_chestplate");
   /**
    * Ordered head to feet, matching the armor slots from top to bottom in the constructor.
    */
   public static final EquipmentSlot2[] ARMOR_SLOTS = new EquipmentSlot2[]{EquipmentSlot2.HEAD, EquipmentSlot2.CHEST, EquipmentSlot2.LEGS, EquipmentSlot2.FEET};
   private final CraftingInventory craftingContainer = new CraftingInventory(this, 2, 2);
   public static final ResourceLocation EMPTY_ARMOR_SLOT_SHIELD = new ResourceLocation("item/empty_armor_slot_shield");
   private final SingleSlotInventory resultContainer = new SingleSlotInventory();
   public static final ResourceLocation EMPTY_ARMOR_SLOT_HELMET = new ResourceLocation("item/empty_armor_slot_helmet");
   public static final ResourceLocation BLOCK_ATLAS = new ResourceLocation("textures/atlas/blocks.png");
   public static final ResourceLocation EMPTY_ARMOR_SLOT_LEGGINGS = new ResourceLocation("item/empty_armor_slot_leggings");
   /**
    * Indexed by EquipmentSlot2.getIndex(), with boots first and helmet last.
    */
   public static final ResourceLocation[] ARMOR_SLOT_TEXTURES = new ResourceLocation[]{EMPTY_ARMOR_SLOT_BOOTS, EMPTY_ARMOR_SLOT_LEGGINGS, EMPTY_ARMOR_SLOT_CHESTPLATE, EMPTY_ARMOR_SLOT_HELMET};

   @Override
   public RecipeBookType getInventoryView() {
      return RecipeBookType.CRAFTING;
   }

   @Override
   public void removed(Animal player) {
      super.removed(player);
      this.resultContainer.clear();
      // The grid contents go to clearContainer only when the player's level is not client side,
      // while the result is cleared on both sides.
      if (!((WorldBase)player.data[26]).isClientSide) {
         this.clearContainer(player, (WorldBase)player.data[26], this.craftingContainer);
      }
   }

   @Override
   public boolean stillValid(Animal player) {
      return true;
   }

   @Override
   public void onContentsChanged() {
      this.resultContainer.clear();
      this.craftingContainer.clear();
   }

   // Slots: 0 result, 1-4 crafting grid, 5-8 armor, 9-35 main inventory, 36-44 hotbar, 45 offhand.
   @Override
   public ItemStack quickMoveStack(Animal player, int index) {
      ItemStack result = ItemStack.EMPTY;
      Slot slot = this.slots.get(index);
      if (slot != null && slot.mayPickup()) {
         ItemStack stack = slot.getItem();
         // The copy keeps the original count, so the comparison below can tell whether anything
         // moved.
         result = stack.copy();
         EquipmentSlot2 equipmentSlot = LivingEntity4.getEquipmentSlot(result);
         if (index == 0) {
            // Output from the result slot goes to slots 9 to 44 with the reverse flag set to true,
            // unlike every other branch.
            if (!this.moveItemStackTo(stack, 9, 45, true)) {
               return ItemStack.EMPTY;
            }

            slot.checkTakeAchievements(stack, result);
         } else if (index >= 1 && index < 5) {
            if (!this.moveItemStackTo(stack, 9, 45, false)) {
               return ItemStack.EMPTY;
            }
         } else if (index >= 5 && index < 9) {
            if (!this.moveItemStackTo(stack, 9, 45, false)) {
               return ItemStack.EMPTY;
            }
         } else if (equipmentSlot.getType() == EquipmentSlot2.SlotType.ARMOR && !this.slots.get(8 - equipmentSlot.getIndex()).mayPickup()) {
            int armorSlotIndex = 8 - equipmentSlot.getIndex();
            if (!this.moveItemStackTo(stack, armorSlotIndex, armorSlotIndex + 1, false)) {
               return ItemStack.EMPTY;
            }
         } else if (equipmentSlot == EquipmentSlot2.OFFHAND && !this.slots.get(45).mayPickup()) {
            if (!this.moveItemStackTo(stack, 45, 46, false)) {
               return ItemStack.EMPTY;
            }
         } else if (index >= 9 && index < 36) {
            if (!this.moveItemStackTo(stack, 36, 45, false)) {
               return ItemStack.EMPTY;
            }
         } else if (index >= 36 && index < 45) {
            if (!this.moveItemStackTo(stack, 9, 36, false)) {
               return ItemStack.EMPTY;
            }
         } else if (!this.moveItemStackTo(stack, 9, 45, false)) {
            return ItemStack.EMPTY;
         }

         // The move shrinks the stack in place, so an emptied source slot is reset to EMPTY and a
         // partly moved one is marked changed.
         if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
         } else {
            slot.setChanged();
         }

         // An unchanged count means nothing moved, so the method returns EMPTY without calling
         // onTake.
         if (stack.getCount() == result.getCount()) {
            return ItemStack.EMPTY;
         }

         ItemStack taken = slot.onTake(player, stack);
         // For the result slot, whatever onTake returns is dropped by the player.
         if (index == 0) {
            player.drop(taken, false);
         }
      }

      // Returns the pre-move copy, or EMPTY when the slot is null or cannot be picked up.
      return result;
   }

   public CraftingInventory getCraftingContainer() {
      return this.craftingContainer;
   }

   @Override
   public int getCapacity() {
      return 5;
   }

   @Override
   public boolean mayPickup(ItemStack stack, Slot slot) {
      // Picking from the result container is refused here; every other slot defers to the
      // superclass.
      return slot.container != this.resultContainer && super.mayPickup(stack, slot);
   }

   @Override
   public void fillCraftingGrid(ItemContainer container) {
      RecipeFiller.fill(this.contents, (WorldBase)this.playerInventory.data[26], this.playerInventory, this.craftingContainer, this.resultContainer);
   }

   @Override
   public int getSlotCount() {
      return 0;
   }

   @Override
   public void registerGoals(ResourceSolver autoRecipeStackManager) {
      this.craftingContainer.fillStackedContents(autoRecipeStackManager);
   }

   public PlayerInventoryMenu(DataHolder inventory, boolean serverSide, Animal playerInventory) {
      super((MenuType<?>)null, 0);
      this.serverSide = serverSide;
      this.playerInventory = playerInventory;
      // Added first so it becomes index 0; the slot wraps both the grid and the result container.
      this.addSlot(new ItemStackMergeSlot((Animal)inventory.data[4], this.craftingContainer, this.resultContainer, 0, 154, 28));

      for(int row = 0; row < 2; ++row) {
         for(int column = 0; column < 2; ++column) {
            // Grid index is column + row * 2, so row 1, column 0 is grid index 2 and menu slot 3.
            this.addSlot(new Slot(this.craftingContainer, column + row * 2, 98 + column * 18, 18 + row * 18));
         }
      }

      for(int i = 0; i < 4; ++i) {
         final EquipmentSlot2 equipmentSlot = ARMOR_SLOTS[i];
         // Armor slot i reads inventory index 39 - i, so head is 39 and feet is 36. The captured
         // equipment slot picks the background texture and the placement check.
         this.addSlot(new Slot(inventory, 39 - i, 8, 8 + i * 18) {
            @Override
            public Pair<ResourceLocation, ResourceLocation> getBackground() {
               return Pair.of(PlayerInventoryMenu.BLOCK_ATLAS, PlayerInventoryMenu.ARMOR_SLOT_TEXTURES[equipmentSlot.getIndex()]);
            }

            @Override
            public boolean mayPlace(Animal player) {
               ItemStack stack = this.getItem();
               // Refuses when the slot holds a non-empty stack with a binding curse and the player
               // is not in creative; otherwise the superclass decides.
               return !stack.isEmpty() && !player.isCreative() && EnchantmentHelper.hasBindingCurse(stack) ? false : super.mayPlace(player);
            }

            @Override
            public boolean isValid(ItemStack stack) {
               // A stack is valid only if its equipment slot equals this slot's, and at most one
               // item fits.
               return equipmentSlot == LivingEntity4.getEquipmentSlot(stack);
            }

            @Override
            public int getMaxStackSize() {
               return 1;
            }
         });
      }

      for(int row = 0; row < 3; ++row) {
         for(int column = 0; column < 9; ++column) {
            // Main inventory reads inventory index column + (row + 1) * 9, so row 0, column 0 is 9
            // and the last is 35, while the hotbar uses 0 to 8.
            this.addSlot(new Slot(inventory, column + (row + 1) * 9, 8 + column * 18, 84 + row * 18));
         }
      }

      for(int i = 0; i < 9; ++i) {
         this.addSlot(new Slot(inventory, i, 8 + i * 18, 142));
      }

      // The offhand slot reads inventory index 40 and becomes menu slot 45.
      this.addSlot(new Slot(inventory, 40, 77, 62) {
         @Override
         public Pair<ResourceLocation, ResourceLocation> getBackground() {
            return Pair.of(PlayerInventoryMenu.BLOCK_ATLAS, PlayerInventoryMenu.EMPTY_ARMOR_SLOT_SHIELD);
         }
      });
   }

   @Override
   public int getTickCount() {
      return this.craftingContainer.getContainerSize();
   }

   @Override
   public boolean canAccept(SlotSource<? super CraftingInventory> sg) {
      return sg.matches(this.craftingContainer, (WorldBase)this.playerInventory.data[26]);
   }

   @Override
   public int getFillLevel() {
      return this.craftingContainer.getFilledCount();
   }
}
