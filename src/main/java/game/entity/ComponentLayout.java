/*
 * Lays out text as a fixed list of lines and draws them one below another. The factories turn
 * components or wrapped text into Column entries, each a line with its font-measured width.
 * fromList wraps these in a layout, or returns the shared EMPTY layout when there are none. Each
 * draw method starts at y, adds lineHeight per line and returns the y below the last line, so
 * callers can stack more output under it.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.List;

public interface ComponentLayout {
   /**
    * Null-object layout: it draws nothing, has zero lines and returns y unchanged, so an empty
    * layout takes no vertical space.
    */
   ComponentLayout EMPTY = new ComponentLayout() {
      @Override
      public int drawBatch(MatrixStack matrices, int x, int y, int lineHeight, int color) {
         return y;
      }

      @Override
      public int draw(MatrixStack matrices, int x, int y, int lineHeight, int color) {
         return y;
      }

      @Override
      public int drawLine(MatrixStack matrices, int x, int y) {
         return y;
      }

      @Override
      public int getLineCount() {
         return 0;
      }

      @Override
      public int drawShadowed(MatrixStack matrices, int x, int y, int lineHeight, int color) {
         return y;
      }
   };

   int drawShadowed(MatrixStack matrices, int x, int y, int lineHeight, int color);

   int drawBatch(MatrixStack matrices, int x, int y, int lineHeight, int color);

   /**
    * Gives one line per component, using its text in display order, with no wrapping.
    */
   static ComponentLayout of(TextRenderer font, TextComponent... components) {
      return fromList(font, Arrays.stream(components).map(TextComponent::getVisualOrderText).map((line) -> {
         return new ComponentLayout.Column(line, font.getSequenceWidth(line));
      }).collect(ImmutableList.toImmutableList()));
   }

   static ComponentLayout ofLimited(TextRenderer font, ComponentVisitor text, int maxWidth, int maxLines) {
      // Wraps the text to maxWidth, then keeps only the first maxLines lines; a maxLines of zero
      // yields EMPTY, and a negative one makes Stream.limit throw IllegalArgumentException.
      return fromList(font, font.splitLines(text, maxWidth).stream().limit(maxLines).map((line) -> {
         return new ComponentLayout.Column(line, font.getSequenceWidth(line));
      }).collect(ImmutableList.toImmutableList()));
   }

   static ComponentLayout ofAll(TextRenderer font, ComponentVisitor text, int maxWidth) {
      // Keeps every wrapped line, so the line count grows with the length of the text.
      return fromList(font, font.splitLines(text, maxWidth).stream().map((line) -> {
         return new ComponentLayout.Column(line, font.getSequenceWidth(line));
      }).collect(ImmutableList.toImmutableList()));
   }

   int drawLine(MatrixStack matrices, int x, int y);

   int draw(MatrixStack matrices, int x, int y, int lineHeight, int color);

   int getLineCount();

   static ComponentLayout fromList(TextRenderer font, List<ComponentLayout.Column> columns) {
      return columns.isEmpty() ? ComponentLayout.EMPTY : new ComponentLayout() {
         @Override
         public int drawShadowed(MatrixStack matrices, int x, int y, int lineHeight, int color) {
            int i = y;

            // each line is centred on x
            for(ComponentLayout.Column column : columns) {
               font.drawSequenceShadowed(matrices, column.component, x - column.width / 2, i, color);
               i += lineHeight;
            }

            // Three lines drawn from y = 20 with lineHeight 10 return 50.
            return i;
         }

         @Override
         public int draw(MatrixStack matrices, int x, int y, int lineHeight, int color) {
            int i = y;

            for(ComponentLayout.Column column : columns) {
               font.drawSequenceNoShadow(matrices, column.component, x, i, color);
               i += lineHeight;
            }

            return i;
         }

         @Override
         public int drawBatch(MatrixStack matrices, int x, int y, int lineHeight, int color) {
            int i = y;

            for(ComponentLayout.Column column : columns) {
               font.drawSequenceShadowed(matrices, column.component, x, i, color);
               i += lineHeight;
            }

            return i;
         }

         @Override
         public int drawLine(MatrixStack matrices, int x, int y) {
            // Centred and shadowed, with a fixed line height of 9 and a fixed color of 16777215.
            return this.drawShadowed(matrices, x, y, 9, 16777215);
         }

         @Override
         public int getLineCount() {
            return columns.size();
         }
      };
   }

   /**
    * One laid-out line and its measured width; the width is read only for centring in
    * drawShadowed.
    */
   public static class Column {
      final Condition component;
      final int width;

      Column(Condition component, int width) {
         this.component = component;
         this.width = width;
      }
   }
}
