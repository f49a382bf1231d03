/*
 * Decides whether an item's enchantments, given as a map from enchantment to level, satisfy a
 * level range for one named enchantment or, with none named, for any enchantment, and reads and
 * writes that test as JSON. toJson and fromJson mirror each other: NONE becomes JSON null and
 * back, and a missing enchantment key means any enchantment.
 */
package game.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

/**
 * A condition on the enchantments of an item: an enchantment, or any, at a level in the range.
 * NONE sets no condition.
 */
public class EnchantmentPredicate {
   /**
    * NONE is recognised by identity: another predicate built with null and UNBOUNDED is a
    * different object and goes through the full test.
    */
   public static final EnchantmentPredicate NONE = new EnchantmentPredicate(null, NumberRange.IntRange.UNBOUNDED);
   private final Enchantment enchantment;
   private final NumberRange.IntRange level;

   public EnchantmentPredicate(Enchantment enchantment, NumberRange.IntRange level) {
      this.enchantment = enchantment;
      this.level = level;
   }

   /** Whether the enchantments, by level, meet the condition. */
   public boolean matches(Map<Enchantment, Integer> enchantments) {
      if (this == NONE) {
         return true;
      }
      // With a named enchantment only its own level counts; if it is absent the test fails, even
      // when the range would accept any level.
      if (this.enchantment != null) {
         Integer found = enchantments.get(this.enchantment);
         return found != null && this.level.matches(found);
      }
      // With no enchantment named, one level in range is enough: range 2 to 3 against levels 1 and
      // 3 gives true. An empty map gives false.
      for (Integer found : enchantments.values()) {
         if (this.level.matches(found)) {
            return true;
         }
      }
      return false;
   }

   public JsonElement toJson() {
      if (this == NONE) {
         return JsonNull.INSTANCE;
      }
      JsonObject json = new JsonObject();
      if (this.enchantment != null) {
         // The key is left out when no enchantment is set, which is what fromJson reads back as
         // any enchantment.
         json.addProperty("enchantment", Registry3.ENCHANTMENT.getKey(this.enchantment).toString());
      }
      json.add("levels", this.level.toJson());
      return json;
   }

   /** A missing or null element is NONE; an unknown enchantment fails. */
   public static EnchantmentPredicate fromJson(JsonElement json) {
      if (json == null || json.isJsonNull()) {
         return NONE;
      }
      // Any non-null element that is not an object fails here, before any key is read.
      JsonObject object = json.getAsJsonObject();
      Enchantment enchantment = null;
      if (object.has("enchantment")) {
         ResourceLocation id = new ResourceLocation(object.get("enchantment").getAsString());
         // An unknown id throws with the id in its message rather than falling back to any
         // enchantment.
         enchantment = Registry3.ENCHANTMENT.getOptional(id).orElseThrow(() -> new JsonSyntaxException("Unknown enchantment '" + id + "'"));
      }
      return new EnchantmentPredicate(enchantment, NumberRange.IntRange.fromJson(object.get("levels")));
   }
}
