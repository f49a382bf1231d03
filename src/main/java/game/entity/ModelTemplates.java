/*
 * Declares fixed model templates through two factories: block templates point at a block model
 * location, item templates at an item model location. Each location is the field's own name in
 * lower case, and each template takes the texture slots listed beside it.
 */
package game.entity;

import java.util.Locale;
import java.util.Optional;

/**
 * The model templates that the model providers write through. Each template's parent model is
 * named after its field, and it takes the slots of the texture mappings that its callers hand it.
 */
public class ModelTemplates {
   /**
    * Fields are initialised in declaration order when the class loads, so each template is built
    * once and shared by every caller.
    */
   public static final ModelTemplate CUBE_ALL = block("CUBE_ALL", TextureSlot.ALL);
   public static final ModelTemplate CUBE_MIRRORED_ALL = block("CUBE_MIRRORED_ALL", TextureSlot.ALL);
   /**
    * CUBE_COLUMN and CUBE_COLUMN_HORIZONTAL take the same END and SIDE slots and differ only in
    * their parent location.
    */
   public static final ModelTemplate CUBE_COLUMN = block("CUBE_COLUMN", TextureSlot.END, TextureSlot.SIDE);
   public static final ModelTemplate CUBE_COLUMN_HORIZONTAL = block("CUBE_COLUMN_HORIZONTAL", TextureSlot.END, TextureSlot.SIDE);
   public static final ModelTemplate CUBE_BOTTOM_TOP = block("CUBE_BOTTOM_TOP", TextureSlot.TOP, TextureSlot.BOTTOM, TextureSlot.SIDE);
   public static final ModelTemplate CUBE_TOP = block("CUBE_TOP", TextureSlot.TOP, TextureSlot.SIDE);
   public static final ModelTemplate CUBE_ORIENTABLE = block("CUBE_ORIENTABLE", TextureSlot.TOP, TextureSlot.FRONT, TextureSlot.SIDE);
   public static final ModelTemplate CUBE_ORIENTABLE_TOP_BOTTOM = block("CUBE_ORIENTABLE_TOP_BOTTOM", TextureSlot.TOP, TextureSlot.BOTTOM, TextureSlot.SIDE, TextureSlot.FRONT);
   public static final ModelTemplate CARPET = block("CARPET", TextureSlot.WOOL);
   public static final ModelTemplate GLAZED_TERRACOTTA = block("GLAZED_TERRACOTTA", TextureSlot.PATTERN);
   public static final ModelTemplate CORAL_FAN = block("CORAL_FAN", TextureSlot.FAN);
   public static final ModelTemplate PARTICLE_ONLY = block("PARTICLE_ONLY", TextureSlot.PARTICLE);
   public static final ModelTemplate ANVIL = block("ANVIL", TextureSlot.TOP);
   public static final ModelTemplate LEAVES = block("LEAVES", TextureSlot.ALL);
   public static final ModelTemplate LANTERN = block("LANTERN", TextureSlot.LANTERN);
   public static final ModelTemplate HANGING_LANTERN = block("HANGING_LANTERN", TextureSlot.LANTERN);
   public static final ModelTemplate SEAGRASS = block("SEAGRASS", TextureSlot.TEXTURE);
   /**
    * The three item templates each take only LAYER0.
    */
   public static final ModelTemplate FLAT_ITEM = item("FLAT_ITEM", TextureSlot.LAYER0);
   public static final ModelTemplate FLAT_HANDHELD = item("FLAT_HANDHELD", TextureSlot.LAYER0);
   public static final ModelTemplate FLAT_BUILTIN = item("FLAT_BUILTIN", TextureSlot.LAYER0);

   private static ModelTemplate block(String name, TextureSlot... slots) {
      return new ModelTemplate(Optional.of(ModelLocations.blockLocation(name.toLowerCase(Locale.ROOT))), Optional.empty(), slots);
   }

   private static ModelTemplate item(String name, TextureSlot... slots) {
      // Lowercases the same way as block, but the name goes to an item model location.
      return new ModelTemplate(Optional.of(ModelLocations.itemLocation(name.toLowerCase(Locale.ROOT))), Optional.empty(), slots);
   }
}
