/*
 * Adds nothing to Registry3; subclasses pass their key and lifecycle straight through.
 */
package game.entity;

import com.mojang.serialization.Lifecycle;

/**
 * The registry under the name that part of the code uses; its static registries are Registry3's.
 */
public abstract class Registry<T> extends Registry3<T> {
   protected Registry(ResourceKey<? extends Registry3<T>> key, Lifecycle lifecycle) {
      super(key, lifecycle);
   }
}
