/*
 * Reads an optional "textures" array of strings from JSON into an immutable list of resource
 * locations.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Streams;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class TextureSet {
   private final List<ResourceLocation> textures;

   public static TextureSet fromJson(JsonObject data) {
      // A missing "textures" key gives null here rather than an error.
      JsonArray textureArray = GsonHelper.getAsJsonArray(data, "textures", (JsonArray)null);
      List<ResourceLocation> textures;
      if (textureArray != null) {
         // Every element must be a string. Each one becomes a ResourceLocation, in array order.
         textures = Streams.stream(textureArray).map((element) -> GsonHelper.convertToString(element, "texture")).map(ResourceLocation::new).collect(ImmutableList.toImmutableList());
      } else {
         // An absent array leaves textures null, while an empty array gives an empty list, and
         // getTextures returns whichever was stored.
         textures = null;
      }

      return new TextureSet(textures);
   }

   private TextureSet(List<ResourceLocation> textures) {
      this.textures = textures;
   }

   public List<ResourceLocation> getTextures() {
      return this.textures;
   }
}
