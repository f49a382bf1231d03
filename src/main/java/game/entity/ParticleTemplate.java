/*
 * Declares three read-only accessors and a nested Settings query. Nothing here holds state or
 * implements behaviour.
 */
package game.entity;

/**
 * The unbaked form of a {@link ParticleSpec}: whether it is shaded by ambient occlusion, its
 * settings and its transforms, which a {@link ParticleSpec.Builder} starts from.
 */
public interface ParticleTemplate {
   boolean canBreakBlocks();

   Settings getSettings();

   Decoration getSound();

   interface Settings {
      /** Whether the model is shown in 3D in a GUI. */
      boolean isRidingAllowed();
   }
}
