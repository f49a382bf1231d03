/*
 * Matches fishing bobbers by whether they are in open water, with ANY as a match-all that is
 * written to and read from JSON null. Instances built by of, even of(false), are distinct from ANY
 * and match only bobbers whose flag equals theirs.
 */
package game.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class InOpenWaterPredicate {
   public static final InOpenWaterPredicate ANY = new InOpenWaterPredicate(false);
   private boolean inOpenWater;

   public boolean matches(Entity entityIn) {
      if (this == ANY) {
         return true;
      } else if (!(entityIn instanceof FishingBobberEntity)) {
         return false;
      } else {
         FishingBobberEntity bobberentity = (FishingBobberEntity)entityIn;
         return this.inOpenWater == bobberentity.isOpenWater();
      }
   }

   public JsonElement serialize() {
      if (this == ANY) {
         return JsonNull.INSTANCE;
      } else {
         JsonObject jsonobject = new JsonObject();
         jsonobject.add("in_open_water", new JsonPrimitive(this.inOpenWater));
         return jsonobject;
      }
   }

   public static InOpenWaterPredicate of(boolean inOpenWater) {
      return new InOpenWaterPredicate(inOpenWater);
   }

   public static InOpenWaterPredicate deserialize(JsonElement element) {
      // Null, JSON null, or an object without an in_open_water key each give ANY. Otherwise the
      // element must be a JSON object holding a boolean under that key.
      if (element != null && !element.isJsonNull()) {
         JsonObject jsonobject = GsonHelper.getAsJsonObject(element, "fishing_hook");
         JsonElement jsonelement = jsonobject.get("in_open_water");
         return jsonelement != null ? new InOpenWaterPredicate(GsonHelper.convertToBoolean(jsonelement, "in_open_water")) : ANY;
      } else {
         return ANY;
      }
   }

   private InOpenWaterPredicate(boolean inOpenWater) {
      this.inOpenWater = inOpenWater;
   }
}
