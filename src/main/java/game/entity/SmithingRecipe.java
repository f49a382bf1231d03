package game.entity;

import com.google.gson.JsonObject;

/**
 * A two-input recipe: slot 0 must match base and slot 1 must match addition. Assembling copies the
 * result and carries over slot 0's tag. Serializer builds the recipe from JSON keys base, addition
 * and result, and writes and reads it in a packet buffer in that same order.
 */
public class SmithingRecipe implements SlotSource<ItemContainer> {
   final Ingredient addition;
   private final ResourceLocation recipeId;
   final Ingredient base;
   final ItemStack result;

   @Override
   public ItemStack assemble(ItemContainer container) {
      // The result is copied so the stored template never picks up a tag. The tag is copied too,
      // so later edits to the output leave the input item unchanged.
      ItemStack stack = this.result.copy();
      CompoundTag tag = container.getItem(0).getTag();
      if (tag != null) {
         stack.setTag(tag.copy());
      }

      return stack;
   }

   @Override
   public ItemStack getEmptyStack() {
      // This returns the stored stack itself, so changing it would change every later assemble.
      return this.result;
   }

   @Override
   public boolean isValidSlot(int width, int height) {
      // At least two slots are needed: a 1x2 grid passes, a 1x1 grid fails.
      return width * height >= 2;
   }

   @Override
   public RecipeSerializer<?> getMenuType() {
      return RecipeSerializer.SMITHING;
   }

   @Override
   public ItemStack getDefaultStack() {
      return new ItemStack(Blocks2.smithingTable);
   }

   public SmithingRecipe(ResourceLocation recipeId, Ingredient base, Ingredient addition, ItemStack result) {
      this.recipeId = recipeId;
      this.base = base;
      this.addition = addition;
      this.result = result;
   }

   public boolean matchesAddition(ItemStack stack) {
      // Tests only the addition ingredient, whatever slot the stack comes from.
      return this.addition.test(stack);
   }

   @Override
   public ResourceLocation getId() {
      return this.recipeId;
   }

   @Override
   public boolean matches(ItemContainer container, WorldBase world) {
      return this.base.test(container.getItem(0)) && this.addition.test(container.getItem(1));
   }

   @Override
   public RecipeType<?> createMenu() {
      return RecipeType.SMITHING;
   }

   public static class Serializer implements RecipeSerializer<SmithingRecipe> {
      public SmithingRecipe read(ResourceLocation recipeId, JsonObject json) {
         Ingredient base = Ingredient.fromJson(GsonHelper.getElement(json, "base"));
         Ingredient addition = Ingredient.fromJson(GsonHelper.getElement(json, "addition"));
         ItemStack result = Recipe.itemStackFromJson(GsonHelper.getElement(json, "result"));
         return new SmithingRecipe(recipeId, base, addition, result);
      }

      public void write(PacketBuffer buffer, SmithingRecipe recipe) {
         // Write order must match read: base, addition, result.
         recipe.base.toNetwork(buffer);
         recipe.addition.toNetwork(buffer);
         buffer.writeItem(recipe.result);
      }

      public SmithingRecipe read(ResourceLocation recipeId, PacketBuffer buffer) {
         // The read order must mirror write: base, addition, result.
         Ingredient base = Ingredient.fromNetwork(buffer);
         Ingredient addition = Ingredient.fromNetwork(buffer);
         ItemStack result = buffer.readItem();
         return new SmithingRecipe(recipeId, base, addition, result);
      }
   }
}
