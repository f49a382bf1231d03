/*
 * Binds the furnace block entity type to smelting recipes, and builds each opened menu as a
 * FurnaceMenu2 over this entity and its dataAccess.
 */
package game.entity;

/**
 * The furnace's block entity: smelting recipes and the furnace menu.
 */
public class FurnaceMenu extends AbstractFurnaceTileEntity {
   public FurnaceMenu() {
      super(BlockEntityType.FURNACE, RecipeType.SMELTING);
   }

   @Override
   protected TextComponent getDefaultName() {
      return new TranslatableText("container.furnace");
   }

   @Override
   protected ContainerMenu2 createMenuInternal(int id, DataHolder inventory) {
      return new FurnaceMenu2(id, inventory, this, this.dataAccess);
   }
}
