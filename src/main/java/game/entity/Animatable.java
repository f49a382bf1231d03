/*
 * Adds a lying blend to Mob2. tick eases lieAmount toward 1 while isLying is true and toward 0
 * otherwise, and keeps the previous value so partial ticks can interpolate. The swing, bob, sway
 * and swelling queries all return that one interpolated amount. The texture and the cat type both
 * resolve to the missing texture.
 */
package game.entity;

/**
 * A cat, a tameable animal with a coat type.
 */
public class Animatable extends Mob2 {
   public Animatable(EntityType<? extends Animatable> type, WorldBase level) {
      super(type, level);
   }


   // hooks and queries that subclasses override or callers ask for; these are the plain defaults

   public boolean isLying() {
      return false;
   }

   // How far the lying pose (and with it the curled tail and tilted head) is blended in, this tick
   // and the last, eased towards whole while lying and towards none otherwise.
   private float lieAmount;
   private float lieAmountO;

   @Override
   public void tick() {
      super.tick();
      this.lieAmountO = this.lieAmount;
      // Steps are 0.15 up and 0.22 down, clamped to [0, 1]. From 0 it takes 7 ticks to reach 1
      // (1.05 clamped), and from 1 it takes 5 ticks to fall back to 0.
      this.lieAmount = this.isLying() ? Math.min(1.0F, this.lieAmount + 0.15F) : Math.max(0.0F, this.lieAmount - 0.22F);
   }

   public float getSwingAmount(float partialTicks) {
      // Linear blend: lieAmountO 0.3, lieAmount 0.45 and partialTicks 0.5 give 0.375.
      return this.lieAmountO + (this.lieAmount - this.lieAmountO) * partialTicks;
   }

   public float getBobAmount(float partialTicks) {
      return this.getSwingAmount(partialTicks);
   }

   public float getSwayAmount(float partialTicks) {
      return this.getSwingAmount(partialTicks);
   }

   public boolean isPosing() {
      // Defers to the inherited sitting-pose flag.
      return this.isInSittingPose();
   }

   /** The texture of the cat's coat; the code names none, so it is the missing texture. */
   public ResourceLocation getTexture() {
      return MissingTextureSprite.getMissingLocation();
   }

   /** The cat's type, named by the texture of its coat. */
   public ResourceLocation getCatType() {
      return this.getTexture();
   }

   /** The colour of the collar that a tamed cat wears. */
   public DyeColor getCollarColor() {
      return DyeColor.RED;
   }

   /** How far the lying pose is blended in; the lie amount under the name the renderer asks for. */
   public float getSwelling(float partialTicks) {
      return this.getSwingAmount(partialTicks);
   }
}
