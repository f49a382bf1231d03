/*
 * Reads the language section of a pack's metadata. SERIALIZER takes each member of the JSON object
 * as one language, with the member name as its code, builds a LanguageInfo for it, and the section
 * keeps the resulting collection as given.
 */
package game.entity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The languages that a pack declares in its metadata: each code with its region, name and
 * whether it reads right to left.
 */
public class LanguageMetadataSection {
   public static final TypedJsonReader<LanguageMetadataSection> SERIALIZER = new TypedJsonReader<LanguageMetadataSection>() {
      @Override
      public String getType() {
         return "language";
      }

      @Override
      public LanguageMetadataSection parse(JsonObject json) {
         // An empty object yields a section with no languages.
         List<LanguageInfo> languages = new ArrayList<>();
         for (Map.Entry<String, com.google.gson.JsonElement> entry : json.entrySet()) {
            String code = entry.getKey();
            JsonObject language = GsonHelper.convertToJsonObject(entry.getValue(), "language");
            String region = GsonHelper.getAsString(language, "region");
            String name = GsonHelper.getAsString(language, "name");
            // An empty region or name throws with the language code in the message, so one bad
            // entry fails the whole section rather than being skipped.
            if (region.isEmpty()) {
               throw new JsonParseException("Invalid language->'" + code + "'->region: empty value");
            }
            if (name.isEmpty()) {
               throw new JsonParseException("Invalid language->'" + code + "'->name: empty value");
            }
            // bidirectional may be left out, in which case it defaults to false.
            languages.add(new LanguageInfo(code, region, name, GsonHelper.getAsBoolean(language, "bidirectional", false)));
         }
         return new LanguageMetadataSection(languages);
      }
   };
   private final Collection<LanguageInfo> languages;

   public LanguageMetadataSection(Collection<LanguageInfo> languages) {
      this.languages = languages;
   }

   public Collection<LanguageInfo> getLanguages() {
      return this.languages;
   }
}
