/*
 * Formats translated text through a replaceable static language provider; setProvider swaps it,
 * and volatile lets other threads see the new one.
 */
package game.entity;

import java.util.IllegalFormatException;

public class Translations {
    private static volatile Language2 provider = Language2.getInstance();

    public static String translate(String content, Object... parameters) {
        String s = provider.getTranslation(content);

        try {
            return String.format(s, parameters);
        } catch (IllegalFormatException illegalformatexception) {
            return "Format error: " + s;
        }
    }

    public static boolean hasTranslation(String key) {
        return provider.has(key);
    }

    static void setProvider(Language2 language) {
        provider = language;
    }
}
