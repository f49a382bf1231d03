/*
 * Adds nothing of its own and passes the particle type and stack straight to ParticleOptions.
 */
package game.entity;

/**
 * The item particle options under the name that mobs use; see {@link ParticleOptions}.
 */
public class ItemParticleOption extends ParticleOptions {
   public ItemParticleOption(ParticleType<?> type, ItemStack stack) {
      super(type, stack);
   }
}
