/*
 * Abstract registry adding three ways to insert an entry: with an int id, with none, or with an
 * OptionalInt id through registerOrReplace. Each returns the value under its own subtype V.
 */
package game.entity;

import com.mojang.serialization.Lifecycle;

import java.util.OptionalInt;

/**
 * A registry that takes new entries.
 */
public abstract class WritableRegistry<T> extends Registry<T> {
   public WritableRegistry(ResourceKey<? extends Registry3<T>> key, Lifecycle lifecycle) {
      super(key, lifecycle);
   }

   public abstract <V extends T> V registerWithId(int id, ResourceKey<T> key, V value, Lifecycle lifecycle);

   public abstract <V extends T> V register(ResourceKey<T> key, V value, Lifecycle lifecycle);

   public abstract <V extends T> V registerOrReplace(OptionalInt id, ResourceKey<T> key, V value, Lifecycle lifecycle);
}
