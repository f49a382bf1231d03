/*
 * Holds a pack's description and format number, both fixed at construction; the description is
 * read back through its getter.
 */
package game.entity;

/**
 * The "pack" section of a pack's metadata: its description and the format number it was made for.
 */
public class PackMetadataSection {
   private final StyleModifier description;
   private final int packFormat;

   public PackMetadataSection(StyleModifier description, int packFormat) {
      this.description = description;
      this.packFormat = packFormat;
   }

   public StyleModifier getDescription() {
      return this.description;
   }
}
