/*
 * Loot function that takes a plain map stack and an origin from the loot context. It searches the
 * server world for the nearest structure of the configured feature and returns a newly created map
 * centred on it, carrying a target decoration. The Builder collects destination, decoration, zoom
 * and skip flag, and create passes them with its built conditions to the package-private
 * constructor. The Serializer writes and reads the same four values as JSON, beside the conditions
 * that the parent serializer handles.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import java.util.Locale;
import java.util.Set;

/**
 * Loot function that turns an empty map into a map of the nearest structure of the destination
 * kind, marked with the decoration. Where no such structure is found, or the stack is not an empty
 * map, the stack comes back unchanged.
 */
public class ExplorationMapFunction extends ConditionalFunction {
   /** How far the search reaches, as the explorer-map trade searches. */
   private static final int SEARCH_RADIUS = 100;
   final StructureFeature<?> destination;
   final MapDecoration.BannerPattern mapDecoration;
   final byte zoom;
   final boolean skipKnownStructures;

   ExplorationMapFunction(LootCondition[] conditions, StructureFeature<?> destination, MapDecoration.BannerPattern mapDecoration, byte zoom, boolean skipKnownStructures) {
      super(conditions);
      this.destination = destination;
      this.mapDecoration = mapDecoration;
      this.zoom = zoom;
      this.skipKnownStructures = skipKnownStructures;
   }

   @Override
   public ContainerWrapper getResult() {
      return LootItemFunctions.EXPLORATION_MAP;
   }

   @Override
   public Set<ParameterHolder<?>> getReferencedContextParams() {
      // Declares ORIGIN as the only context parameter that applyFunction reads.
      return ImmutableSet.of(LootContextParams.ORIGIN);
   }

   @Override
   public ItemStack applyFunction(ItemStack stack, LootContext context) {
      // The check is by item identity against Items.MAP; any other item is returned as it came in.
      if (stack.getItem() != Items.MAP) {
         return stack;
      }

      Vec3 origin = context.getParamOrNull(LootContextParams.ORIGIN);
      if (origin == null) {
         return stack;
      }

      ServerWorld world = context.getLevel();
      // The search starts from the block containing the origin and is bounded by SEARCH_RADIUS.
      // skipKnownStructures is passed through to the world, and a null result means nothing was
      // found.
      BlockPos pos = world.findNearestMapFeature(this.destination, new BlockPos(origin), SEARCH_RADIUS, this.skipKnownStructures);
      if (pos == null) {
         return stack;
      }

      // A new stack replaces the input rather than editing it, so nothing of the input stack is
      // carried over. The map is centred on the found structure's x and z at the configured zoom.
      ItemStack map = ItemMap.createNewMap(world, pos.getX(), pos.getZ(), this.zoom, true, true);
      ItemMap.initializeMapData(world, map);
      // The decoration is added only after the map data has been initialised. It sits at the
      // structure's position and uses the configured banner pattern.
      MapData.addTargetDecoration(map, pos, "+", this.mapDecoration);
      return map;
   }

   public static ExplorationMapFunction.Builder makeExplorationMap() {
      return new ExplorationMapFunction.Builder();
   }

   /**
    * Fields left unset keep their Java defaults: zoom 0, skip flag false, and destination and
    * decoration null.
    */
   public static class Builder extends ConditionalFunction.Builder<ExplorationMapFunction.Builder> {
      private StructureFeature<?> destination;
      private MapDecoration.BannerPattern mapDecoration;
      private byte zoom;
      private boolean skipKnownStructures;

      @Override
      protected ExplorationMapFunction.Builder self() {
         return this;
      }

      public ExplorationMapFunction.Builder setDestination(StructureFeature<?> destination) {
         this.destination = destination;
         return this;
      }

      public ExplorationMapFunction.Builder setMapDecoration(MapDecoration.BannerPattern mapDecoration) {
         this.mapDecoration = mapDecoration;
         return this;
      }

      public ExplorationMapFunction.Builder setZoom(byte zoom) {
         this.zoom = zoom;
         return this;
      }

      public ExplorationMapFunction.Builder setSkipKnownStructures(boolean skipKnownStructures) {
         this.skipKnownStructures = skipKnownStructures;
         return this;
      }

      @Override
      public CombinableBiFunction create() {
         // The conditions are built at the moment create runs, so conditions added after the
         // setters still count.
         return new ExplorationMapFunction(this.buildConditions(), this.destination, this.mapDecoration, this.zoom, this.skipKnownStructures);
      }
   }

   /**
    * Writes the destination's registry name, the decoration, the zoom and the skip flag under the
    * field names of the builder.
    */
   public static class Serializer extends ConditionalFunction.Serializer<ExplorationMapFunction> {
      @Override
      public void serialize(JsonObject json, ExplorationMapFunction function, JsonSerializationContext context) {
         super.serialize(json, function, context);
         json.addProperty("destination", Registry3.STRUCTURE_FEATURES.getKey(function.destination).toString());
         // The enum name is lowercased with Locale.ROOT so the text does not depend on the default
         // locale. createFunction uppercases it the same way, so the constant round-trips.
         json.addProperty("decoration", function.mapDecoration.toString().toLowerCase(Locale.ROOT));
         json.addProperty("zoom", function.zoom);
         json.addProperty("skip_known_structures", function.skipKnownStructures);
      }

      @Override
      public ExplorationMapFunction createFunction(JsonObject json, JsonDeserializationContext context, LootCondition[] conditions) {
         StructureFeature<?> destination = Registry3.STRUCTURE_FEATURES.get(new ResourceLocation(GsonHelper.getAsString(json, "destination")));
         // valueOf throws IllegalArgumentException when the text names no constant.
         MapDecoration.BannerPattern decoration = MapDecoration.BannerPattern.valueOf(GsonHelper.getAsString(json, "decoration").toUpperCase(Locale.ROOT));
         // destination and decoration are required strings, while zoom defaults to 0 and
         // skip_known_structures to false when absent. zoom is narrowed to a byte, so for example
         // 300 becomes 44.
         byte zoom = (byte)GsonHelper.getAsInt(json, "zoom", 0);
         boolean skip = GsonHelper.getAsBoolean(json, "skip_known_structures", false);
         return new ExplorationMapFunction(conditions, destination, decoration, zoom, skip);
      }
   }
}
