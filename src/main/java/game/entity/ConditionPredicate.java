/*
 * A loot condition that passes only when a location predicate accepts the context's world, origin
 * and damage source. LootContext supplies both parameters through its getParam lookups. The nested
 * Serializer maps the predicate to and from a single "predicate" JSON key. createFactory wraps a
 * LocationPredicate.Builder, so the predicate is built only when the factory is called.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import java.util.Set;

public class ConditionPredicate implements LootCondition {
   final LocationPredicate predicate;

   ConditionPredicate(LocationPredicate predicate) {
      this.predicate = predicate;
   }

   @Override
   public TypedSerializer getType() {
      return LootConditions.LOCATION_CHECK;
   }

   @Override
   public boolean test(Object o) {
      return this.matches((LootContext)o);
   }

   public boolean matches(LootContext context) {
      DamageSource damagesource = context.getParam(LootContextParams.DAMAGE_SOURCE);
      Vec3 vector3d = context.getParam(LootContextParams.ORIGIN);
      // If either parameter is absent, the result is false before the predicate runs, so a context
      // with an origin but no damage source never matches.
      return vector3d != null && damagesource != null && this.predicate.matches(context.getWorld(), vector3d, damagesource);
   }

   public static LootCondition.Builder createFactory(LocationPredicate.Builder builder) {
      // build() runs on each factory call, so each call yields a new condition from the builder's
      // state at that moment.
      return () -> {
         return new ConditionPredicate(builder.build());
      };
   }

   @Override
   public Set<ParameterHolder<?>> getReferencedContextParams() {
      // Declares the two parameters that matches reads, so a loot context must provide them.
      return ImmutableSet.of(LootContextParams.ORIGIN, LootContextParams.DAMAGE_SOURCE);
   }

   public static class Serializer implements JsonCodec {
      @Override
      public void serialize(JsonObject json, Object o, JsonSerializationContext context) {
         this.serialize(json, (ConditionPredicate)o, context);
      }

      @Override
      public Object deserialize(JsonObject json, JsonDeserializationContext context) {
         return this.parse(json, context);
      }

      public void serialize(JsonObject json, ConditionPredicate condition, JsonSerializationContext context) {
         json.add("predicate", condition.predicate.toJson());
      }

      /**
       * Reads the same "predicate" key that serialize writes, so the two must stay in step.
       */
      public ConditionPredicate parse(JsonObject json, JsonDeserializationContext context) {
         LocationPredicate locationpredicate = LocationPredicate.fromJson(json.get("predicate"));
         return new ConditionPredicate(locationpredicate);
      }
   }
}
