/*
 * Defines an item type with immutable properties copied from a Builder, registry lookups for ids
 * and description keys, and default behaviour that subclasses override. Most of that behaviour
 * returns pass, false or nothing. A set tab field drives the consumable path. With it, use starts
 * using the item when the player may eat, getUseDuration and getUseAnimation report the timing and
 * animation, and finishUsing hands the stack to the entity's eat method. Rarity rises for
 * enchanted stacks, and getPlayerPOVHitResult casts a short ray from the player's eye for
 * subclasses to use.
 */
package game.entity;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Item implements ItemLike {
    /**
     * Fixed ids so modifiers built with them match across runs; AttributeInstance rejects a second
     * modifier whose id it already holds.
     */
    protected static final UUID BASE_ATTACK_DAMAGE_UUID;
    private final CreativeModeTab creativeTab;
    private final int maxStackSize;
    protected static final UUID BASE_ATTACK_SPEED_UUID;
    private String descriptionId;
    /**
     * Block-to-item lookup, empty when the class loads; byBlock falls back to Items.AIR for blocks
     * missing from it.
     */
    public static final Map<Block, Item> ITEM_BY_KEY;
    private final Rarity rarity;
    protected final EquipmentSlot slot;
    private final int durability;
    private boolean fireResistant;
    private final boolean notRepairable;
    protected static final Random RANDOM;
    /**
     * Null when crafting leaves nothing behind; hasCraftingRemainingItem tests exactly that.
     */
    private final Item craftingRemainingItem;

    public final Item getCraftingRemainingItem() {
        return this.craftingRemainingItem;
    }

    public boolean hasCraftingRemainingItem() {
        return this.craftingRemainingItem != null;
    }

    /** Whether the item is among the items of the given tag; no tag holds none. */
    public boolean isIn(Registry<Item> tag) {
        // Iterables.contains walks the tag's elements until it finds this item, so the cost grows
        // with the tag's size.
        return tag != null && Iterables.contains(tag, this);
    }

    public boolean isIn(ElementTag<Item> tag) {
        return tag.contains(this);
    }

    public boolean is(ElementTag<Item> tag) {
        return this.isIn(tag);
    }

    public String getDescriptionId(ItemStack stack) {
        return this.getDescription();
    }

    public boolean isFireResistant() {
        return this.fireResistant;
    }

    public boolean shouldOverrideNbt(CompoundTag tag) {
        return false;
    }

    public boolean canBeDepleted(ItemStack stack) {
        // Builder.durability forces a stack size of 1, and maxStackSize refuses to run after a
        // positive durability, so a built item with durability above zero always passes both
        // tests.
        return this.getMaxStackSize() == 1 && this.isDamageable();
    }

    public final int getDurability() {
        return this.durability;
    }

    public final int getMaxDamage() {
        return this.durability;
    }

    public void fillItemCategory(EquipmentSlot slot, DefaultValueList<ItemStack> items) {
        // Adds exactly one default stack when the requested slot matches this item's slot.
        if (this.isInCategory(slot)) {
            items.add(new ItemStack(this));
        }
    }

    public boolean isEnabled() {
        return true;
    }

    public SoundEvent getEquipSound() {
        return SoundEvents.GENERIC_EQUIP;
    }

    public void appendHoverText(ItemStack stack, WorldBase level, List<TextComponent> tooltip, ModeFlag flag) {
    }

    public String getDescriptionId() {
        return this.getDescription();
    }

    public String getDescription() {
        return this.getOrCreateDescriptionId();
    }

    public TextComponent getDescriptionComponent() {
        return new TranslatableComponent(this.getDescription());
    }

    protected boolean isInCategory(EquipmentSlot equipmentSlot) {
        EquipmentSlot slotType = this.getSlot();
        // An item without a slot never matches, not even for ANY; ANY matches every item that has
        // one.
        return slotType != null && (equipmentSlot == EquipmentSlot.ANY || equipmentSlot == slotType);
    }

    public final EquipmentSlot getSlot() {
        return this.slot;
    }

    public SoundEvent getDrinkSound() {
        return SoundEvents.GENERIC_DRINK;
    }

    public boolean isFoil(ItemStack stack) {
        return stack.hasEnchantmentTag();
    }

    public InteractionResultHolder<ItemStack> use(WorldBase level, Animal player, Hand hand) {
        if (this.hasCreativeTab()) {
            ItemStack itemstack = player.getItemInHand(hand);
            // Succeeds and starts the use only if the player can eat under the tab's enabled flag;
            // items without a tab pass with the held stack unchanged.
            if (player.canEat(this.getCreativeTab().isEnabled())) {
                player.startUsingItem(hand);
                return InteractionResultHolder.success(itemstack);
            } else {
                return InteractionResultHolder.fail(itemstack);
            }
        } else {
            return InteractionResultHolder.pass(player.getItemInHand(hand));
        }
    }

    public TextComponent getNameComponent(ItemStack stack) {
        return new TranslatableComponent(this.getDescriptionId(stack));
    }

    public TextComponent getDescription(ItemStack stack) {
        return this.getNameComponent(stack);
    }

    public int getEnchantmentValue() {
        return 0;
    }

    public ItemStack finishUsing(ItemStack stack, WorldBase level, Entity2 entity) {
        // The eating result replaces the stack only for items with a tab; others return the stack
        // as given.
        return this.hasCreativeTab() ? entity.eat(level, stack) : stack;
    }

    public void onUsingTick(ItemStack stack, WorldBase level, Entity2 entity, int ticks) {
    }

    /**
     * The entity lets go of the item before its use is over; timeLeft is the use time left.
     */
    public void releaseUsing(ItemStack stack, WorldBase level, Entity2 entity, int timeLeft) {
    }

    public boolean isBookEnchantable(BlockState state) {
        return false;
    }

    public InteractionResult interactWithEntity(ItemStack stack, Animal player, Entity2 target, Hand hand) {
        return InteractionResult.PASS;
    }

    public boolean isComplex() {
        return false;
    }

    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot2 equipmentSlot) {
        return ImmutableMultimap.of();
    }

    @Override
    public Item getProperties() {
        return this;
    }

    public boolean isDamageable() {
        // Zero, the Builder default, means the item takes no damage.
        return this.durability > 0;
    }

    public void onCraftedBy(ItemStack stack, WorldBase level, Animal player) {
    }

    public boolean canStackWith(ItemStack stack, ItemStack other) {
        return false;
    }

    public boolean overrideStackedOnOther(ItemStack stack, WorldBase level, BlockState state, BlockPos pos, Entity2 entity) {
        return false;
    }

    public boolean isNotRepairable() {
        return this.notRepairable;
    }

    public float getBarFraction(ItemStack pStack, BlockState pState) {
        return 1.0F;
    }

    public boolean canAttack(ItemStack stack, Entity2 target, Entity2 attacker) {
        return false;
    }

    public InteractionResult useOnBlock(ItemUseContext context) {
        return this.useOn(context);
    }

    /** Using the item on a block, the same as useOnBlock: an item overrides either name. */
    public InteractionResult useOn(ItemUseContext context) {
        return InteractionResult.PASS;
    }

    public boolean isSpecialDrop(ItemStack itemStack) {
        // Looks at the stack's item, not at this item.
        return itemStack.getItem() == Items.SPECIAL_DROP;
    }

    public boolean hasCreativeTab() {
        return this.creativeTab != null;
    }

    public boolean isFood() {
        return this.hasCreativeTab();
    }

    public CreativeModeTab getCreativeTab() {
        return this.creativeTab;
    }

    /** A new item with the default properties. */
    public static Item createDefault() {
        // Builder defaults are a stack size of 64 and COMMON rarity, with durability 0 and no
        // slot, tab or remaining item.
        return new Item(new Item.Builder());
    }

    public Item(Item.Builder builder) {
        this.slot = builder.slot;
        this.rarity = builder.rarity;
        this.craftingRemainingItem = builder.craftingRemainingItem;
        this.durability = builder.durability;
        this.maxStackSize = builder.maxStackSize;
        this.creativeTab = builder.tab;
        this.notRepairable = builder.notRepairable;
        this.fireResistant = builder.fireResistant;
    }

    public final int getMaxStackSize() {
        return this.maxStackSize;
    }

    public UseAction getUseAnimation(ItemStack stack) {
        // The tab is checked on the stack's item, which may differ from this item.
        return stack.getItem().hasCreativeTab() ? UseAction.EAT : UseAction.NONE;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    /** The default stack under the name that the recipe book's previews use. */
    public ItemStack getDefaultStack() {
        return this.getDefaultInstance();
    }

    public void entityInventoryTick(ItemStack stack, WorldBase level, Entity entity, int slotIndex, boolean selected) {
    }

    public void onDroppedByPlayer(WorldBase level, Entity2 entity, ItemStack itemStack, int slot) {
    }

    public Rarity getRarityOf(ItemStack stack) {
        // Enchanted stacks step up: COMMON and UNCOMMON become RARE, RARE becomes EPIC, and any
        // other rarity stays as it is.
        if (!stack.hasEnchantmentTag()) {
            return this.rarity;
        } else {
            switch(this.rarity) {
            case COMMON:
            case UNCOMMON:
                return Rarity.RARE;
            case RARE:
                return Rarity.EPIC;
            default:
                return this.rarity;
            }
        }
    }

    @Deprecated
    public static Item byBlock(Block block) {
        // Blocks absent from the map give Items.AIR rather than null.
        return ITEM_BY_KEY.getOrDefault(block, Items.AIR);
    }

    public static int getId(Item pItem) {
        // A null item maps to id 0 without touching the registry.
        return pItem == null ? 0 : Registry3.ITEM.getId(pItem);
    }

    public boolean canUseOn(BlockState state, WorldBase level, BlockPos pos, Animal player) {
        return true;
    }

    protected String getOrCreateDescriptionId() {
        // Built from the registry key on first use and then cached, so a later change of key is
        // not picked up.
        if (this.descriptionId == null) {
            this.descriptionId = Util.makeDescriptionId("item", Registry3.ITEM.getKey(this));
        }

        return this.descriptionId;
    }

    public int getUseDuration(ItemStack stack) {
        if (stack.getItem().hasCreativeTab()) {
            // The guard checks the stack's item, but the value comes from this item's tab: 16 if
            // that tab reports silent, else 32, and 0 without a tab.
            return this.getCreativeTab().isSilent() ? 16 : 32;
        } else {
            return 0;
        }
    }

    @Override
    public String toString() {
        // Only the path part of the registry key.
        return Registry3.ITEM.getKey(this).getPath();
    }

    /**
     * Turns two angles from degrees to radians to form a direction. It then clips a ray from the
     * eye position to a point 5.0 units along that direction.
     */
    protected static BlockCacheResult clip(WorldBase level, Animal player, ClipContext.Fluid fluid) {
        return getPlayerPOVHitResult(level, player, fluid);
    }

    protected static BlockCacheResult createOutlineTransform(WorldBase level, Animal player, ClipContext.Fluid fluid) {
        return getPlayerPOVHitResult(level, player, fluid);
    }

    protected static BlockCacheResult getPlayerPOVHitResult(WorldBase level, Animal player, ClipContext.Fluid fluid) {
        // Both angles are read from the player's rotations array in degrees; f sets the vertical
        // part of the direction and f1 the horizontal heading.
        float f = (float) player.rotations[64+4];
        float f1 = (float)player.rotations[64+5];
        Vec3 vec3 = player.getEyePosition();
        // With both angles 0, f2 = -1, f3 = 0, f4 = -1 and f5 = 0, so the direction is (0, 0, 1)
        // and the end lies 5 units along +z; f = 90 gives f4 = 0 and f5 = -1, pointing straight
        // down.
        float f2 = Mth.cos(-f1 * ((float)Math.PI / 180F) - (float)Math.PI);
        float f3 = Mth.sin(-f1 * ((float)Math.PI / 180F) - (float)Math.PI);
        float f4 = -Mth.cos(-f * ((float)Math.PI / 180F));
        float f5 = Mth.sin(-f * ((float)Math.PI / 180F));
        float f6 = f3 * f4;
        float f7 = f2 * f4;
        double d0 = (double)5.0F;
        // The direction has unit length, since f6² + f7² = f4² and f4² + f5² = 1, so the end point
        // is exactly 5 units from the eye.
        Vec3 vec31 = vec3.add((double)f6 * 5.0D, (double)f5 * 5.0D, (double)f7 * 5.0D);
        // The ray tests against block outlines and handles fluids as the caller's mode says.
        return level.clip(new ClipContext(vec3, vec31, ClipContext.Block.OUTLINE, fluid, player));
    }

    public static Item byId(int id) {
        return Registry3.ITEM.byId(id);
    }

    public boolean isRepairable(DamageSource damageSource){
        // Returns false only when the item was built with noRepair and the damage source is magic.
        return !this.notRepairable || !damageSource.isMagic();
    }

    static {
        // Fixed strings, so the ids are identical on every run.
        BASE_ATTACK_DAMAGE_UUID = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
        BASE_ATTACK_SPEED_UUID = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");
        ITEM_BY_KEY = Maps.newHashMap();
        // One generator shared by every item and subclass.
        RANDOM = new Random();
    }

    /**
     * Fields are package-private and read directly by the Item constructor; each setter returns
     * the builder for chaining.
     */
    public static class Builder {
        CreativeModeTab tab;
        boolean fireResistant;
        int durability;
        int maxStackSize = 64;
        Item craftingRemainingItem;
        Rarity rarity = Rarity.COMMON;
        boolean notRepairable;
        EquipmentSlot slot;

        public Item.Builder slot(EquipmentSlot slot) {
            this.slot = slot;
            return this;
        }

        public Item.Builder maxDamage(int maxDamage) {
            // Applies only while durability is still 0, so the first positive value wins:
            // maxDamage(5) then maxDamage(7) leaves 5.
            return this.durability == 0 ? this.durability(maxDamage) : this;
        }

        public Item.Builder tab(CreativeModeTab tab) {
            this.tab = tab;
            return this;
        }

        public Item.Builder maxStackSize(int maxStackSize) {
            // Items with durability can't stack, so this throws once durability is positive;
            // calling it before durability is allowed, and durability then resets the size to 1.
            if (this.durability > 0) {
                throw new RuntimeException("Unable to have damage AND stack.");
            } else {
                this.maxStackSize = maxStackSize;
                return this;
            }
        }

        public Item.Builder noRepair() {
            this.notRepairable = true;
            return this;
        }

        public Item.Builder craftingRemainingItem(Item container) {
            this.craftingRemainingItem = container;
            return this;
        }

        public Item.Builder durability(int durability) {
            this.durability = durability;
            // Forces a stack of 1 even when durability is 0, which gives a non-stacking item that
            // isDamageable still reports as false.
            this.maxStackSize = 1;
            return this;
        }

        public Item.Builder rarity(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        public Item.Builder fireResistant(boolean b) {
            this.fireResistant = b;
            return this;
        }
    }
}
