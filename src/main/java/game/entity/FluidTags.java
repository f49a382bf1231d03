/*
 * Registers a tag registry under the fluid id when the class initializes, then creates the named
 * water and lava tags through it; getAllTags lists the tags that registry holds.
 */
package game.entity;

import java.util.List;

/**
 * Named fluid tags, made through ALL_TAGS under the "fluid" id.
 */
public final class FluidTags {
   /**
    * Must stay declared above the tags, since static fields initialize in source order and
    * createTag needs ALL_TAGS in place.
    */
   protected static final TagRegistryKey<Widget> ALL_TAGS = TagRegistry.register(new ResourceLocation("fluid"), SerializedSet::items);
   public static final ElementTag.NamedTag<Widget> WATER = ALL_TAGS.createTag("water");
   public static final ElementTag.NamedTag<Widget> LAVA = ALL_TAGS.createTag("lava");

   public static List<? extends ElementTag.NamedTag<Widget>> getAllTags() {
      return ALL_TAGS.getAllTags();
   }
}
