/*
 * Names a sound by its resource location and gives it a codec that maps that location to and from
 * the event; each decode builds a new instance.
 */
package game.entity;

import com.mojang.serialization.Codec;

/**
 * A sound under the name that SoundEvents and Registry3.SOUND_EVENT use.
 */
public class SoundEvent extends ResourceHolder {
   /** A sound is written as its name. */
   public static final Codec<SoundEvent> CODEC = ResourceLocation.CODEC.xmap(SoundEvent::new, SoundEvent::getLocation);

   public SoundEvent(ResourceLocation location) {
      super(location);
   }
}
