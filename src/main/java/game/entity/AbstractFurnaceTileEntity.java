/*
 * Runs a three-slot furnace-style container: slot 0 holds the input, slot 1 the fuel and slot 2
 * the output. On the server, each tick burns down the fire timer. When canSmelt accepts the recipe
 * the recipe manager finds, tick relights the fire from the fuel slot, then advances cook progress
 * until it reaches cookTimeTotal, when one output is made and the recipe id is counted in
 * recipesUsed. Those counts are saved with the timers and items, and getRecipesUsed later turns
 * them into experience orbs and recipe unlocks. Fuel values come from a table that getBurnTimes
 * builds anew on each call.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.List;
import java.util.Map;

public abstract class AbstractFurnaceTileEntity extends LockableContainerBlockEntity implements SlotRules, TickableBlockEntity, TagVisitor2, PendingTargetHolder {
   protected DefaultValueList<ItemStack> items = DefaultValueList.filled(3, ItemStack.EMPTY);
   /**
    * Full burn length of the fuel last lit, kept so the fire left can be shown against it; readNbt
    * rebuilds it from the fuel slot instead of loading it.
    */
   int burnTime;
   /**
    * Ticks of fire left; the furnace counts as lit while this is above zero, and it is saved under
    * the BurnTime key.
    */
   int cookTimeRemaining;
   /**
    * Ticks of progress on the current input, counted up to cookTimeTotal.
    */
   int cookTime;
   int cookTimeTotal;
   /**
    * Exposes the four timers by index: 0 fire left, 1 full burn length, 2 cook progress, 3 cook
    * total. Other indexes read as 0 and writes to them are ignored.
    */
   protected final IndexedStore dataAccess = new IndexedStore() {
	   
	   
      public void setCell(int index, int value) {
         switch(index) {
         case 0:
            AbstractFurnaceTileEntity.this.cookTimeRemaining = value;
            break;
         case 1:
            AbstractFurnaceTileEntity.this.burnTime = value;
            break;
         case 2:
            AbstractFurnaceTileEntity.this.cookTime = value;
            break;
         case 3:
            AbstractFurnaceTileEntity.this.cookTimeTotal = value;
         }

      }

      public int getCell(int index) {
         switch(index) {
         case 0:
            return AbstractFurnaceTileEntity.this.cookTimeRemaining;
         case 1:
            return AbstractFurnaceTileEntity.this.burnTime;
         case 2:
            return AbstractFurnaceTileEntity.this.cookTime;
         case 3:
            return AbstractFurnaceTileEntity.this.cookTimeTotal;
         default:
            return 0;
         }
      }

      public int getSize() {
         return 4;
      }
   };
   protected final RecipeType<? extends CookingRecipe> recipeType;
   /**
    * Number of outputs each recipe id has produced, the source for later experience and recipe
    * unlocks.
    */
   private final Object2IntOpenHashMap<ResourceLocation> recipesUsed = new Object2IntOpenHashMap<>();

   @Override
public void stopTracking(Animal player) {
      
   }

   /**
    * Slots per face: the top reaches only the input, the sides only the fuel, and the bottom the
    * output and then the fuel slot, so emptied buckets can leave from below.
    */
   private static final int[] SLOTS_FOR_UP = new int[]{0};
   private static final int[] SLOTS_FOR_DOWN = new int[]{2, 1};
   private static final int[] SLOTS_FOR_SIDES = new int[]{1};

   @Override
public int[] getSides(Direction2 side) {
      if (side == Direction2.DOWN) {
         return SLOTS_FOR_DOWN;
      } else {
         return side == Direction2.UP ? SLOTS_FOR_UP : SLOTS_FOR_SIDES;
      }
   }

   @Override
public boolean canConnect(int slot, ItemStack stack, Direction2 direction) {
      return this.canInsert(slot, stack);
   }

   @Override
public boolean canExtract(int slot, ItemStack stack, Direction2 direction) {
      // Below, the fuel slot gives up only water buckets or empty buckets; every other slot and
      // face allows extraction.
      if (direction == Direction2.DOWN && slot == 1) {
         Item item = stack.getItem();
         if (item != Items.WATER_BUCKET && item != Items.BUCKET) {
            return false;
         }
      }

      return true;
   }

   @Override
   public boolean canApply(int slot, ItemStack stack, Direction2 direction) {
      return this.canExtract(slot, stack, direction);
   }

   protected AbstractFurnaceTileEntity(BlockEntityType<?> type, RecipeType<? extends CookingRecipe> recipeType) {
      super(type);
      this.recipeType = recipeType;
   }
   
   @Override
public void getContents(ResourceSolver solver) {
	   for(ItemStack itemstack : this.items) {
	         solver.accountStack(itemstack);
	      }

   }

   public static boolean isFuel(ItemStack stack) {
      return getBurnTimes().containsKey(stack.getItem());
   }

@Override
public boolean isEmpty() {
      for(ItemStack itemstack : this.items) {
         if (!itemstack.isEmpty3()) {
            return false;
         }
      }

      return true;
   }

   @Override
public boolean stillValid(Animal player) {
      // Valid only while this is still the block entity at its position and the player is within 8
      // blocks of the block centre, since 64 is a squared distance.
      if (this.level.getTileEntity(this.worldPosition) != this) {
         return false;
      } else {
         return player.distanceToSqr((double)this.worldPosition.getX() + 0.5D, (double)this.worldPosition.getY() + 0.5D, (double)this.worldPosition.getZ() + 0.5D) <= 64.0D;
      }
   }

   @Override
public void setItem(int slot, ItemStack stack) {
      ItemStack itemstack = this.items.get(slot);
      // True when the new stack is the same item, with equal share tags, as the old one, so
      // topping up the input keeps cook progress.
      boolean flag = !stack.isEmpty3() && stack.isSameItem(itemstack) && ItemStack.areShareTagsEqual(stack, itemstack);
      this.items.set(slot, stack);
      // The clamp acts on the stack already stored, e.g. with a limit of 64 a count of 70 is kept
      // as 64.
      if (stack.getCount() > this.getMaxStackSize()) {
         stack.setCount(this.getMaxStackSize());
      }

      // A different input item restarts progress and takes the cook time of the recipe that now
      // matches.
      if (slot == 0 && !flag) {
         this.cookTimeTotal = this.getCookTime();
         this.cookTime = 0;
         this.setChanged();
      }

   }

   @Override
public ItemStack getItem(int slot) {
      return this.items.get(slot);
   }

   @Override
public boolean canInsert(int slot, ItemStack stack) {
      // The output slot takes nothing and the input slot anything; the fuel slot takes fuel, or an
      // empty bucket only while it isn't already holding one.
      if (slot == 2) {
         return false;
      } else if (slot != 1) {
         return true;
      } else {
         ItemStack itemstack = this.items.get(1);
         return isFuel(stack) || stack.getItem() == Items.BUCKET && itemstack.getItem() != Items.BUCKET;
      }
   }

   @Override
public void readNbt(BlockStateImpl state, CompoundTag tag) {
      super.readNbt(state, tag);
      // The list is rebuilt at the current size before loading, so slots absent from the tag stay
      // empty.
      this.items = DefaultValueList.filled(this.getSize(), ItemStack.EMPTY);
      InventoryUtil.readItems(tag, this.items);
      this.cookTimeRemaining = tag.getShort("BurnTime");
      this.cookTime = tag.getShort("CookTime");
      this.cookTimeTotal = tag.getShort("CookTimeTotal");
      this.burnTime = this.getBurnTime(this.items.get(1));
      CompoundTag compoundtag = tag.getCompound("RecipesUsed");

      for(String s : compoundtag.getAllKeys()) {
         this.recipesUsed.put(new ResourceLocation(s), compoundtag.getInt(s));
      }

   }

   @Override
public CompoundTag writeNbt(CompoundTag tag) {
      super.writeNbt(tag);
      // Timers are cast to short, so values above 32767 wrap; the largest listed fuel, 20000,
      // fits.
      tag.putShort("BurnTime", (short)this.cookTimeRemaining);
      tag.putShort("CookTime", (short)this.cookTime);
      tag.putShort("CookTimeTotal", (short)this.cookTimeTotal);
      InventoryUtil.writeItems(tag, this.items);
      CompoundTag compoundtag = new CompoundTag();
      this.recipesUsed.forEach((id, count) -> {
         compoundtag.putInt(id.toString(), count);
      });
      tag.put("RecipesUsed", compoundtag);
      return tag;
   }

   @Override
public void tick() {
      // flag holds the lit state before this tick so a change can update the block; flag1 marks
      // that the entity must be saved.
      boolean flag = this.isBurning();
      boolean flag1 = false;
      // The timer drops before the checks below, so a furnace with 1 tick left reads as unlit and
      // may light fresh fuel in the same tick.
      if (this.isBurning()) {
         --this.cookTimeRemaining;
      }

      if (!this.level.isClientSide) {
         ItemStack itemstack = this.items.get(1);
         // The recipe is looked up only while lit or when both input and fuel are present.
         if (this.isBurning() || !itemstack.isEmpty3() && !this.items.get(0).isEmpty3()) {
            SlotSource<?> sg = this.level.getRecipeManager().getRecipeFor(this.recipeType, this, this.level).orElse(null);
            // Lighting starts only when the recipe can produce output, so fuel isn't burnt with
            // nothing to cook.
            if (!this.isBurning() && this.canSmelt(sg)) {
               this.cookTimeRemaining = this.getBurnTime(itemstack);
               this.burnTime = this.cookTimeRemaining;
               // Fuel that maps to 0 leaves the furnace unlit and isn't used up.
               if (this.isBurning()) {
                  flag1 = true;
                  if (!itemstack.isEmpty3()) {
                     Item item = itemstack.getItem();
                     itemstack.shrink(1);
                     // Used-up fuel is replaced by its crafting remainder, or the slot is emptied
                     // when there is none.
                     if (itemstack.isEmpty3()) {
                        Item item1 = item.getCraftingRemainingItem();
                        this.items.set(1, item1 == null ? ItemStack.EMPTY : new ItemStack(item1));
                     }
                  }
               }
            }

            if (this.isBurning() && this.canSmelt(sg)) {
               ++this.cookTime;
               // On reaching the total exactly, progress resets, the total is recomputed for the
               // next item and one output is made.
               if (this.cookTime == this.cookTimeTotal) {
                  this.cookTime = 0;
                  this.cookTimeTotal = this.getCookTime();
                  this.grantExperience(sg);
                  flag1 = true;
               }
            } else {
               // Progress is lost at once while lit without a usable recipe.
               this.cookTime = 0;
            }
         } else if (!this.isBurning() && this.cookTime > 0) {
            // Unlit with no input or fuel, progress falls by 2 per tick down to 0, e.g. 5, 3, 1,
            // 0.
            this.cookTime = MathHelper.clamp(this.cookTime - 2, 0, this.cookTimeTotal);
         }

         if (flag != this.isBurning()) {
            flag1 = true;
            // Writes the new lit state into the block's triggered property.
            this.level.setBlock(this.worldPosition, this.level.getBlockState(this.worldPosition).setValue(AnimatedBlockEntityBlock.triggered, Boolean.valueOf(this.isBurning())), 3);
         }
      }

      if (flag1) {
         this.setChanged();
      }

   }

   private boolean isBurning() {
      return this.cookTimeRemaining > 0;
   }

   protected boolean canSmelt(SlotSource<?> recipe) {
      // Needs a non-empty input, a recipe with a non-empty result and room in the output: an empty
      // output, or the same item below both this container's limit and the stack's own limit. A
      // final check compares against the result's limit, so a full 64 of a 64-max item fails.
      if (!this.items.get(0).isEmpty3() && recipe != null) {
         ItemStack itemstack = recipe.getEmptyStack();
         if (itemstack.isEmpty3()) {
            return false;
         } else {
            ItemStack itemstack1 = this.items.get(2);
            if (itemstack1.isEmpty3()) {
               return true;
            } else if (!itemstack1.isSameItem(itemstack)) {
               return false;
            } else if (itemstack1.getCount() < this.getMaxStackSize() && itemstack1.getCount() < itemstack1.getMaxStackSize()) {
               return true;
            } else {
               return itemstack1.getCount() < itemstack.getMaxStackSize(); 
            }
         }
      } else {
         return false;
      }
   }

   private void grantExperience(SlotSource<?> recipe) {
      // Produces one output: copies the result into an empty output slot or grows a matching one.
      // It then counts the recipe on the server, turns a bucket in the fuel slot into a water
      // bucket when the input is a wet sponge, and uses up one input.
      if (recipe != null && this.canSmelt(recipe)) {
         ItemStack itemstack = this.items.get(0);
         ItemStack itemstack1 = recipe.getEmptyStack();
         ItemStack itemstack2 = this.items.get(2);
         if (itemstack2.isEmpty3()) {
            this.items.set(2, itemstack1.copy());
         } else if (itemstack2.getItem() == itemstack1.getItem()) {
            // A matching output grows by exactly one, whatever count the recipe result has.
            itemstack2.grow(1);
         }

         if (!this.level.isClientSide) {
            this.grantUsedRecipes(recipe);
         }

         if (itemstack.getItem() == Blocks.WET_SPONGE.getItem() && !this.items.get(1).isEmpty3() && this.items.get(1).getItem() == Items.BUCKET) {
            this.items.set(1, new ItemStack(Items.WATER_BUCKET));
         }

         itemstack.shrink(1);
      }
   }

   protected int getBurnTime(ItemStack stack) {
      // Empty stacks and items missing from the table give 0, which keeps the furnace unlit.
      if (stack.isEmpty3()) {
         return 0;
      } else {
         Item item = stack.getItem();
         return getBurnTimes().getOrDefault(item, 0);
      }
   }

   protected int getCookTime() {
      // Falls back to 200 ticks when no recipe matches the current contents.
      return this.level.getRecipeManager().getRecipeFor(this.recipeType, this, this.level).map(CookingRecipe::getCookTime).orElse(200);
   }

   public static Map<Item, Integer> getBurnTimes() {
      // A new linked map is built on each call, so isFuel and getBurnTime build the whole table
      // each time; put replaces earlier entries, so an item listed twice keeps the later value.
      Map<Item, Integer> map = Maps.newLinkedHashMap();
      addFuelItem(map, Items.LAVA_BUCKET, 20000);
      addFuelItem(map, Blocks.COAL_BLOCK, 16000);
      addFuelItem(map, Items.BLAZE_ROD, 2400);
      addFuelItem(map, Items.COAL, 1600);
      addFuelItem(map, Items.CHARCOAL, 1600);
      addFuelTag(map, ItemTags.WOODEN_PRESSURE_PLATES, 300);
      addFuelTag(map, ItemTags.LOGS, 300);
      addFuelTag(map, ItemTags.WOODEN_STAIRS, 300);
      addFuelTag(map, ItemTags.WOODEN_SLABS, 150);
      addFuelTag(map, ItemTags.WOODEN_DOORS, 300);
      addFuelTag(map, ItemTags.WOODEN_BUTTONS, 300);
      addFuelItem(map, Blocks.OAK_FENCE, 300);
      addFuelItem(map, Blocks.SPRUCE_FENCE, 300);
      addFuelItem(map, Blocks.BIRCH_FENCE, 300);
      addFuelItem(map, Blocks.JUNGLE_FENCE, 300);
      addFuelItem(map, Blocks.DARK_OAK_FENCE, 300);
      addFuelItem(map, Blocks.ACACIA_FENCE, 300);
      addFuelItem(map, Blocks.OAK_FENCE_GATE, 300);
      addFuelItem(map, Blocks.SPRUCE_FENCE_GATE, 300);
      addFuelItem(map, Blocks.BIRCH_FENCE_GATE, 300);
      addFuelItem(map, Blocks.JUNGLE_FENCE_GATE, 300);
      addFuelItem(map, Blocks.DARK_OAK_FENCE_GATE, 300);
      addFuelItem(map, Blocks.ACACIA_FENCE_GATE, 300);
      addFuelItem(map, Blocks.SPRUCE_TRAPDOOR, 300);
      addFuelItem(map, Blocks.BIRCH_TRAPDOOR, 300);
      addFuelItem(map, Blocks.JUNGLE_TRAPDOOR, 300);
      addFuelItem(map, Blocks.ACACIA_TRAPDOOR, 300);
      addFuelItem(map, Blocks.DARK_OAK_TRAPDOOR, 300);
      addFuelItem(map, Blocks.OAK_TRAPDOOR, 300);
      addFuelItem(map, Blocks.CRAFTING_TABLE, 300);
      addFuelItem(map, Blocks.DAYLIGHT_DETECTOR, 300);
      addFuelTag(map, ItemTags.CRAFTING_TABLE_WOOD, 300);
      addFuelItem(map, Items.BOW, 300);
      addFuelItem(map, Items.FISHING_ROD, 300);
      addFuelItem(map, Blocks.LADDER, 300);
      addFuelTag(map, ItemTags.SIGNS, 200);
      addFuelItem(map, Items.WOODEN_SHOVEL, 200);
      addFuelItem(map, Items.WOODEN_SWORD, 200);
      addFuelItem(map, Items.WOODEN_HOE, 200);
      addFuelItem(map, Items.WOODEN_AXE, 200);
      addFuelItem(map, Items.WOODEN_PICKAXE, 200);
      addFuelTag(map, ItemTags.WOODEN_TRAPDOORS, 200);
      addFuelTag(map, ItemTags.BOATS, 1200);
      addFuelTag(map, ItemTags.WOOL, 100);
      addFuelTag(map, ItemTags.SAPLINGS, 100);
      addFuelItem(map, Items.STICK, 100);
      addFuelTag(map, ItemTags.BANNERS, 100);
      addFuelItem(map, Items.BOWL, 100);
      addFuelTag(map, ItemTags.CARPETS, 67);
      addFuelItem(map, Blocks.DRIED_KELP_BLOCK, 4001);
      addFuelItem(map, Items.CROSSBOW, 300);
      addFuelItem(map, Blocks.BAMBOO, 50);
      addFuelItem(map, Blocks.DEAD_BUSH, 100);
      addFuelItem(map, Blocks.SCAFFOLDING, 400);
      addFuelItem(map, Blocks.LOOM, 300);
      addFuelItem(map, Blocks.BARREL, 300);
      addFuelItem(map, Blocks.NOTE_BLOCK, 300);
      addFuelItem(map, Blocks.LECTERN, 300);
      addFuelItem(map, Blocks.BEEHIVE, 300);
      addFuelItem(map, Blocks.COMPOSTER, 300);
      return map;
   }

   private static boolean isFireResistant(Item item) {
      return ItemTags.NON_FLAMMABLE_WOOD.contains(item);
   }

   private static void addFuelTag(Map<Item, Integer> map, ElementTag<Item> tag, int burnTime) {
      // Tag members in the non-flammable wood tag are skipped without notice.
      for(Item item : tag.getValues()) {
         if (!isFireResistant(item)) {
            map.put(item, burnTime);
         }
      }

   }

   private static void addFuelItem(Map<Item, Integer> map, ItemLike itemLike, int burnTime) {
      Item item = itemLike.getItem();
      // Listed fire-resistant items are skipped, or rejected with an exception when
      // SharedConstants.DEBUG is set.
      if (isFireResistant(item)) {
         if (SharedConstants.DEBUG) {
            throw Util.pauseInIde(new IllegalStateException("A developer tried to explicitly make fire resistant item " + item.getDescription((ItemStack)null).getString() + " a furnace fuel. That will not work!"));
         }
      } else {
         map.put(item, burnTime);
      }
   }

   @Override
public int getSize() {
      return this.items.size();
   }

   @Override
public void clear() {
      this.items.clear();
   }

   @Override
public void grantUsedRecipes(SlotSource<?> recipe) {
      if (recipe != null) {
         ResourceLocation resourcelocation = recipe.getId();
         this.recipesUsed.addTo(resourcelocation, 1);
      }

   }

   public void awardUsedRecipes(Animal player) {
      // Unlocks each counted recipe for the player, spawning its experience at the player's
      // position through getRecipesUsed, then clears all counts.
      player.awardRecipes(this.getRecipesUsed((WorldBase)player.refs[26], player.position()));
      this.recipesUsed.clear();
   }

   /** Spawns the experience of the smelted recipes at the position, as when the furnace is broken. */
   public void dropExperience(WorldBase level, Vec3 position) {
      // The returned list is unused, and the recipe counts stay in place.
      this.getRecipesUsed(level, position);
   }

   public List<SlotSource<?>> getRecipesUsed(WorldBase pPlayer, Vec3 position) {
	   List<SlotSource<?>> list = Lists.newArrayList();

      // Ids the recipe manager doesn't know are skipped; each found recipe is listed and its
      // experience spawned once for its whole count.
      for(Object2IntMap.Entry<ResourceLocation> object2intmap$entry : this.recipesUsed.object2IntEntrySet()) {
         pPlayer.getRecipeManager().getRecipe(object2intmap$entry.getKey()).ifPresent((sg) -> {
            list.add(sg);
            spawnExperience(pPlayer, position, object2intmap$entry.getIntValue(), ((CookingRecipe)sg).getExperience());
         });
      }

      return list;
   }

   private static void spawnExperience(WorldBase level, Vec3 position, int count, float experience) {
      // Experience is count times the recipe's value, and the fraction becomes one more point with
      // that chance, e.g. 3 × 0.35 ≈ 1.05 gives 1 point plus about a 5% chance of a second.
      int i = MathHelper.floor((float)count * experience);
      float f = MathHelper.frac((float)count * experience);
      if (f != 0.0F && Math.random() < (double)f) {
         ++i;
      }

      // Splits the total into orbs, each worth what getSplitValue returns, until nothing is left.
      while(i > 0) {
         int j = ExperienceOrb.getSplitValue(i);
         i -= j;
         level.addFreshEntity(new ExperienceOrb(level, position.x, position.y, position.z, j));
      }

   }

@Override
public ItemStack splitStack(int slot, int count) {
   return InventoryUtil.splitStack(this.items, slot, count);
   }

@Override
public ItemStack removeItem(int i) {
   return InventoryUtil.swapStack(this.items, i);
   }

@Override
public SlotSource<?> getTarget() {
   return null;
   }
}
