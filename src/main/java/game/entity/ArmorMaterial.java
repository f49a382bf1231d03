/*
 * Enumerates armour materials, each holding fixed stats that the ItemStats getters return.
 * Durability for a slot is a per-slot base shared by every material times that material's
 * multiplier, while defence is read from the material's own per-slot table. Both index their
 * arrays with slot.getIndex(), so the index must lie in 0..3. The repair ingredient is resolved
 * lazily on request.
 */
package game.entity;

import java.util.function.Supplier;

/**
 * Each constant passes name, durability multiplier, per-slot defense points, enchantability, equip
 * sound, toughness, knockback resistance and a repair ingredient supplier.
 */
public enum ArmorMaterial implements ItemStats {
    LEATHER("leather", 5, new int[]{1, 2, 3, 1}, 15, SoundEvents.ARMOR_EQUIP_LEATHER, 0.0F, 0.0F, () -> {
        return Ingredient.of(Items.LEATHER);
    }),
    CHAIN("chainmail", 15, new int[]{1, 4, 5, 2}, 12, SoundEvents.ARMOR_EQUIP_CHAIN, 0.0F, 0.0F, () -> {
        return Ingredient.of(Items.IRON_INGOT);
    }),
    IRON("iron", 15, new int[]{2, 5, 6, 2}, 9, SoundEvents.ARMOR_EQUIP_IRON, 0.0F, 0.0F, () -> {
        return Ingredient.of(Items.IRON_INGOT);
    }),
    GOLD("gold", 7, new int[]{1, 3, 5, 2}, 25, SoundEvents.ARMOR_EQUIP_GOLD, 0.0F, 0.0F, () -> {
        return Ingredient.of(Items.GOLD_INGOT);
    }),
    DIAMOND("diamond", 33, new int[]{3, 6, 8, 3}, 10, SoundEvents.ARMOR_EQUIP_DIAMOND, 2.0F, 0.0F, () -> {
        return Ingredient.of(Items.DIAMOND);
    }),
    TURTLE("turtle", 25, new int[]{2, 5, 6, 2}, 9, SoundEvents.ARMOR_EQUIP_TURTLE, 0.0F, 0.0F, () -> {
        return Ingredient.of(Items.SCUTE);
    }),
    /**
     * NETHERITE is the only constant with nonzero knockback resistance, and DIAMOND and NETHERITE
     * are the only ones with nonzero toughness.
     */
    NETHERITE("netherite", 37, new int[]{3, 6, 8, 3}, 15, SoundEvents.ARMOR_EQUIP_NETHERITE, 3.0F, 0.1F, () -> {
        return Ingredient.of(Items.NETHERITE_INGOT);
    });

    /**
     * Per-slot base durability shared by all materials, in the same index order as each defence
     * array.
     */
    private static final int[] slotDurabilityBase = new int[]{13, 15, 16, 11};
    private final String materialName;
    private final int durabilityMultiplier;
    private final int[] defensePoints;
    private final int enchantability;
    private final ResourceHolder equipSound;
    private final float toughness;
    private final float knockbackResistance;
    private final LazyValue<Ingredient> repairIngredient;

    private ArmorMaterial(String name, int durabilityMultiplier, int[] slotProtections, int enchantability, ResourceHolder equipSound, float toughness, float knockbackResistance, Supplier<Ingredient> repairMaterial) {
        this.materialName = name;
        this.durabilityMultiplier = durabilityMultiplier;
        // The array is kept as passed, not copied, so a change to it would alter this material's
        // defence.
        this.defensePoints = slotProtections;
        this.enchantability = enchantability;
        this.equipSound = equipSound;
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
        // The ingredient supplier is not called here; getRepairIngredient reads it through the LazyValue.
        this.repairIngredient = new LazyValue<>(repairMaterial);
    }

    @Override
    public int getDurabilityForSlot(EquipmentSlot2 slot) {
        // Example: IRON with slot index 1 gives 15 * 15 = 225, and NETHERITE with index 2 gives 16
        // * 37 = 592.
        return slotDurabilityBase[slot.getIndex()] * this.durabilityMultiplier;
    }

    @Override
    public int getDefenseForSlot(EquipmentSlot2 slot) {
        // Example: DIAMOND with slot index 2 returns 8.
        return this.defensePoints[slot.getIndex()];
    }

    @Override
    public int getEnchantmentValue() {
        return this.enchantability;
    }

    @Override
    public ResourceHolder getEquipSound() {
        return this.equipSound;
    }

    @Override
    public Ingredient getRepairIngredient() {
        return this.repairIngredient.get();
    }

    @Override
    public float getToughness() {
        return this.toughness;
    }

    @Override
    public float getKnockbackResistance() {
        return this.knockbackResistance;
    }

    @Override
    public String getName() {
        return this.materialName;
    }
}
