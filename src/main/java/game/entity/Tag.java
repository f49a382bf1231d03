/*
 * Defines what every tag value shares: a one-byte kind id, the TagType that reads it back, payload
 * writing, copying and two text forms. The colour constants are plain aliases. Every number-style
 * name is initialised from NUMBER_FORMAT and every suffix-style name from TYPE_SUFFIX_FORMAT, so
 * changing one of those two changes all its aliases. A tag class needs only write, copy, getId,
 * getType and the two-argument getPrettyDisplay, because every alias method passes straight
 * through to one of them.
 */
package game.entity;

import java.io.DataOutput;
import java.io.IOException;

/**
 * One value of the game's binary data format (NBT): a number, a string, an array, a list or a
 * compound. Each kind has a one-byte id and a TagType that reads it back.
 *
 * Every kind gives getId, getType and getPrettyDisplay; the other names that some tag classes
 * write under hand on to those.
 */
public interface Tag {
    /**
     * Ids 0 to 12 match the cases of TagType.byId; any other id maps to an invalid type there.
     */
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_SHORT = 2;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_FLOAT = 5;
    byte TAG_DOUBLE = 6;
    byte TAG_BYTE_ARRAY = 7;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;
    byte TAG_LONG_ARRAY = 12;
    /** Any numeric kind, for the id checks of CompoundTag.contains. */
    byte TAG_ANY_NUMERIC = 99;

    /** Colours of the pretty-printed form: keys, strings, numbers and type suffixes. */
    ChatColor KEY_FORMAT = ChatColor.AQUA;
    ChatColor STRING_FORMAT = ChatColor.GREEN;
    ChatColor NUMBER_FORMAT = ChatColor.GOLD;
    ChatColor VALUE_FORMAT = NUMBER_FORMAT;
    ChatColor NUMBER_FORMATTING = NUMBER_FORMAT;
    ChatColor NUMBER_STYLE = NUMBER_FORMAT;
    ChatColor SYNTAX_HIGHLIGHTING_NUMBER = NUMBER_FORMAT;
    ChatColor formatFlag = NUMBER_FORMAT;
    ChatColor valueColor = NUMBER_FORMAT;
    ChatColor TYPE_SUFFIX_FORMAT = ChatColor.RED;
    ChatColor SUFFIX_FORMAT = TYPE_SUFFIX_FORMAT;
    ChatColor TYPE_FORMATTING = TYPE_SUFFIX_FORMAT;
    ChatColor SYNTAX_HIGHLIGHTING_NUMBER_TYPE = TYPE_SUFFIX_FORMAT;
    ChatColor style = TYPE_SUFFIX_FORMAT;
    ChatColor typeColor = TYPE_SUFFIX_FORMAT;

    /** Writes the payload only; the id and name are written by the enclosing compound or list. */
    void write(DataOutput output) throws IOException;

    Tag copy();

    byte getId();

    default byte getTypeId() {
        return this.getId();
    }

    TagType<?> getType();

    default TagType<?> getTagType() {
        return this.getType();
    }

    /** The string form that the tag parser reads back. */
    default String getAsString() {
        // Falls back to toString, so a class that overrides neither gets Object's default form.
        return this.toString();
    }

    /** The coloured, indented form for chat; the indent is repeated once per depth. */
    TextComponent getPrettyDisplay(String indent, int depth);

    default TextComponent print(String indent, int depth) {
        return this.getPrettyDisplay(indent, depth);
    }

    default TextComponent prettyPrint(String indent, int depth) {
        return this.getPrettyDisplay(indent, depth);
    }

    default TextComponent toSnbtComponent(String indent, int depth) {
        return this.getPrettyDisplay(indent, depth);
    }

    default TextComponent toSnbt(String indent, int depth) {
        return this.getPrettyDisplay(indent, depth);
    }

    /**
     * Gives the unindented form: an empty indent at depth 0, so repeating the indent adds nothing.
     */
    default TextComponent getPrettyDisplay() {
        return this.getPrettyDisplay("", 0);
    }
}
