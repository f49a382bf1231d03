/*
 * Builds the particle-options codec by dispatching on the registered particle type; optionsCodec
 * picks the codec for the rest of the data.
 */
package game.entity;

import com.mojang.serialization.Codec;

/**
 * The codec of particle options: the kind is written under "type" by its registered name, and the
 * kind's options after it. A kind without options is its own options and adds nothing.
 */
public class CommandArgumentTypes {
   public static final Codec<CommandArgumentType> CODEC = Registry3.PARTICLE_TYPE.dispatch("type", CommandArgumentType::getType, CommandArgumentTypes::optionsCodec);

   /** The kinds declared with options in ParticleTypes read them with their own codec. */
   @SuppressWarnings("unchecked")
   private static Codec<? extends CommandArgumentType> optionsCodec(ParticleType<?> type) {
      // RGBA and the two block-based kinds get codecs that read their data. Any other type falls
      // through to a unit codec that encodes nothing.
      if (type == ParticleTypes.RGBA) {
         return Rgba.CODEC;
      } else if (type == ParticleTypes.BLOCK || type == ParticleTypes.FALLING_HONEY) {
         return BlockParticleOptions.codec((ParticleType<BlockParticleOptions>)type);
      } else {
         return Codec.unit(() -> type);
      }
   }
}
