/*
 * Returns a translation from the current Language2 when it has the key, and otherwise a fallback
 * given by the caller; the three label methods use fixed keys with English fallbacks.
 */
package game.entity;

/**
 * Looks up translations in the current language.
 */
public class Translator {
    /** The translation of key, or def when the current language has none. */
    public static String translate(String key, String def) {
        Language2 language = Language2.getInstance();
        // E.g. when the language has no "on" entry, getOnLabel returns "ON".
        return language.has(key) ? language.getTranslation(key) : def;
    }

    /** The label of an option's default state; the key is the method's name. */
    public static String getDefaultLabel() {
        return translate("default", "Default");
    }

    /** The label of an option that is on. */
    public static String getOnLabel() {
        return translate("on", "ON");
    }

    /** The label of an option that is off. */
    public static String getOffLabel() {
        return translate("off", "OFF");
    }
}
