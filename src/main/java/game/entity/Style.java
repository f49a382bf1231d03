/*
 * Describes the look and behaviour of a text run as ten optional parts in an immutable object, and
 * every change returns a new Style. Unset parts are null, and applyTo fills them from a parent, so
 * the flags have three states: null inherits, while true or false overrides. Formats come in
 * through applyFormat, which sets one part, and withFormat, which follows the legacy rule that a
 * colour clears the flags. StyleSerializer maps the same parts to and from JSON members, writing
 * only those that are set.
 */
package game.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Objects;

/**
 * How a piece of text looks and acts: colour, the five flags, click and hover events, the text
 * inserted on shift-click, and the font. Immutable; each unset part (null) is taken from the
 * parent style when the text is drawn.
 */
public class Style {
    // EMPTY comes first: making the font location builds text, which needs EMPTY already set.
    public static final Style EMPTY = new Style(null, null, null, null, null, null, null, null, null, null);
    /**
     * getFont returns this when no font is set, while the field itself stays null so that applyTo
     * still inherits the parent's font.
     */
    public static final ResourceLocation DEFAULT_FONT = new ResourceLocation("minecraft", "default");

    /**
     * Each part below is null when unset. The flags are Boolean objects so that null can mean
     * inherit, which a primitive could not express.
     */
    private final TextColor color;
    private final Boolean bold;
    private final Boolean italic;
    private final Boolean underlined;
    private final Boolean strikethrough;
    private final Boolean obfuscated;
    private final ChatClickEvent clickEvent;
    private final HoverEvent hoverEvent;
    private final String insertion;
    private final ResourceLocation font;

    private Style(TextColor color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough,
                  Boolean obfuscated, ChatClickEvent clickEvent, HoverEvent hoverEvent, String insertion, ResourceLocation font) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
        this.insertion = insertion;
        this.font = font;
    }

    public TextColor getColor() {
        return this.color;
    }

    /**
     * Null counts as false here, so an unset flag reads as off even though applyTo would still
     * take the parent's value.
     */
    public boolean isBold() {
        return this.bold == Boolean.TRUE;
    }

    public boolean isItalic() {
        return this.italic == Boolean.TRUE;
    }

    public boolean isStrikethrough() {
        return this.strikethrough == Boolean.TRUE;
    }

    public boolean isUnderlined() {
        return this.underlined == Boolean.TRUE;
    }

    public boolean isObfuscated() {
        return this.obfuscated == Boolean.TRUE;
    }

    /**
     * Any style whose ten parts are all null equals EMPTY, so a separately built empty style also
     * counts, not only the shared instance.
     */
    public boolean isEmpty() {
        return this == EMPTY || this.equals(EMPTY);
    }

    public ChatClickEvent getClickEvent() {
        return this.clickEvent;
    }

    public HoverEvent getHoverEvent() {
        return this.hoverEvent;
    }

    public String getInsertion() {
        return this.insertion;
    }

    /**
     * The fallback to DEFAULT_FONT happens only on read. equals and the serializer look at the raw
     * field, so an unset font and an explicit default font are not equal.
     */
    public ResourceLocation getFont() {
        return this.font != null ? this.font : DEFAULT_FONT;
    }

    public Style withColor(TextColor color) {
        return new Style(color, this.bold, this.italic, this.underlined, this.strikethrough, this.obfuscated,
                this.clickEvent, this.hoverEvent, this.insertion, this.font);
    }

    /** A colour format sets the colour; a style format sets its flag; reset clears all. */
    public Style withColor(ChatColor format) {
        // Null clears the colour, so the parent's colour shows through after applyTo.
        return format == null ? this.withColor((TextColor) null) : this.applyFormat(format);
    }

    public Style withColor(int rgb) {
        return this.withColor(TextColor.fromRgb(rgb));
    }

    public Style withBold(Boolean bold) {
        return new Style(this.color, bold, this.italic, this.underlined, this.strikethrough, this.obfuscated,
                this.clickEvent, this.hoverEvent, this.insertion, this.font);
    }

    public Style withItalic(Boolean italic) {
        return new Style(this.color, this.bold, italic, this.underlined, this.strikethrough, this.obfuscated,
                this.clickEvent, this.hoverEvent, this.insertion, this.font);
    }

    public Style withUnderlined(Boolean underlined) {
        return new Style(this.color, this.bold, this.italic, underlined, this.strikethrough, this.obfuscated,
                this.clickEvent, this.hoverEvent, this.insertion, this.font);
    }

    public Style withClickEvent(ChatClickEvent clickEvent) {
        return new Style(this.color, this.bold, this.italic, this.underlined, this.strikethrough, this.obfuscated,
                clickEvent, this.hoverEvent, this.insertion, this.font);
    }

    /**
     * Same as withClickEvent: despite the set prefix, it returns a new style and leaves this one
     * unchanged.
     */
    public Style setClickEvent(ChatClickEvent clickEvent) {
        return this.withClickEvent(clickEvent);
    }

    /**
     * The action itself goes in as the click event, replacing any earlier one.
     */
    public Style withClickAction(ClickAction action) {
        return this.withClickEvent(action);
    }

    public Style withHoverEvent(HoverEvent hoverEvent) {
        return new Style(this.color, this.bold, this.italic, this.underlined, this.strikethrough, this.obfuscated,
                this.clickEvent, hoverEvent, this.insertion, this.font);
    }

    public Style setHoverEvent(HoverEvent hoverEvent) {
        return this.withHoverEvent(hoverEvent);
    }

    public Style withInsertion(String insertion) {
        return new Style(this.color, this.bold, this.italic, this.underlined, this.strikethrough, this.obfuscated,
                this.clickEvent, this.hoverEvent, insertion, this.font);
    }

    public Style withFont(ResourceLocation font) {
        return new Style(this.color, this.bold, this.italic, this.underlined, this.strikethrough, this.obfuscated,
                this.clickEvent, this.hoverEvent, this.insertion, font);
    }

    /** Adds one format: a style format sets its flag, a colour sets the colour. */
    public Style applyFormat(ChatColor format) {
        // Starts from the current parts so that only the part named by the format changes, and
        // click, hover, insertion and font carry over.
        TextColor color = this.color;
        Boolean bold = this.bold;
        Boolean italic = this.italic;
        Boolean strikethrough = this.strikethrough;
        Boolean underlined = this.underlined;
        Boolean obfuscated = this.obfuscated;
        // A null format throws here when the switch reads it; withColor(ChatColor) checks for null
        // before calling.
        switch (format) {
            case OBFUSCATED: obfuscated = true; break;
            case BOLD: bold = true; break;
            case STRIKETHROUGH: strikethrough = true; break;
            case UNDERLINE: underlined = true; break;
            case ITALIC: italic = true; break;
            // RESET returns EMPTY outright, so it also drops the click and hover events, the
            // insertion and the font, not only the formats.
            case RESET: return EMPTY;
            // Every other format is taken as a colour and replaces only the colour, so bold then
            // red keeps bold, unlike withFormat.
            default: color = TextColor.fromHandle(format);
        }
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, this.clickEvent, this.hoverEvent,
                this.insertion, this.font);
    }

    /**
     * A format as a section-sign code sets it in running text: a colour also clears the five
     * flags, as the legacy codes do.
     */
    public Style withFormat(ChatColor format) {
        // The flags are set to false, not null, so applyTo will not bring back a parent's bold:
        // after a colour code, text under a bold parent draws plain.
        if (format.isColor()) {
            return new Style(TextColor.fromHandle(format), false, false, false, false, false, this.clickEvent,
                    this.hoverEvent, this.insertion, this.font);
        }
        return this.applyFormat(format);
    }

    /**
     * Formats apply left to right and later ones win: (BOLD, RED) gives bold red, while (BOLD,
     * RESET) gives EMPTY.
     */
    public Style withFormats(ChatColor... formats) {
        Style style = this;
        for (ChatColor format : formats) {
            style = style.applyFormat(format);
        }
        return style;
    }

    /** This style with every unset part taken from the parent. */
    public Style applyTo(Style parent) {
        // Both shortcuts return an existing instance without copying, since one side adds nothing.
        if (this == EMPTY) {
            return parent;
        }
        if (parent == EMPTY) {
            return this;
        }
        // Part by part, a set value here beats the parent's. With child bold null and parent bold
        // true the result is true, while child italic false under parent italic true stays false.
        return new Style(this.color != null ? this.color : parent.color,
                this.bold != null ? this.bold : parent.bold,
                this.italic != null ? this.italic : parent.italic,
                this.underlined != null ? this.underlined : parent.underlined,
                this.strikethrough != null ? this.strikethrough : parent.strikethrough,
                this.obfuscated != null ? this.obfuscated : parent.obfuscated,
                this.clickEvent != null ? this.clickEvent : parent.clickEvent,
                this.hoverEvent != null ? this.hoverEvent : parent.hoverEvent,
                this.insertion != null ? this.insertion : parent.insertion,
                this.font != null ? this.font : parent.font);
    }

    /**
     * Same as applyTo: this style's set parts win and the parent fills in the rest.
     */
    public Style inherit(Style parent) {
        return this.applyTo(parent);
    }

    @Override
    public String toString() {
        // Prints the resolved font, so an unset font shows as DEFAULT_FONT here.
        return "Style{ color=" + this.color + ", bold=" + this.bold + ", italic=" + this.italic + ", underlined="
                + this.underlined + ", strikethrough=" + this.strikethrough + ", obfuscated=" + this.obfuscated
                + ", clickEvent=" + this.clickEvent + ", hoverEvent=" + this.hoverEvent + ", insertion="
                + this.insertion + ", font=" + this.getFont() + '}';
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Style)) {
            return false;
        }
        Style s = (Style) other;
        // Compares the raw parts with nulls included, so unset and false flags differ: bold null
        // is not equal to bold false.
        return Objects.equals(this.color, s.color) && Objects.equals(this.bold, s.bold)
                && Objects.equals(this.italic, s.italic) && Objects.equals(this.underlined, s.underlined)
                && Objects.equals(this.strikethrough, s.strikethrough) && Objects.equals(this.obfuscated, s.obfuscated)
                && Objects.equals(this.clickEvent, s.clickEvent) && Objects.equals(this.hoverEvent, s.hoverEvent)
                && Objects.equals(this.insertion, s.insertion) && Objects.equals(this.font, s.font);
    }

    @Override
    public int hashCode() {
        // The font is left out of the hash, so styles that differ only in font share a hash and
        // are told apart by equals.
        return Objects.hash(this.color, this.bold, this.italic, this.underlined, this.strikethrough, this.obfuscated,
                this.clickEvent, this.hoverEvent, this.insertion);
    }

    /** Reads and writes a style as the members of a text's JSON object. */
    public static class StyleSerializer implements JsonDeserializer<Style>, JsonSerializer<Style> {
        @Override
        public Style deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            // A member that is not an object, such as a plain string, gives null rather than an
            // error.
            if (!json.isJsonObject()) {
                return null;
            }
            JsonObject object = json.getAsJsonObject();
            // Only members that are present are read. A missing one stays null, so the parent's
            // value is inherited later.
            TextColor color = object.has("color") ? TextColor.parse(object.get("color").getAsString()) : null;
            ChatClickEvent click = null;
            if (object.has("clickEvent") && object.get("clickEvent").isJsonObject()) {
                JsonObject event = object.getAsJsonObject("clickEvent");
                ChatClickEvent.Action action = event.has("action") ? ChatClickEvent.Action.getByName(event.get("action").getAsString()) : null;
                // A click event is kept only when its action name is known, a value is given and
                // the action is allowed from the server. Otherwise it is dropped without error and
                // the rest of the style still loads.
                if (action != null && event.has("value") && action.isAllowedFromServer()) {
                    click = new ChatClickEvent(action, event.get("value").getAsString());
                }
            }
            HoverEvent hover = null;
            if (object.has("hoverEvent") && object.get("hoverEvent").isJsonObject()) {
                hover = HoverEvent.deserialize(object.getAsJsonObject("hoverEvent"));
            }
            return new Style(color, flag(object, "bold"), flag(object, "italic"), flag(object, "underlined"),
                    flag(object, "strikethrough"), flag(object, "obfuscated"), click, hover,
                    object.has("insertion") ? object.get("insertion").getAsString() : null,
                    object.has("font") ? ResourceLocation.tryParse(object.get("font").getAsString()) : null);
        }

        private static Boolean flag(JsonObject object, String name) {
            // A present member becomes TRUE or FALSE and an absent one stays null, which keeps the
            // flag's three states.
            return object.has(name) ? object.get(name).getAsBoolean() : null;
        }

        @Override
        public JsonElement serialize(Style style, Type type, JsonSerializationContext context) {
            // An empty style writes no object at all.
            if (style.isEmpty()) {
                return null;
            }
            JsonObject object = new JsonObject();
            // Only set parts are written, under the same member names deserialize reads. A false
            // flag is written too, since false differs from unset.
            if (style.bold != null) {
                object.addProperty("bold", style.bold);
            }
            if (style.italic != null) {
                object.addProperty("italic", style.italic);
            }
            if (style.underlined != null) {
                object.addProperty("underlined", style.underlined);
            }
            if (style.strikethrough != null) {
                object.addProperty("strikethrough", style.strikethrough);
            }
            if (style.obfuscated != null) {
                object.addProperty("obfuscated", style.obfuscated);
            }
            if (style.color != null) {
                // The colour goes out by its name, the form that TextColor.parse reads back.
                object.addProperty("color", style.color.getName());
            }
            if (style.insertion != null) {
                object.add("insertion", new JsonPrimitive(style.insertion));
            }
            if (style.clickEvent != null) {
                JsonObject event = new JsonObject();
                event.addProperty("action", style.clickEvent.getAction().getName());
                event.addProperty("value", style.clickEvent.getValue());
                object.add("clickEvent", event);
            }
            if (style.hoverEvent != null) {
                object.add("hoverEvent", style.hoverEvent.serialize());
            }
            if (style.font != null) {
                // Only an explicitly set font is written; the default that getFont supplies is
                // not.
                object.addProperty("font", style.font.toString());
            }
            return object;
        }
    }
}
