/*
 * Reads one kind of recipe from its JSON definition or from a packet buffer and writes it back to
 * a buffer; the id is always passed in, never read. The constants register one serializer per kind
 * when the interface first initializes. CookingSerializer serves the cooking kinds, which differ
 * only in the factory that builds the recipe and the cook time used when the JSON gives none.
 * write must emit exactly what read(id, buffer) consumes, in the same order.
 */
package game.entity;

import com.google.gson.JsonObject;

/**
 * Reads a recipe of one kind from its JSON definition or from the network and writes it to the
 * network. Each kind is registered in the recipe serializer registry, whose key the recipe list
 * packet sends ahead of each recipe.
 */
public interface RecipeSerializer<T extends SlotSource<?>> {
   /**
    * Each constant calls register while the interface initializes, so registration happens once,
    * in this declaration order, under the name given.
    */
   RecipeSerializer<SmithingRecipe> SMITHING = register("smithing", new SmithingRecipe.Serializer());
   RecipeSerializer<StonecuttingRecipe> STONECUTTING = register("stonecutting", new IngredientRecipe.Serializer<>(StonecuttingRecipe::new));
   RecipeSerializer<GenerationRule> SPECIAL = register("special", new SimpleSerializer<>(GenerationRule::new));
   RecipeSerializer<DustPowerRule> DUST_POWER = register("dust_power", new SimpleSerializer<>(DustPowerRule::new));
   RecipeSerializer<FireworkRocketRecipe> FIREWORK_ROCKET = register("firework_rocket", new SimpleSerializer<>(FireworkRocketRecipe::new));
   RecipeSerializer<FireworkStarDispenseBehavior> FIREWORK_STAR_FADE = register("firework_star_fade", new SimpleSerializer<>(FireworkStarDispenseBehavior::new));
   RecipeSerializer<ItemPairRecipe> ITEM_PAIR = register("item_pair", new SimpleSerializer<>(ItemPairRecipe::new));
   RecipeSerializer<ShieldDecorationRecipe> SHIELD_DECORATION = register("shield_decoration", new SimpleSerializer<>(ShieldDecorationRecipe::new));
   RecipeSerializer<ExplorerMapItem> EXPLORER_MAP = register("explorer_map", new SimpleSerializer<>(ExplorerMapItem::new));
   RecipeSerializer<BannerDuplicateRecipe> BANNER_DUPLICATE = register("banner_duplicate", new SimpleSerializer<>(BannerDuplicateRecipe::new));
   RecipeSerializer<StackCountRecipe> STACK_COUNT = register("stack_count", new SimpleSerializer<>(StackCountRecipe::new));
   RecipeSerializer<PatternRecipe> TIPPED_ARROW = register("tipped_arrow", new SimpleSerializer<>(PatternRecipe::new));
   /**
    * The second argument is the default cook time: a smelting JSON without cookingtime gets 200,
    * while blasting and cooking get 100.
    */
   RecipeSerializer<SlimeEntityPart> SMELTING = register("smelting", new CookingSerializer<>(SlimeEntityPart::new, 200));
   RecipeSerializer<Minecart> BLASTING = register("blasting", new CookingSerializer<>(Minecart::new, 100));
   RecipeSerializer<ModelBlockEntry> SERIALIZER = register("cooking", new CookingSerializer<>(ModelBlockEntry::new, 100));

   T read(ResourceLocation id, JsonObject json);

   T read(ResourceLocation id, PacketBuffer buffer);

   void write(PacketBuffer buffer, T recipe);

   /**
    * S lets the value handed back by Registry3.register keep the serializer's own class instead of
    * the bare interface.
    */
   static <S extends RecipeSerializer<T>, T extends SlotSource<?>> S register(String name, S serializer) {
      return Registry3.register(Registry3.RECIPE_SERIALIZER, name, serializer);
   }

   /**
    * Cooking recipes: group, ingredient, result item, experience and cooking time, the time
    * falling back to the kind's default when the JSON leaves it out.
    */
   class CookingSerializer<T extends CookingRecipe> implements RecipeSerializer<T> {
      private final Factory<T> factory;
      private final int defaultCookTime;

      CookingSerializer(Factory<T> factory, int defaultCookTime) {
         this.factory = factory;
         this.defaultCookTime = defaultCookTime;
      }

      @Override
      public T read(ResourceLocation id, JsonObject json) {
         // group falls back to an empty string and experience to 0.0; ingredient and result are
         // read with no default.
         String group = GsonHelper.getAsString(json, "group", "");
         Ingredient ingredient = Ingredient.fromJson(GsonHelper.getElement(json, "ingredient"));
         // The result is built from the item id in result alone, so the JSON gives nothing else
         // about the stack.
         ItemStack result = new ItemStack(Registry3.ITEM.get(new ResourceLocation(GsonHelper.getAsString(json, "result"))));
         float experience = GsonHelper.getAsFloat(json, "experience", 0.0F);
         // E.g. a blasting JSON without cookingtime gets defaultCookTime 100; with "cookingtime":
         // 50 it gets 50.
         int cookTime = GsonHelper.getAsInt(json, "cookingtime", this.defaultCookTime);
         return this.factory.create(id, group, ingredient, result, experience, cookTime);
      }

      @Override
      public T read(ResourceLocation id, PacketBuffer buffer) {
         // Reads group, ingredient, result, experience and cook time in exactly the order write
         // emits them; changing one side alone misreads every later field.
         String group = buffer.readUtf(32767);
         Ingredient ingredient = Ingredient.fromNetwork(buffer);
         ItemStack result = buffer.readItem();
         float experience = buffer.readFloat();
         int cookTime = buffer.readVarInt();
         return this.factory.create(id, group, ingredient, result, experience, cookTime);
      }

      @Override
      public void write(PacketBuffer buffer, T recipe) {
         buffer.writeUtf(recipe.title);
         recipe.ingredient.toNetwork(buffer);
         buffer.writeItem(recipe.output);
         buffer.writeFloat(recipe.chance);
         buffer.writeVarInt(recipe.cookTime);
      }

      interface Factory<T extends CookingRecipe> {
         T create(ResourceLocation id, String group, Ingredient ingredient, ItemStack result, float experience, int cookTime);
      }
   }
}
