/*
 * Behaviour for an entity that fires projectiles at a target. shootAt aims from the shooter toward
 * the target, bends the direction with getLaunchVector, launches the projectile with a spread that
 * depends on difficulty, and plays a sound. throwPotion fires a held crossbow and then calls
 * consumeItem.
 */
package game.entity;

public interface PotionThrowing extends EntityAction
    {
        void throwItem(Entity2 target, ItemStack item, OwnedProjectile projectile, float speed);

        // rotates the normalized target direction by the given angle around an axis perpendicular to it
        default Vector3f getLaunchVector(Entity2 shooter, Vec3 targetVec, float f1){
            Vec3 vec3 = targetVec.normalize();
            // Crossing with the up axis gives an axis perpendicular to the direction; a nearly
            // vertical direction makes it almost zero, so the shooter's view vector is used
            // instead.
            Vec3 vec31 = vec3.cross(new Vec3(0.0D, 1.0D, 0.0D));

            if (vec31.lengthSqr() <= 1.0E-7D){
                vec31 = vec3.cross(shooter.getViewVector(1.0F));
            }

            Quat4f quaternion = new Quat4f(new Vector3f(vec31), 90.0F, true);
            Vector3f vector3f = new Vector3f(vec3);
            vector3f.transform(quaternion);
            quaternion = new Quat4f(vector3f, f1, true);
            Vector3f vector3f1 = new Vector3f(vec3);
            vector3f1.transform(quaternion);
            return vector3f1;
        }

        void setSplash(boolean splash);

        default void shootAt(Entity2 entityLivingBaseIn, Entity2 target, OwnedProjectile projectile, float rotationYaw, float velocity)
        {
            double d0 = target.getX() - entityLivingBaseIn.getX();
            double d1 = target.getZ() - entityLivingBaseIn.getZ();
            // Horizontal distance d2 raises the aim point: at 10 blocks the target height, taken
            // at a third of its body, is lifted by 2.0.
            double d2 = (double) MathHelper.sqrt(d0 * d0 + d1 * d1);
            double d3 = target.getBodyY(0.3333333333333333D) - projectile.getY() + d2 * (double)0.2F;
            Vector3f vector3f = this.getLaunchVector(entityLivingBaseIn, new Vec3(d0, d3, d1), rotationYaw);
            // Inaccuracy is 14 - 4 × difficulty id, e.g. id 3 gives 2 and id 0 gives 14.
            projectile.shoot((double) vector3f.getX(), (double)vector3f.getY(), (double)vector3f.getZ(), velocity, (float)(14 - ((WorldBase) entityLivingBaseIn.fields[26]).getDifficulty().getId() * 4));
            // Pitch is 1 divided by a value in 0.8..1.2, so it falls between about 0.83 and 1.25.
            entityLivingBaseIn.playSound(SoundEvents.CROSSBOW_SHOOT, 1.0F, 1.0F / (entityLivingBaseIn.getRandom().nextFloat() * 0.4F + 0.8F));
        }

        default void throwPotion(Entity2 livingEntity, float velocity){
            Hand hand = Targeting.getHand(livingEntity, Items.CROSSBOW);
            ItemStack itemstack = livingEntity.getItemInHand(hand);

            if (livingEntity.isHolding(Items.CROSSBOW)){
                CrossbowItem2.shoot((WorldBase) livingEntity.fields[26], livingEntity, hand, itemstack, velocity, 14 - ((WorldBase) livingEntity.fields[26]).getDifficulty().getId() * 4);
            }
            // consumeItem runs whether or not a crossbow was fired.
            consumeItem();
        }

        void consumeItem();

        Entity2 getOwner();
    }
