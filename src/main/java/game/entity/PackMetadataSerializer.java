/*
 * Reads a pack metadata JSON object into a PackMetadataSection under the type name "pack", taking
 * a description component and an integer pack_format.
 */
package game.entity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class PackMetadataSerializer implements TypedJsonReader {
   public PackMetadataSection readPackSection(JsonObject object) {
      StyleModifier description = TextComponent.BannerPatternTypes.deserialize(object.get("description"));
      // A description that deserializes to null aborts with a JsonParseException before
      // pack_format is read.
      if (description == null) {
         throw new JsonParseException("Invalid/missing description!");
      } else {
         int format = GsonHelper.getAsInt(object, "pack_format");
         return new PackMetadataSection(description, format);
      }
   }

   @Override
   public String getType() {
      return "pack";
   }

   @Override
   public Object parse(JsonObject object) {
      return this.readPackSection(object);
   }
}
