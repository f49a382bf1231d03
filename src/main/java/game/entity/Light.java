/*
 * Holds two enums: Decoration, whose declaration order is the order of the feature steps so
 * ordinal() gives a step's place, and LightLayer, the carving passes, which its codec stores as
 * lower-case strings.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Locale;

/**
 * The stages of world generation: the steps in which a chunk's features are placed, in order, and
 * the two carving passes.
 */
public class Light {
   public enum Decoration {
      RAW_GENERATION,
      LAKES,
      LOCAL_MODIFICATIONS,
      UNDERGROUND_STRUCTURES,
      SURFACE_STRUCTURES,
      UNDERGROUND_ORES,
      UNDERGROUND_DECORATION,
      VEGETAL_DECORATION,
      TOP_LAYER_MODIFICATION;
   }

   /**
    * Carving through air, then through liquid.
    */
   public enum LightLayer {
      AIR,
      LIQUID;

      /**
       * Decoding upper-cases under Locale.ROOT, so "liquid" and "LIQUID" both give LIQUID; an
       * unknown name makes valueOf throw IllegalArgumentException.
       */
      public static final Codec<Light.LightLayer> CODEC = Codec.STRING.xmap((name) -> Light.LightLayer.valueOf(name.toUpperCase(Locale.ROOT)), (layer) -> layer.name().toLowerCase(Locale.ROOT));
   }
}
