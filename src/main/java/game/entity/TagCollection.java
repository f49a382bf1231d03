/*
 * Adds nothing to TagRegistryKey: it only hands the parent the function that turns tag data into
 * the loaded tags.
 */
package game.entity;

import java.util.function.Function;

/**
 * The named-tag collection under the name that TagRegistry makes and keeps.
 */
public class TagCollection<T> extends TagRegistryKey<T> {
   public TagCollection(Function<SerializedSet, BiPalette<T>> source) {
      super(source);
   }
}
