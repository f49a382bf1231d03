/*
 * Keeps the pattern as a row-major ingredient list of width times height, along with its result
 * and group. matches slides the pattern over every position where it fits and tries each one as
 * written and mirrored; matchesAt checks every grid slot and expects empty outside the pattern.
 */
package game.entity;

/**
 * A crafting recipe whose ingredients must lie in a fixed pattern of the given width and height
 * in the crafting grid, at any place in it and either way round.
 */
public abstract class ShapedRecipe implements Preparable {
   private final ResourceLocation id;
   private final String group;
   private final int width;
   private final int height;
   private final DefaultValueList<Ingredient> ingredients;
   private final ItemStack result;

   protected ShapedRecipe(ResourceLocation id, String group, int width, int height, DefaultValueList<Ingredient> ingredients, ItemStack result) {
      this.id = id;
      this.group = group;
      this.width = width;
      this.height = height;
      this.ingredients = ingredients;
      this.result = result;
   }

   public int getWidth() {
      return this.width;
   }

   public int getHeight() {
      return this.height;
   }

   @Override
   public ResourceLocation getId() {
      return this.id;
   }

   @Override
   public String getGroup() {
      return this.group;
   }

   @Override
   public DefaultValueList<Ingredient> getIngredients() {
      return this.ingredients;
   }

   @Override
   public ItemStack getEmptyStack() {
      return this.result;
   }

   public RecipeType<?> getRecipeType() {
      return RecipeType.CRAFTING;
   }

   @Override
   public RecipeType<?> createMenu() {
      return this.getRecipeType();
   }

   public boolean isSpecial() {
      return false;
   }

   @Override
   public boolean allowsSwapping() {
      return this.isSpecial();
   }

   @Override
   public boolean isValidSlot(int width, int height) {
      // A grid fits when it is at least as wide and as tall as the pattern: a 2 by 2 pattern fits
      // a 3 by 3 grid but not a 1 by 3 one.
      return width >= this.width && height >= this.height;
   }

   /** The pattern lies somewhere in the grid, as written or mirrored, and every other slot is empty. */
   @Override
   public boolean matches(CraftingContainer inventory, WorldBase level) {
      // The bounds give every top-left offset that keeps the pattern inside the grid. A 2 by 2
      // pattern in a 3 by 3 grid tries x and y from 0 to 1, so four places with two orientations
      // each. A pattern larger than the grid runs no loop and fails.
      for(int x = 0; x <= inventory.getWidth() - this.width; ++x) {
         for(int y = 0; y <= inventory.getHeight() - this.height; ++y) {
            if (this.matchesAt(inventory, x, y, true) || this.matchesAt(inventory, x, y, false)) {
               return true;
            }
         }
      }

      return false;
   }

   private boolean matchesAt(CraftingContainer inventory, int offsetX, int offsetY, boolean mirrored) {
      for(int x = 0; x < inventory.getWidth(); ++x) {
         for(int y = 0; y < inventory.getHeight(); ++y) {
            int patternX = x - offsetX;
            int patternY = y - offsetY;
            Ingredient ingredient = Ingredient.EMPTY;
            if (patternX >= 0 && patternY >= 0 && patternX < this.width && patternY < this.height) {
               // Mirroring reads the columns right to left: with width 3, patternX 0 takes column
               // 2 and patternX 2 takes column 0.
               int column = mirrored ? this.width - patternX - 1 : patternX;
               ingredient = this.ingredients.get(column + patternY * this.width);
            }

            // Grid slots are row-major too, at x plus y times the grid width; one slot whose item
            // fails its ingredient rejects the whole placement.
            if (!ingredient.test(inventory.getItem(x + y * inventory.getWidth()))) {
               return false;
            }
         }
      }

      return true;
   }

   @Override
   public ItemStack assemble(CraftingContainer inventory) {
      return this.result.copy();
   }
}
