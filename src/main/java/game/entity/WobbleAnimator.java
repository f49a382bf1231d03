/*
 * Drives the panorama: each call advances an accumulated angle and renders with a tilt that swings
 * between 20 and 30 and a spin of -0.1 per unit of angle.
 */
package game.entity;

public class WobbleAnimator {
   private final PanoramaRenderer renderer;
   private final Minecraft minecraft;
   private float angle;

   public WobbleAnimator(PanoramaRenderer renderer) {
      this.renderer = renderer;
      this.minecraft = Minecraft.getInstance();
   }

   public void rotate(float deltaAngle, float alpha) {
      this.angle += deltaAngle;
      // For example, an angle of 1000 gives sin(1)·5 + 25 ≈ 29.2 and -100.
      this.renderer.renderPanorama(this.minecraft, MathHelper.sin(this.angle * 0.001F) * 5.0F + 25.0F, -this.angle * 0.1F, alpha);
   }
}
