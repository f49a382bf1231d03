package game.entity;

public class ContainerDataSlot extends WeightedRandom.Item
{
    public final int level;
    public final Enchantment enchantment;

    public ContainerDataSlot(Enchantment enchantment, int level)
    {
        // The slot weight comes from the enchantment's rarity, with the level kept beside it.
        super(enchantment.getRarity().getWeight());
        this.enchantment = enchantment;
        this.level = level;
    }
}
