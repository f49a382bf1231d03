/*
 * A packet carrying a list of recipes. On the wire it is a varint count, then for each recipe its
 * serializer key, its id and a serializer-specific body. read and writeRecipe must keep this same
 * order.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

public class RecipeListPacket implements PacketCodec<PacketVisitor>
{
   private List<SlotSource<?>> recipes;

   /**
    * The no-argument constructor leaves recipes null until read fills them.
    */
   public RecipeListPacket() {
   }

   public RecipeListPacket(Collection<SlotSource<?>> recipe)
   {
      // The collection is copied into a new list, so later changes to the argument do not affect
      // the packet.
      this.recipes = Lists.newArrayList(recipe);
   }

   @Override
   public void read(PacketBuffer buf) throws IOException
   {
      this.recipes = Lists.newArrayList();
      int i = buf.readVarInt();

      for(int j = 0; j < i; ++j)
      {
         this.recipes.add(readRecipe(buf));
      }

   }

   public static SlotSource<?> readRecipe(PacketBuffer buf)
   {
      ResourceLocation resourcelocation = buf.readResourceLocation();
      ResourceLocation resourcelocation1 = buf.readResourceLocation();
      // An unregistered serializer key throws IllegalArgumentException. Otherwise, the serializer
      // reads the body after the id has been consumed.
      return Registry3.RECIPE_SERIALIZER.getOptional(resourcelocation).orElseThrow(() -> {
         return new IllegalArgumentException("Unknown recipe serializer " + resourcelocation);
      }).read(resourcelocation1, buf);
   }

   @Override
   public void write(PacketBuffer buf) throws IOException
   {
      buf.writeVarInt(this.recipes.size());

      for(SlotSource<?> irecipe : this.recipes)
      {
         writeRecipe(irecipe, buf);
      }

   }

   public static <T extends SlotSource<?>> void writeRecipe(T recipe, PacketBuffer buf)
   {
      // The value of getMenuType is used as the serializer, both for its registry key and, after
      // an unchecked cast to RecipeSerializer<T>, for writing the body.
      buf.writeResourceLocation(Registry3.RECIPE_SERIALIZER.getKey(recipe.getMenuType()));
      buf.writeResourceLocation(recipe.getId());
      ((RecipeSerializer<T>)recipe.getMenuType()).write(buf, recipe);
   }

   @Override
   public void accept(PacketVisitor handler)
   {
      handler.visitRecipeList(this);
   }

   public List<SlotSource<?>> getRecipes()
   {
      return this.recipes;
   }
}
