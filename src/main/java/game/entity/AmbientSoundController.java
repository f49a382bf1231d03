/*
 * Keeps an entity's biome-based ambient audio up to date, one update call per tick. Each update
 * first drops finished loop instances, then looks up the biome at the entity's position. When the
 * biome changes, every running loop fades out, the new biome's loop is created (or reused) and
 * faded in, and the biome's random sound and additions effect are cached. After that, the cached
 * random sound is rolled once per update. The additions effect builds up ambientLevel from light
 * sampled at a random nearby block and plays its sound when the level reaches 1. Loop instances
 * are kept per biome in instances, and each one ramps its own volume over 40 updates.
 */
package game.entity;

import it.unimi.dsi.fastutil.objects.Object2ObjectArrayMap;

import java.util.Optional;
import java.util.Random;

public class AmbientSoundController implements Updatable {
   private final Animal entity;
   private final InputEvent effectQueue;
   private final BiomeSource regionSource;
   private Biome currentRegion;
   private final Random random;
   /**
    * Accumulator for the additions effect; it is reset to 0 after the effect plays and otherwise
    * never kept below 0.
    */
   private float ambientLevel;
   private Optional<TickSound> randomSound = Optional.empty();
   private Object2ObjectArrayMap<Biome, AmbientSoundInstance> instances = new Object2ObjectArrayMap<>();
   private Optional<AmbientAdditionsSettings> ambientEffect = Optional.empty();

   public AmbientSoundController(Animal entity, InputEvent effectQueue, BiomeSource regionSource) {
      this.random = ((WorldBase) entity.fieldValues[26]).getRandom();
      this.entity = entity;
      this.effectQueue = effectQueue;
      this.regionSource = regionSource;
   }

   public float getAmbientLevel() {
      return this.ambientLevel;
   }

   @Override
   public void update() {
      // Pruning first means a biome whose loop has already finished gets a new instance from
      // compute below instead of reviving a done one.
      this.instances.values().removeIf(AbstractToggleableEntity::isDone);
      Biome biome = this.regionSource.getBiomeAtCoords(this.entity.getX(), this.entity.getY(), this.entity.getZ());
      // Reference comparison, so the fade-out and fade-in transitions run only on the update where
      // the biome actually changes.
      if (biome != this.currentRegion) {
         this.currentRegion = biome;
         this.ambientEffect = biome.getAmbientEffect();
         this.randomSound = biome.getRandomSound();
         // This also reaches the new biome's own instance if it is still fading out; the fadeIn in
         // compute then reverses it from its current volume.
         this.instances.values().forEach(AmbientSoundInstance::fadeOut);
         biome.getLoopSound().ifPresent((sound) -> {
            // compute creates and queues a new instance only when none exists for the biome; an
            // existing one is reused and just faded back in.
            AmbientSoundInstance instance = this.instances.compute(biome, (key, inst) -> {
               if (inst == null) {
                  inst = new AmbientSoundInstance(sound);
                  this.effectQueue.play(inst);
               }

               inst.fadeIn();
               return inst;
            });
         });
      }

      this.randomSound.ifPresent((sound) -> {
         // getTickChance is a per-update probability compared against a uniform double in [0, 1).
         if (this.random.nextDouble() < sound.getTickChance()) {
            this.effectQueue.play(Sound.ambientDefault(sound.getSound()));
         }

      });
      this.ambientEffect.ifPresent((effect) -> {
         WorldBase level = (WorldBase) this.entity.fieldValues[26];
         // With getRange 8, range is 17, so nextInt(17) - 8 gives an offset from -8 to 8 on each
         // axis around the entity's eye position.
         int range = effect.getRange() * 2 + 1;
         BlockPos pos = new BlockPos(this.entity.getX() + (double)this.random.nextInt(range) - (double)effect.getRange(), this.entity.getEyeY() + (double)this.random.nextInt(range) - (double)effect.getRange(), this.entity.getZ() + (double)this.random.nextInt(range) - (double)effect.getRange());
         int skyLight = level.getBrightness(LightType.SKY, pos);
         if (skyLight > 0) {
            // Any sky light at the sample lowers the level, scaled by skyDarken and 0.001.
            this.ambientLevel -= (float)skyLight / (float)level.skyDarken() * 0.001F;
         } else {
            // Block light 0 gives (0 - 1) / tickDelay, so the level rises by 1/tickDelay; block
            // light 1 leaves it unchanged, and brighter blocks lower it.
            this.ambientLevel -= (float)(level.getBrightness(LightType.BLOCK, pos) - 1) / effect.getTickDelay();
         }

         // The sound is placed on the ray from the eye through the sampled block's centre,
         // soundOffset beyond that centre: distance 4 and offset 2 put it 6 blocks out.
         if (this.ambientLevel >= 1.0F) {
            double centerX = (double)pos.getX() + 0.5;
            double centerY = (double)pos.getY() + 0.5;
            double centerZ = (double)pos.getZ() + 0.5;
            double dx = centerX - this.entity.getX();
            double dy = centerY - this.entity.getEyeY();
            double dz = centerZ - this.entity.getZ();
            double distance = MathHelper.sqrt(dx * dx + dy * dy + dz * dz);
            double scale = distance + effect.getSoundOffset();
            Sound sound = Sound.atPosition(effect.getSound(), this.entity.getX() + dx / distance * scale, this.entity.getEyeY() + dy / distance * scale, this.entity.getZ() + dz / distance * scale);
            this.effectQueue.play(sound);
            this.ambientLevel = 0.0F;
         } else {
            // Brightness can push the level negative; clamping keeps darkness from having to pay
            // that debt back first.
            this.ambientLevel = Math.max(this.ambientLevel, 0.0F);
         }

      });
   }

   /**
    * Loop sound whose volume is fadeTicks / 40 clamped to [0, 1]; it starts at 0 ticks, so it is
    * silent until fadeIn sets an upward direction.
    */
   public static class AmbientSoundInstance extends AbstractToggleableEntity {
      private int fadeTicks;
      private int fadeDirection;

      public AmbientSoundInstance(SoundEvent sound) {
         super(sound, Context.AMBIENT);
         this.stopped = true;
         this.delay = 0;
         this.volume = 1.0F;
         this.relative = true;
      }

      public void fadeOut() {
         // The counter keeps climbing past 40 while at full volume; capping it here makes the
         // fade-out start from full volume immediately.
         this.fadeTicks = Math.min(this.fadeTicks, 40);
         this.fadeDirection = -1;
      }

      public void fadeIn() {
         // Lifts a counter that has gone negative back to 0 so the fade-in starts from silence.
         this.fadeTicks = Math.max(0, this.fadeTicks);
         this.fadeDirection = 1;
      }

      @Override
      public void update() {
         // From full volume a fade-out reaches -1 after 41 decrements, and the next update marks
         // the instance done.
         if (this.fadeTicks < 0) {
            this.setDone();
         }

         this.fadeTicks += this.fadeDirection;
         this.volume = MathHelper.clamp((float)this.fadeTicks / 40.0F, 0.0F, 1.0F);
      }
   }
}
