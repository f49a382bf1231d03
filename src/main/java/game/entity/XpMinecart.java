/*
 * A thrown projectile shown as an experience bottle. When it hits anything on the server it fires
 * a level event coloured from the water potion, spawns experience orbs and removes itself.
 * getGravity reports 0.07.
 */
package game.entity;

public class XpMinecart extends ItemHolderEntity {
   public XpMinecart(WorldBase world, Entity2 thrower) {
      super(EntityType.EXPERIENCE_BOTTLE, thrower, world);
   }

   public XpMinecart(EntityType<? extends XpMinecart> type, WorldBase world) {
      super(type, world);
   }

   /**
    * Called when this projectile hits a block or entity.
    */
   @Override
   protected void onHit(HitResult result) {
      super.onHit(result);
      if (!((WorldBase) entityFields[26]).isClientSide) {
         ((WorldBase) entityFields[26]).levelEvent(2002, blockPosition(), ItemUtils.getColor(Potions.WATER));
         // Three plus two draws from 0 to 4 gives a total between 3 and 11.
         int i = 3 + ((WorldBase) entityFields[26]).random.nextInt(5) + ((WorldBase) entityFields[26]).random.nextInt(5);

         // The total is split into orbs of getSplitValue size until nothing is left. The loop ends
         // only if each split is positive and no larger than the remainder.
         while(i > 0) {
            int j = ExperienceOrb.getSplitValue(i);
            i -= j;
            ((WorldBase) entityFields[26]).addEntity(new ExperienceOrb((WorldBase) entityFields[26], getPosX(), getPosY(), getPosZ(), j));
         }

         remove();
      }

   }

   public XpMinecart(WorldBase world, double x, double y, double z) {
      super(EntityType.EXPERIENCE_BOTTLE, x, y, z, world);
   }

   @Override
   protected double getGravity() {
      return 0.07F;
   }

   @Override
   protected Item getItemType() {
      return Items.EXPERIENCE_BOTTLE;
   }
}
