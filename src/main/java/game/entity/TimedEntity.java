/*
 * An arrow that gives the entity it hits the glowing effect for a stored duration, saved and
 * loaded with the entity, and on the client leaves particles while not in the ground. Picking it
 * up yields a glowing arrow item.
 */
package game.entity;

public class TimedEntity extends AbstractArrow {
   /**
    * Length passed to the glowing effect, 200 unless a saved tag supplies another; the effect
    * amplifier is always 0.
    */
   private int duration = 200;

   public TimedEntity(EntityType<? extends TimedEntity> type, WorldBase level) {
      super(type, level);
   }

   public TimedEntity(WorldBase level, double x, double y, double z) {
      super(EntityType.GLOWING_ARROW, x, y, z, level);
   }

   public TimedEntity(WorldBase level, Entity2 entity) {
      super(EntityType.GLOWING_ARROW, entity, level);
   }

   @Override
   protected ItemStack getPickupItem() {
      return new ItemStack(Items.GLOWING_ARROW);
   }

   @Override
   protected void doPostHurtEffects(Entity2 entity) {
      super.doPostHurtEffects(entity);
      entity.addEffect(new EffectInstance(MobEffects.GLOWING, this.duration, 0));
   }

   @Override
   public void readAdditionalSaveData(CompoundTag tag) {
      super.readAdditionalSaveData(tag);
      // A tag without a Duration key keeps the current value, 200 by default.
      if (tag.contains("Duration"))
         duration = tag.getInt("Duration");
   }

   @Override
   public void addAdditionalSaveData(CompoundTag tag) {
      super.addAdditionalSaveData(tag);
      tag.putInt("Duration", duration);
   }

   @Override
   public void tick() {
      super.tick();

      // Particles spawn only on the client and only while the arrow is not stuck in the ground.
      if (((WorldBase) fieldTable[26]).isClientSide && !inGround)
         ((WorldBase) fieldTable[26]).addParticle(ParticleTypes.INSTANT_EFFECT, getX(), getY(), getZ(), 0.0D, 0.0D, 0.0D);
   }
}
