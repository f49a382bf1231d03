package game.entity;

/**
 * Looks up translations in the current language.
 */
public class Translator {
    /** The translation of key, or def when the current language has none. */
    public static String translate(String key, String def) {
        Language2 language = Language2.getInstance();
        return language.has(key) ? language.getTranslation(key) : def;
    }
}
