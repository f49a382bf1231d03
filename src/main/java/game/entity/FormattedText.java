/*
 * Holds a flat string with one Style per UTF-16 char, built by fromFormatted from a styled
 * component. splitByStyle slices ranges of it back into runs of equal style.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import it.unimi.dsi.fastutil.ints.Int2IntFunction;

import java.util.List;
import java.util.Optional;
import java.util.function.UnaryOperator;

public class FormattedText {
   private final Int2IntFunction advanceFunction;
   private final String text;
   private final List<Style> styles;

   private FormattedText(String text, List<Style> styles, Int2IntFunction advanceFunction) {
      this.text = text;
      // Styles are copied into an immutable list, so later changes to the caller's list do not
      // affect lookups.
      this.styles = ImmutableList.copyOf(styles);
      this.advanceFunction = advanceFunction;
   }

   public String getText() {
      return this.text;
   }

   /**
    * Walks length chars from start and emits one Condition per run of equal styles. Example: text
    * "abCD" with styles A, A, B, B gives "ab" in A and then "CD" in B. With reverseInput, each run
    * is built with the advance function and the run order is reversed. A length of 0 returns an
    * empty list, and indices past the style list throw.
    */
   public List<Condition> splitByStyle(int start, int length, boolean reverseInput) {
      if (length == 0) {
         return ImmutableList.of();
      } else {
         List list = Lists.newArrayList();
         Style style = this.styles.get(start);
         int i = start;

         for(int j = 1; j < length; ++j) {
            int k = start + j;
            Style style2 = this.styles.get(k);
            if (!style2.equals(style)) {
               String s = this.text.substring(i, k);
               list.add(reverseInput ? Condition.forNamedCondition(s, style, this.advanceFunction) : Condition.named(s, style));
               style = style2;
               i = k;
            }
         }

         // Emits the final run, which the loop itself never closes.
         if (i < start + length) {
            String s1 = this.text.substring(i, start + length);
            list.add(reverseInput ? Condition.forNamedCondition(s1, style, this.advanceFunction) : Condition.named(s1, style));
         }

         return reverseInput ? Lists.reverse(list) : list;
      }
   }

   public static FormattedText fromFormatted(ComponentVisitor input, Int2IntFunction advanceFunction, UnaryOperator<String> reversedTransformer) {
      StringBuilder stringbuilder = new StringBuilder();
      List list = Lists.newArrayList();
      input.visit((style, segment) -> {
         StringDecomposer.iterateFormatted(segment, style, (index, stylex, c) -> {
            stringbuilder.appendCodePoint(c);
            // A supplementary code point takes two chars, so its style is added twice to keep
            // styles aligned with string indices.
            int j = Character.charCount(c);

            for(int k = 0; k < j; ++k) {
               list.add(stylex);
            }

            return true;
         });
         return Optional.empty();
      }, Style.EMPTY);
      // The transformer runs after the styles are collected, so styles stay aligned only if it
      // keeps the string's length.
      String s = reversedTransformer.apply(stringbuilder.toString());
      return new FormattedText(s, list, advanceFunction);
   }
}
