/*
 * Models a stack of one item: the item, a count, and an optional compound tag holding damage,
 * display name, lore, enchantments, attribute modifiers, hide flags and block rules, plus runtime
 * state such as a cooldown, a holder entity and cached placement checks. Every constructor sets
 * item and count, normalizes the Damage entry for damageable items, then refreshes the cached
 * empty flag, the cached hash and the description id, in that order. getItem, getCount and hasTag
 * all read the cached empty flag, so count changes must pass through setCount. Stacks persist
 * through save and fromTag or through CODEC. Most behaviour is delegated to Item, with stats and
 * events added around it.
 */
package game.entity;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.google.gson.JsonParseException;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Random;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ItemStack {
    /**
     * Built with a null supplier, so the item is null, the empty flag becomes true and getItem
     * reports AIR; copy returns this instance for any empty stack instead of allocating a new one.
     */
    public static final ItemStack     EMPTY       = new ItemStack((Item)null);
    /**
     * Formats tooltip modifier amounts with at most two fraction digits and a dot separator
     * whatever the default locale is, so 4.0 prints as "4" and 1.5 as "1.5".
     */
    public static final DecimalFormat decimalFormat =
            ArrayUtil.make(new DecimalFormat("#.##"), (format) -> {
                format.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ROOT));
            });
    /**
     * Encodes id, Count and an optional tag; Optional.ofNullable leaves the tag field out when the
     * stack has none. Decoding goes through the private (supplier, count, Optional) constructor.
     * This codec writes Count as an int, whereas save narrows it to a byte.
     */
    public static final Codec<ItemStack> CODEC = RecordCodecBuilder.create(stack -> stack.group(
            Registry3.ITEM.fieldOf("id").forGetter((paramItemStack1) -> {
                return paramItemStack1.item;
            }),
            Codec.INT.fieldOf("Count").forGetter((paramItemStack) -> {
                return paramItemStack.count;
            }),
            CompoundTag.CODEC.optionalFieldOf("tag").forGetter((paramItemStack) -> {
                return Optional.ofNullable(paramItemStack.tag);
            })).apply(stack, ItemStack::new)
    );
    /**
     * May be null only on stacks that are empty from construction; code reads it through getItem,
     * which substitutes AIR while the stack is empty.
     */
    @Deprecated
    private final Item item;
    private int                           count;
    /**
     * Counted down by one on each inventoryTick while positive; copy carries it over to the new
     * stack.
     */
    private int                           cooldown;
    private CompoundTag                   tag;
    private boolean                       empty;
    /**
     * The entity that holds this stack, such as an item frame; getEntityHolder hides it while the
     * stack is empty.
     */
    private Entity                    entity;
    /**
     * Context of the last canPlaceOnBlock query; canPlaceResult holds the answer that was computed
     * for it.
     */
    private ItemStackContext lastPos;
    /** Ticks left of the bounce shown when the stack is picked up. */
    private int popTime;
    private boolean                       canPlaceResult;
    /**
     * Context of the last canDestroyBlock query; canBreakResult holds its answer.
     */
    private ItemStackContext lastBlock;
    private boolean                       canBreakResult;
    /**
     * Refreshed by updateHashCode, which the constructors and setDamageValue call.
     */
    private int                           cachedHashCode;
    private static final Logger                  LOGGER     = LogManager.getLogger();
    /**
     * Merged into each lore line, so lore that carries no style of its own renders dark purple and
     * italic.
     */
    private static final Style                   loreStyle  = Style.EMPTY.withColor(ChatColor.DARK_PURPLE).withItalic(true);
    /**
     * The hover name text captured once during construction; later calls to setHoverName or
     * clearCustomName do not change it.
     */
    private              String                  descriptionId;

    
    /**
     * Convenience constructor for a stack with a count of one.
     */
    public ItemStack(ItemPropertiesSupplier pSupplier) {
        this(pSupplier, 1);
    }

    
    /**
     * Decides whether a cached placement or break answer can be reused. It compares only the level
     * (by identity) and the block entity data, which is saved to fresh compounds and compared with
     * equals. A null block2, meaning nothing has been cached yet, gives false. block1 must not be
     * null. Two contexts without block entity data in the same level count as the same.
     */
    private static boolean isSameBlock(ItemStackContext block1, ItemStackContext block2) {
        if (block2 != null && block1.getLevel() == block2.getLevel()) {
            if (block1.getBlockEntityData() == null && block2.getBlockEntityData() == null) {
                return true;
            } else if (block1.getBlockEntityData() == null || block2.getBlockEntityData() == null) {
                return false;
            } else {
                CompoundTag compoundtag = block1.getBlockEntityData().save(new CompoundTag());
                CompoundTag compoundtag1 = block2.getBlockEntityData().save(new CompoundTag());
                return Objects.equals(compoundtag, compoundtag1);
            }
        } else {
            return false;
        }
    }

    /**
     * A null supplier yields a null item. For a damageable item, getDamageValue reads 0 because no
     * tag exists yet, and setDamageValue then creates a tag holding Damage 0. The empty cache must
     * be set before getHoverName runs, because the hover name falls back to getItem, which reads
     * that cache.
     */
    public ItemStack(ItemPropertiesSupplier pSupplier, int pAmount) {
        this.item = pSupplier == null ? null : pSupplier.getItem();
        this.count = pAmount;
        if (this.item != null && this.item.isDamageable()) {
            this.setDamageValue(this.getDamageValue());
        }

        this.updateEmptyCache();
        this.updateHashCode();
        this.descriptionId = this.getHoverName().getString();
    }

    public boolean canPerformAction(BlockStateImpl pState) {
        return this.getItem().isBookEnchantable(pState);
    }

    /**
     * The first call for a given context records it in lastPos and then evaluates. Each string in
     * the CanPlaceOn list is parsed as a block predicate against pBlocks, and the first predicate
     * that matches the position gives true. Strings that fail to parse are skipped. For example,
     * with ["stone","dirt"] and a dirt block, the first test fails and the second returns true.
     * Without a CanPlaceOn list the result is false. Later calls whose context passes isSameBlock
     * return canPlaceResult unchanged.
     */
    public boolean canPlaceOnBlock(BlockSetter pBlocks, ItemStackContext pPos) {
        if (isSameBlock(pPos, this.lastPos)) {
            return this.canPlaceResult;
        }

        // Recorded before the predicates run, so both the true and the false outcome become the
        // cached answer for this context.
        this.lastPos = pPos;

        if (this.hasTag() && this.tag.contains("CanPlaceOn", 9)) {
            NbtList canPlaceOn = this.tag.getList("CanPlaceOn", 8);

            for (int i = 0; i < canPlaceOn.size(); ++i) {
                String s = canPlaceOn.getString(i);

                try {
                    BlockPredicateArgument blockpredicateargument = BlockPredicateArgument.blockPredicate();
                    Predicate<ItemStackContext> predicate = blockpredicateargument.parse(new StringReader(s)).create(pBlocks);

                    if (predicate.test(pPos)) {
                        this.canPlaceResult = true;
                        return true;
                    }
                } catch (CommandSyntaxException exception) {
                }
            }
        }
        this.canPlaceResult = false;
        return false;
    }

    /**
     * Same scheme as canPlaceOnBlock, but it reads the CanDestroy list and caches in lastBlock and
     * canBreakResult, so the two checks never share a cache.
     */
    public boolean canDestroyBlock(BlockSetter pBlocks, ItemStackContext pPos) {
        if (isSameBlock(pPos, this.lastBlock)) {
            return this.canBreakResult;
        }
        this.lastBlock = pPos;

        if (this.hasTag() && this.tag.contains("CanDestroy", 9)) {
            NbtList canDestroy = this.tag.getList("CanDestroy", 8);

            for (int i = 0; i < canDestroy.size(); ++i) {
                String s = canDestroy.getString(i);

                try {
                    BlockPredicateArgument blockpredicateargument = BlockPredicateArgument.blockPredicate();
                    Predicate<ItemStackContext> predicate = blockpredicateargument.parse(new StringReader(s)).create(pBlocks);

                    if (predicate.test(pPos)) {
                        this.canBreakResult = true;
                        return true;
                    }
                } catch (CommandSyntaxException exception) {
                }
            }
        }
        this.canBreakResult = false;
        return false;
    }

    public int getCooldown() {
        return this.cooldown;
    }

    public void setCooldown(int pCooldown) {
        this.cooldown = pCooldown;
    }

    public Entity getEntity() {
        return this.getEntityHolder();
    }

    /**
     * Returns null while the stack is empty, even if an entity was set earlier.
     */
    public Entity getEntityHolder() {
        return !this.empty ? this.entity : null;
    }

    public void setEntity(Entity pItemFrame) {
        this.entity = pItemFrame;
    }

    /**
     * Gives the holder only when it is an ItemFrameEntity; the instanceof test reads the raw
     * field, but the returned value still goes through getEntityHolder.
     */
    public ItemFrameEntity getItemFrame() {
        return this.entity instanceof ItemFrameEntity ? (ItemFrameEntity)this.getEntityHolder() : null;
    }

    /**
     * Stores the name as component JSON under display.Name and creates the display compound if
     * needed. Passing null removes only Name and leaves the display compound in place, even if it
     * is now empty. Returns this so that calls can be chained.
     */
    public ItemStack setHoverName(TextComponent pDisplayName) {
        CompoundTag display = this.getOrCreateTagElement("display");
        if (pDisplayName != null) {
            display.putString("Name", TextComponent.Serializer.toJson(pDisplayName));
        } else {
            display.remove("Name");
        }

        return this;
    }

    /**
     * When the removed key was the last one, the tag is dropped entirely, so hasTag and the tag
     * comparisons treat the stack as untagged.
     */
    public void removeTagKey(String pKey) {
        if (this.tag != null && this.tag.contains(pKey)) {
            this.tag.remove(pKey);
            if (this.tag.isEmpty()) {
                this.tag = null;
            }
        }
    }

    public boolean isFoil() {
        return this.getItem().hasCreativeTab();
    }

    public int getEnchantmentValue() {
        return this.getItem().getEnchantmentValue();
    }

    /**
     * Adds pTimeCharged to the player's crafted stat for this item, then lets the item react
     * through onCraftedBy.
     */
    public void releaseUsing(WorldBase pLevel, Animal pPlayer, int pTimeCharged) {
        pPlayer.incrementStat(StatList.crafted.get(this.getItem()), pTimeCharged);
        this.getItem().onCraftedBy(this, pLevel, pPlayer);
    }

    public int getMaxStackSize() {
        return this.getItem().getMaxStackSize();
    }

    /**
     * Requires a max stack size above one and no damage on a damageable item. A fresh item with a
     * max of 64 is stackable; a damaged tool is not.
     */
    public boolean isStackable() {
        return this.getMaxStackSize() > 1 && (!this.isDamageableItem() || !this.isDamaged());
    }

    /**
     * False for empty stacks, for items whose max damage is zero or less, and for stacks whose tag
     * sets Unbreakable to true.
     */
    public boolean isDamageableItem() {
        if (!this.empty && this.getItem().getMaxDamage() > 0) {
            CompoundTag compoundTag = this.getTag();
            return compoundTag == null || !compoundTag.getBoolean("Unbreakable");
        } else {
            return false;
        }
    }

    public boolean isDamaged() {
        return this.isDamageableItem() && this.getDamageValue() > 0;
    }

    /**
     * A stack with no tag reports a damage of 0.
     */
    public int getDamageValue() {
        return this.tag == null ? 0 : this.tag.getInt("Damage");
    }

    /**
     * Negative input is clamped to 0. The hash is refreshed because it includes the damage value.
     */
    public void setDamageValue(int pDamage) {
        this.getOrCreateTag().putInt("Damage", Math.max(0, pDamage));
        this.updateHashCode();
    }

    public int getMaxDamage() {
        return this.getItem().getMaxDamage();
    }

    /**
     * Returns true when the new damage reaches max damage. With an Unbreaking level above zero,
     * each of the pAmount points gets one roll, and each success cancels a point: amount 3 with
     * two successes leaves 1. If every point is cancelled, nothing changes and the method returns
     * false. The durability trigger receives the prospective damage before it is stored. For
     * example, damage 249 plus 1 against a max of 250 stores 250 and returns true. A negative
     * amount skips the rolls and lowers the damage, which cannot go below 0.
     */
    public boolean hurtAndBreak(int pAmount, Random pRandom, Animal pPlayerEntity) {
        if (!this.isDamageableItem()) {
            return false;
        } else {
            if (pAmount > 0) {
                int i = EnchantmentHelper.getItemEnchantmentLevel(Enchantments.UNBREAKING, this);
                int j = 0;

                for(int k = 0; i > 0 && k < pAmount; ++k) {
                    if (BreakableBlock.rollFortuneSuccess(this, i, pRandom)) {
                        ++j;
                    }
                }

                pAmount -= j;
                if (pAmount <= 0) {
                    return false;
                }
            }

            if (pPlayerEntity != null && pAmount != 0) {
                Triggers.ITEM_DURABILITY_CHANGED.trigger(pPlayerEntity,this, this.getDamageValue() + pAmount);
            }

            int l = this.getDamageValue() + pAmount;
            this.setDamageValue(l);
            return l >= this.getMaxDamage();
        }
    }

    /** hurtAndBreakWith under the names that the items call. */
    public <T extends Entity2> void hurtAndBreak(int pAmount, T pEntity, Consumer<T> pOnBroken) {
        this.hurtAndBreakWith(pAmount, pEntity, pOnBroken);
    }

    public <T extends Entity2> void damageItem(int pAmount, T pEntity, Consumer<T> pOnBroken) {
        this.hurtAndBreakWith(pAmount, pEntity, pOnBroken);
    }

    /**
     * Does nothing when the entity's world, read from its context array, is client side, or when
     * the entity is an Animal whose ChangeInfo is marked invulnerable. When hurtAndBreak reports a
     * break, it runs the callback, removes one item, records the broken stat and resets the damage
     * to 0. Because of the reset, a stack of 2 that breaks is left with 1 undamaged item.
     */
    public <T extends Entity2> void hurtAndBreakWith(int pAmount, T pEntity, Consumer<T> pOnBroken) {
        if (!((WorldBase)pEntity.context[26]).isClientSide && (!(pEntity instanceof Animal) || !((ChangeInfo)((Animal)pEntity).data[5]).invulnerable)) {
            if (this.isDamageableItem()) {
                if (this.hurtAndBreak(pAmount, pEntity.getRandom(), pEntity instanceof Animal ? (Animal)pEntity : null)) {
                    pOnBroken.accept(pEntity);
                    // Captured before shrink, because a stack shrunk to zero is empty and getItem
                    // would then return AIR for the stat lookup.
                    Item item = this.getItem();
                    this.shrink(1);
                    if (pEntity instanceof Animal) {
                        ((Animal)pEntity).awardStat(StatList.broken.get(item));
                    }

                    this.setDamageValue(0);
                }
            }
        }
    }

    /**
     * Awards the used stat only when the item's overrideStackedOnOther returns true.
     */
    public void mineBlock(WorldBase pLevel, BlockStateImpl pState, BlockPos pPos, Animal pPlayer) {
        Item item = this.getItem();
        if (item.overrideStackedOnOther(this, pLevel, pState, pPos, pPlayer)) {
            pPlayer.awardStat(StatList.used.get(item));
        }

    }

    public boolean isEnabled() {
        return this.getItem().isEnabled();
    }

    public void onStopUsing(WorldBase level, Entity2 living, int lastResult) {
        this.getItem().onDroppedByPlayer(level, living, this, lastResult);
    }

    public void onUseTick(WorldBase level, Entity2 living, int lastResult) {
        this.getItem().onUsingTick(this, level, living, lastResult);
    }

    /**
     * The cooldown is lowered before the item's own tick runs, so the item sees the cooldown
     * already reduced for this tick.
     */
    public void inventoryTick(WorldBase pLevel, Entity pEntity, int pSlot, boolean pSelected) {
        if (this.cooldown > 0) {
            --this.cooldown;
        }

        if (this.getItem() != null) {
            this.getItem().entityInventoryTick(this, pLevel, pEntity, pSlot, pSelected);
        }
    }

    /**
     * Checks only item identity; an empty pOther gives false. Emptiness of this stack is not
     * tested here.
     */
    public boolean isSameItem(ItemStack pOther) {
        return !pOther.isEmpty3() && this.getItem() == pOther.getItem();
    }
    public UseAction getUseAnimation() {
        return this.getItem().getUseAnimation(this);
    }

    /**
     * For the local player, dispatches a module event that carries the item and the remaining use
     * ticks, then returns whatever stack the item's finishUsing produces.
     */
    public ItemStack finishUsingItem(WorldBase pLevel, Entity2 pLivingEntity) {
        Item item = this.getItem();
        if (pLivingEntity instanceof LocalPlayer) {
            ModuleManager.dispatchModule(PlayerWorld.create(item, pLivingEntity.getUseItemRemainingTicks()));
        }
        return item.finishUsing(this, pLevel, pLivingEntity);
    }

    /**
     * Takes min(pAmount, count) from this stack. With count 10, split(4) returns a stack of 4 and
     * leaves 6, while split(15) returns 10 and leaves this stack empty. The copy is made before
     * shrinking, so the returned stack carries the original tag and cooldown.
     */
    public ItemStack split(int pAmount) {
        int i = Math.min(pAmount, this.count);
        ItemStack itemstack = this.copy();
        itemstack.setCount(i);
        this.shrink(i);
        return itemstack;
    }

    /**
     * Builds a new stack from the item and count, then copies the cooldown and a copy of the tag.
     * The copied tag is assigned directly and replaces the tag that the constructor created for
     * damageable items. The holder entity, the pop time and the placement caches are not carried
     * over.
     */
    public ItemStack copy() {
        if (this.isEmpty3()) {
            return EMPTY;
        } else {
            ItemStack itemstack = new ItemStack(this.getItem(), this.count);
            itemstack.setCooldown(this.getCooldown());
            if (this.tag != null) {
                itemstack.tag = this.tag.copy();
            }
            return itemstack;
        }
    }

    /**
     * Two empty stacks give true and one empty stack gives false. Otherwise only the tags decide:
     * two untagged stacks match, and two tagged stacks match when their tags are equal.
     */
    public static boolean areItemsEqual(ItemStack stack, ItemStack stack2) {
        if (stack.isEmpty3() && stack2.isEmpty3()) {
            return true;
        } else if (!stack.isEmpty3() && !stack2.isEmpty3()) {
            if (stack.tag == null && stack2.tag != null) {
                return false;
            } else {
                return stack.tag == null || stack.tag.equals(stack2.tag);
            }
        } else {
            return false;
        }
    }

    /**
     * Identical references match at once. Otherwise both stacks must be non-empty and pass
     * isSameItemSameTags.
     */
    public static boolean areItemsEqualWithTags(ItemStack pLeftStack, ItemStack pRightStack) {
        if (pLeftStack == pRightStack) {
            return true;
        } else {
            return !pLeftStack.isEmpty3() && !pRightStack.isEmpty3() ? pLeftStack.isSameItemSameTags(pRightStack) : false;
        }
    }

    /**
     * Like areItemsEqualWithTags, but it ends in isSameItem, so tags are ignored.
     */
    public static boolean areItemsSame(ItemStack pLeftStack, ItemStack pRightStack) {
        if (pLeftStack == pRightStack) {
            return true;
        } else {
            return !pLeftStack.isEmpty3() && !pRightStack.isEmpty3() ? pLeftStack.isSameItem(pRightStack) : false;
        }
    }

    /**
     * Like the other static checks, but it ends in matchesIgnoringDamage.
     */
    public static boolean isSameIgnoringDamage(ItemStack pLeftStack, ItemStack pRightStack) {
        if (pLeftStack == pRightStack) {
            return true;
        } else {
            return !pLeftStack.isEmpty3() && !pRightStack.isEmpty3() ? pLeftStack.matchesIgnoringDamage(pRightStack) : false;
        }
    }

    /**
     * Both branches compare item identity against a non-empty pOther, so neither damage nor tags
     * affect the result.
     */
    public boolean matchesIgnoringDamage(ItemStack pOther) {
        if (!this.isDamageableItem()) {
            return this.isSameItem(pOther);
        } else {
            return !pOther.isEmpty3() && this.getItem() == pOther.getItem();
        }
    }

    /**
     * An untagged stack never matches a tagged one. For non-damageable items, matching then
     * reduces to item identity. For damageable items, the item and the full tag, which includes
     * Damage, must both be equal.
     */
    public boolean isSameItemSameTags(ItemStack pOther) {
        if (this.tag == null && pOther.tag != null) {
            return false;
        } else {
            if (!this.isDamageableItem()) {
                return this.isSameItem(pOther);
            } else {
                return !pOther.isEmpty3() && this.item == pOther.item && (this.tag == null || this.tag.equals(pOther.tag));
            }
        }
    }

    /**
     * Creates the tag if needed and overwrites any previous RepairCost.
     */
    public void setRepairCost(int pCost) {
        this.getOrCreateTag().putInt("RepairCost", pCost);
    }

    public boolean isInItemFrame() {
        return this.entity instanceof ItemFrameEntity;
    }

    @Override
    public String toString() {
        return this.count + " " + this.getItem();
    }

    /**
     * Builds the tooltip in a fixed order: name, map id, item text, enchantments, dye, lore,
     * modifiers per slot, unbreakable, breakable blocks, placeable blocks, then advanced details.
     * The name takes the rarity colour and is italic when custom. Each section after the name is
     * gated by the HideFlags bits through isHidden. Reading lore can modify the stack, because the
     * Lore list is removed when a line fails to parse.
     */
    public List<TextComponent> getTooltipLines(Animal player, ModeFlag pIsAdvanced) {
        List<TextComponent> list = Lists.newArrayList();
        StyleModifier iformattabletextcomponent = (new LiteralText("")).append(this.getHoverName()).withStyle(this.getRarity().color);
        if (this.hasCustomHoverName()) {
            iformattabletextcomponent.withStyle(ChatColor.ITALIC);
        }

        list.add(iformattabletextcomponent);
        // In non-advanced mode, a filled map without a custom name gets a grey "#id" line.
        if (!pIsAdvanced.isAdvanced() && !this.hasCustomHoverName() && this.getItem() == Items.FILLED_MAP) {
            list.add((new LiteralText("#" + ItemMap.getMapId(this))).withStyle(ChatColor.GRAY));
        }

        // Read once and reused for every section. For example, HideFlags 3 sets the ENCHANTMENTS
        // bit (1) and the MODIFIERS bit (2), so both sections are left out.
        int i = this.getHideFlags();
        if (isHidden(i, ItemStack.HideFlag.ADDITIONAL)) {
            this.getItem().appendHoverText(this, player == null ? null : (WorldBase)player.context[26], list, pIsAdvanced);
        }

        if (this.hasTag()) {
            if (isHidden(i, ItemStack.HideFlag.ENCHANTMENTS)) {
                addEnchantmentTooltips(list, this.getEnchantmentTags());
            }

            if (this.tag.contains("display", 10)) {
                CompoundTag compoundtag = this.tag.getCompound("display");
                if (isHidden(i, ItemStack.HideFlag.DYE) && compoundtag.contains("color", 99)) {
                    if (pIsAdvanced.isAdvanced()) {
                        // Advanced mode prints the raw colour as six hex digits, so 255 becomes
                        // "#0000FF". Other modes print only a generic dyed line.
                        list.add(new TranslatableText("item.color", String.format("#%06X", compoundtag.getInt("color"))).withStyle(ChatColor.GRAY));
                    } else {
                        list.add((new TranslatableText("item.dyed")).withFormats(ChatColor.GRAY, ChatColor.ITALIC));
                    }
                }

                // Lore is read only when stored as a list of strings; any other type is ignored.
                if (compoundtag.getTagType("Lore") == 9) {
                    NbtList lore = compoundtag.getList("Lore", 8);

                    for (int l1 = 0; l1 < lore.size(); ++l1) {
                        String s = lore.getString(l1);

                        try {
                            StyleModifier iformattabletextcomponent2 = TextComponent.Serializer.fromJson(s);
                            if (iformattabletextcomponent2 != null) {
                                list.add(ComponentUtils.mergeStyle(iformattabletextcomponent2, loreStyle));
                            }
                        } catch (JsonParseException e) {
                            // The first malformed line removes Lore from the display compound. The
                            // loop still walks the list it already fetched, so the remaining valid
                            // lines of that list are shown this time.
                            compoundtag.remove("Lore");
                        }
                    }
                }
            }
        }

        if (isHidden(i, ItemStack.HideFlag.MODIFIERS)) {
            for(EquipmentSlot2 equipmentslottype : EquipmentSlot2.values()) {
                Multimap<Attribute, AttributeModifier> multimap = this.getAttributeModifiers(equipmentslottype);
                if (!multimap.isEmpty()) {
                    list.add(LiteralText.EMPTY);
                    list.add((new TranslatableText("item.modifiers." + equipmentslottype.getKey())).withStyle(ChatColor.GRAY));

                    for(Map.Entry<Attribute, AttributeModifier> entry : multimap.entries()) {
                        AttributeModifier attributemodifier = entry.getValue();
                        // For a player, the base attack damage and attack speed modifiers are
                        // shown as totals. Attack damage adds the player's attribute value and the
                        // enchantment damage bonus, and speed adds the player's attribute value.
                        // For example, 5 plus a base of 1 and no bonus shows an "equals" line of
                        // 6.
                        double d0 = attributemodifier.getAmount();
                        boolean flag = false;
                        if (player != null) {
                            if (attributemodifier.getId() == Item.BASE_ATTACK_DAMAGE_UUID) {
                                d0 = d0 + player.getAttributeValue(Attributes.ATTACK_DAMAGE);
                                d0 = d0 + (double)EnchantmentHelper.getItemAttackDamage(this, Mode.DEFAULT);
                                flag = true;
                            } else if (attributemodifier.getId() == Item.BASE_ATTACK_SPEED_UUID) {
                                d0 += player.getAttributeValue(Attributes.ATTACK_SPEED);
                                flag = true;
                            }
                        }

                        // Multiplying operations are shown as percentages, so 0.15 shows as 15.
                        // Knockback resistance is scaled by ten, so 0.1 shows as 1. Other amounts
                        // are shown as they are.
                        double d1;
                        if (attributemodifier.getOperation() == AttributeModifier.Operation.MULTIPLY_BASE || attributemodifier.getOperation() == AttributeModifier.Operation.MULTIPLY_TOTAL) {
                            d1 = d0 * 100.0D;
                        } else if (entry.getKey().equals(Attributes.KNOCKBACK_RESISTANCE)) {
                            d1 = d0 * 10.0D;
                        } else {
                            d1 = d0;
                        }

                        // Totals are shown in dark green, positive amounts in blue with a plus
                        // key, and negative amounts in red with the sign removed, so -0.5 shows as
                        // 0.5. A zero amount that is not a total adds no line.
                        if (flag) {
                            list.add((new LiteralText(" ")).append(new TranslatableText("attribute.modifier.equals." + attributemodifier.getOperation().getId(), decimalFormat.format(d1), new TranslatableText(entry.getKey().getName()))).withStyle(ChatColor.DARK_GREEN));
                        } else if (d0 > 0.0D) {
                            list.add((new TranslatableText("attribute.modifier.plus." + attributemodifier.getOperation().getId(), decimalFormat.format(d1), new TranslatableText(entry.getKey().getName()))).withStyle(ChatColor.BLUE));
                        } else if (d0 < 0.0D) {
                            list.add((new TranslatableText("attribute.modifier.take." + attributemodifier.getOperation().getId(), decimalFormat.format(d1 * -1.0D), new TranslatableText(entry.getKey().getName()))).withStyle(ChatColor.RED));
                        }
                    }
                }
            }
        }

        if (this.hasTag()) {
            if (isHidden(i, ItemStack.HideFlag.UNBREAKABLE) && this.tag.getBoolean("Unbreakable")) {
                list.add((new TranslatableText("item.unbreakable")).withStyle(ChatColor.BLUE));
            }

            // Each CanDestroy entry expands through buildBlockLore, so a block tag entry can add
            // one line per member block. An empty list adds no heading.
            if (isHidden(i, ItemStack.HideFlag.CAN_DESTROY) && this.tag.contains("CanDestroy", 9)) {
                NbtList canDestroy = this.tag.getList("CanDestroy", 8);
                if (!canDestroy.isEmpty()) {
                    list.add(LiteralText.EMPTY);
                    list.add((new TranslatableText("item.canBreak")).withStyle(ChatColor.GRAY));

                    for(int j1 = 0; j1 < canDestroy.size(); ++j1) {
                        list.addAll(buildBlockLore(canDestroy.getString(j1)));
                    }
                }
            }

            // Same expansion as for CanDestroy, using the CanPlaceOn list.
            if (isHidden(i, ItemStack.HideFlag.CAN_PLACE) && this.tag.contains("CanPlaceOn", 9)) {
                NbtList canPlaceOn = this.tag.getList("CanPlaceOn", 8);
                if (!canPlaceOn.isEmpty()) {
                    list.add(LiteralText.EMPTY);
                    list.add((new TranslatableText("item.canPlace")).withStyle(ChatColor.GRAY));

                    for (int i2 = 0; i2 < canPlaceOn.size(); ++i2) {
                        list.addAll(buildBlockLore(canPlaceOn.getString(i2)));
                    }
                }
            }
        }

        // Remaining durability is computed as max minus damage, so a damage of 40 on a max of 250
        // passes 210 and 250. After that come the registry id and the number of top-level tag
        // keys.
        if (pIsAdvanced.isAdvanced()) {
            if (this.isDamaged()) {
                list.add(new TranslatableText("item.durability", this.getMaxDamage() - this.getDamageValue(), this.getMaxDamage()));
            }

            list.add((new LiteralText(Registry3.ITEM.getKey(this.getItem()).toString())).withStyle(ChatColor.DARK_GRAY));
            if (this.hasTag()) {
                list.add((new TranslatableText("item.nbt_tags", this.tag.getAllKeys().size())).withStyle(ChatColor.DARK_GRAY));
            }
        }

        return list;
    }

    /**
     * Parses the line as a block state that may also name a block tag. A concrete state gives one
     * description line, and a tag gives one line per member block. A parse error, an unknown tag
     * or an empty tag all give a single grey "missingno" line.
     */
    private static Collection<TextComponent> buildBlockLore(String line) {
        try {
            BlockStateParser blockstateparser = (new BlockStateParser(new StringReader(line), true)).parse(true);
            BlockStateImpl blockstate = blockstateparser.getBlockState();
            ResourceLocation resourcelocation = blockstateparser.getTagId();
            boolean flag = blockstate != null;
            boolean flag1 = resourcelocation != null;
            if (flag || flag1) {
                if (flag) {
                    return Lists.newArrayList(blockstate.getBlock().createDescription().withStyle(ChatColor.DARK_GRAY));
                }

                ElementTag<Block> tag = BlockTags.getTagCollection().getTag(resourcelocation);
                if (tag != null) {
                    Collection<Block> collection = tag.getValues();
                    if (!collection.isEmpty()) {
                        return collection.stream().map(Block::createDescription).map((component) -> {
                            return component.withStyle(ChatColor.DARK_GRAY);
                        }).collect(Collectors.toList());
                    }
                }
            }
        } catch (CommandSyntaxException e) {
        }
        return Lists.newArrayList((new LiteralText("missingno")).withStyle(ChatColor.DARK_GRAY));
    }

    /**
     * Entries whose id does not resolve in the enchantment registry are skipped without any line;
     * each resolved entry shows its name together with its lvl.
     */
    public static void addEnchantmentTooltips(List<TextComponent> list, NbtList enchantments) {
        for (int i = 0; i < enchantments.size(); ++i) {
            CompoundTag compoundtag = enchantments.getCompound(i);
            Registry3.ENCHANTMENT.getOptional(ResourceLocation.parse(compoundtag.getString("id"))).ifPresent((enchantment) -> {
                list.add(enchantment.getFullName(compoundtag.getInt("lvl")));
            });
        }
    }

    /**
     * Replaces the tag by reference. For damageable items, it then normalizes Damage, which also
     * writes Damage 0 into a tag that lacks it and refreshes the hash. It does not touch the empty
     * cache.
     */
    public void setTag(CompoundTag pNbt) {
        this.tag = pNbt;
        if (this.getItem().isDamageable()) {
            this.setDamageValue(this.getDamageValue());
        }

    }

    /**
     * A Name that fails to parse, or that parses to null, is deleted from the display compound, so
     * later calls skip straight to the item's own name.
     */
    public TextComponent getHoverName() {
        CompoundTag compoundtag = this.getTagElement("display");
        if (compoundtag != null && compoundtag.contains("Name", 8)) {
            try {
                StyleModifier iformattabletextcomponent = TextComponent.Serializer.fromJson(compoundtag.getString("Name"));
                if (iformattabletextcomponent != null) {
                    return iformattabletextcomponent;
                }

                compoundtag.remove("Name");
            } catch (JsonParseException e) {
                compoundtag.remove("Name");
            }
        }

        return this.getItem().getNameComponent(this);
    }

    /**
     * A player whose ChangeInfo forbids building may still use the item on a block only if
     * CanPlaceOn allows that block; otherwise the result is PASS. Without a player, the check is
     * skipped. The used stat is awarded only when the item's result is accepted.
     */
    public InteractionResult useOn(ItemUseContext pContext) {
        Animal playerentity = pContext.getPlayer();
        BlockPos blockpos = pContext.getPos();
        ItemStackContext blockworldstate = new ItemStackContext(pContext.getWorld(), blockpos, false);
        if (playerentity != null && !((ChangeInfo)playerentity.data[5]).mayBuild && !this.canPlaceOnBlock(pContext.getWorld().getDamageSources(), blockworldstate)) {
            return InteractionResult.PASS;
        } else {
            Item item = this.getItem();
            InteractionResult actionresulttype = item.useOnBlock(pContext);
            if (playerentity != null && actionresulttype.isAccepted()) {
                playerentity.awardStat(StatList.used.get(item));
            }

            return actionresulttype;
        }
    }

    public float getDestroySpeed(BlockStateImpl pState) {
        return this.getItem().getBarFraction(this, pState);
    }

    /**
     * The move event goes out only for the local player, after the item has already handled the
     * use, and it carries the item's result.
     */
    public InteractionResultHolder<ItemStack> useItemRightClick(WorldBase pLevel, Animal volume, Hand pHand) {
        InteractionResultHolder<ItemStack> actionresult = this.getItem().use(pLevel, volume, pHand);
        if (volume instanceof LocalPlayer) {
            ModuleManager.dispatchModule(PlayerMoveEvent.create(actionresult, pHand));
        }
        return actionresult;
    }

    /**
     * An item with no registry key is written as "minecraft:air". Count is narrowed to a byte, so
     * only -128 to 127 round-trip: 200 would be stored as -56. The tag is written as a copy, so
     * later edits to this stack do not alter the saved compound.
     */
    public CompoundTag save(CompoundTag pCompoundTag) {
        ResourceLocation resourcelocation = Registry3.ITEM.getKey(this.getItem());
        pCompoundTag.putString("id", resourcelocation == null ? "minecraft:air" : resourcelocation.toString());
        pCompoundTag.putByte("Count", (byte)this.count);
        if (this.tag != null) {
            pCompoundTag.put("tag", this.tag.copy());
        }
        return pCompoundTag;
    }

    /**
     * Any RuntimeException thrown while reading, such as a malformed id, is logged at debug level
     * and turned into EMPTY.
     */
    public static ItemStack fromTag(CompoundTag pCompoundTag) {
        try {
            return new ItemStack(pCompoundTag);
        } catch (RuntimeException e) {
            LOGGER.debug("Tried to load invalid item: {}", pCompoundTag, e);
            return EMPTY;
        }
    }

    /**
     * Reads id, Count as a byte, and the tag when it is stored as a compound. It then lets the
     * item inspect the whole compound and runs the same damage normalization and cache refresh as
     * the public constructor, ending with the description id.
     */
    private ItemStack(CompoundTag pCompoundTag) {
        this.item = Registry3.ITEM.get(new ResourceLocation(pCompoundTag.getString("id")));
        this.count = pCompoundTag.getByte("Count");
        if (pCompoundTag.contains("tag", 10)) {
            this.tag = pCompoundTag.getCompound("tag");
            this.getItem().shouldOverrideNbt(pCompoundTag);
        }

        if (this.getItem().isDamageable()) {
            this.setDamageValue(this.getDamageValue());
        }

        this.updateEmptyCache();
        this.updateHashCode();
        this.descriptionId = this.getHoverName().getString();
    }

    /**
     * Used by CODEC. After the base constructor runs, the decoded tag replaces the one it created
     * and the damage is normalized again. The hash is then recomputed so that it reflects the
     * decoded damage.
     */
    private ItemStack(ItemPropertiesSupplier pSupplier, int pAmount, Optional<CompoundTag> pNbt) {
        this(pSupplier, pAmount);
        pNbt.ifPresent(this::setTag);
        this.updateHashCode();
    }

    public boolean isEdible() {
        return this.getItem().isSpecialDrop(this);
    }

    /**
     * Compares count first, then item identity, then tags, where an untagged stack matches only
     * another untagged stack.
     */
    private boolean matchesCountAndTags(ItemStack stack) {
        if (this.count != stack.count) {
            return false;
        } else if (this.getItem() != stack.getItem()) {
            return false;
        } else if (this.tag == null && stack.tag != null) {
            return false;
        } else {
            return this.tag == null || this.tag.equals(stack.tag);
        }
    }

    public static boolean matches(ItemStack stack, ItemStack stack2) {
        return isSameItemSameCountAndTags(stack, stack2);
    }

    /**
     * Two empty stacks match whatever their stored counts are; a non-empty and an empty stack
     * never match.
     */
    public static boolean isSameItemSameCountAndTags(ItemStack stack, ItemStack stack2) {
        if (stack.isEmpty3() && stack2.isEmpty3()) {
            return true;
        } else if (!stack.isEmpty3() && !stack2.isEmpty3()) {
            return stack.matchesCountAndTags(stack2);
        } else {
            return false;
        }
    }

    /**
     * HideFlags is accepted in any numeric form. A stack with no tag or no HideFlags gives 0,
     * which hides nothing.
     */
    private int getHideFlags() {
        return this.hasTag() && this.tag.contains("HideFlags", 99) ? this.tag.getInt("HideFlags") : 0;
    }

    /**
     * ORs the mask into the existing value, so adding a flag that is already set has no effect.
     * For example, 1 with MODIFIERS added becomes 3.
     */
    public void addHideFlag(HideFlag pFlag) {
        CompoundTag compoundtag = this.getOrCreateTag();
        compoundtag.putInt("HideFlags", compoundtag.getInt("HideFlags") | pFlag.getMask());
    }

    public boolean isEmpty() {
        return this.isEmpty3();
    }

    /** Whether the stack is empty, under the name that the vex model reads it by. */
    public boolean isPaddling() {
        return this.isEmpty();
    }

    /**
     * Empty means this is the shared EMPTY instance, the item is null or AIR, or the count is zero
     * or less. It reads the item through getItem, so the result depends on the cached empty flag;
     * updateEmptyCache handles that.
     */
    public boolean isEmpty3() {
        if (this == EMPTY) {
            return true;
        } else if (this.getItem() != null && this.getItem() != Items.AIR) {
            return this.count <= 0;
        } else {
            return true;
        }
    }

    public String getDescriptionId() {
        return this.descriptionId;
    }

    public String getItemName() {
        return this.getItem().getDescriptionId(this);
    }

    /**
     * Routed through grow and setCount so the empty flag stays current. The count may go below
     * zero, which isEmpty3 treats as empty.
     */
    public void shrink(int pAmount) {
        this.grow(-pAmount);
    }

    public void grow(int pAmount) {
        this.setCount(this.count + pAmount);
    }

    public Item item() {
        return this.getItem();
    }

    public static ItemStack of(CompoundTag pCompoundTag) {
        return fromTag(pCompoundTag);
    }

    /**
     * Whether the two stacks carry equal tags; two stacks without a tag count as equal.
     */
    public static boolean areShareTagsEqual(ItemStack stack, ItemStack stack2) {
        return Objects.equals(stack.getTag(), stack2.getTag());
    }

    /**
     * Returns AIR while the empty flag is set, even though the item field keeps the real item.
     */
    public Item getItem() {
        return this.empty ? Items.AIR : this.item;
    }

    /** The item's use on a living target; see Item.interactWithEntity. */
    public InteractionResult interactLivingEntity(Animal player, Entity2 target, Hand hand) {
        return this.getItem().interactWithEntity(this, player, target, hand);
    }

    /**
     * Empty stacks and empty compounds both count as having no tag.
     */
    public boolean hasTag() {
        return !this.empty && this.tag != null && !this.tag.isEmpty();
    }

    /**
     * Returns the stored reference as it is, even for an empty stack, where hasTag would report
     * false.
     */
    public CompoundTag getTag() {
        return this.tag;
    }

    /**
     * Goes through setTag, so a new tag on a damageable item gets its Damage entry right away.
     */
    public CompoundTag getOrCreateTag() {
        if (this.tag == null) {
            this.setTag(new CompoundTag());
        }
        return this.tag;
    }

    /**
     * If the key holds something other than a compound, a new compound is stored under that key in
     * its place and returned.
     */
    public CompoundTag getOrCreateTagElement(String pKey) {
        if (this.tag != null && this.tag.contains(pKey, 10)) {
            return this.tag.getCompound(pKey);
        } else {
            CompoundTag compoundtag = new CompoundTag();
            this.addTagElement(pKey, compoundtag);
            return compoundtag;
        }
    }

    public CompoundTag getTagElement(String pKey) {
        return this.tag != null && this.tag.contains(pKey, 10) ? this.tag.getCompound(pKey) : null;
    }

    public void addTagElement(String pKey, Tag pTag) {
        this.getOrCreateTag().put(pKey, pTag);
    }

    /**
     * Without a tag, a new empty list is returned, and adding to it does not change the stack.
     */
    public NbtList getEnchantmentTags() {
        return this.tag != null ? this.tag.getList("Enchantments", 10) : new NbtList();
    }

    /**
     * The flag is cleared first so that getItem inside isEmpty3 returns the real item rather than
     * AIR. Otherwise, a stack set to count 0 and then to count 5 would still see AIR and stay
     * empty.
     */
    private void updateEmptyCache() {
        this.empty = false;
        this.empty = this.isEmpty3();
    }

    /**
     * Creates the AttributeModifiers list on first use and appends the saved modifier with its
     * attribute's registry name. A null slot leaves out the Slot key, so the modifier applies to
     * every slot.
     */
    public void addAttributeModifier(Attribute pAttribute, AttributeModifier pModifier, EquipmentSlot2 pSlot) {
        this.getOrCreateTag();
        if (!this.tag.contains("AttributeModifiers", 9)) {
            this.tag.put("AttributeModifiers", new NbtList());
        }

        NbtList modifiers = this.tag.getList("AttributeModifiers", 10);
        CompoundTag compoundtag = pModifier.save();
        compoundtag.putString("AttributeName", Registry3.ATTRIBUTE.getKey(pAttribute).toString());
        if (pSlot != null) {
            compoundtag.putString("Slot", pSlot.getKey());
        }

        modifiers.add(compoundtag);
    }

    /**
     * Once the tag has an AttributeModifiers list, it replaces the item's defaults completely.
     * Entries without a Slot apply to every slot. Entries with an unknown attribute are skipped,
     * as are modifiers whose id has a zero high or low half. Without the list, the item's own
     * modifiers for that slot are returned.
     */
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot2 pEquipmentSlot) {
        Multimap<Attribute, AttributeModifier> multimap;
        if (this.hasTag() && this.tag.contains("AttributeModifiers", 9)) {
            multimap = HashMultimap.create();
            NbtList modifiers = this.tag.getList("AttributeModifiers", 10);

            for(int i = 0; i < modifiers.size(); ++i) {
                CompoundTag compoundtag = modifiers.getCompound(i);
                if (!compoundtag.contains("Slot", 8) || compoundtag.getString("Slot").equals(pEquipmentSlot.getKey())) {
                    Optional<Attribute> optional = Registry3.ATTRIBUTE.getOptional(ResourceLocation.parse(compoundtag.getString("AttributeName")));
                    if (optional.isPresent()) {
                        AttributeModifier attributemodifier = AttributeModifier.load(compoundtag);
                        if (attributemodifier != null && attributemodifier.getId().getLeastSignificantBits() != 0L && attributemodifier.getId().getMostSignificantBits() != 0L) {
                            multimap.put(optional.get(), attributemodifier);
                        }
                    }
                }
            }
        } else {
            multimap = this.getItem().getAttributeModifiers(pEquipmentSlot);
        }
        return multimap;
    }

    /**
     * The name is wrapped in square brackets. Only a non-empty stack gets the rarity colour and a
     * hover event that shows the item.
     */
    public TextComponent getDisplayName() {
        StyleModifier iformattabletextcomponent = (new LiteralText("")).append(this.getHoverName());
        if (this.hasCustomHoverName()) {
            iformattabletextcomponent.withStyle(ChatColor.ITALIC);
        }

        StyleModifier iformattabletextcomponent1 = ComponentUtils.wrapInSquareBrackets(iformattabletextcomponent);
        if (!this.empty) {
            iformattabletextcomponent1.withStyle(this.getRarity().color).modify((style) -> {
                return style.withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_ITEM, new HoverEvent.ItemInfo(this)));
            });
        }

        return iformattabletextcomponent1;
    }

    /**
     * Returns true when the flag's bit is clear, and the tooltip adds a section only in that case.
     * With HideFlags 2, MODIFIERS (mask 2) gives false, so modifiers are left out, while
     * ENCHANTMENTS (mask 1) gives true.
     */
    private static boolean isHidden(int pHideFlagsIndex, ItemStack.HideFlag pHideFlag) {
        return (pHideFlagsIndex & pHideFlag.getMask()) == 0;
    }

    public Rarity getRarity() {
        return this.getItem().getRarityOf(this);
    }

    /**
     * Requires the item to accept the stack through canBeDepleted and requires that no enchantment
     * list entries exist yet.
     */
    public boolean isEnchantable() {
        if (!this.getItem().canBeDepleted(this)) {
            return false;
        } else {
            return !this.isEnchanted();
        }
    }

    public void addEnchantment(Enchantment pEnchantment, int pLevel) {
        this.enchant(pEnchantment, pLevel);
    }

    /**
     * Appends an entry without checking for duplicates, so enchanting twice with the same
     * enchantment stores two entries. The level is narrowed to a byte before being stored as a
     * short, so 300 becomes 44 and 200 becomes -56.
     */
    public void enchant(Enchantment pEnchantment, int pLevel) {
        this.getOrCreateTag();
        if (!this.tag.contains("Enchantments", 9)) {
            this.tag.put("Enchantments", new NbtList());
        }

        NbtList enchantments = this.tag.getList("Enchantments", 10);
        CompoundTag compoundtag = new CompoundTag();
        compoundtag.putString("id", String.valueOf(Registry3.ENCHANTMENT.getKey(pEnchantment)));
        compoundtag.putShort("lvl", (short)((byte)pLevel));
        enchantments.add(compoundtag);
    }

    public boolean hasEnchantmentTag() {
        return this.isEnchanted();
    }

    /**
     * True only when the tag holds a non-empty list of compounds under Enchantments.
     */
    public boolean isEnchanted() {
        if (this.tag != null && this.tag.contains("Enchantments", 9)) {
            return !this.tag.getList("Enchantments", 10).isEmpty();
        } else {
            return false;
        }
    }

    /**
     * Awards the used stat only when the item's canAttack returns true.
     */
    public void interactWithEntity(Entity2 pStack, Animal pPlayer) {
        Item item = this.getItem();
        if (item.canAttack(this, pStack, pPlayer)) {
            pPlayer.awardStat(StatList.used.get(item));
        }

    }

    /**
     * Any value is accepted, including negative ones, and the empty flag is recomputed
     * immediately.
     */
    public void setCount(int pAmount) {
        this.count = pAmount;
        this.updateEmptyCache();
    }

    public boolean hasCustomHoverName() {
        CompoundTag compoundtag = this.getTagElement("display");
        return compoundtag != null && compoundtag.contains("Name", 8);
    }

    /** Whether the player named the stack; its name then shows in italics. */
    public boolean isHidden() {
        return this.hasCustomHoverName();
    }

    /** How many of this item the player carries in the main inventory, this stack included. */
    public int getCount(Animal player) {
        int count = 0;
        for (ItemStack stack : ((DataHolder) player.playerSlots[21]).items) {
            if (!stack.isEmpty() && stack.getItem() == this.getItem()) {
                count += stack.getCount();
            }
        }
        return count;
    }

    /** The ticks left of the bounce that shows the stack was just picked up. */
    public int getBobbingAnimationTime() {
        return this.popTime;
    }

    public boolean hasCustomName() {
        return this.hasCustomHoverName();
    }

    public InteractionResult use(Animal pPlayer, Entity2 pEntity, Hand pHand) {
        return this.getItem().interactWithEntity(this, pPlayer, pEntity, pHand);
    }

    /**
     * Sums the counts in the first 45 slots of the player's container that hold the same item.
     * When this stack is empty, its item reads as AIR and matches empty slots, but those slots add
     * 0.
     */
    public int countMatchingInInventory(LocalPlayer pPlayer) {
        int i = 0;
        int j = 45;
        for (int k = 0; k < j; ++k) {
            ItemStack itemstack = ((DataHolder)pPlayer.data[21]).getItem(k);
            if (itemstack.getItem() == this.getItem()) {
                i += itemstack.getCount();
            }
        }
        return i;
    }

    public SoundEvent getEquipSound() {
        return getItem().getEquipSound();
    }

    public SoundEvent getDrinkSound() {
        return getItem().getDrinkSound();
    }

    /**
     * Removes Name and drops the display compound if nothing else is left in it. An empty tag is
     * then discarded, so an unnamed, otherwise untagged stack ends up with no tag at all.
     */
    public void clearCustomName() {
        CompoundTag compoundtag = this.getTagElement("display");
        if (compoundtag != null) {
            compoundtag.remove("Name");
            if (compoundtag.isEmpty()) {
                this.removeTagKey("display");
            }
        }
        if (this.tag != null && this.tag.isEmpty()) {
            this.tag = null;
        }
    }

    /**
     * Returns 0 while the empty flag is set, even if the count field holds a stale or negative
     * value.
     */
    public int getCount() {
        return this.empty ? 0 : this.count;
    }

    /**
     * Only an int RepairCost is read; a missing tag or a value of another type gives 0.
     */
    public int getRepairCost() {
        return this.hasTag() && this.tag.contains("RepairCost", 3) ? this.tag.getInt("RepairCost") : 0;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return EnchantmentHelper.getEnchantments(this);
    }

    /**
     * Each constant's bit is 1 shifted left by its ordinal, giving 1, 2, 4, 8, 16, 32 and 64 in
     * declaration order. Stored HideFlags values depend on that order, so reordering or inserting
     * constants changes what saved values mean.
     */
    public enum HideFlag {
        ENCHANTMENTS,
        MODIFIERS,
        UNBREAKABLE,
        CAN_DESTROY,
        CAN_PLACE,
        ADDITIONAL,
        DYE;

        private int mask = 1 << ordinal();

        public int getMask() {
            return this.mask;
        }
    }

    public int getHashCode()
    {
        return this.cachedHashCode;
    }
    private void updateHashCode()
    {
        // Combines the item's hash with the current damage and uses -1 for a null item. For
        // example, an item hash of 100 with damage 3 gives 103. Count and all other tag entries do
        // not affect the value.
        this.cachedHashCode = this.item == null ? -1 : (this.item.hashCode() + this.getDamageValue());
    }
}
