/*
 * Smithing-table menu. findTarget assembles the first recipe matching the input slots into the
 * result slot, or empties the result when none match. Taking the result calls releaseUsing on the
 * stack, credits the used recipe to the player, removes one item from each of input slots 0 and 1,
 * and fires level event 1044 at the table. The recipe list used by hasTarget is fetched once in
 * the constructor. findTarget instead queries the world's recipes against the current inputs each
 * time.
 */
package game.entity;

import java.util.List;

public class TargetingGoal extends ItemCombinerMenu {

    private final WorldBase mob;
    private final List<SmithingRecipe> targetSelectors;
    private SmithingRecipe currentTarget;

    @Override
    public boolean isValid(ItemStack stack, Slot slot) {
        // Any slot of the result container is refused before the base check runs.
        return slot.container != this.resultSlots && super.isValid(stack, slot);
    }

    public TargetingGoal(int id, DataHolder inv, WorldAccess context) {
        super(MenuType.SMITHING, id, inv, context);
        // the world of the player held by the inventory
        this.mob = (WorldBase) ((Animal) inv.values[4]).values[26];
        this.targetSelectors = this.mob.getDimensionData().getAllRecipesFor(RecipeType.SMITHING);
    }

    @Override
    protected ItemStack start(Animal player, ItemStack stack) {

        stack.releaseUsing((WorldBase) player.values[26], player, stack.getCount());
        this.resultSlots.awardUsedRecipes(player);
        this.updateSlot(0);
        this.updateSlot(1);

        this.access.execute((level, pos) -> {
            level.levelEvent(1044, pos, 0);
        });
        return stack;
    }

    private void updateSlot(int slot) {
        ItemStack stack = this.inputSlots.getItem(slot);
        stack.shrink(1);
        this.inputSlots.setItem(slot, stack);
    }

    @Override
    protected boolean hasTarget(ItemStack stack) {
        return this.targetSelectors.stream().anyMatch((recipe) -> {
            return recipe.matchesAddition(stack);
        });
    }

    @Override
    public void findTarget() {
        List<SmithingRecipe> list = this.mob.getDimensionData().getRecipesFor(RecipeType.SMITHING, this.inputSlots, this.mob);

        if (list.isEmpty()) {
            this.resultSlots.setItem(0, ItemStack.EMPTY);
        } else {
            // When several recipes fit the same inputs, only the first is used, and it is
            // remembered for shouldContinue.
            this.currentTarget = list.get(0);
            ItemStack itemstack = this.currentTarget.assemble(this.inputSlots);
            this.resultSlots.setRecipeUsed(this.currentTarget);
            this.resultSlots.setItem(0, itemstack);
        }
    }

    @Override
    protected boolean canBeUsedBy(BlockStateImpl state) {
        return state.is(Blocks2.smithingTable);
    }

    @Override
    protected boolean shouldContinue(Animal player, boolean hasRecipe) {
        // The result may be taken only while the remembered recipe still matches the current
        // inputs. Before any match, currentTarget is null and this returns false.
        return this.currentTarget != null && this.currentTarget.matches(this.inputSlots, this.mob);
    }

    /**
     * Builds the menu with WorldAccess.EMPTY as its access.
     */
    public TargetingGoal(int id, DataHolder inv) {
        this(id, inv, WorldAccess.EMPTY);
    }

}
