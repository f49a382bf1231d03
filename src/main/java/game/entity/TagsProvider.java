/*
 * Builds tag files in two stages. write clears the builders and runs registerTags, whose
 * tag(...).add(...) calls fill one builder per tag location; it then writes each builder's JSON,
 * through writeJsonIfChanged, to getPath of its location. The builders sit in a LinkedHashMap, so
 * files are written in the order their tags were first named.
 */
package game.entity;

import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Map;

/**
 * Writes the tags of one registry: each tag that registerTags names goes to the file at getPath,
 * listing the registry names of its values.
 */
public abstract class TagsProvider<T> implements JsonFileWriter {
   private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
   protected final ServerContext generator;
   protected final Registry3<T> registry;
   private final Map<ResourceLocation, ElementTag.TagBuilder> builders = Maps.newLinkedHashMap();

   protected TagsProvider(ServerContext generator, Registry3<T> registry) {
      this.generator = generator;
      this.registry = registry;
   }

   protected abstract void registerTags();

   protected abstract Path getPath(ResourceLocation location);

   protected TagsProvider.Appender<T> tag(ElementTag.NamedTag<T> tag) {
      // computeIfAbsent reuses the builder of a tag already named, so tag(X).add(a) followed by
      // tag(X).add(b) ends in one file listing a and b.
      ElementTag.TagBuilder builder = this.builders.computeIfAbsent(tag.getLocation(), (location) -> ElementTag.TagBuilder.create());
      return new TagsProvider.Appender<>(builder, this.registry, this.getName());
   }

   @Override
   public void write(OutputCache cache) throws IOException {
      // Clearing first makes every write start from what registerTags adds this time, not from
      // builders left over from an earlier write.
      this.builders.clear();
      this.registerTags();

      for(Map.Entry<ResourceLocation, ElementTag.TagBuilder> entry : this.builders.entrySet()) {
         JsonFileWriter.writeJsonIfChanged(GSON, cache, entry.getValue().toJson(), this.getPath(entry.getKey()));
      }
   }

   /** Adds values to one tag, by their registry names. */
   public static class Appender<T> {
      private final ElementTag.TagBuilder builder;
      private final Registry3<T> registry;
      private final String source;

      Appender(ElementTag.TagBuilder builder, Registry3<T> registry, String source) {
         this.builder = builder;
         this.registry = registry;
         this.source = source;
      }

      @SafeVarargs
      public final TagsProvider.Appender<T> add(T... values) {
         for(T value : values) {
            // Each value is stored under its registry key, with this provider's getName recorded
            // as the source.
            this.builder.addValue(this.registry.getKey(value), this.source);
         }
         return this;
      }
   }
}
