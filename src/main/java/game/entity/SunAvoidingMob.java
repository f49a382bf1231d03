/*
 * A pathfinding mob base that stores two flags, avoidingSun and inShade, which are set from
 * outside. It reports sunlight by asking the level held in fields[26] whether it is day and
 * whether the sky is visible from the mob's block position.
 */
package game.entity;

/**
 * A mob that keeps out of the sun: it is in the sun while it is day and the sky sees it, and it
 * keeps whether it is avoiding the sun and whether it has found shade.
 */
public abstract class SunAvoidingMob extends PathfinderMob {
   private boolean avoidingSun;
   private boolean inShade;

   protected SunAvoidingMob(EntityType<? extends SunAvoidingMob> type, WorldBase level) {
      super(type, level);
   }

   public boolean isSunny() {
      WorldBase level = (WorldBase) this.fields[26];
      return level.isDay() && level.canSeeSky(this.blockPosition());
   }

   public void setAvoidingSun(boolean avoidingSun) {
      this.avoidingSun = avoidingSun;
   }

   public boolean isInShade() {
      return this.inShade;
   }

   public void setInShade(boolean inShade) {
      this.inShade = inShade;
   }
}
