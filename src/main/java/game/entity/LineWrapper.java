/*
 * Turns styled text into wrapped display lines. Each styled piece is first filtered by
 * processText, the gathered text is split to the given width by the renderer's glyph layout, and
 * each line is converted to visual order. Indented lines get defaultComponent prefixed.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Optional;

public class LineWrapper {
	private static final Condition defaultComponent = Condition.hasValue(32, Style.EMPTY);

   private static String processText(String text) {
      // Text is kept as is when forceUnicode is set; otherwise it goes through
      // ChatColor.stripColor.
      return ((GameSettings) Minecraft.getInstance().options[67]).forceUnicode ? text : ChatColor.stripColor(text);
   }

   public static List<Condition> splitLines(ComponentVisitor text, int width, TextRenderer renderer) {
      ComponentCollector collector = new ComponentCollector();
      text.visit((style, string) -> {
         collector.append(ComponentVisitor.styled(LineWrapper.processText(string), style));
         return Optional.empty();
      }, Style.EMPTY);
      List<Condition> list = Lists.newArrayList();
      renderer.getGlyphLayout().splitLines(collector.getResultOrEmpty(), width, Style.EMPTY, (line, indented) -> {
         Condition formattedcharsequence = Language2.getInstance().getVisualOrder(line);
         list.add(indented ? Condition.and(defaultComponent, formattedcharsequence) : formattedcharsequence);
      });
      // An empty split yields a single ALWAYS_TRUE entry, so the returned list is never empty.
      return list.isEmpty() ? Lists.newArrayList(Condition.ALWAYS_TRUE) : list;
   }
}
