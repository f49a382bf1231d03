/*
 * Keeps a cloud's position, radius, duration, owner and particle. The setters only store values,
 * and the remaining hooks are do-nothing defaults.
 */
package game.entity;

/**
 * A cloud that hangs in one place for a while and applies its effects to those inside.
 */
public class AreaEffectCloud extends Entity {
   public AreaEffectCloud(EntityType<? extends AreaEffectCloud> type, WorldBase level) {
      super(type, level);
   }

   /**
    * A new cloud has radius 3 and duration 600 until the setters change them.
    */
   private float radius = 3.0F;
   private int duration = 600;

   public AreaEffectCloud(WorldBase level, double x, double y, double z) {
      // Builds through the type constructor, then places the cloud at x, y, z.
      this(EntityType.AREA_EFFECT_CLOUD, level);
      this.setPos(x, y, z);
   }

   private Entity2 owner;
   private ParticleType<?> particle;

   public void setOwner(Entity2 owner) {
      this.owner = owner;
   }

   public void setParticleData(ParticleType<?> particle) {
      this.particle = particle;
   }

   public float getRadius() {
      return this.radius;
   }

   public void setRadius(float radius) {
      this.radius = radius;
   }

   public int getDuration() {
      return this.duration;
   }

   public void setDuration(int duration) {
      this.duration = duration;
   }


   // hooks and queries that subclasses override or callers ask for; these are the plain defaults

   public boolean hasOwner() {
      return false;
   }

   public void setRadiusOnUse(float arg0) {
   }

   public void setRadiusPerTick(float arg0) {
   }

   public void setWaitTime(int arg0) {
   }
}
