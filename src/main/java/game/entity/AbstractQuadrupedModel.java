/*
 * Draws one camera-facing textured quad for a particle. Its position is interpolated between the
 * previous and current tick and made relative to the camera. The camera's rotation is optionally
 * rolled about Z, and the four corners of a 2-by-2 square are rotated, scaled by getSwingScale and
 * translated. Subclasses supply the four texture bounds through the abstract span getters.
 */
package game.entity;

public abstract class AbstractQuadrupedModel extends Particle {
   /**
    * Starting size for a random draw r is 0.1*(r*0.5+0.5)*2, so r = 0.5 gives 0.15. scale
    * multiplies this value later.
    */
   protected float swingScale = 0.1F * (this.random.nextFloat() * 0.5F + 0.5F) * 2.0F;

   /**
    * partialTick is ignored; the stored size is returned as it is.
    */
   public float getSwingScale(float f) {
      return this.swingScale;
   }

   protected abstract float getRightSpan();

   @Override
   public Particle scale(float f) {
      // The size changes by the factor before the superclass applies its own scaling.
      this.swingScale *= f;
      return super.scale(f);
   }

   @Override
   public void render(Buffer buffer, Camera camera, float partialTick) {
      Vec3 vec3 = camera.getPosition();
      float g = (float)(MathHelper.lerp((double)partialTick, this.prevX, this.posX) - vec3.getX());
      float h = (float)(MathHelper.lerp((double)partialTick, this.prevY, this.posY) - vec3.getY());
      float k = (float)(MathHelper.lerp((double)partialTick, this.prevZ, this.posZ) - vec3.getZ());
      Quat4f quaternion;
      // When airResistance is zero, the camera rotation is used directly. Otherwise a new
      // quaternion is built from it and rolled about Z by an angle interpolated from friction to
      // airResistance.
      if (this.airResistance == 0.0F) {
         quaternion = camera.getRotation();
      } else {
         quaternion = new Quat4f(camera.getRotation());
         float l = MathHelper.lerp(partialTick, this.friction, this.airResistance);
         quaternion.multiply(Vector3f.Z_AXIS.rotation(l));
      }

      Vector3f vector3f = new Vector3f(-1.0F, -1.0F, 0.0F);
      vector3f.transform(quaternion);
      // The corners run (-1,-1), (-1,1), (1,1), (1,-1). A size of 0.15 therefore gives a quad 0.3
      // wide, centered on the particle.
      Vector3f[] vector3fs = new Vector3f[]{new Vector3f(-1.0F, -1.0F, 0.0F), new Vector3f(-1.0F, 1.0F, 0.0F), new Vector3f(1.0F, 1.0F, 0.0F), new Vector3f(1.0F, -1.0F, 0.0F)};
      float m = this.getSwingScale(partialTick);

      for(int n = 0; n < 4; ++n) {
         Vector3f vector3f2 = vector3fs[n];
         vector3f2.transform(quaternion);
         vector3f2.scale(m);
         vector3f2.translate(g, h, k);
      }

      float o = this.getFrontSpan();
      float p = this.getRightSpan();
      float q = this.getLeftSpan();
      float r = this.getRearSpan();
      int s = this.getLightColor(partialTick);
      // UV pairs follow the corner order: right/rear, right/left, front/left, front/rear. All four
      // corners get the same color and packed light.
      buffer.createDoubleVector((double)vector3fs[0].getX(), (double)vector3fs[0].getY(), (double)vector3fs[0].getZ()).fromUv(p, r).fromColorFloats(this.red, this.green, this.blue, this.alpha).fromPackedLightmap(s).initialize();
      buffer.createDoubleVector((double)vector3fs[1].getX(), (double)vector3fs[1].getY(), (double)vector3fs[1].getZ()).fromUv(p, q).fromColorFloats(this.red, this.green, this.blue, this.alpha).fromPackedLightmap(s).initialize();
      buffer.createDoubleVector((double)vector3fs[2].getX(), (double)vector3fs[2].getY(), (double)vector3fs[2].getZ()).fromUv(o, q).fromColorFloats(this.red, this.green, this.blue, this.alpha).fromPackedLightmap(s).initialize();
      buffer.createDoubleVector((double)vector3fs[3].getX(), (double)vector3fs[3].getY(), (double)vector3fs[3].getZ()).fromUv(o, r).fromColorFloats(this.red, this.green, this.blue, this.alpha).fromPackedLightmap(s).initialize();
   }

   protected abstract float getRearSpan();

   protected AbstractQuadrupedModel(ClientLevel clientLevel, double d, double e, double f, double g, double h, double i) {
      super(clientLevel, d, e, f, g, h, i);
   }

   protected abstract float getLeftSpan();

   protected abstract float getFrontSpan();

   protected AbstractQuadrupedModel(ClientLevel clientLevel, double d, double e, double f) {
      super(clientLevel, d, e, f);
   }
}
