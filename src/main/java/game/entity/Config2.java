/*
 * Keeps a set of options, each a private map from a key to a value, and reads them through three
 * static helpers: transform swaps a kept value in for the game's own, isEnabled tests a kept flag,
 * and fire runs a kept action. Options share no state with one another, and no read depends on
 * call order.
 */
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
    /** Whether render chunks are placed by their offset in a render region. */
    public static final Option USE_REGIONS = new Option();
    /** Whether each block is built into every render layer, not only its own. */
    public static final Option FORCE_LAYERS = new Option();
    /** Whether the layers that blocks are built into are reported to the action kept. */
    public static final Option ALLOWED_LAYERS_CHECK = new Option();
    /** Whether the graphics mode may move blocks between the cutout layers. */
    public static final Option ENABLE_CULLING = new Option();
    /** Whether a fluid is built into a layer while every layer is forced. */
    public static final Option LAYER_MATCH = new Option();

    private Config2() {
    }

    /** The value the option keeps for the key, or the fallback when it keeps none. */
    public static Object transform(Object key, Option option, Object fallback) {
        // A key kept with a null value counts as none, since HashMap.get gives null either way;
        // with nothing kept for a sword, transform(sword, ITEM_NAME, "Sword") returns "Sword".
        Object value = option.values.get(key);
        return value != null ? value : fallback;
    }

    /** Whether the option keeps the value true for the last of the keys. */
    public static boolean isEnabled(Option option, Object... keys) {
        // Only Boolean.TRUE counts: a kept false, a kept non-Boolean or an empty keys array all
        // give false, and keys before the last are never looked at.
        return keys.length > 0 && Boolean.TRUE.equals(option.values.get(keys[keys.length - 1]));
    }

    /** Hands the arguments to the action that the option keeps for the first of them, if any. */
    @SuppressWarnings("unchecked")
    public static void fire(Option option, Object... args) {
        // The key is args[0], and the action gets the whole array with that key still in it; a
        // kept value that is not a Consumer is ignored.
        Object action = args.length > 0 ? option.values.get(args[0]) : null;
        if (action instanceof java.util.function.Consumer) {
            ((java.util.function.Consumer<Object[]>) action).accept(args);
        }
    }

    public static class Option {
        private final Map<Object, Object> values = Maps.newHashMap();

        public boolean isEnabled() {
            // True as soon as any key is kept, whatever its value, so an option holding only false
            // still reads as enabled.
            return !this.values.isEmpty();
        }

        public boolean isSet() {
            return this.isEnabled();
        }
    }
}
