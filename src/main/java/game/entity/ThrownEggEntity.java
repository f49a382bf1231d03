/*
 * A thrown egg. When it hits an entity, that entity is hurt for zero damage. On the server, any
 * hit rolls for baby chickens, sends status 3 and removes the egg. handleEntityEvent answers
 * status 3 with item particles, so the onEntityStatus call in onHit is what brings about the
 * burst. The world and random source come from casts of fields[26] and fields[14].
 */
package game.entity;

import java.util.Random;

public class ThrownEggEntity extends ItemHolderEntity {
   @Override
   public void handleEntityEvent(byte status) {
      // Status 3 spawns 8 item particles. Each velocity component lies in [-0.04, 0.04).
      if (status == 3) {
         double d = 0.08;

         for(int i = 0; i < 8; ++i) {
             ((WorldBase)this.fields[26])
               .addAlwaysVisibleParticle(
                  new ParticleOptions(CodecHolder.ITEM, this.getItem()),
                  this.getX(),
                  this.getY(),
                  this.getZ(),
                  (((Random)this.fields[14]).nextFloat() - 0.5) * 0.08,
                  (((Random)this.fields[14]).nextFloat() - 0.5) * 0.08,
                  (((Random)this.fields[14]).nextFloat() - 0.5) * 0.08
               );
         }
      }
   }

   public ThrownEggEntity(WorldBase world, double x, double y, double z) {
      // Always uses the EGG entity type.
      super(EntityType.EGG, x, y, z, world);
   }

   @Override
   protected Item getItemType() {
      return Items.EGG;
   }

   @Override
   protected void onHit(HitResult hitResult) {
      super.onHit(hitResult);
      // Hatching and removal run only on the server.
      if (!((WorldBase)this.fields[26]).isClientSide) {
         // 1 in 8 hits hatch. Of those, 1 in 32 hatch four chickens, so four chickens come from 1
         // in 256 hits.
         if (((Random)this.fields[14]).nextInt(8) == 0) {
            // Number of chickens to spawn for this hit, one unless the second roll succeeds.
            int i = 1;
            if (((Random)this.fields[14]).nextInt(32) == 0) {
               i = 4;
            }

            for(int j = 0; j < i; ++j) {
               Chicken chickenEntity = EntityType.CHICKEN.create2((WorldBase)this.fields[26]);
               // Negative age spawns a baby.
               chickenEntity.setAge(-24000);
               // Every chick is placed at the egg's own position.
               chickenEntity.moveTo(this.getX(), this.getY(), this.getZ(), (Float)this.fields[69], 0.0F);
               ((WorldBase)this.fields[26]).addFreshEntity(chickenEntity);
            }
         }

         ((WorldBase)this.fields[26]).onEntityStatus(this, (byte)3);
         // Runs after the status is sent and on every server hit, hatched or not, so an egg never
         // outlives its first impact.
         this.discard();
      }
   }

   /**
    * Creates an egg thrown by owner, who is later named as the source when it hurts an entity.
    */
   public ThrownEggEntity(WorldBase world, Entity2 owner) {
      super(EntityType.EGG, owner, world);
   }

   @Override
   protected void onHitEntity(EntityHitResult entityHitResult) {
      super.onHitEntity(entityHitResult);
      // Deals 0 damage, with the thrower recorded through DamageSource.thrown.
      entityHitResult.getEntity().hurt(DamageSource.thrown(this, this.getOwner()), 0.0F);
   }

   /**
    * Constructor that takes an entity type, for callers that build the entity from a type.
    */
   public ThrownEggEntity(EntityType<? extends ThrownEggEntity> entityType, WorldBase world) {
      super(entityType, world);
   }
}
