/*
 * A furnace block entity of the blast furnace type that shows its own translated name and opens a
 * blast furnace menu.
 */
package game.entity;

/**
 * The blast furnace's block entity, made like the smoker's beside it.
 */
public class BlastFurnaceMenu extends AbstractFurnaceTileEntity {
   public BlastFurnaceMenu() {
      super(BlockEntityType.BLAST_FURNACE, RecipeType.SMELTING);
   }

   @Override
   protected TextComponent getDefaultName() {
      return new TranslatableText("container.blast_furnace");
   }

   @Override
   protected ContainerMenu2 createMenuInternal(int id, DataHolder inventory) {
      // The anonymous subclass ties the menu, recipe and book types together, and passes this
      // entity as the container and dataAccess as its shared data.
      return new AbstractInventoryMenu(MenuType.BLAST_FURNACE, RecipeType.SMELTING, RecipeBookType.BLAST_FURNACE, id, inventory, this, this.dataAccess) {
      };
   }
}
