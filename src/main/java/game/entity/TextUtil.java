/*
 * Static text helpers that strip formatting codes, turn a tick count into minutes and seconds, and
 * check for null or empty strings.
 */
package game.entity;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class TextUtil
{
    /**
     * Matches a section sign followed by one of 0-9, a-f, k-o or r, in either case.
     */
    private static final Pattern FORMATTING_CODE_PATTERN = Pattern.compile("(?i)\\u00A7[0-9A-FK-OR]");

    /** The text of the component without its formatting codes. */
    public static String getPlainText(TextComponent text)
    {
        return stripFormatting(text.getString());
    }

    public static String stripFormatting(String text)
    {
        return FORMATTING_CODE_PATTERN.matcher(text).replaceAll("");
    }

    /**
     * Divides by 20 and then by 60, with zero-padded seconds: 1300 ticks is 65 seconds, which
     * gives "1:05".
     */
    public static String formatTicks(int ticks)
    {
        int i = ticks / 20;
        int j = i / 60;
        i = i % 60;
        return i < 10 ? j + ":0" + i : j + ":" + i;
    }

    public static boolean isNullOrEmpty(String string)
    {
        return StringUtils.isEmpty(string);
    }
}
