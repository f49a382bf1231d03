/*
 * Item that, on use, plays a charge sound and, on the server only, fires a ThrownItemEntity
 * carrying the held stack, aimed from the player's slots[68] and slots[69] values. It then awards
 * the use stat and removes one item unless the player's Abilities has instabuild.
 */
package game.entity;

public class ChargedAttack extends Item {
   public ChargedAttack(Item.Builder builder) {
      super(builder);
   }

   @Override
   public InteractionResultHolder<ItemStack> use(WorldBase world, Animal player, Hand hand) {
      ItemStack itemstack = player.getItemInHand(hand);
      // Pitch is 0.4 divided by a random factor between 0.8 and 1.2, so roughly 0.33 to 0.5.
      world.playSoundAt((Animal)null, player.getX(), player.getY(), player.getZ(), SoundEvents.CHARGE, Context.NEUTRAL, 0.5F, 0.4F / (RANDOM.nextFloat() * 0.4F + 0.8F));
      if (!world.isClientSide) {
         ThrownItemEntity snowballentity = new ThrownItemEntity(world, player);
         snowballentity.setItem(itemstack);
         snowballentity.shootFromRotation(player, (Float) player.slots[68], (Float) player.slots[69], 0.0F, 1.5F, 1.0F);
         world.addFreshEntity(snowballentity);
      }

      player.awardStat(StatList.used.get(this));
      if (!((Abilities) player.flags[5]).instabuild) {
         itemstack.shrink(1);
      }

      return InteractionResultHolder.success(itemstack, world.isClientSideLevel());
   }
}
