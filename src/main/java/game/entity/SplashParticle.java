/*
 * A short-lived opaque client particle that drifts with damped velocity and refreshes its sprite
 * every tick. When it is above a nearby player's eye level, it is pulled down toward it. The
 * constructor blends in the spawn velocity and picks a grey shade and a random lifetime. Factory
 * creates plain particles, and ForceFactory also sets fixed colour and alpha values.
 */
package game.entity;

public class SplashParticle extends SizedEntity {
   private final BlockPlacementFactory sprite;

   @Override
   public ParticleRenderType getRenderType() {
      return ParticleRenderType.PARTICLE_SHEET_OPAQUE;
   }

   @Override
   public float getSwingScale(float partialTicks) {
      // Size ramps linearly from 0 to full over the first 1/32 of the lifetime and then stays
      // full; with maxAge 32, it is full after one tick.
      return swingScale * MathHelper.clamp(((float)age + partialTicks) / (float)maxAge * 32.0F, 0.0F, 1.0F);
   }

   @Override
   public void tick() {
      prevX = posX;
      prevY = posY;
      prevZ = posZ;
      if (age++ >= maxAge) {
         stop();
      } else {
         // Reloads the sprite from the stored sprite set on every live tick.
         loadFromStorage(sprite);
         move(velX, velY, velZ);
         velX *= (double)0.96F;
         velY *= (double)0.96F;
         velZ *= (double)0.96F;
         // Only a player within 2 blocks has any effect. When the particle is above that player's
         // eyes, it closes 20% of the gap and eases velY 20% toward the player's vertical motion;
         // for example, posY 66 with eyes at 65 becomes 65.8.
         Animal player = world.getNearestPlayer(posX, posY, posZ, 2.0D, false);
         if (player != null) {
            double d0 = player.getEyeY();
            if (posY > d0) {
               posY += (d0 - posY) * 0.2D;
               velY += (player.getDeltaMovement().y - velY) * 0.2D;
               setPos(posX, posY, posZ);
            }
         }

         // Ground contact adds extra horizontal friction on top of the 0.96 drag applied every
         // tick.
         if (onGround) {
            velX *= (double)0.7F;
            velZ *= (double)0.7F;
         }

      }
   }

   SplashParticle(ClientLevel level, double x, double y, double z, double velocityX, double velocityY, double velocityZ, BlockPlacementFactory sprites) {
      super(level, x, y, z, 0.0D, 0.0D, 0.0D);
      sprite = sprites;
      float f = 2.5F;
      // The base constructor was given zero velocity; whatever velocity it left is cut to a tenth
      // before the requested velocity is added.
      velX *= (double)0.1F;
      velY *= (double)0.1F;
      velZ *= (double)0.1F;
      velX += velocityX;
      velY += velocityY;
      velZ += velocityZ;
      // The grey shade ranges from 0.7 to 1.0 on all three channels.
      float f1 = 1.0F - (float)(Math.random() * (double)0.3F);
      red = f1;
      green = f1;
      blue = f1;
      swingScale *= 0.75F * 2.5F;
      // 8/(0.3 to 1.1) truncates to 7..26, and multiplying by 2.5 gives lifetimes of 17 to 65
      // ticks; the max with 1 acts as a lower bound.
      maxAge = (int)Math.max((float)((int)(8.0D / (Math.random() * 0.8D + 0.3D))) * 2.5F, 1.0F);
      hasPhysics = false;
      loadFromStorage(sprites);
   }

   public static class Factory implements Creator<ParticleType> {
      private final BlockPlacementFactory data;

      @Override
      public Particle create(ParticleType type, ClientLevel level, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
         return new SplashParticle(level, x, y, z, velocityX, velocityY, velocityZ, data);
      }

      public Factory(BlockPlacementFactory sprites) {
         data = sprites;
      }
   }

   public static class ForceFactory implements Creator<ParticleType> {
      private final BlockPlacementFactory data;

      public ForceFactory(BlockPlacementFactory sprites) {
         data = sprites;
      }

      @Override
      public Particle create(ParticleType type, ClientLevel level, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
         Particle particle = new SplashParticle(level, x, y, z, velocityX, velocityY, velocityZ, data);
         // Replaces the grey shade with fixed colour components and sets alpha to 0.4.
         particle.setColor(200.0F, 50.0F, 120.0F);
         particle.setAlpha(0.4F);
         return particle;
      }
   }
}
