/*
 * Holds a sound event together with a per-tick chance, and offers getters only. The codec maps
 * "sound" and "tick_chance" in the constructor's argument order.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class TickSound {
   private SoundEvent sound;
   public static final Codec<TickSound> CODEC = RecordCodecBuilder.create(
      instance -> instance.group(SoundEvent.CODEC.fieldOf("sound").forGetter(obj -> obj.sound), Codec.DOUBLE.fieldOf("tick_chance").forGetter(obj -> obj.tickChance)).apply(instance, TickSound::new)
   );
   private double tickChance;

   public SoundEvent getSound() {
      return this.sound;
   }

   public double getTickChance() {
      return this.tickChance;
   }

   public TickSound(SoundEvent sound, double tickChance) {
      super();
      this.sound = sound;
      this.tickChance = tickChance;
   }
}
