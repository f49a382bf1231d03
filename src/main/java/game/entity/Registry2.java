/*
 * Holds the item frame texture and the bind enum with its lookup by number. Each Variant takes its
 * name from its constant in lower case, and its description and key are that name while its id and
 * slot are the ordinal.
 */
package game.entity;

import java.util.Locale;

public class Registry2 {
    /** Item frames are drawn from baked block models, so their texture is the block atlas. */
    public static final ResourceLocation ITEM_FRAME_TEXTURE = BoundTexture.BLOCK_ATLAS;
    /**
     * How a module's bind acts. Its constants beyond FOCUS sit in a hidden constant table, one
     * array under both names its callers use, which the obfuscator's natives would fill; with the
     * stand-in runtime it stays null.
     */
    public enum Variant {
        FOCUS;

        public static Object[] objectConstants;
        public static Object[] VALUES = objectConstants, instances = objectConstants;

        public String getName() {
            // Locale.ROOT keeps the lower-casing the same whatever the default locale is.
            return this.name().toLowerCase(Locale.ROOT);
        }

        public String getDescription() {
            return this.getName();
        }

        /** The name as the HUD shows it in brackets. */
        public String getKey() {
            return this.getName();
        }

        /** The bind's number, the one findById takes and the key that the bind answers to. */
        public int getId() {
            return this.ordinal();
        }

        public int getSlot() {
            return this.getId();
        }
    }

    /**
     * The bind that a new entry starts with.
     */
    public static final class Entry {
        public static final Variant DEFAULT = Variant.FOCUS;
    }

    /**
     * The bind numbered id, in the order the binds are declared; null when there is none.
     */
    public static Variant findById(int id) {
        // values() here holds only FOCUS, so id 0 gives FOCUS and every other id, negative ones
        // included, gives null.
        Variant[] variants = Variant.values();
        return id >= 0 && id < variants.length ? variants[id] : null;
    }
}
