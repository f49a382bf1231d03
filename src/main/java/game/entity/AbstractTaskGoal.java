/*
 * Links a container menu to the recipe book. The book asks it for the grid size and result slot
 * through abstract queries, and a click on a recipe arrives at handlePlacement. handlePlacement
 * hands the placement to a new Autofiller built on this menu. When a slot changes, subclasses can
 * recompute the grid's result in fillCraftingGrid before the change is passed on.
 */
package game.entity;

/**
 * A menu with a recipe book: it tells the book the size of its crafting grid and where the
 * result slot is, and a click on a recipe fills the grid from the player's inventory.
 */
public abstract class AbstractTaskGoal<C extends ItemContainer> extends ContainerMenu2 {
   public AbstractTaskGoal(MenuType<?> menuType, int containerId) {
      super(menuType, containerId);
   }

   /**
    * Fills the grid for the recipe, all of it when placeAll, else one set.
    */
   public void attemptAction(boolean placeAll, SlotSource<?> recipe, Animal player) {
      (new Autofiller<C>(this)).fill(player, recipe, placeAll);
   }

   /**
    * A second entry point under another name, with the same effect as attemptAction.
    */
   public void handlePlacement(boolean placeAll, SlotSource<?> recipe, Animal player) {
      this.attemptAction(placeAll, recipe, player);
   }

   /**
    * A menu without a crafting grid of its own has nothing to fill.
    */
   public void fillCraftingGrid(ItemContainer container) {
   }

   /** A change of the grid makes the result again before the change is sent on. */
   @Override
   public void slotsChanged(ItemContainer container) {
      this.fillCraftingGrid(container);
      super.slotsChanged(container);
   }

   public abstract void registerGoals(ResourceSolver solver);

   public abstract boolean canAccept(SlotSource<? super C> recipe);

   /**
    * The index of the result slot.
    */
   public abstract int getSlotCount();

   /**
    * The width of the crafting grid.
    */
   public abstract int getFillLevel();

   /**
    * The height of the crafting grid.
    */
   public abstract int getTickCount();

   /**
    * The number of slots the recipe book may fill, result included.
    */
   public abstract int getCapacity();

   /** The number of slots the recipe book may fill, under the name that the recipe book screens use. */
   public int getSize() {
      return this.getCapacity();
   }

   public abstract RecipeBookType getInventoryView();
}
