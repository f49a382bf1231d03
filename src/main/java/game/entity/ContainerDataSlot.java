package game.entity;

public class ContainerDataSlot extends WeightedRandom.Item
{
    public final int index;
    public final Enchantment container;

    public ContainerDataSlot(Enchantment container, int index)
    {
        // The slot weight comes from the enchantment's rarity, with the index kept beside it.
        super(container.getRarity().getWeight());
        this.container = container;
        this.index = index;
    }
}
