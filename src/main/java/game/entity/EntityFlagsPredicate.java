/*
 * Matches entities against optional fire, sneaking and baby flags, and converts to and from JSON
 * with one optional boolean per flag. fromJson and toJson use the same three keys. A missing key
 * becomes a null field, and a null field is left out when writing, so unset flags survive a round
 * trip. ANY, with every flag null, stands for no JSON at all.
 */
package game.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * Tests an entity's state flags. A null flag is not checked.
 */
public class EntityFlagsPredicate {
   /**
    * Written as JsonNull by toJson and returned by fromJson for null or JsonNull, so the two
    * convert back and forth.
    */
   public static final EntityFlagsPredicate ANY = new EntityFlagsPredicate(null, null, null);
   private final Boolean isOnFire;
   private final Boolean isSneaking;
   private final Boolean isBaby;

   public EntityFlagsPredicate(Boolean isOnFire, Boolean isSneaking, Boolean isBaby) {
      this.isOnFire = isOnFire;
      this.isSneaking = isSneaking;
      this.isBaby = isBaby;
   }

   public boolean matches(Entity entity) {
      // The Boolean field is unboxed for the comparison, which only happens after the null check.
      if (this.isOnFire != null && this.isOnFire != entity.isOnFire()) {
         return false;
      } else if (this.isSneaking != null && this.isSneaking != (entity instanceof Entity2 && ((Entity2)entity).isSneaking())) {
         return false;
      } else {
         // The last check gives the result: it is true when the flag is unset or equal to the
         // entity's value.
         return this.isBaby == null || this.isBaby == entity.isBaby();
      }
   }

   private static Boolean getOptionalBoolean(JsonObject json, String name) {
      // Returns null, not false, for a missing key, so an absent flag is not checked.
      return json.has(name) ? GsonHelper.getAsBoolean(json, name) : null;
   }

   public static EntityFlagsPredicate fromJson(JsonElement element) {
      if (element == null || element.isJsonNull()) {
         return ANY;
      }
      // Any other JSON element is handed to GsonHelper, which is given "entity flags" as the name
      // to use in its message.
      JsonObject json = GsonHelper.convertToJsonObject(element, "entity flags");
      return new EntityFlagsPredicate(getOptionalBoolean(json, "is_on_fire"), getOptionalBoolean(json, "is_sneaking"), getOptionalBoolean(json, "is_baby"));
   }

   private static void addOptionalBoolean(JsonObject json, String name, Boolean value) {
      if (value != null) {
         json.addProperty(name, value);
      }
   }

   public JsonElement toJson() {
      // Compares by identity: a predicate built with all flags null but not ANY writes an empty
      // object, and reading that back gives a new predicate that behaves like ANY.
      if (this == ANY) {
         return JsonNull.INSTANCE;
      }
      JsonObject json = new JsonObject();
      addOptionalBoolean(json, "is_on_fire", this.isOnFire);
      addOptionalBoolean(json, "is_sneaking", this.isSneaking);
      addOptionalBoolean(json, "is_baby", this.isBaby);
      return json;
   }
}
