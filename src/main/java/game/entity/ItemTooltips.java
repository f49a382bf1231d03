/*
 * Turns the banner patterns stored on a stack into translated tooltip lines, one for each entry of
 * the pattern list built from them.
 */
package game.entity;

import com.mojang.datafixers.util.Pair;

import java.util.List;

public class ItemTooltips {
   /**
    * One line for each pattern stored on the stack, in the order they are laid on, naming the
    * pattern and its colour; the plain base is not listed.
    */
   public static void appendTooltip(ItemStack stack, List<TextComponent> tooltip) {
      // The list is built on a white base colour from the patterns that the stack carries.
      List<Pair<BannerPattern, DyeColor>> patterns = BannerBlockEntity.buildPatternList(DyeColor.WHITE, BannerBlockEntity.getPatternsFromItem(stack));

      // Starting at 1 skips entry 0, so an empty or one-entry list adds nothing.
      for (int i = 1; i < patterns.size(); ++i) {
         Pair<BannerPattern, DyeColor> pattern = patterns.get(i);
         // The key has the form block.minecraft.banner.<pattern hash name>.<colour name>.
         tooltip.add(new TranslatableText("block.minecraft.banner." + pattern.getFirst().getHashname() + "." + pattern.getSecond().getName()));
      }
   }
}
