package game.entity;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * What a map shows: 128 by 128 colour indices, its scale, whether it is locked, and the markers on
 * it, keyed by what they mark. The client fills it from the server's map packets; a map made here
 * also keeps the block column it is centred on and whether it tracks players however far away.
 */
public class MapData {
   public final byte[] colors = new byte[16384];
   public int x;
   public int z;
   public byte scale;
   public boolean locked;
   public boolean trackingPosition;
   public boolean unlimitedTracking;
   public final Map<String, MapDecoration> decorations = Maps.newLinkedHashMap();
   private final String name;
   private boolean dirty;

   public MapData(String name) {
      this.name = name;
   }

   public String getId() {
      return this.name;
   }

   public String getName() {
      return this.name;
   }

   public void setDirty(boolean dirty) {
      this.dirty = dirty;
   }

   /**
    * The frame that held the map no longer does: its marker goes.
    */
   public void removedFromFrame(BlockPos pos, int frameId) {
      this.decorations.remove("frame-" + frameId);
      this.setDirty(true);
   }

   /**
    * Which players carry the map is followed by the game's server, which this program only
    * stands in for; the markers come with the server's map packets.
    */
   public void tickCarriedBy(Animal player, ItemStack stack) {
   }

   /**
    * Marks a place on a map stack: each marker is kept in the stack's tag under "Decorations",
    * with its id, its kind and the block column that it marks.
    */
   public static void addTargetDecoration(ItemStack map, BlockPos target, String id, MapDecoration.BannerPattern type) {
      ListTag list = map.getOrCreateTag().getList("Decorations", 10);
      CompoundTag marker = new CompoundTag();
      marker.putString("id", id);
      marker.putByte("type", (byte)type.ordinal());
      marker.putDouble("x", (double)target.getX());
      marker.putDouble("z", (double)target.getZ());
      list.add(marker);
      map.getOrCreateTag().put("Decorations", list);
   }
}
