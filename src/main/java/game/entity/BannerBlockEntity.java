/*
 * Holds a banner's base color, its raw pattern list and an optional custom name, and moves them
 * between saved NBT, network update tags and item stacks. load and setFromItem replace the raw
 * list and clear the cache, and getPatternList then builds the color-and-pattern pair list once
 * through buildPatternList. The base color is never saved: load takes it again from the block, or
 * sets it to null so that getBaseColor fills it in later from a supplied block state. The static
 * helpers read or trim the patterns kept under an item's BlockEntityTag.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.mojang.datafixers.util.Pair;

import java.util.List;
import java.util.function.Supplier;

public class BannerBlockEntity extends BlockEntity implements Nameable2 {
   private TextComponent customName;
   private DyeColor baseColor = DyeColor.WHITE;
   private NbtList patterns;
   /**
    * Set only by load and setFromItem; getPatternList builds its cache only while this is true, so
    * it returns null before either call.
    */
   private boolean dirty;
   /**
    * Built on demand from baseColor and patterns; every write to patterns resets it to null.
    */
   private List<Pair<BannerPattern, DyeColor>> cachedPatterns;

   public BannerBlockEntity()
   {
      super(BlockEntityType.BANNER);
   }

   public BannerBlockEntity(DyeColor baseColor)
   {
      this();
      this.baseColor = baseColor;
   }

   /**
    * Retrieves the amount of patterns stored on an ItemStack. If the tag does not exist, this value will be 0.
    */
   public static int getPatternCount(ItemStack stack) {
      CompoundTag compoundnbt = stack.getTagElement("BlockEntityTag");
      // Returns 0 when the stack has no BlockEntityTag or the tag has no Patterns key.
      return compoundnbt != null && compoundnbt.contains("Patterns") ? compoundnbt.getList("Patterns", 10).size() : 0;
   }

   /**
    * Retrieves the patterns for a banner from an ItemStack.
    */
   public static NbtList getPatternsFromItem(ItemStack stack) {
      NbtList listnbt = null;
      CompoundTag compoundnbt = stack.getTagElement("BlockEntityTag");
      if (compoundnbt != null && compoundnbt.contains("Patterns", 9)) {
         // The list is copied, so later edits to the returned list leave the stack unchanged; the
         // result is null when no pattern list is present.
         listnbt = compoundnbt.getList("Patterns", 10).copy();
      }

      return listnbt;
   }

   @Override
   public TextComponent getCustomName() {
      return customName;
   }

   public void setCustomName(TextComponent name) {
      customName = name;
   }

   @Override
   public TextComponent getName()
   {
      return customName != null ? customName : new TranslatableText("block.minecraft.banner");
   }

   @Override
   public ClientboundBlockEntityDataPacket getUpdatePacket() {
      return new ClientboundBlockEntityDataPacket(worldPosition, 6, getUpdateTag());
   }

   @Override
   public CompoundTag getUpdateTag() {
      return this.saveAdditional(new CompoundTag());
   }

   private boolean isBannerBlock() {
      return this.hasLevel() && this.getBlockState().getBlock() instanceof AbstractBannerBlock;
   }

   public DyeColor getBaseColor(Supplier<BlockStateImpl> stateSupplier) {
      // A null color comes from load on an entity whose block is not a banner, or has no level
      // yet; the supplied state's block is then cast to AbstractBannerBlock and its color is
      // cached here.
      if (baseColor == null) {
         baseColor = ((AbstractBannerBlock)stateSupplier.get().getBlock()).getColor();
      }

      return baseColor;
   }

   @Override
   public CompoundTag saveAdditional(CompoundTag nbt) {
      super.saveAdditional(nbt);
      if (patterns != null) {
         nbt.put("Patterns", patterns);
      }

      if (customName != null) {
         nbt.putString("CustomName", TextComponent.BannerPatternTypes.toJson(customName));
      }

      return nbt;
   }

   @Override
   public void load(BlockStateImpl state, CompoundTag nbt) {
      super.load(state, nbt);

      // The name is stored as a JSON string, which matches what saveAdditional writes.
      if (nbt.contains("CustomName", 8)) {
         customName = TextComponent.BannerPatternTypes.fromJson(nbt.getString("CustomName"));
      }

      // Base color is not part of the saved data, so it is taken from the current block when there
      // is one.
      if (isBannerBlock()) {
         baseColor = ((AbstractBannerBlock)getBlockState().getBlock()).getColor();
      } else {
         baseColor = null;
      }

      patterns = nbt.getList("Patterns", 10);
      cachedPatterns = null;
      dirty = true;
   }

   public List<Pair<BannerPattern, DyeColor>> getPatternList() {
      if (cachedPatterns == null && dirty) {
         cachedPatterns = buildPatternList(getBaseColor(this::getBlockState), patterns);
      }

      return cachedPatterns;
   }

   /**
    * The first entry is always BASE with the given color, then one entry per stored pattern in
    * order; entries whose Pattern name is not known are dropped, so two stored entries with one
    * unknown name give a list of two pairs.
    */
   public static List<Pair<BannerPattern, DyeColor>> buildPatternList(DyeColor baseColor, NbtList patternList) {
      List list = Lists.newArrayList();
      list.add(Pair.of(BannerPattern.BASE, baseColor));
      if (patternList != null) {
         for(int i = 0; i < patternList.size(); ++i) {
            CompoundTag compoundnbt = patternList.getCompound(i);
            BannerPattern bannerpattern = BannerPattern.byName(compoundnbt.getString("Pattern"));
            if (bannerpattern != null) {
               int j = compoundnbt.getInt("Color");
               list.add(Pair.of(bannerpattern, DyeColor.byIdSafe(j)));
            }
         }
      }

      return list;
   }

   public static void removeLastPattern(ItemStack stack) {
      CompoundTag compoundnbt = stack.getTagElement("BlockEntityTag");
      if (compoundnbt != null && compoundnbt.contains("Patterns", 9)) {
         NbtList listnbt = compoundnbt.getList("Patterns", 10);
         if (!listnbt.isEmpty()) {
            listnbt.remove(listnbt.size() - 1);
            // When the last pattern is removed, the whole BlockEntityTag goes, along with any
            // other keys it held.
            if (listnbt.isEmpty()) {
               stack.removeTagKey("BlockEntityTag");
            }

         }
      }
   }

   public ItemStack createItemStack(BlockStateImpl state) {
      ItemStack itemstack = new ItemStack(BlockItemFactory.getItem(getBaseColor(() -> {
         return state;
      })));
      // Patterns are copied onto the stack only when there is at least one, so a plain banner gets
      // no BlockEntityTag.
      if (patterns != null && !patterns.isEmpty()) {
         itemstack.getOrCreateTagElement("BlockEntityTag").put("Patterns", patterns.copy());
      }

      if (customName != null) {
         itemstack.setHoverName(customName);
      }

      return itemstack;
   }

   public void setFromItem(ItemStack stack, DyeColor color) {
      // May set null when the item carries no patterns; buildPatternList then gives only the base
      // entry.
      patterns = getPatternsFromItem(stack);
      baseColor = color;
      cachedPatterns = null;
      dirty = true;
      customName = stack.hasCustomName() ? stack.getHoverName() : null;
   }
}
