/*
 * Matches a level position by its biome only, and turns itself into JSON and back. ANY and any
 * predicate with a null biome accept every position. ANY is written as JSON null, other predicates
 * as an object with an optional biome id, and fromJson turns null or missing input back into ANY.
 * The Builder gathers a biome and makes a new predicate from it.
 */
package game.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * Tests a position in a level. A null biome accepts every biome.
 */
public class LocationPredicate {
   public static final LocationPredicate ANY = new LocationPredicate(null);
   private final ResourceKey<Biome> biome;

   public LocationPredicate(ResourceKey<Biome> biome) {
      this.biome = biome;
   }

   public boolean matches(ServerWorld world, double x, double y, double z) {
      // ANY is tested by identity; a fresh predicate with a null biome is a different object but
      // passes through the same branch.
      if (this == ANY || this.biome == null) {
         return true;
      }
      // The biome at the position's block is compared with the wanted key; an empty result gives
      // false.
      return world.getBiomeKey(new BlockPos(x, y, z)).map(this.biome::equals).orElse(false);
   }

   /**
    * Tests the position where the damage was dealt.
    */
   public boolean matches(ServerWorld world, Vec3 origin, DamageSource source) {
      // Only the origin counts; the damage source does not affect the result.
      return this.matches(world, origin.x, origin.y, origin.z);
   }

   public JsonElement toJson() {
      if (this == ANY) {
         return JsonNull.INSTANCE;
      }
      JsonObject json = new JsonObject();
      // A null biome writes an empty object rather than JSON null; fromJson reads that back as a
      // new predicate, not ANY, that still matches everything.
      if (this.biome != null) {
         json.addProperty("biome", this.biome.getLocation().toString());
      }
      return json;
   }

   public static LocationPredicate fromJson(JsonElement element) {
      if (element == null || element.isJsonNull()) {
         return ANY;
      }
      JsonObject json = GsonHelper.convertToJsonObject(element, "location");
      // The id string becomes a ResourceLocation keyed under the biome registry; without a "biome"
      // key the biome stays null.
      ResourceKey<Biome> biome = json.has("biome") ? ResourceKey.createNested(Registry3.BIOME_REGISTRY, new ResourceLocation(GsonHelper.getAsString(json, "biome"))) : null;
      return new LocationPredicate(biome);
   }

   public static class Builder {
      private ResourceKey<Biome> biome;

      public static LocationPredicate.Builder create() {
         return new LocationPredicate.Builder();
      }

      public LocationPredicate.Builder biome(ResourceKey<Biome> biome) {
         this.biome = biome;
         return this;
      }

      public LocationPredicate build() {
         return new LocationPredicate(this.biome);
      }
   }
}
