package game.entity;

/**
 * What a player may do: be hurt, fly, build, break blocks at once. The player's game mode sets
 * these; the creative flags under their several names move together.
 */
public class ChangeInfo {
   public boolean invulnerable;
   public boolean flying;
   public boolean mayfly;
   public boolean instabuild;
   public boolean mayBuild = true;
   public boolean creativeMode;
   public boolean creative;
   public boolean instantBuild;
   private float flySpeed = 0.05F;
   private float walkSpeed = 0.1F;

   /** Sets every flag as the game mode gives it. */
   public void updateFor(GameMode mode) {
      boolean isCreative = mode == GameMode.CREATIVE;
      boolean isSpectator = mode == GameMode.SPECTATOR;
      this.mayfly = isCreative || isSpectator;
      this.invulnerable = isCreative || isSpectator;
      this.instabuild = isCreative;
      this.creativeMode = isCreative;
      this.creative = isCreative;
      this.instantBuild = isCreative;
      this.mayBuild = !isSpectator && mode != GameMode.ADVENTURE;
      if (!this.mayfly) {
         this.flying = false;
      } else if (isSpectator) {
         this.flying = true;
      }
   }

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
