/*
 * Defines sixteen dye colours, each with a fixed index, name, primary RGB, map colour, firework
 * colour and sign colour. The constructor splits the primary RGB into a value with red and blue
 * swapped and a 0-to-1 float triple used as the texture tint. It also looks up each colour's item
 * tag in ReflectorHelper.registry by name. Two static lookups are built: an array ordered by
 * index, used by byIdSafe and byStack, and a map keyed by firework colour, used by byId.
 */
package game.entity;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.Arrays;
import java.util.Comparator;
import java.util.stream.Collectors;

public enum DyeColor implements StringIdentifiable
 {
    WHITE(0, "white", 16383998, MapColour.COLOR_ID_8, 15790320, 16777215),
    ORANGE(1, "orange", 16351261, MapColour.COLOR_ID_15, 15435844, 16738335),
    MAGENTA(2, "magenta", 13061821, MapColour.COLOR_ID_16, 12801229, 16711935),
    LIGHT_BLUE(3, "light_blue", 3847130, MapColour.COLOR_ID_17, 6719955, 10141901),
    YELLOW(4, "yellow", 16701501, MapColour.COLOR_ID_18, 14602026, 16776960),
    LIME(5, "lime", 8439583, MapColour.COLOR_ID_19, 4312372, 12582656),
    PINK(6, "pink", 15961002, MapColour.COLOR_ID_20, 14188952, 16738740),
    GRAY(7, "gray", 4673362, MapColour.COLOR_ID_21, 4408131, 8421504),
    LIGHT_GRAY(8, "light_gray", 10329495, MapColour.COLOR_ID_22, 11250603, 13882323),
    CYAN(9, "cyan", 1481884, MapColour.COLOR_ID_23, 2651799, 65535),
    PURPLE(10, "purple", 8991416, MapColour.COLOR_ID_24, 8073150, 10494192),
    BLUE(11, "blue", 3949738, MapColour.COLOR_ID_25, 2437522, 255),
    BROWN(12, "brown", 8606770, MapColour.COLOR_ID_26, 5320730, 9127187),
    GREEN(13, "green", 6192150, MapColour.COLOR_ID_27, 3887386, 65280),
    RED(14, "red", 11546150, MapColour.COLOR_ID_28, 11743532, 16711680),
    BLACK(15, "black", 1908001, MapColour.COLOR_ID_29, 1973019, 0);
	
	private final Registry<Item> dyeTag;
    private final int rgbValue;
    private final int swappedRgbValue;
    private final MapColour mapColor;
    /**
     * Sorted by index so that position i holds the colour with index i; byIdSafe relies on this.
     */
    private static final DyeColor[] BY_ID = Arrays.stream(values()).sorted(Comparator.comparingInt(DyeColor::getIndex)).toArray((size) ->
    {
        return new DyeColor[size];
    });
    
    private final String name;
    private final int signalColor;
    private final int otherColor;
    /**
     * Not final: setColorComponents replaces it, and the getters hand back this same array.
     */
    private float[] colorComponents;
    private final int index;
    /**
     * Keyed by firework colour, not by index; Collectors.toMap throws on duplicate keys, so every
     * firework colour must be distinct.
     */
    private static final Int2ObjectOpenHashMap<DyeColor> BY_ID_MAP = new Int2ObjectOpenHashMap<>(Arrays.stream(values()).collect(Collectors.toMap((color) -> {return color.signalColor;}, (color) -> {return color;})));
    
    public static DyeColor byId(int id)
    {
        // Looks up by firework colour; an unmatched value gives null.
        return BY_ID_MAP.get(id);
    }
    
    public float[] getColorComponents()
    {
        return colorComponents;
    }
    
    public static DyeColor byIdSafe(int index)
    {
        // An index out of range falls back to 0, so 16 or -1 gives WHITE.
        if (index < 0 || index >= BY_ID.length)
        {
            index = 0;
        }

        return BY_ID[index];
    }
	
    private DyeColor(int indexIn, String colorName, int primary, MapColour materialColor, int fireworkColor, int signColor)
    {
        this.index = indexIn;
        this.name = colorName;
        this.rgbValue = primary;
        this.mapColor = materialColor;
        this.otherColor = signColor;
        // The masks split 0xRRGGBB into its channels: 0x123456 gives i=0x12, j=0x34, k=0x56, and a
        // swapped value of 0x563412.
        int i = (this.rgbValue & 16711680) >> 16;
        int j = (this.rgbValue & 65280) >> 8;
        int k = (this.rgbValue & 255) >> 0;
        // Same color with red and blue channels exchanged
        this.swappedRgbValue = k << 16 | j << 8 | i << 0;
        // name is assigned above, so getName already works here.
        this.dyeTag = (Registry<Item>)ReflectorHelper.registry.get(new ResourceLocation("forge", "dyes/" + this.getName()));
        // Each channel is scaled to 0..1, so 255 becomes 1.0.
        this.colorComponents = new float[] {(float)i / 255.0F, (float)j / 255.0F, (float)k / 255.0F};
        this.signalColor = fireworkColor;
    }    
    
    public Registry<Item> getDyeTag()
    {
        return this.dyeTag;
    }
	
    public static DyeColor byName(String wantedName, DyeColor fallback)
    {
        // A linear scan for an exact name match; any unknown name, including null, returns
        // fallback.
        for (DyeColor dyecolor : values())
        {
            if (dyecolor.name.equals(wantedName))
            {
                return dyecolor;
            }
        }

        return fallback;
    }
    
    public int getIndex()
    {
        return this.index;
    }
    
    public String getName()
    {
        return this.name;
    }

    public int getRgbValue()
    {
        return this.rgbValue;
    }
    
    public void setColorComponents(float[] colorComponentsIn)
    {
    	this.colorComponents = colorComponentsIn;
    }

    @Override
    public String getSerializedName()
    {
        return this.name;
    }

    public MapColour getMapColor()
    {
        return this.mapColor;
    }
    
    public static DyeColor byStack(ItemStack dye)
    {
        // A banner item answers with its own colour and skips the tag search.
        if (dye.getItem() instanceof BannerItem)
        {
            return ((BannerItem)dye.getItem()).getColor();
        }
        else
        {
            // Scans in index order and returns the first colour whose dye tag holds the item, or
            // null when none does.
            for (DyeColor dyecolor : BY_ID)
            {
        		if (dye.getItem().isIn(dyecolor.getDyeTag()))
	            {
	                return dyecolor;
	            }
	        }

            return null;
        }
    }
    
    public int getOtherColor()
    {
    	return this.otherColor;
    }

    /** The colour of sign text in this dye: the sign colour. */
    public int getTextColor()
    {
        return this.getOtherColor();
    }

    /** The colour that tints a dyed texture, red, green and blue from 0 to 1. */
    public float[] getTextureDiffuseColors()
    {
        return this.getTextureDiffuseColor();
    }

    public float[] getTextureDiffuseColor()
    {
        return this.getColorComponents();
    }

    @Override
    public String toString()
    {
        return this.name;
    }
    
    public int getId()
    {
    	// Returns the firework colour, the same key that byId looks up.
    	return signalColor;
    }

    public int getFireworkColor()
    {
        return this.signalColor;
    }
}
