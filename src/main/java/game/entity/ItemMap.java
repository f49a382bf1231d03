package game.entity;

/**
 * The filled map: its stack holds the id of the map data that the level keeps under that id's name.
 */
public class ItemMap extends ChainMovementGoal {
    public ItemMap(Item.Builder builder) {
        super(builder);
    }

    public static String getMapName(int mapId) {
        return "map_" + mapId;
    }

    public static int getMapId(ItemStack stack) {
        CompoundTag tag = stack.getTag();
        return tag != null && tag.contains("map", 99) ? tag.getInt("map") : 0;
    }

    public static MapData getSavedData(ItemStack stack, WorldBase level) {
        return level.getMapData(getMapName(getMapId(stack)));
    }

    public static MapData getMapData(ItemStack stack, WorldBase level) {
        return getSavedData(stack, level);
    }

    /** A new map with a fresh id, centred on the given block column, its data kept by the level. */
    public static ItemStack createNewMap(WorldBase level, int x, int z, byte scale, boolean trackingPosition, boolean unlimitedTracking) {
        ItemStack stack = new ItemStack(Items.FILLED_MAP);
        int mapId = level.getNextMapId();
        MapData data = new MapData(getMapName(mapId));
        data.x = x;
        data.z = z;
        data.scale = scale;
        data.trackingPosition = trackingPosition;
        data.unlimitedTracking = unlimitedTracking;
        level.tickWeather(data);
        stack.getOrCreateTag().putInt("map", mapId);
        return stack;
    }

    public static ItemStack create(WorldBase level, int x, int z, byte scale, boolean trackingPosition, boolean unlimitedTracking) {
        return createNewMap(level, x, z, scale, trackingPosition, unlimitedTracking);
    }

    /** Marks the map's data to be drawn and sent anew. */
    public static void initializeMapData(WorldBase level, ItemStack stack) {
        MapData data = getSavedData(stack, level);
        if (data != null) {
            data.setDirty(true);
        }
    }

    /** The tint of the map's markings, kept in the stack's display tag; -1 leaves them untinted. */
    public static int getMapColor(ItemStack stack) {
        CompoundTag display = stack.getTagElement("display");
        return display != null && display.contains("MapColor", 99) ? display.getInt("MapColor") : -1;
    }
}
