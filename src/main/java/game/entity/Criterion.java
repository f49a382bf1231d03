/*
 * Wraps one trigger instance as an advancement criterion. JSON input resolves the "trigger" id to
 * a registered trigger, which parses the optional "conditions"; JSON output writes the instance's
 * texture id and its non-empty conditions. Over a buffer, a map is sent as a count then name
 * entries; each entry's writeTo writes nothing and read returns a criterion with no instance.
 */
package game.entity;

import com.google.common.collect.Maps;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.Map;
import java.util.Map.Entry;

public class Criterion {
   private final RabbitDataSource criterion;

   public Criterion(RabbitDataSource criterion) {
      this.criterion = criterion;
   }

   public Criterion() {
      // Leaves the instance null; this is what read produces.
      this.criterion = null;
   }

   public RabbitDataSource getCriterion() {
      return this.criterion;
   }

   public void writeTo(PacketBuffer buffer) {
   }

   public JsonElement serialize() {
      JsonObject jsonobject = new JsonObject();
      jsonobject.addProperty("trigger", this.criterion.getTexture().toString());
      JsonObject jsonobject1 = this.criterion.serialize(JsonSerializationContext2.DEFAULT);
      // Empty conditions are left out, so the JSON then holds only "trigger".
      if (jsonobject1.size() != 0) {
         jsonobject.add("conditions", jsonobject1);
      }

      return jsonobject;
   }

   public static Criterion deserialize(JsonObject json, AdvancementCriteria criteria) {
      ResourceLocation resourcelocation = new ResourceLocation(GsonHelper.getAsString(json, "trigger"));
      CriterionTrigger<?> icriteriontrigger = Triggers.getCriterion(resourcelocation);
      // An unregistered trigger id is a syntax error rather than a skipped entry.
      if (icriteriontrigger == null) {
         throw new JsonSyntaxException("Invalid criterion trigger: " + resourcelocation);
      } else {
         // A missing "conditions" object is parsed as an empty one.
         RabbitDataSource icriterioninstance = icriteriontrigger.deserialize(GsonHelper.getAsJsonObject(json, "conditions", new JsonObject()), criteria);
         return new Criterion(icriterioninstance);
      }
   }

   public static Map<String, Criterion> deserializeMap(JsonObject json, AdvancementCriteria criteria) {
      Map<String, Criterion> map = Maps.newHashMap();

      for(Entry<String, JsonElement> entry : json.entrySet()) {
         // Each value must be a JSON object; map keys are the criterion names.
         map.put(entry.getKey(), deserialize(GsonHelper.convertToJsonObject(entry.getValue(), "criterion"), criteria));
      }

      return map;
   }

   public static Map<String, Criterion> deserializeAll(PacketBuffer buffer) {
      Map<String, Criterion> map = Maps.newHashMap();
      int i = buffer.readVarInt();

      for(int j = 0; j < i; ++j) {
         // Names are read with a 32767-character limit, and the value is read right after its own
         // name.
         map.put(buffer.readString(32767), read(buffer));
      }

      return map;
   }

   public static void serializeAll(Map<String, Criterion> criteria, PacketBuffer buffer) {
      // The entry count comes first so deserializeAll knows how many name and value pairs to read.
      buffer.writeVarInt(criteria.size());

      for(Entry<String, Criterion> entry : criteria.entrySet()) {
         buffer.writeString(entry.getKey());
         entry.getValue().writeTo(buffer);
      }

   }

   public static Criterion read(PacketBuffer buffer) {
      return new Criterion();
   }
}
