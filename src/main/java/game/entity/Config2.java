package game.entity;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * What the client may show in place of the game's own for an item: another name, or another
 * font for the name. Each option stays off, and hands back the game's own value, until a value
 * is kept for an item.
 */
public class Config2 {
    public static final Option ITEM_NAME = new Option();
    public static final Option ITEM_FONT = new Option();
    /** Whether a mob may pick up items; once set, it stands in for the mob-griefing rule. */
    public static final Option MOB_PICKUP = new Option();
    /** Told when a mob changes its target. */
    public static final Option TARGET_CHANGE = new Option();

    private Config2() {
    }

    /** The value the option keeps for the key, or the fallback when it keeps none. */
    public static Object transform(Object key, Option option, Object fallback) {
        Object value = option.values.get(key);
        return value != null ? value : fallback;
    }

    /** Whether the option keeps the value true for the last of the keys. */
    public static boolean isEnabled(Option option, Object... keys) {
        return keys.length > 0 && Boolean.TRUE.equals(option.values.get(keys[keys.length - 1]));
    }

    /** Hands the arguments to the action that the option keeps for the first of them, if any. */
    @SuppressWarnings("unchecked")
    public static void fire(Option option, Object... args) {
        Object action = args.length > 0 ? option.values.get(args[0]) : null;
        if (action instanceof java.util.function.Consumer) {
            ((java.util.function.Consumer<Object[]>) action).accept(args);
        }
    }

    public static class Option {
        private final Map<Object, Object> values = Maps.newHashMap();

        public boolean isEnabled() {
            return !this.values.isEmpty();
        }

        public boolean isSet() {
            return this.isEnabled();
        }
    }
}
