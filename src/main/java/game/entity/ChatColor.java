/*
 * Defines the legacy chat formats, each tied to the code character that follows the section sign,
 * with lookups by name and by code and a way to strip codes from text. Each constant builds its
 * toString once as the section sign plus its code, so a constant can be joined straight into text.
 * Colours carry an id from 0 to 15 and an RGB value, the styles carry -1 and null, and RESET
 * counts as neither colour nor style. The static helpers share one case-insensitive pattern that
 * removes every known code.
 */
package game.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The legacy text formats: sixteen colours and five styles plus reset, each with the code
 * character that follows the section sign in formatted strings ("\u00a7c" is red).
 */
public enum ChatColor {
    /**
     * Colour constants take the id and RGB constructor, so isFormat is false; the id runs 0 to 15
     * in the same order as the hex code digit.
     */
    BLACK("BLACK", '0', 0, 0x000000),
    DARK_BLUE("DARK_BLUE", '1', 1, 0x0000AA),
    DARK_GREEN("DARK_GREEN", '2', 2, 0x00AA00),
    DARK_AQUA("DARK_AQUA", '3', 3, 0x00AAAA),
    DARK_RED("DARK_RED", '4', 4, 0xAA0000),
    DARK_PURPLE("DARK_PURPLE", '5', 5, 0xAA00AA),
    GOLD("GOLD", '6', 6, 0xFFAA00),
    GRAY("GRAY", '7', 7, 0xAAAAAA),
    DARK_GRAY("DARK_GRAY", '8', 8, 0x555555),
    BLUE("BLUE", '9', 9, 0x5555FF),
    GREEN("GREEN", 'a', 10, 0x55FF55),
    AQUA("AQUA", 'b', 11, 0x55FFFF),
    RED("RED", 'c', 12, 0xFF5555),
    LIGHT_PURPLE("LIGHT_PURPLE", 'd', 13, 0xFF55FF),
    YELLOW("YELLOW", 'e', 14, 0xFFFF55),
    WHITE("WHITE", 'f', 15, 0xFFFFFF),
    /**
     * Style constants take the flag constructor, which gives them id -1 and no RGB.
     */
    OBFUSCATED("OBFUSCATED", 'k', true),
    BOLD("BOLD", 'l', true),
    STRIKETHROUGH("STRIKETHROUGH", 'm', true),
    UNDERLINE("UNDERLINE", 'n', true),
    ITALIC("ITALIC", 'o', true),
    /**
     * RESET goes through the colour constructor but with id -1 and no RGB, which is why isColor
     * has to exclude it by identity.
     */
    RESET("RESET", 'r', -1, null);

    public static final char PREFIX_CODE = '\u00a7';
    private static final Pattern STRIP_FORMATTING_PATTERN = Pattern.compile("(?i)\u00a7[0-9A-FK-OR]");

    private final String name;
    private final char code;
    private final boolean isFormat;
    private final String toString;
    private final int id;
    private final Integer rgb;

    ChatColor(String name, char code, int id, Integer rgb) {
        this(name, code, false, id, rgb);
    }

    ChatColor(String name, char code, boolean isFormat) {
        this(name, code, isFormat, -1, null);
    }

    ChatColor(String name, char code, boolean isFormat, int id, Integer rgb) {
        this.name = name;
        this.code = code;
        this.isFormat = isFormat;
        this.id = id;
        this.rgb = rgb;
        this.toString = "\u00a7" + code;
    }

    public char getChar() {
        return this.code;
    }

    public int getId() {
        return this.id;
    }

    public boolean isFormat() {
        return this.isFormat;
    }

    /** True for the sixteen colours; false for the styles and reset. */
    public boolean isColor() {
        // Without the RESET check, RESET would count as a colour, because its isFormat is false.
        return !this.isFormat && this != RESET;
    }

    /** The 0xRRGGBB colour, or null for a style or reset. */
    public Integer getRgb() {
        return this.rgb;
    }

    public String getName() {
        // Lowercases the enum constant's name() rather than the name field, so DARK_BLUE gives
        // "dark_blue".
        return this.name().toLowerCase(Locale.ROOT);
    }

    @Override
    public String toString() {
        return this.toString;
    }

    /** The text without any section-sign codes; null stays null. */
    public static String stripFormatting(String text) {
        return text == null ? null : STRIP_FORMATTING_PATTERN.matcher(text).replaceAll("");
    }

    public static String stripColor(String text) {
        return stripFormatting(text);
    }

    /** The format with this name, ignoring case and any '_' or ' ' in it; null when unknown. */
    public static ChatColor getByName(String name) {
        if (name == null) {
            return null;
        }
        // After lowercasing, every character outside a-z is removed, digits included, so "Dark
        // Blue" and "dark_blue" both become "darkblue" and match DARK_BLUE.
        String key = name.toLowerCase(Locale.ROOT).replaceAll("[^a-z]", "");
        for (ChatColor color : values()) {
            if (color.name.toLowerCase(Locale.ROOT).replaceAll("[^a-z]", "").equals(key)) {
                return color;
            }
        }
        return null;
    }

    /** The format for a code character, either case; null when unknown. */
    public static ChatColor fromCode(char code) {
        // Lowercasing lets an upper-case code such as 'C' find RED; a character that no constant
        // uses falls through to null.
        char lower = Character.toString(code).toLowerCase(Locale.ROOT).charAt(0);
        for (ChatColor color : values()) {
            if (color.code == lower) {
                return color;
            }
        }
        return null;
    }

    /** The names of the colours, the styles, or both. */
    public static Collection<String> getNames(boolean colors, boolean formats) {
        Collection<String> names = new ArrayList<>();
        for (ChatColor color : values()) {
            // A colour is added only when colors is true and a style only when formats is true;
            // RESET is neither, so it is always added, and getNames(false, false) returns just
            // "reset".
            if ((!color.isColor() || colors) && (!color.isFormat() || formats)) {
                names.add(color.getName());
            }
        }
        return names;
    }
}
