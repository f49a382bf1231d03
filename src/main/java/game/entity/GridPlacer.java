/*
 * Walks a crafting grid slot by slot and hands each next item to placeItem, centring a
 * ShapedRecipe that is under half the grid size. Slots are numbered row by row, width slots per
 * row. The output slot is skipped when the walk reaches it at the start of a row. Placement stops
 * as soon as the iterator runs dry.
 */
package game.entity;

import java.util.Iterator;

public interface GridPlacer<T> {
   default void placeItems(int width, int height, int outputSlot, SlotSource<?> source, Iterator<T> items, int amount) {
      int recipeWidth = width;
      int recipeHeight = height;
      // Sources that are not a ShapedRecipe use the grid size, so they are never centred.
      if (source instanceof ShapedRecipe) {
         ShapedRecipe shapedrecipe = (ShapedRecipe)source;
         recipeWidth = shapedrecipe.getWidth();
         recipeHeight = shapedrecipe.getHeight();
      }

      int slot = 0;

      for(int row = 0; row < height; ++row) {
         if (slot == outputSlot) {
            ++slot;
         }

         boolean centered = (float)recipeHeight < (float)height / 2.0F;
         int padding = MathHelper.floor((float)height / 2.0F - (float)recipeHeight / 2.0F);
         // The skip moves one row at a time, since row is bumped here and again by the loop. For
         // height 3 and a one-row recipe, padding is 1, so row 0 is skipped and the items land in
         // the middle row.
         if (centered && padding > row) {
            slot += width;
            ++row;
         }

         for(int column = 0; column < width; ++column) {
            if (!items.hasNext()) {
               return;
            }

            centered = (float)recipeWidth < (float)width / 2.0F;
            padding = MathHelper.floor((float)width / 2.0F - (float)recipeWidth / 2.0F);
            int lastColumn = recipeWidth;
            boolean inRecipe = column < recipeWidth;
            // For width 3 and recipe width 1, padding is 1, so only column 1 is in the recipe and
            // lastColumn is 2.
            if (centered) {
               lastColumn = padding + recipeWidth;
               inRecipe = padding <= column && column < padding + recipeWidth;
            }

            if (inRecipe) {
               this.placeItem(items, slot, amount, row, column);
            } else if (lastColumn == column) {
               slot += width - column;
               break;
            }

            ++slot;
         }
      }

   }

   void placeItem(Iterator<T> items, int slot, int amount, int row, int column);
}
