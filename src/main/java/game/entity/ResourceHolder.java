/*
 * Wraps one ResourceLocation, fixed at construction and returned unchanged by getLocation; the
 * holder has no other state.
 */
package game.entity;

/**
 * A sound, named by its location. SoundEvent is the same under the name the sound table uses; every
 * entry of SoundEvents is one of these.
 */
public class ResourceHolder {
   private final ResourceLocation location;

   public ResourceHolder(ResourceLocation location) {
      this.location = location;
   }

   public ResourceLocation getLocation() {
      return this.location;
   }
}
