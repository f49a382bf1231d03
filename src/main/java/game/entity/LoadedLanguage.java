/*
 * Builds one immutable key-to-text map by reading, for each requested language in order and each
 * namespace the lookup lists, every matching lang JSON that findAll returns; later entries replace
 * earlier ones for the same key. A key that no file defines is returned as itself. The whole set
 * counts as bidirectional when any requested language is, and getVisualOrder walks text in its own
 * order.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The translations of the chosen languages, read from the "lang/CODE.json" file of each
 * namespace of the loaded packs. A later language overrides an earlier one key by key.
 */
public class LoadedLanguage extends Language2 {
   private static final Logger LOGGER = LogManager.getLogger();
   private final Map<String, String> translations;
   private final boolean bidirectional;

   private LoadedLanguage(Map<String, String> translations, boolean bidirectional) {
      this.translations = translations;
      this.bidirectional = bidirectional;
   }

   public static LoadedLanguage load(Lookup lookup, List<LanguageInfo> languages) {
      Map<String, String> translations = new HashMap<>();
      boolean bidirectional = false;
      for (LanguageInfo language : languages) {
         // A single bidirectional language is enough; the |= keeps the flag true once it is set.
         bidirectional |= language.isBidirectional();
         for (String namespace : lookup.names()) {
            ResourceLocation location = new ResourceLocation(namespace, "lang/" + language.getCode() + ".json");
            try {
               // Every resource that supplies the file is read in the order findAll returns, so a
               // later one overrides an earlier one key by key.
               for (ResourcePack resource : lookup.findAll(location)) {
                  // Putting resource first in the try list closes it together with the reader and
                  // stream, in reverse order, even when parsing throws.
                  try (resource; InputStream stream = resource.openStream(); Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                     JsonObject json = GsonHelper.parse(reader);
                     for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                        // getAsString needs a JSON primitive value; an object, array or null value
                        // throws and lands in the catch below.
                        translations.put(entry.getKey(), entry.getValue().getAsString());
                     }
                  }
               }
            } catch (IOException | RuntimeException e) {
               // The catch sits outside the resource loop, so one failure skips the remaining
               // resources for this language and namespace, while keys already put stay; loading
               // goes on with the next namespace.
               LOGGER.warn("Failed to load translations for {} from {}", language.getCode(), location, e);
            }
         }
      }
      // Copied into an ImmutableMap, so the returned language cannot be changed after loading.
      return new LoadedLanguage(ImmutableMap.copyOf(translations), bidirectional);
   }

   @Override
   public String getTranslation(String key) {
      // Example: with no file defining "gui.done", getTranslation("gui.done") returns "gui.done".
      return this.translations.getOrDefault(key, key);
   }

   @Override
   public boolean has(String key) {
      return this.translations.containsKey(key);
   }

   @Override
   public boolean isBidirectional() {
      return this.bidirectional;
   }

   @Override
   public Condition getVisualOrder(ComponentVisitor text) {
      // The text is walked in its stored order from an empty base style, whatever the
      // bidirectional flag says.
      return sink -> StringDecomposer.iterateComponent(text, Style.EMPTY, sink);
   }
}
