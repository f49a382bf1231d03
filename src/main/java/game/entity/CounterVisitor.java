/*
 * Output slot of a trading grid that never accepts placed items. It counts how many items leave it
 * and, when items are set or taken, passes that count to the stack's releaseUsing before resetting
 * it. On take it tries the grid's current offer with the two inputs in either order; on success it
 * notifies the pipeline, awards a stat and stores the inputs back.
 */
package game.entity;

public class CounterVisitor extends Slot {
    private final Animal player;
    private final Pipeline pipeline;
    /**
     * Items removed since the last onSetItem, which consumes and zeroes this count.
     */
    private int pendingCount;
    private final CraftingGrid grid;

    public CounterVisitor(Animal player, Pipeline merchantIn, CraftingGrid merchantInventoryIn, int slotIndex, int xPosition, int yPosition) {
        super(merchantInventoryIn, slotIndex, xPosition, yPosition);
        this.player = player;
        this.pipeline = merchantIn;
        this.grid = merchantInventoryIn;
    }

    @Override
    public boolean isValid(ItemStack stack) {
        // Output only: no stack may be placed here.
        return false;
    }

    @Override
    public ItemStack remove(int amount) {
        if (this.mayPickup()) {
            // Capped at what the slot holds: asking for 64 from a stack of 10 adds 10.
            this.pendingCount += Math.min(amount, this.getItem().getCount());
        }

        return super.remove(amount);
    }

    @Override
    protected void onQuickCraft(ItemStack stack, int amount) {
        this.pendingCount += amount;
        this.onSetItem(stack);
    }

    @Override
    protected void onSetItem(ItemStack stack) {
        stack.releaseUsing((WorldBase) this.player.components[26], this.player, this.pendingCount);
        // Reset after use so the next take counts from zero.
        this.pendingCount = 0;
    }

    @Override
    public ItemStack onTake(Animal thePlayer, ItemStack stack) {
        this.onSetItem(stack);
        MerchantOffer merchantoffer = this.grid.getResult();
        if (merchantoffer != null) {
            ItemStack itemstack = this.grid.getItem(0);
            ItemStack itemstack1 = this.grid.getItem(1);
            // Both orders are tried so the offer matches whichever input slot holds which item.
            if (merchantoffer.tryTrade(itemstack, itemstack1) || merchantoffer.tryTrade(itemstack1, itemstack)) {
                this.pipeline.setListener(merchantoffer);
                thePlayer.awardStat(StatList.tradedWithVillager);
                this.grid.setItem(0, itemstack);
                this.grid.setItem(1, itemstack1);
            }

            // Runs whenever an offer exists, adding its getXp() to the pipeline's slot value.
            this.pipeline.setSlot(this.pipeline.getSlot() + merchantoffer.getXp());
        }

        return stack;
    }
}
