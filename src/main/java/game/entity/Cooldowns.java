/*
 * Holds shared Cooldown presets, each pairing a sound with two integers and a flag. All fields are
 * assigned once when the class initializes. createCooldown yields the preset with 12000, 24000 and
 * false.
 */
package game.entity;

public class Cooldowns {

   public static final Cooldown fastCooldown;
   public static final Cooldown furnaceCooldown;
   public static final Cooldown smokerCooldown;
   public static final Cooldown blastCooldown;
   public static final Cooldown campfireCooldown;
   public static final Cooldown stonecutterCooldown;
   public static final Cooldown defaultCooldown = new Cooldown(SoundEvents.DEFAULT,   20,600,true);
   public static Cooldown createCooldown(ResourceHolder holder) {
      return new Cooldown(holder,12000,24000,false);
   }

   static {
      // Written with the same arguments as createCooldown rather than calling it, so changing
      // createCooldown leaves the furnace preset as it is.
      furnaceCooldown = new Cooldown(SoundEvents.FURNACE, 12000,24000,false);
      blastCooldown = new Cooldown(SoundEvents.BLAST, 0,0,true);
      stonecutterCooldown = new Cooldown(SoundEvents.STONECUTTER, 0,0,true);
      campfireCooldown = new Cooldown(SoundEvents.CAMPFIRE,6000,24000,true);
      smokerCooldown = createCooldown(SoundEvents.SMOKER);
      fastCooldown = createCooldown(SoundEvents.FAST);
   }

}
