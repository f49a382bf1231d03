/*
 * Creates one RecipeType per kind through Registry3.register while the class initializes; the
 * objects hold no data, so a kind is known only by which constant it is.
 */
package game.entity;

/**
 * The kind of a recipe, by which the recipe manager finds the recipes a crafting grid, furnace,
 * campfire or smithing table may use. Each kind is registered in the recipe type registry.
 */
public class RecipeType<T extends SlotSource<?>> {
   public static final RecipeType<Preparable> CRAFTING = register("crafting");
   /**
    * The same object as CRAFTING, so comparing against either name gives the same answer.
    */
   public static final RecipeType<Preparable> crafting = CRAFTING;
   public static final RecipeType<Preparable> EMPTY = register("empty");
   public static final RecipeType<Preparable> BOOK_CLONING = register("book_cloning");
   public static final RecipeType<ModelBlockEntry> SMELTING = register("smelting");
   public static final RecipeType<SlimeEntityPart> CAMPFIRE_COOKING = register("campfire_cooking");
   public static final RecipeType<CookingRecipe> TYPE = register("cooking");
   public static final RecipeType<SmithingRecipe> SMITHING = register("smithing");
   public static final RecipeType<StonecuttingRecipe> STONECUTTING = register("stonecutting");

   /**
    * Each call makes a fresh instance, so no two kinds share an object.
    */
   private static <T extends SlotSource<?>> RecipeType<T> register(String name) {
      return Registry3.register(Registry3.RECIPE_TYPE, name, new RecipeType<>());
   }
}
