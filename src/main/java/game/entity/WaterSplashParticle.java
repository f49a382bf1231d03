/*
 * Client particle tinted with a block's colour that sinks under light gravity, reselects its
 * sprite each tick and ends after a random lifetime. The nested Factory reads the block colour and
 * builds the particle.
 */
package game.entity;

public class WaterSplashParticle extends SizedEntity {
   private final BlockPlacementFactory sprites;
   private final float spin;

   WaterSplashParticle(ClientLevel pLevel, double pX, double pY, double pZ, float pRedColor, float pGreenColor, float pBlueColor, BlockPlacementFactory pSprites) {
      super(pLevel, pX, pY, pZ);
      this.sprites = pSprites;
      this.red = pRedColor;
      this.green = pGreenColor;
      this.blue = pBlueColor;
      float f = 0.9F;
      this.swingScale *= 0.67499995F;
      // The lifetime is 32 divided by a random 0.2 to 1.0, truncated, times 0.9, and at least 1. A
      // random value of 0 gives 144 ticks, and one near 1 gives 28.
      this.maxAge = (int)Math.max((int)(32.0D / (Math.random() * 0.8D + 0.2D)) * f, 1.0F);
      this.loadFromStorage(pSprites);
      // spin lies in -0.05 to 0.05, and airResistance starts as a random angle in 0 to 2π.
      this.spin = ((float)Math.random() - 0.5F) * 0.1F;
      this.airResistance = (float)Math.random() * ((float)Math.PI * 2F);
   }

   @Override
   public float getSwingScale(float pPartialTicks) {
      // Size ramps from 0 to full over the first 1/32 of the lifetime and then holds at the size.
      // With maxAge 64 it is full after 2 ticks.
      return this.swingScale * MathHelper.clamp(((float)this.age + pPartialTicks) / (float)this.maxAge * 32.0F, 0.0F, 1.0F);
   }

   @Override
   public void tick() {
      this.prevX = this.posX;
      this.prevY = this.posY;
      this.prevZ = this.posZ;
      // age is compared before it is incremented, so the particle stops on the call where age has
      // already reached maxAge.
      if (this.age++ >= this.maxAge) {
         this.stop();
      } else {
         this.loadFromStorage(this.sprites);
         // friction keeps the previous value of airResistance, which then advances by 2π·spin per
         // tick, e.g. about 0.31 for a spin of 0.05. Both are zeroed on the ground.
         this.friction = this.airResistance;
         this.airResistance += (float)Math.PI * this.spin * 2.0F;
         if (this.onGround) {
            this.airResistance = 0.0F;
            this.friction = 0.0F;
         }

         this.move(this.velX, this.velY, this.velZ);
         // Gravity adds 0.003 downward per tick, with downward speed capped at 0.14.
         this.velY -= (double)0.003F;
         this.velY = Math.max(this.velY, (double)-0.14F);
      }
   }

   @Override
   public ParticleRenderType getRenderType() {
      return ParticleRenderType.TRANSLUCENT;
   }

   public static class Factory implements Creator<BlockParticleOptions> {
      private final BlockPlacementFactory sprites;

      public Factory(BlockPlacementFactory sprites) {
         this.sprites = sprites;
      }

      @Override
      public Particle create(BlockParticleOptions pType, ClientLevel pLevel, double pX, double pY, double pZ, double pXSpeed, double pYSpeed, double pZSpeed) {
         BlockStateImpl blockstate = (BlockStateImpl) pType.getState();
         // No particle is made for a block state that is neither randomly ticking nor rendered.
         if (!blockstate.isRandomlyTicking() && blockstate.getRenderShape() == RenderType.INVISIBLE) {
            return null;
         } else {
            BlockPos blockpos = new BlockPos(pX, pY, pZ);
            int i = Minecraft.getInstance().getBlockColors().getColorProvider().getColor(blockstate, pLevel, blockpos);
            // A FallingBlock's own colour overrides the colour from the provider.
            if (blockstate.getBlock() instanceof FallingBlock) {
               i = ((FallingBlock)blockstate.getBlock()).getColor(blockstate, pLevel, blockpos);
            }

            // Unpacks 0xRRGGBB into channels from 0 to 1, e.g. 0x3F76E4 gives red 63/255, about
            // 0.25.
            return new WaterSplashParticle(pLevel, pX, pY, pZ, (float)(i >> 16 & 255) / 255.0F, (float)(i >> 8 & 255) / 255.0F, (float)(i & 255) / 255.0F, this.sprites);
         }
      }
   }
}
