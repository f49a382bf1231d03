/*
 * Implements an advancement criterion trigger whose instances hold a location predicate and match
 * when a player's current position satisfies it. deserializeTrigger parses instances from JSON
 * under the id given to the constructor, and serialize writes them back with a location key.
 * trigger tests each listener's instance against the player's level and coordinates. The nested
 * class's static factories build instances with empty player predicates under three fixed trigger
 * ids.
 */
package game.entity;

import com.google.gson.JsonObject;

public class ExplosiveSpawnHelper extends AbstractCriterionTrigger {
   final ResourceLocation resourceLocation;

   public ExplosiveSpawnHelper.Serializer deserializeTrigger(JsonObject json, EntityPredicate.PredicateArray predicates, AdvancementCriteria criteria) {
      // The third argument is the fallback object used when the JSON has no location member.
      LocationPredicate locationpredicate = LocationPredicate.fromJson(GsonHelper.getAsJsonObject(json, "location", json));
      return new ExplosiveSpawnHelper.Serializer(this.resourceLocation, predicates, locationpredicate);
   }

   @Override
   public AbstractCriterionInstance createInstance(JsonObject json, EntityPredicate.PredicateArray predicates, AdvancementCriteria criteria) {
      return this.deserializeTrigger(json, predicates, criteria);
   }

   public void trigger(ServerPlayer player) {
      triggerListeners(player, (instance) -> {
         // Each listener's instance is tested against the player's exact current coordinates.
         return ((ExplosiveSpawnHelper.Serializer)instance).matches(player.getLevel(), player.getX(), player.getY(), player.getZ());
      });
   }

   @Override
   public ResourceLocation getId() {
      return resourceLocation;
   }

   public ExplosiveSpawnHelper(ResourceLocation resourceLocation) {
      this.resourceLocation = resourceLocation;
   }

   public static class Serializer extends AbstractCriterionInstance {
      private final LocationPredicate location;

      public Serializer(ResourceLocation resourceLocation, EntityPredicate.PredicateArray predicates, LocationPredicate location) {
         super(resourceLocation, predicates);
         this.location = location;
      }

      /**
       * Matches any location, under the hero-of-the-village trigger id.
       */
      public static ExplosiveSpawnHelper.Serializer createDefault() {
         return new ExplosiveSpawnHelper.Serializer(Triggers.HERO_OF_THE_VILLAGE.resourceLocation, EntityPredicate.PredicateArray.EMPTY, LocationPredicate.ANY);
      }

      @Override
      public JsonObject serialize(JsonSerializationContext2 context) {
         JsonObject jsonobject = super.serialize(context);
         // Adds the location beside the base fields, under the same key that deserializeTrigger
         // reads.
         jsonobject.add("location", this.location.toJson());
         return jsonobject;
      }

      public boolean matches(ServerWorld level, double x, double y, double z) {
         return this.location.matches(level, x, y, z);
      }

      /**
       * Uses the caller's predicate under the location trigger id.
       */
      public static ExplosiveSpawnHelper.Serializer create(LocationPredicate location) {
         return new ExplosiveSpawnHelper.Serializer(Triggers.LOCATION.resourceLocation, EntityPredicate.PredicateArray.EMPTY, location);
      }

      /**
       * Matches any location, under the slept-in-bed trigger id.
       */
      public static ExplosiveSpawnHelper.Serializer createEmpty() {
         return new ExplosiveSpawnHelper.Serializer(Triggers.SLEPT_IN_BED.resourceLocation, EntityPredicate.PredicateArray.EMPTY, LocationPredicate.ANY);
      }
   }
}
