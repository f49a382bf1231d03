/*
 * Adapts one Animal to the Pipeline interface. It stores the recipe list and selected slot that
 * callers set, and hands them back unchanged. It reports the animal's world, read from the
 * animal's fields[26] entry. The trading player is fixed at construction, so setTradingPlayer and
 * setItem ignore their arguments and isRunning is always true.
 */
package game.entity;

public class ArmorSlotHolder implements Pipeline
{
    private final CraftingGrid grid;
    private RecipeList items = new RecipeList();
    private int slot;
    private final Animal player;

    public ArmorSlotHolder(Animal player)
    {
        this.player = player;
        this.grid = new CraftingGrid(this);
    }

    @Override
    public void setSlot(int slot)
    {
        this.slot = slot;
    }

    @Override
    public RecipeList getItems()
    {
        return this.items;
    }

    @Override
    public void setItems(RecipeList items)
    {
        this.items = items;
    }

    @Override
    public WorldBase getPlayer()
    {
        return (WorldBase) this.player.fields[26];
    }

    @Override
    public boolean isRunning()
    {
        return true;
    }

    @Override
    public Animal getTradingPlayer()
    {
        return this.player;
    }

    @Override
    public SoundEvent getOwner2()
    {
        return SoundEvents.SLOT_SOUND;
    }

    @Override
    public int getSlot()
    {
        return this.slot;
    }

    @Override
    public void setListener(MerchantOffer offer)
    {
        // Each offer passed here is counted as used once; nothing else is recorded about it.
        offer.incrementUses();
    }

    @Override
    public void setItem(ItemStack stack)
    {
    }

    @Override
    public void setTradingPlayer(Animal animal)
    {
    }
}
