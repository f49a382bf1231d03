/*
 * Models a recipe that turns one ingredient into a fixed result stack, with a nested serializer
 * that builds instances through a factory. The recipe reports the type, serializer, id and group
 * given to its constructor, accepts every slot position, and hands out a copy of the result on
 * assemble. The serializer reads from JSON or a network buffer. Its generic read and write methods
 * delegate to fromJson, fromNetwork and the typed write, so the network read consumes fields in
 * the order write emits them: group, ingredient, result.
 */
package game.entity;

import com.google.gson.JsonObject;

public abstract class IngredientRecipe implements SlotSource<ItemContainer> {
   protected final ResourceLocation recipeId;
   private final RecipeType<?> recipeType;
   private final RecipeSerializer<?> serializer;
   protected final String group;
   protected final Ingredient ingredient;
   protected final ItemStack result;

   @Override
   public ItemStack assemble(ItemContainer pInv) {
      // A copy is returned so callers can change the stack without altering the stored result;
      // getEmptyStack returns the stored stack itself.
      return this.result.copy();
   }

   @Override
   public ItemStack getEmptyStack() {
      return this.result;
   }

   @Override
   public RecipeType<?> createMenu() {
      return this.recipeType;
   }

   @Override
   public ResourceLocation getId() {
      return this.recipeId;
   }

   public IngredientRecipe(RecipeType<?> pType, RecipeSerializer<?> pSerializer, ResourceLocation pId, String pGroup, Ingredient pIngredient, ItemStack pResult) {
      this.recipeType = pType;
      this.serializer = pSerializer;
      this.recipeId = pId;
      this.group = pGroup;
      this.ingredient = pIngredient;
      this.result = pResult;
   }

   @Override
   public RecipeSerializer<?> getMenuType() {
      return this.serializer;
   }

   @Override
   public boolean isValidSlot(int row, int col) {
      return true;
   }

   @Override
   public String getGroup() {
      return this.group;
   }

   @Override
   public DefaultValueList<Ingredient> getIngredients() {
      DefaultValueList<Ingredient> nonnulllist = DefaultValueList.empty();
      nonnulllist.add(this.ingredient);
      return nonnulllist;
   }

   public static class Serializer<T extends IngredientRecipe> implements RecipeSerializer {
      final IngredientRecipe.Serializer.Factory<T> factory;

      protected Serializer(IngredientRecipe.Serializer.Factory<T> pFactory) {
         this.factory = pFactory;
      }

      public T fromJson(ResourceLocation pId, JsonObject pJson) {
         // A missing group defaults to the empty string.
         String s = GsonHelper.getAsString(pJson, "group", "");
         Ingredient ingredient;
         // The ingredient may be written either as a JSON array or as a single object, and each
         // form goes to its own Ingredient.fromJson overload.
         if (GsonHelper.isArrayNode(pJson, "ingredient")) {
            ingredient = Ingredient.fromJson(GsonHelper.getAsJsonArray(pJson, "ingredient"));
         } else {
            ingredient = Ingredient.fromJson(GsonHelper.getAsJsonObject(pJson, "ingredient"));
         }

         String s1 = GsonHelper.getAsString(pJson, "result");
         int i = GsonHelper.getAsInt(pJson, "count");
         ItemStack itemstack = new ItemStack(Registry3.ITEM.get(new ResourceLocation(s1)), i);
         return this.factory.create(pId, s, ingredient, itemstack);
      }

      public T fromNetwork(ResourceLocation pId, PacketBuffer pBuffer) {
         // The group string is read with a limit of 32767 characters.
         String s = pBuffer.readUtf(32767);
         Ingredient ingredient = Ingredient.read(pBuffer);
         ItemStack itemstack = pBuffer.readItem();
         return this.factory.create(pId, s, ingredient, itemstack);
      }

      public void write(PacketBuffer pBuffer, T pRecipe) {
         pBuffer.writeUtf(pRecipe.group);
         pRecipe.ingredient.write(pBuffer);
         pBuffer.writeItem(pRecipe.result);
      }

      @Override
      public SlotSource read(ResourceLocation id, JsonObject object) {
         return fromJson(id, object);
      }

      @Override
      public SlotSource read(ResourceLocation id, PacketBuffer buffer) {
         return fromNetwork(id,buffer);
      }

      @Override
      public void write(PacketBuffer buffer, SlotSource slotSource) {
         // The cast assumes the given source is an IngredientRecipe of this serializer's type.
         write(buffer, (T) (IngredientRecipe) slotSource);
      }

      interface Factory<T extends IngredientRecipe> {
         T create(ResourceLocation pRecipeId, String pGroup, Ingredient pIngredient, ItemStack pResult);
      }
   }
}
