/*
 * Enum of six tool materials. Each material fixes a harvest level, durability, efficiency, attack
 * damage, enchantability and repair ingredient. The PlacementInfo getters with unrelated names
 * forward to these same values, so both sets of methods return identical numbers.
 */
package game.entity;

import java.util.function.Supplier;

public enum ToolMaterial implements PlacementInfo
{
	/**
	 * The arguments are in the order harvest level, durability, efficiency, damage and
	 * enchantability. For example, WOOD is level 0, 59 uses, 2.0 efficiency, 0 damage and 15
	 * enchantability.
	 */
	WOOD(0, 59, 2.0F, 0.0F, 15, () -> {
		return Ingredient.fromTag(ItemTags.PLANKS);
	}),
	STONE(1, 131, 4.0F, 1.0F, 5, () -> {
		return Ingredient.fromTag(ItemTags.STONE_TOOL_MATERIALS);
	}),
	IRON(2, 250, 6.0F, 2.0F, 14, () -> {
		return Ingredient.of(Items.IRON_INGOT);
	}),
	DIAMOND(3, 1561, 8.0F, 3.0F, 10, () -> {
		return Ingredient.of(Items.DIAMOND);
	}),
	/**
	 * Gold has the highest efficiency here (12.0) but harvest level 0 and the lowest durability
	 * (32).
	 */
	GOLD(0, 32, 12.0F, 0.0F, 22, () -> {
		return Ingredient.of(Items.GOLD_INGOT);
	}),
	NETHERITE(4, 2031, 9.0F, 4.0F, 15, () -> {
		return Ingredient.of(Items.NETHERITE_INGOT);
	});

	private final int durability;
	private final int harvestLevel;
	private final int enchantability;
	private final float attackDamage;
	private final float efficiency;
	private final LazyValue<Ingredient> repairIngredient;

	private ToolMaterial(int harvestLevel, int durability, float efficiency, float attackDamage, int enchantability, Supplier<Ingredient> repairIngredient)
	{
		this.harvestLevel = harvestLevel;
		this.durability = durability;
		this.efficiency = efficiency;
		this.attackDamage = attackDamage;
		this.enchantability = enchantability;
		// The supplier is handed to LazyValue rather than called here, and getRepairIngredient
		// reads it through get().
		this.repairIngredient = new LazyValue<>(repairIngredient);
	}

	@Override
	public Ingredient getRepairIngredient()
	{
		return this.repairIngredient.get();
	}

	@Override
	public int getEnchantability()
	{
		return this.enchantability;
	}

	@Override
	public float getAttackDamage()
	{
		return this.attackDamage;
	}

	@Override
	public int getHarvestLevel()
	{
		return this.harvestLevel;
	}

	@Override
	public int getDurability()
	{
		return this.durability;
	}

	@Override
	public float getEfficiency()
	{
		return this.efficiency;
	}

	/** The tool's speed: AttributeTool keeps it as its mining speed. */
	@Override
	public float getPitch()
	{
		return this.getEfficiency();
	}

	/** The damage bonus that weapons and tools add to their own. */
	@Override
	public float getYaw()
	{
		return this.getAttackDamage();
	}

	@Override
	public int getIndex()
	{
		// Returns the harvest level.
		return this.getHarvestLevel();
	}

	@Override
	public Ingredient getFace()
	{
		return this.getRepairIngredient();
	}

	@Override
	public int getStepX()
	{
		// getStepX returns durability and getStepY returns enchantability.
		return this.getDurability();
	}

	@Override
	public int getStepY()
	{
		return this.getEnchantability();
	}
}
