/*
 * Ties a looping sound to one minecart. The constructor starts the sound silent at the cart's
 * position. Each update copies the cart's current position and sets the volume from its horizontal
 * speed. Once the cart is removed, the sound marks itself done.
 */
package game.entity;

/**
 * The sound of a rolling minecart: it follows the cart and grows louder with its speed, until the
 * cart is gone.
 */
public class MinecartSoundInstance extends AbstractToggleableEntity {
   private final AbstractMinecart minecart;

   public MinecartSoundInstance(AbstractMinecart minecart) {
      super(SoundEvents.MINECART_ROLLING, Context.NEUTRAL);
      this.minecart = minecart;
      this.looping = true;
      this.delay = 0;
      // Starts at zero, so nothing is heard before the first update measures the cart's speed.
      this.volume = 0.0F;
      this.posX = minecart.getX();
      this.posY = minecart.getY();
      this.posZ = minecart.getZ();
   }

   @Override
   public boolean isAvailable() {
      // A silent cart makes the sound unavailable, whatever its speed.
      return !this.minecart.isSilent();
   }

   @Override
   public void update() {
      // Checked before the position copy, so the position of a removed cart is never read.
      if (this.minecart.isRemoved()) {
         this.setDone();
         return;
      }

      this.posX = this.minecart.getX();
      this.posY = this.minecart.getY();
      this.posZ = this.minecart.getZ();
      // Below a horizontal speed of 0.01 the cart counts as standing and is not heard.
      float speed = MathHelper.sqrt(Entity.getHorizontalDistanceSqr(this.minecart.getVelocity()));
      // Speeds above 1 are capped at 1, so the volume never exceeds 0.7. A speed of 0.5 gives
      // 0.35.
      this.volume = speed >= 0.01F ? MathHelper.clamp(speed, 0.0F, 1.0F) * 0.7F : 0.0F;
   }
}
