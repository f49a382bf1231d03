/*
 * Predicate on a damage source, built from JSON or from the Builder. Each of the five flags is a
 * Boolean that is checked only when it is non-null, and the direct-entity predicate is always
 * checked last. deserialize and serialize map a missing or JSON-null element to ANY and back, and
 * write only the flags that are set.
 */
package game.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * Tests the kind of a damage source: its flags, and the entity that dealt it directly. A null flag
 * is not checked.
 */
public class DamageTypePredicate {
   /**
    * Every flag is null and the entity predicate is EntityPredicate.ANY, so ANY passes any source.
    */
   public static final DamageTypePredicate ANY = DamageTypePredicate.Builder.create().build();
   private final Boolean isProjectile;
   private final Boolean isExplosion;
   private final Boolean bypassesArmor;
   private final Boolean isFire;
   private final Boolean isMagic;
   /**
    * Tested against the entity that dealt the damage directly, together with the player.
    */
   private final EntityPredicate directEntity;

   public DamageTypePredicate(Boolean isProjectile, Boolean isExplosion, Boolean bypassesArmor, Boolean isFire, Boolean isMagic, EntityPredicate directEntity) {
      this.isProjectile = isProjectile;
      this.isExplosion = isExplosion;
      this.bypassesArmor = bypassesArmor;
      this.isFire = isFire;
      this.isMagic = isMagic;
      this.directEntity = directEntity;
   }

   public boolean matches(Animal player, DamageSource source) {
      // The check is by identity; a predicate read from JSON with no flags is a different object
      // and goes through every check.
      if (this == ANY) {
         return true;
      } else if (this.isProjectile != null && this.isProjectile != source.isProjectile()) {
         return false;
      } else if (this.isExplosion != null && this.isExplosion != source.isExplosion()) {
         return false;
      } else if (this.bypassesArmor != null && this.bypassesArmor != source.isArmorBypassed()) {
         return false;
      } else if (this.isFire != null && this.isFire != source.isFire()) {
         return false;
      } else if (this.isMagic != null && this.isMagic != source.isMagic()) {
         return false;
      } else {
         // Reached only when every set flag agreed with the source.
         return this.directEntity.matches(player, source.getDirectEntity());
      }
   }

   private static Boolean getOptionalBoolean(JsonObject json, String name) {
      // A missing key gives null, meaning that flag is not checked, not false.
      return json.has(name) ? GsonHelper.getAsBoolean(json, name) : null;
   }

   public static DamageTypePredicate deserialize(JsonElement element) {
      // Both a missing element and an explicit JSON null read as ANY.
      if (element == null || element.isJsonNull()) {
         return ANY;
      }
      JsonObject json = GsonHelper.convertToJsonObject(element, "damage type");
      // The direct entity is read even when the key is missing; EntityPredicate.fromJson gets null
      // in that case.
      return new DamageTypePredicate(getOptionalBoolean(json, "is_projectile"), getOptionalBoolean(json, "is_explosion"), getOptionalBoolean(json, "bypasses_armor"), getOptionalBoolean(json, "is_fire"), getOptionalBoolean(json, "is_magic"), EntityPredicate.fromJson(json.get("direct_entity")));
   }

   private static void addOptionalBoolean(JsonObject json, String name, Boolean value) {
      if (value != null) {
         json.addProperty(name, value);
      }
   }

   public JsonElement serialize() {
      // ANY serializes to JSON null, which deserialize reads back as ANY.
      if (this == ANY) {
         return JsonNull.INSTANCE;
      }
      JsonObject json = new JsonObject();
      addOptionalBoolean(json, "is_projectile", this.isProjectile);
      addOptionalBoolean(json, "is_explosion", this.isExplosion);
      addOptionalBoolean(json, "bypasses_armor", this.bypassesArmor);
      addOptionalBoolean(json, "is_fire", this.isFire);
      addOptionalBoolean(json, "is_magic", this.isMagic);
      // Unlike the flags, direct_entity is always written, whatever its predicate.
      json.add("direct_entity", this.directEntity.toJson());
      return json;
   }

   public static class Builder {
      public static DamageTypePredicate.Builder create() {
         return new DamageTypePredicate.Builder();
      }

      public DamageTypePredicate build() {
         // The Builder has no setters, so every build is the all-null predicate, equal in content
         // to ANY but a new object.
         return new DamageTypePredicate(null, null, null, null, null, EntityPredicate.ANY);
      }
   }
}
