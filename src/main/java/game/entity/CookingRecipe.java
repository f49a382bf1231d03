/*
 * Describes a single-ingredient cooking recipe that matches when slot 0 of the container satisfies
 * the ingredient. On a match it yields a copy of its output stack, and it also carries a chance
 * value and a cook time.
 */
package game.entity;

public abstract class CookingRecipe implements SlotSource<ItemContainer> {
   protected final String title;
   protected final Ingredient ingredient;
   protected final ResourceLocation group;
   protected final float chance;
   protected final RecipeType<?> serializer;
   protected final ItemStack output;
   protected final int cookTime;

   public CookingRecipe(RecipeType<?> serializer, ResourceLocation group, String title, Ingredient ingredient, ItemStack output, float chance, int cookTime) {
      this.serializer = serializer;
      this.group = group;
      this.title = title;
      this.ingredient = ingredient;
      this.output = output;
      this.chance = chance;
      this.cookTime = cookTime;
   }

   @Override
   public boolean matches(ItemContainer container, WorldBase world) {
      // Only slot 0 is checked; any other slots in the container are ignored.
      return this.ingredient.matchesStack(container.getItem(0));
   }

   @Override
   public ItemStack assemble(ItemContainer container) {
      // Hands out a copy rather than the stored stack, which getEmptyStack still returns directly.
      return this.output.copy();
   }

   @Override
   public DefaultValueList<Ingredient> getIngredients() {
      DefaultValueList<Ingredient> nonnulllist = DefaultValueList.empty();
      nonnulllist.add(this.ingredient);
      return nonnulllist;
   }

   public float getChance() {
      return this.chance;
   }

   public float getExperience() {
      // Experience reports the same value as chance.
      return this.getChance();
   }

   @Override
   public ItemStack getEmptyStack() {
      return this.output;
   }

   @Override
   public String getGroup() {
      // getGroup returns the title string, while getId returns the location passed in as group.
      return this.title;
   }

   public int getCookTime() {
      return this.cookTime;
   }

   /**
    * The cooking time under the name that the campfire reads it by.
    */
   public int getSlot() {
      return this.getCookTime();
   }

   @Override
   public boolean isValidSlot(int width, int height) {
      // Accepts every width and height.
      return true;
   }

   @Override
   public ResourceLocation getId() {
      return this.group;
   }

   @Override
   public RecipeType<?> createMenu() {
      return this.serializer;
   }
}
