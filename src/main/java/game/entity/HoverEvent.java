/*
 * Pairs an action with an untyped value. getValue hands the value out only when the caller names
 * the matching action. Only shown text survives a JSON round trip, so deserialize returns null for
 * every other action. Equality compares action and value together.
 */
package game.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Objects;

/**
 * What hovering over a piece of chat text shows: more text, an item or an entity.
 */
public class HoverEvent {
    private final Action action;
    private final Object value;

    public HoverEvent(Action action, Object value) {
        this.action = action;
        this.value = value;
    }

    public Action getAction() {
        return this.action;
    }

    /** The value when this event is of the given action, else null. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Action action) {
        // The cast is unchecked: a wrong T fails only where the caller uses the result.
        return this.action == action ? (T) this.value : null;
    }

    /** The JSON form; only shown text has a value that travels in it. */
    public JsonObject serialize() {
        JsonObject object = new JsonObject();
        // Written in lowercase, the form that getByName matches.
        object.addProperty("action", this.action.getName());
        // Item and entity values are left out, so their JSON carries only the action.
        if (this.value instanceof TextComponent) {
            object.add("contents", TextComponent.Serializer.toJsonTree((TextComponent) this.value));
        }
        return object;
    }

    /** Reads a hover event of shown text; other actions are not read back. */
    public static HoverEvent deserialize(JsonObject object) {
        Action action = object.has("action") ? Action.getByName(object.get("action").getAsString()) : null;
        // Prefers the contents key and falls back to value.
        JsonElement contents = object.has("contents") ? object.get("contents") : object.get("value");
        // A missing or unknown action name also ends here, because getByName gives null.
        if (action != Action.SHOW_TEXT || contents == null) {
            return null;
        }
        return new HoverEvent(action, TextComponent.Serializer.fromJson(contents));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HoverEvent)) {
            return false;
        }
        HoverEvent event = (HoverEvent) other;
        // Actions are enum constants, so identity comparison is enough; values use their own
        // equals.
        return this.action == event.action && Objects.equals(this.value, event.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.action, this.value);
    }

    @Override
    public String toString() {
        return "HoverEvent{action=" + this.action + ", value='" + this.value + "'}";
    }

    public enum Action {
        SHOW_TEXT,
        SHOW_ITEM,
        SHOW_ENTITY;

        public String getName() {
            // SHOW_TEXT becomes show_text; the root locale keeps the result the same whatever the
            // system language.
            return this.name().toLowerCase(Locale.ROOT);
        }

        /**
         * Matching is exact, so SHOW_TEXT in upper case finds nothing and null is returned.
         */
        public static Action getByName(String name) {
            for (Action action : values()) {
                if (action.getName().equals(name)) {
                    return action;
                }
            }
            return null;
        }
    }

    /** The item stack that a SHOW_ITEM event shows, kept as given. */
    public static class ItemInfo {
        private final Object stack;

        public ItemInfo(Object stack) {
            this.stack = stack;
        }
    }
}
