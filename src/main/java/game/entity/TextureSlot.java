/*
 * Defines a fixed set of named texture slots, each optionally pointing to a parent slot, forming
 * shallow trees rooted at slots that have no parent. Instances come only from the two private
 * factories during static initialisation, so identity comparison works and several constants are
 * aliases of one object. Each parent chain ends at a root because a slot's parent must already
 * exist when the slot is made. toString prefixes the name with a hash, giving the reference form
 * such as #side.
 */
package game.entity;

public final class TextureSlot {
    public static final TextureSlot RAIL;
    public static final TextureSlot LIT_LOG;
    public static final TextureSlot FRONT;
    public static final TextureSlot UPPERSTEM;
    public static final TextureSlot UNSTICKY;
    public static final TextureSlot TORCH;
    public static final TextureSlot FAN;
    public static final TextureSlot FIRE;
    public static final TextureSlot UP;
    public static final TextureSlot DIRT;
    public static final TextureSlot PLATFORM;
    public static final TextureSlot PARTICLE;
    public static final TextureSlot PLANT;
    /**
     * Initialised at its declaration, which runs before the static block below, so it is non-null
     * when TEXTURE, END, FRONT, BACK, SIDE and WALL take it as parent.
     */
    public static final TextureSlot ALL = createRoot("all");
    public static final TextureSlot BOTTOM;
    public static final TextureSlot BACK;
    public static final TextureSlot CROP;
    public static final TextureSlot LAYER0;
    public static final TextureSlot SIDE;
    public static final TextureSlot END;
    public static final TextureSlot TOP;
    public static final TextureSlot TEXTURE;
    public static final TextureSlot PATTERN;
    public static final TextureSlot EAST;
    public static final TextureSlot DOWN;
    public static final TextureSlot PANE;
    public static final TextureSlot EDGE;
    public static final TextureSlot CROSS;
    public static final TextureSlot NORTH;
    public static final TextureSlot LANTERN;
    /**
     * Null for slots made by createRoot.
     */
    private final TextureSlot parent;
    public static final TextureSlot SOUTH;
    private final String name;
    public static final TextureSlot WEST;
    public static final TextureSlot STEM;
    public static final TextureSlot WALL;
    public static final TextureSlot WOOL;
    /** Second names of LAYER0, FIRE and LIT_LOG, under which the texture mappings set them. */
    public static final TextureSlot SINGLE;
    public static final TextureSlot DEFAULT;
    public static final TextureSlot LOG_LIT;
    /** Slots that the texture mappings set and no template here names otherwise; each id is its field name. */
    public static final TextureSlot SIDE_ON;
    public static final TextureSlot SIDE_OFF;
    public static final TextureSlot FRONT_ON;
    public static final TextureSlot FRONT_OFF;
    public static final TextureSlot FURNACE_TOP;
    public static final TextureSlot OTHER;
    public static final TextureSlot PRIMARY;
    public static final TextureSlot SECONDARY;
    public static final TextureSlot DIRECTIONAL;
    public static final TextureSlot COVER;
    public static final TextureSlot BLOCK;
    public static final TextureSlot SECOND_TOP;
    public static final TextureSlot OUTER;
    public static final TextureSlot INNER;
    public static final TextureSlot FILL;
    public static final TextureSlot FACE;
    public static final TextureSlot BODY;
    public static final TextureSlot BASE;

    static {
        TEXTURE = create("texture", ALL);
        PARTICLE = create("particle", TEXTURE);
        END = create("end", ALL);
        BOTTOM = create("bottom", END);
        TOP = create("top", END);
        FRONT = create("front", ALL);
        BACK = create("back", ALL);
        SIDE = create("side", ALL);
        NORTH = create("north", SIDE);
        SOUTH = create("south", SIDE);
        EAST = create("east", SIDE);
        WEST = create("west", SIDE);
        UP = createRoot("up");
        DOWN = createRoot("down");
        CROSS = createRoot("cross");
        PLANT = createRoot("plant");
        WALL = create("wall", ALL);
        RAIL = createRoot("rail");
        WOOL = createRoot("wool");
        PATTERN = createRoot("pattern");
        PANE = createRoot("pane");
        EDGE = createRoot("edge");
        FAN = createRoot("fan");
        STEM = createRoot("stem");
        UPPERSTEM = createRoot("upperstem");
        CROP = createRoot("crop");
        DIRT = createRoot("dirt");
        FIRE = createRoot("fire");
        LANTERN = createRoot("lantern");
        PLATFORM = createRoot("platform");
        UNSTICKY = createRoot("unsticky");
        TORCH = createRoot("torch");
        LAYER0 = createRoot("layer0");
        LIT_LOG = createRoot("lit_log");
        // Aliases rather than new slots: SINGLE == LAYER0, so both print #layer0 and compare equal
        // by identity.
        SINGLE = LAYER0;
        DEFAULT = FIRE;
        LOG_LIT = LIT_LOG;
        SIDE_ON = createRoot("side_on");
        SIDE_OFF = createRoot("side_off");
        FRONT_ON = createRoot("front_on");
        FRONT_OFF = createRoot("front_off");
        FURNACE_TOP = createRoot("furnace_top");
        OTHER = createRoot("other");
        PRIMARY = createRoot("primary");
        SECONDARY = createRoot("secondary");
        DIRECTIONAL = createRoot("directional");
        COVER = createRoot("cover");
        BLOCK = createRoot("block");
        SECOND_TOP = createRoot("second_top");
        OUTER = createRoot("outer");
        INNER = createRoot("inner");
        FILL = createRoot("fill");
        FACE = createRoot("face");
        BODY = createRoot("body");
        BASE = createRoot("base");
    }

    /**
     * Private, so the constants of this class are its only instances.
     */
    private TextureSlot(String name, TextureSlot parent) {
        this.name = name;
        this.parent = parent;
    }

    public String getName() {
        return this.name;
    }

    private static TextureSlot create(String name, TextureSlot parent) {
        return new TextureSlot(name, parent);
    }

    /**
     * Example: SIDE prints as #side, while getName gives the bare name.
     */
    @Override
    public String toString() {
        return "#" + this.name;
    }

    /**
     * Returns null for roots, so a walk up the parents stops there; from BOTTOM it visits END,
     * then ALL, then null.
     */
    public TextureSlot getParent() {
        return this.parent;
    }

    private static TextureSlot createRoot(String name) {
        return new TextureSlot(name, (TextureSlot)null);
    }
}
