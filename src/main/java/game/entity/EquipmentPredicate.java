/*
 * Checks an entity's equipment against a map from slot to item predicate, and reads and writes
 * that map as JSON keyed by each slot's key. ANY, built on an empty enum map, is recognised by
 * identity: it matches every entity, even one that is not an Entity2, and it serialises as JSON
 * null. fromJson turns null or JSON null back into ANY.
 */
package game.entity;

import com.google.common.collect.Maps;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Tests the items an entity holds and wears, one item predicate per equipment slot. Slots without
 * a predicate are not checked.
 */
public class EquipmentPredicate {
   public static final EquipmentPredicate ANY = new EquipmentPredicate(Maps.newEnumMap(EquipmentSlot2.class));
   private final Map<EquipmentSlot2, ItemPredicate> slots;

   public EquipmentPredicate(Map<EquipmentSlot2, ItemPredicate> slots) {
      this.slots = slots;
   }

   public boolean matches(Entity entity) {
      // Only the shared ANY instance skips the checks. An empty predicate built separately still
      // rejects entities that are not Entity2, and its toJson gives {} rather than null.
      if (this == ANY) {
         return true;
      } else if (!(entity instanceof Entity2)) {
         return false;
      }
      for (Map.Entry<EquipmentSlot2, ItemPredicate> entry : this.slots.entrySet()) {
         if (!entry.getValue().matches(((Entity2)entity).getItemBySlot(entry.getKey()))) {
            return false;
         }
      }
      return true;
   }

   public static EquipmentPredicate fromJson(JsonElement element) {
      if (element == null || element.isJsonNull()) {
         return ANY;
      }
      JsonObject json = GsonHelper.convertToJsonObject(element, "equipment");
      Map<EquipmentSlot2, ItemPredicate> slots = Maps.newEnumMap(EquipmentSlot2.class);
      // The loop walks the enum rather than the JSON keys, so keys that name no slot are ignored.
      for (EquipmentSlot2 slot : EquipmentSlot2.values()) {
         if (json.has(slot.getKey())) {
            slots.put(slot, ItemPredicate.fromJson(json.get(slot.getKey())));
         }
      }
      return new EquipmentPredicate(slots);
   }

   public JsonElement toJson() {
      if (this == ANY) {
         return JsonNull.INSTANCE;
      }
      JsonObject json = new JsonObject();
      for (Map.Entry<EquipmentSlot2, ItemPredicate> entry : this.slots.entrySet()) {
         json.add(entry.getKey().getKey(), entry.getValue().toJson());
      }
      return json;
   }
}
