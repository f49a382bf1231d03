/*
 * Holds one constant pointing to the buried treasure kind; the private constructor blocks
 * instances.
 */
package game.entity;

/**
 * The structures that loot functions point maps at.
 */
public final class StructureTags {
   /** The structure that a treasure map leads to. */
   public static final StructureFeature<?> ON_TREASURE_MAPS = StructureFeature.BURIED_TREASURE;

   private StructureTags() {
   }
}
