/*
 * Hands out named tags before any data exists; each one resolves on every call through the
 * collection's current palette, so bind, clear and a later bind all take effect in tags already
 * held. The source function builds that palette from tag data, both for bind and, without keeping
 * it, for getTags. Reading a tag's values or membership before bind, or after clear, throws
 * IllegalStateException.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * The named tags of one kind (blocks, fluids, ...) that the code holds as constants. Each named
 * tag is made before any tag data is loaded; bind hands the collection the loaded tags, and every
 * named tag then answers from the tag of its own name there.
 */
public class TagRegistryKey<T> {
   private final Function<SerializedSet, BiPalette<T>> source;
   /**
    * Every createTag call appends, so a name created twice is listed twice; getAllTags and
    * getWrappers return this list itself.
    */
   private final List<TagRegistryKey.NamedTag<T>> tags = Lists.newArrayList();
   private BiPalette<T> bound;

   public TagRegistryKey(Function<SerializedSet, BiPalette<T>> source) {
      this.source = source;
   }

   public ElementTag.NamedTag<T> createTag(String name) {
      TagRegistryKey.NamedTag<T> tag = new TagRegistryKey.NamedTag<>(this, new ResourceLocation(name));
      this.tags.add(tag);
      return tag;
   }

   /**
    * This overload only creates a tag, like createTag; loading data is done by
    * bind(SerializedSet).
    */
   public ElementTag.NamedTag<T> bind(String name) {
      return this.createTag(name);
   }

   public List<? extends ElementTag.NamedTag<T>> getAllTags() {
      return this.tags;
   }

   public List<? extends ElementTag.NamedTag<T>> getWrappers() {
      return this.tags;
   }

   /**
    * The loaded tags this collection answers from; empty until bind.
    */
   public BiPalette<T> getRegistry() {
      return this.bound == null ? BiPalette.empty() : this.bound;
   }

   public void bind(SerializedSet tags) {
      this.bound = this.source.apply(tags);
   }

   public void clear() {
      this.bound = null;
   }

   /**
    * The names of this collection's tags that the given tag data does not hold.
    */
   public Set<ResourceLocation> getTags(SerializedSet tags) {
      BiPalette<T> palette = this.source.apply(tags);
      return this.tags.stream().map(NamedTag::getLocation).filter((location) -> {
         // Example: with tags a and b created and data holding only a, the result is {b}; a name
         // created twice appears once in the set.
         return palette.get5(location) == null;
      }).collect(Collectors.toSet());
   }

   private static final class NamedTag<T> implements ElementTag.NamedTag<T> {
      private final TagRegistryKey<T> collection;
      private final ResourceLocation location;

      private NamedTag(TagRegistryKey<T> collection, ResourceLocation location) {
         this.collection = collection;
         this.location = location;
      }

      private ElementTag<T> resolve() {
         if (this.collection.bound == null) {
            throw new IllegalStateException("Tag " + this.location + " used before it was bound");
         } else {
            ElementTag<T> tag = this.collection.bound.get5(this.location);
            // A bound collection that lacks this name answers with TypedSet.empty() rather than
            // failing; only an unbound collection throws.
            return tag == null ? TypedSet.empty() : tag;
         }
      }

      @Override
      public ResourceLocation getLocation() {
         return this.location;
      }

      @Override
      public List<T> getValues() {
         return this.resolve().getValues();
      }

      @Override
      public boolean contains(T entry) {
         return this.resolve().contains(entry);
      }

      @Override
      public String toString() {
         return "NamedTag[" + this.location + "]";
      }
   }
}
