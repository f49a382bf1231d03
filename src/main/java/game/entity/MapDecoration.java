/*
 * An immutable marker: all five fields are set once by the constructor and only read through
 * getters. getIcon returns the kind's ordinal, so the enum order is the icon order.
 */
package game.entity;

/**
 * A marker drawn on a map: its kind, its place on the 128 by 128 map in half pixels from the
 * centre, its turn in sixteenths and an optional name.
 */
public class MapDecoration {
    private final MapDecoration.BannerPattern type;
    /**
     * x and y are signed bytes, each running from -128 to 127, which in half-pixel steps spans the
     * 128-pixel map from its centre.
     */
    private final byte x;
    private final byte y;
    private final byte rot;
    private final TextComponent name;

    public MapDecoration(MapDecoration.BannerPattern type, byte x, byte y, byte rot, TextComponent name) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.rot = rot;
        this.name = name;
    }

    public MapDecoration.BannerPattern getType() {
        return this.type;
    }

    /** The marker's index in the sheet of map icons. */
    public byte getIcon() {
        // Example: MONUMENT gives 0, RED_X 2 and BANNER_WHITE 3; MapData.addTargetDecoration
        // stores this same ordinal.
        return (byte)this.type.ordinal();
    }

    public byte getX() {
        return this.x;
    }

    public byte getY() {
        return this.y;
    }

    public byte getRot() {
        return this.rot;
    }

    public TextComponent getName() {
        return this.name;
    }

    /** Every kind here marks a place, so it shows even where markers of players are hidden. */
    public boolean isAlwaysVisible() {
        return true;
    }

    /** The kinds of marker: structures, a treasure's spot, and banners of each colour. */
    public static enum BannerPattern {
        /**
         * Adding or moving a constant shifts every later ordinal, and with it every icon index and
         * every stored type byte.
         */
        MONUMENT,
        MANSION,
        RED_X,
        BANNER_WHITE,
        BANNER_ORANGE,
        BANNER_MAGENTA,
        BANNER_LIGHT_BLUE,
        BANNER_YELLOW,
        BANNER_LIME,
        BANNER_PINK,
        BANNER_GRAY,
        BANNER_LIGHT_GRAY,
        BANNER_CYAN,
        BANNER_PURPLE,
        BANNER_BLUE,
        BANNER_BROWN,
        BANNER_GREEN,
        BANNER_RED,
        BANNER_BLACK;
    }
}
