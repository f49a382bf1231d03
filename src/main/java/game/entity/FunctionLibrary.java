/*
 * Wraps the function map and the tag palette as given, without copying, and answers lookups from
 * them.
 */
package game.entity;

import java.util.Map;
import java.util.Optional;

/**
 * The functions a server knows, by id, and the tags that group them.
 */
public class FunctionLibrary {
   private final Map<ResourceLocation, FunctionEntry> functions;
   private final BiPalette<FunctionEntry> tags;

   public FunctionLibrary(Map<ResourceLocation, FunctionEntry> functions, BiPalette<FunctionEntry> tags) {
      this.functions = functions;
      this.tags = tags;
   }

   public Optional<FunctionEntry> getFunction(ResourceLocation id) {
      // Optional.ofNullable turns an unknown id, or a null mapped value, into an empty Optional
      // rather than null.
      return Optional.ofNullable(this.functions.get(id));
   }

   public Map<ResourceLocation, FunctionEntry> getFunctions() {
      return this.functions;
   }

   public BiPalette<FunctionEntry> getTagManager() {
      return this.tags;
   }

   public ElementTag<FunctionEntry> getTag(ResourceLocation id) {
      // Delegates to the palette's getTagOrEmpty.
      return this.tags.getTagOrEmpty(id);
   }
}
