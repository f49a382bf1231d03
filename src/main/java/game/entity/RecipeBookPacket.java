/*
 * Network packet for the recipe book that carries an INIT, ADD or REMOVE action, the book settings
 * and recipe ids. The wire order is action, settings and a varint-counted recipe id list,
 * followed, for INIT only, by a second displayed-recipe list in the same form; read and write must
 * keep that order in step. Built packets hold immutable copies, decoded ones hold mutable lists,
 * and the getters return the lists directly.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

public class RecipeBookPacket implements PacketCodec<PacketVisitor> {
   private RecipeBookSettings book;
   private RecipeBookPacket.Action action;
   private List<ResourceLocation> recipes;
   /**
    * Null after read for ADD and REMOVE, since only INIT carries this list.
    */
   private List<ResourceLocation> displayedRecipes;

   public RecipeBookPacket() {
   }

   public RecipeBookPacket(RecipeBookPacket.Action action, Collection<ResourceLocation> recipes, Collection<ResourceLocation> displayedRecipes, RecipeBookSettings book) {
      this.action = action;
      // Both collections are copied into immutable lists, which rejects null, so displayedRecipes
      // must be non-null even for ADD and REMOVE.
      this.recipes = ImmutableList.copyOf(recipes);
      this.displayedRecipes = ImmutableList.copyOf(displayedRecipes);
      this.book = book;
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      this.action = buffer.readEnum(RecipeBookPacket.Action.class);
      this.book = RecipeBookSettings.read(buffer);
      int recipeCount = buffer.readVarInt();
      this.recipes = Lists.newArrayList();

      for(int i = 0; i < recipeCount; ++i) {
         this.recipes.add(buffer.readResourceLocation());
      }

      // For example, an ADD packet with two recipes reads the action, the settings, count 2 and
      // two ids, then stops here.
      if (this.action == RecipeBookPacket.Action.INIT) {
         int displayedCount = buffer.readVarInt();
         this.displayedRecipes = Lists.newArrayList();

         for(int i = 0; i < displayedCount; ++i) {
            this.displayedRecipes.add(buffer.readResourceLocation());
         }
      }

   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeEnum(this.action);
      this.book.write(buffer);
      buffer.writeVarInt(this.recipes.size());

      for (ResourceLocation recipe : this.recipes) {
         buffer.writeResourceLocation(recipe);
      }

      if (this.action == RecipeBookPacket.Action.INIT) {
         // Written only for INIT, matching read; the list is ignored for other actions.
         buffer.writeVarInt(this.displayedRecipes.size());

         for (ResourceLocation recipe : this.displayedRecipes) {
            buffer.writeResourceLocation(recipe);
         }
      }

   }

   @Override
   public void handle(PacketVisitor visitor) {
      visitor.visitRecipeBook(this);
   }

   @Override
   public void accept(PacketVisitor visitor) {
      this.handle(visitor);
   }

   public List<ResourceLocation> getRecipes() {
      return this.recipes;
   }

   public List<ResourceLocation> getDisplayedRecipes() {
      return this.displayedRecipes;
   }

   public RecipeBookSettings getRecipeBook() {
      return this.book;
   }

   public RecipeBookPacket.Action getAction() {
      return this.action;
   }

   public static enum Action {
      INIT,
      ADD,
      REMOVE;
   }
}
