/*
 * Mutable ability flags and speeds of a player. The flags are read and written directly; mayBuild
 * starts true, and the other flags start false. The two speeds start at 0.05 for flying and 0.1
 * for walking.
 */
package game.entity;

/**
 * What a player may do: be hurt, fly, build, break blocks at once. The player's game mode sets
 * these (see {@link GameMode#setAbilities}).
 */
public class ChangeInfo {
   public boolean invulnerable;
   public boolean flying;
   public boolean mayFly;
   public boolean instabuild;
   public boolean mayBuild = true;
   private float flySpeed = 0.05F;
   private float walkSpeed = 0.1F;

   public float getFlySpeed() {
      return this.flySpeed;
   }

   public void setFlySpeed(float flySpeed) {
      this.flySpeed = flySpeed;
   }

   public float getWalkSpeed() {
      return this.walkSpeed;
   }

   public void setWalkSpeed(float walkSpeed) {
      this.walkSpeed = walkSpeed;
   }
}
