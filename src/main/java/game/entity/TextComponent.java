/*
 * Chat text as a tree, with default walks and a Gson codec. The walks go depth-first, own text
 * before siblings, and stop at the first present result. The styled walk merges each component's
 * style onto its parent's on the way down. Serializer reads strings, arrays and objects into
 * LiteralComponent or TranslatableText and writes them back. Its static GSON registers the
 * Serializer for the whole component hierarchy, so nested members go through the same code.
 */
package game.entity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.mojang.brigadier.Message;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Optional;

/**
 * A piece of chat text: its own contents and style, followed by its siblings, which inherit the
 * style. The walks visit the own contents first, then each sibling in turn.
 */
public interface TextComponent extends ComponentVisitor, Message {
    /**
     * The shared empty component, which of returns for null.
     */
    TextComponent EMPTY = LiteralComponent.EMPTY;

    Style getStyle();

    /** The own contents only, without the siblings. */
    String getText();

    List<TextComponent> getSiblings();

    /** A copy of the own contents, without style or siblings. */
    StyleModifier plainCopy();

    /** A copy with the same style, holding the same siblings. */
    StyleModifier copy();

    Condition getVisualOrderText();

    static TextComponent literal(String text) {
        return new LiteralComponent(text);
    }

    static TextComponent of(String text) {
        // Null-safe: a null text gives the shared EMPTY, not a new component.
        return text == null ? EMPTY : new LiteralComponent(text);
    }

    /**
     * getSequence, toCondition and getFormatted are other names for getVisualOrderText.
     */
    default Condition getSequence() {
        return this.getVisualOrderText();
    }

    default Condition toCondition() {
        return this.getVisualOrderText();
    }

    default Condition getFormatted() {
        return this.getVisualOrderText();
    }

    @Override
    default String getString() {
        // Message declares getString and ComponentVisitor gives a default one; this override picks
        // that default explicitly.
        return ComponentVisitor.super.getString();
    }

    default <T> Optional<T> visitOwnContents(ComponentVisitor.StyledVisitor<T> visitor) {
        // Hands over only this component's own text, without style or siblings.
        return visitor.accept(this.getText());
    }

    default <T> Optional<T> visitOwnWithStyle(ComponentVisitor.ContentsVisitor<T> visitor, Style style) {
        return visitor.accept(style, this.getText());
    }

    @Override
    default <T> Optional<T> visitContents(ComponentVisitor.StyledVisitor<T> visitor) {
        // For example, take "a" with siblings "b" and "c", and a visitor that returns a value on
        // "b". The walk returns at "b", and "c" is never visited.
        Optional<T> result = this.visitOwnContents(visitor);
        if (result.isPresent()) {
            return result;
        }
        for (TextComponent sibling : this.getSiblings()) {
            result = sibling.visitContents(visitor);
            if (result.isPresent()) {
                return result;
            }
        }
        return Optional.empty();
    }

    @Override
    default <T> Optional<T> visitWithStyle(ComponentVisitor.ContentsVisitor<T> visitor, Style parent) {
        // The own style is resolved against the parent style, and the result becomes the parent
        // for every sibling. A sibling that sets only italic therefore still draws in the colour
        // inherited from here.
        Style style = this.getStyle().applyTo(parent);
        Optional<T> result = this.visitOwnWithStyle(visitor, style);
        if (result.isPresent()) {
            return result;
        }
        for (TextComponent sibling : this.getSiblings()) {
            result = sibling.visitWithStyle(visitor, style);
            if (result.isPresent()) {
                return result;
            }
        }
        return Optional.empty();
    }

    /**
     * Reads and writes components as JSON: a string is plain text; an object holds "text",
     * "translate" with its "with" arguments, the style members and the "extra" siblings; an
     * array is its first element followed by the others.
     */
    class Serializer implements JsonDeserializer<StyleModifier>, JsonSerializer<TextComponent> {
        /**
         * disableHtmlEscaping keeps characters such as < and = as they are in written JSON. The
         * hierarchy adapters also cover subclasses of TextComponent and Style.
         */
        private static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
                .registerTypeHierarchyAdapter(TextComponent.class, new Serializer())
                .registerTypeHierarchyAdapter(Style.class, new Style.StyleSerializer())
                .create();

        @Override
        public StyleModifier deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            if (json.isJsonPrimitive()) {
                // Any primitive, a number or boolean included, becomes a literal with its string
                // form.
                return new LiteralComponent(json.getAsString());
            }
            if (json.isJsonArray()) {
                StyleModifier first = null;
                for (JsonElement element : json.getAsJsonArray()) {
                    StyleModifier part = this.deserialize(element, element.getClass(), context);
                    if (first == null) {
                        first = part;
                    } else {
                        // Later elements are appended as siblings of the first. For example, ["a",
                        // {"text":"b"}] reads as "a" with sibling "b", and the styled walk
                        // resolves b's style against a's.
                        first.append(part);
                    }
                }
                if (first == null) {
                    // An array with no elements has no first component to return, so it is
                    // rejected.
                    throw new JsonParseException("Unexpected empty array of components");
                }
                return first;
            }
            if (!json.isJsonObject()) {
                throw new JsonParseException("Don't know how to turn " + json + " into a Component");
            }
            JsonObject object = json.getAsJsonObject();
            StyleModifier component;
            // If both "text" and "translate" are present, "text" wins and "translate" is ignored.
            if (object.has("text")) {
                component = new LiteralComponent(object.get("text").getAsString());
            } else if (object.has("translate")) {
                String key = object.get("translate").getAsString();
                if (object.has("with")) {
                    JsonArray with = object.getAsJsonArray("with");
                    Object[] args = new Object[with.size()];
                    for (int i = 0; i < args.length; ++i) {
                        // Each argument is read by the same method, so an argument may itself be
                        // an array, object or string.
                        StyleModifier arg = this.deserialize(with.get(i), type, context);
                        // A bare text argument is kept as its string, as it was given.
                        args[i] = arg instanceof LiteralComponent && arg.getStyle().isEmpty() && arg.getSiblings().isEmpty()
                                ? arg.getText() : arg;
                    }
                    component = new TranslatableText(key, args);
                } else {
                    component = new TranslatableText(key);
                }
            } else {
                throw new JsonParseException("Don't know how to turn " + json + " into a Component");
            }
            if (object.has("extra")) {
                JsonArray extra = object.getAsJsonArray("extra");
                // A missing "extra" is fine, but an empty one is an error.
                if (extra.size() <= 0) {
                    throw new JsonParseException("Unexpected empty array of components");
                }
                for (JsonElement element : extra) {
                    component.append(this.deserialize(element, type, context));
                }
            }
            // The style is read from the whole object through Style.StyleSerializer; a null result
            // becomes Style.EMPTY.
            Style style = GSON.fromJson(json, Style.class);
            component.setStyle(style != null ? style : Style.EMPTY);
            return component;
        }

        @Override
        public JsonElement serialize(TextComponent component, Type type, JsonSerializationContext context) {
            JsonObject object = new JsonObject();
            // The style is written only when it is non-empty. Its members are copied flat into the
            // component's object, not nested under a key.
            if (!component.getStyle().isEmpty()) {
                JsonElement style = GSON.toJsonTree(component.getStyle());
                if (style.isJsonObject()) {
                    style.getAsJsonObject().entrySet().forEach(e -> object.add(e.getKey(), e.getValue()));
                }
            }
            if (!component.getSiblings().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (TextComponent sibling : component.getSiblings()) {
                    // Siblings are written by the same method, so nested siblings end up as nested
                    // "extra" arrays.
                    extra.add(this.serialize(sibling, sibling.getClass(), context));
                }
                object.add("extra", extra);
            }
            if (component instanceof TranslatableText) {
                TranslatableText translatable = (TranslatableText) component;
                object.addProperty("translate", translatable.getKey());
                if (translatable.getArgs().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object arg : translatable.getArgs()) {
                        // Arguments that are not components are written as their String.valueOf
                        // text. A number argument therefore reads back as a string, and on reading
                        // a bare text argument becomes a plain String again.
                        with.add(arg instanceof TextComponent ? this.serialize((TextComponent) arg, arg.getClass(), context)
                                : new JsonPrimitive(String.valueOf(arg)));
                    }
                    object.add("with", with);
                }
            } else {
                // Every component that is not a TranslatableText is written as "text" from
                // getText, so it reads back as a LiteralComponent.
                object.addProperty("text", component.getText());
            }
            return object;
        }

        public static String toJson(TextComponent component) {
            return GSON.toJson(component);
        }

        public static JsonElement toJsonTree(TextComponent component) {
            return GSON.toJsonTree(component);
        }

        /** The component that the JSON text describes; null for empty input. */
        public static StyleModifier fromJson(String json) {
            try {
                // The target type is StyleModifier, which deserialize returns.
                return GSON.fromJson(json, StyleModifier.class);
            } catch (IllegalStateException | UnsupportedOperationException | ClassCastException e) {
                // A member of the wrong kind is bad JSON too.
                throw new JsonParseException(e);
            }
        }

        public static StyleModifier fromJson(JsonElement json) {
            try {
                return GSON.fromJson(json, StyleModifier.class);
            } catch (IllegalStateException | UnsupportedOperationException | ClassCastException e) {
                // A member of the wrong kind is bad JSON too.
                throw new JsonParseException(e);
            }
        }

        public static StyleModifier deserialize(JsonElement json) {
            // Another name for fromJson(JsonElement).
            return fromJson(json);
        }
    }

    /** The JSON reader and writer under the name that most callers use. */
    class BannerPatternTypes extends Serializer {
        /** The component written as its JSON text. */
        public static String wrap(TextComponent component) {
            // Gives the same string as toJson.
            return toJson(component);
        }
    }
}
