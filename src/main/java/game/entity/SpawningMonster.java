/*
 * Persistent Blaze subclass that, on its server tick, periodically puts mining fatigue on nearby
 * active players and keeps a home restriction of radius 16. Its sounds switch between alternate
 * and normal events on isDaytime. createAttributes extends Blaze.createAttributes10 with speed
 * 0.3, attack damage 8 and max health 80.
 */
package game.entity;

import java.util.List;

public class SpawningMonster extends Blaze {
   public static final float sizeRatio = EntityType.SLIME.getWidth() / EntityType.MAGMA_CUBE.getWidth();

   public SpawningMonster(EntityType<? extends SpawningMonster> type, WorldBase world) {
      super(type, world);
      this.setPersistent();
      // The interval of 400 is applied only when a wanderGoal is already set.
      if (this.wanderGoal != null) {
         this.wanderGoal.setInterval(400);
      }
   }

   @Override
   protected SoundEvent getAmbientSound() {
      return this.isDaytime() ? SoundEvents.AMBIENT_ALT : SoundEvents.AMBIENT;
   }

   @Override
   protected void serverTick() {
      super.serverTick();
      // Adding getId() to the counter in slots[19] offsets the pulse, so different instances fire
      // on different ticks.
      int i = 1200;
      // every 1200 ticks, apply the effect to nearby players
      if ((((Integer) this.slots[19]).intValue() + this.getId()) % 1200 == 0) {
         ItemIcon effect = MobEffects.MINING_FATIGUE;
         @SuppressWarnings("unchecked")
         List<Animal> list = ((ServerWorld) this.slots[26]).findPlayers((candidate) -> {
            // 2500 is 50 squared, so only players within 50 blocks whose game mode reports
            // isActive are collected.
            return this.distanceSqr(candidate) < 2500.0D && ((PlayerGameMode) candidate.playerState[10]).isActive();
         });
         int j = 2;
         int k = 6000;
         int l = 1200;

         for(Animal serverplayerentity : list) {
            // A player is refreshed when the effect is missing, below amplifier 2 or has under
            // 1200 ticks left. The packet carries 0 if this mob is quiet and 1 otherwise, then a
            // 6000-tick effect at amplifier 2 is added.
            if (!serverplayerentity.hasEffect(effect) || serverplayerentity.getEffect(effect).getAmplifier() < 2 || serverplayerentity.getEffect(effect).getDuration() < 1200) {
               ((Connection) serverplayerentity.playerState[14]).send(new TypedStrengthPacket(TypedStrengthPacket.CLASS_TYPE, this.isQuiet() ? 0.0F : 1.0F));
               serverplayerentity.addEffect(new EffectInstance(effect, 6000, 2));
            }
         }
      }

      // Restricts the mob to radius 16 around its home position whenever no restriction is set.
      if (!this.hasHomeRestriction()) {
         this.setHomeRestriction(this.getHomePosition(), 16);
      }

   }

   @Override
   protected SoundEvent getHurtSound(DamageSource source) {
      return this.isDaytime() ? SoundEvents.HURT_ALT : SoundEvents.HURT;
   }

   @Override
   protected SoundEvent getAmbientSound2() {
      return SoundEvents.AMBIENT_OTHER;
   }

   @Override
   protected SoundEvent getLootTable() {
      return this.isDaytime() ? SoundEvents.DEATH_ALT : SoundEvents.DEATH;
   }

   @Override
   public int getAttackRange() {
      return 60;
   }

   public static AttributeSupplier.AttributeBuilder createAttributes() {
      return Blaze.createAttributes10().add(Attributes.MOVEMENT_SPEED, (double)0.3F).add(Attributes.ATTACK_DAMAGE, 8.0D).add(Attributes.MAX_HEALTH, 80.0D);
   }
}
