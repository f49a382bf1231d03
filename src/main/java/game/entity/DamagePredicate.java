/*
 * Matches a damage event against optional conditions: ranges for damage dealt and taken, a
 * predicate on the source entity, a blocked flag and a damage-type predicate. deserialize reads
 * these from a JSON object, and missing or JSON-null input gives ANY. serialize writes them back
 * and turns ANY into JSON null. ANY is recognised by identity only, so an equivalent predicate
 * built elsewhere still runs every check and serializes as an object.
 */
package game.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public class DamagePredicate {
   public static final DamagePredicate ANY = DamagePredicate.Builder.create().build();
   private final NumberRange.FloatRange dealt;
   private final NumberRange.FloatRange taken;
   private final EntityPredicate sourceEntity;
   /**
    * Null means the blocked state is not checked; otherwise it must equal the event's value.
    */
   private final Boolean blocked;
   private final DamageTypePredicate type;

   /**
    * Checks run in order: dealt, taken, source entity, blocked, then type. The first mismatch
    * returns false. The entity predicates receive the player together with the damage source's
    * entity.
    */
   public boolean test(Animal player, DamageSource source, float dealt, float taken, boolean blocked) {
      if (this == ANY) {
         return true;
      } else if (!this.dealt.matches(dealt)) {
         return false;
      } else if (!this.taken.matches(taken)) {
         return false;
      } else if (!this.sourceEntity.matches(player, source.getEntity())) {
         return false;
      } else if (this.blocked != null && this.blocked != blocked) {
         return false;
      } else {
         return this.type.matches(player, source);
      }
   }

   public DamagePredicate(NumberRange.FloatRange dealt, NumberRange.FloatRange taken, EntityPredicate sourceEntity, Boolean blocked, DamageTypePredicate type) {
      this.dealt = dealt;
      this.taken = taken;
      this.sourceEntity = sourceEntity;
      this.blocked = blocked;
      this.type = type;
   }

   public static DamagePredicate deserialize(JsonElement element) {
      if (element != null && !element.isJsonNull()) {
         JsonObject jsonobject = GsonHelper.getAsJsonObject(element, "damage");
         NumberRange.FloatRange dealt = NumberRange.FloatRange.fromJson(jsonobject.get("dealt"));
         NumberRange.FloatRange taken = NumberRange.FloatRange.fromJson(jsonobject.get("taken"));
         // An absent key leaves blocked null, so the predicate then matches both blocked and
         // unblocked damage.
         Boolean blocked = jsonobject.has("blocked") ? GsonHelper.getAsBoolean(jsonobject, "blocked") : null;
         EntityPredicate sourceEntity = EntityPredicate.fromJson(jsonobject.get("source_entity"));
         DamageTypePredicate type = DamageTypePredicate.deserialize(jsonobject.get("type"));
         return new DamagePredicate(dealt, taken, sourceEntity, blocked, type);
      } else {
         return ANY;
      }
   }

   public JsonElement serialize() {
      if (this == ANY) {
         return JsonNull.INSTANCE;
      } else {
         JsonObject jsonobject = new JsonObject();
         jsonobject.add("dealt", this.dealt.toJson());
         jsonobject.add("taken", this.taken.toJson());
         jsonobject.add("source_entity", this.sourceEntity.toJson());
         jsonobject.add("type", this.type.serialize());
         // blocked is written only when set, so reading the JSON back leaves it null again.
         if (this.blocked != null) {
            jsonobject.addProperty("blocked", this.blocked);
         }

         return jsonobject;
      }
   }

   /**
    * Uses the same defaults as the Builder but is a separate instance, so it is not == ANY and
    * test runs every check.
    */
   public DamagePredicate() {
      this.dealt = NumberRange.FloatRange.UNBOUNDED;
      this.taken = NumberRange.FloatRange.UNBOUNDED;
      this.sourceEntity = EntityPredicate.ANY;
      this.blocked = null;
      this.type = DamageTypePredicate.ANY;
   }

   /**
    * Only blocked and type can be changed here; dealt, taken and sourceEntity keep their UNBOUNDED
    * or ANY defaults.
    */
   public static class Builder {
      private NumberRange.FloatRange dealt = NumberRange.FloatRange.UNBOUNDED;
      private NumberRange.FloatRange taken = NumberRange.FloatRange.UNBOUNDED;
      private EntityPredicate sourceEntity = EntityPredicate.ANY;
      private Boolean blocked;
      private DamageTypePredicate type = DamageTypePredicate.ANY;

      public Builder() {
      }

      public DamagePredicate build() {
         return new DamagePredicate(this.dealt, this.taken, this.sourceEntity, this.blocked, this.type);
      }

      public static DamagePredicate.Builder create() {
         return new DamagePredicate.Builder();
      }

      public DamagePredicate.Builder setBlocked(Boolean blockedIn) {
         this.blocked = blockedIn;
         return this;
      }

      public DamagePredicate.Builder setType(DamageTypePredicate.Builder damageTypeBuilder) {
         this.type = damageTypeBuilder.build();
         return this;
      }
   }
}
