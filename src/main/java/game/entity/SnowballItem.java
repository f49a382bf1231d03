/*
 * Item whose use toggles a fishing bobber. With a bobber out, use retrieves it and damages the
 * stack by the amount returned. Otherwise use spawns a new bobber carrying the stack's fishing
 * luck and speed bonuses. Sounds play on both sides, while entity and damage changes happen only
 * on the server.
 */
package game.entity;

public class SnowballItem extends Item implements Marker9 {
   @Override
   public int getEnchantmentValue() {
      return 1;
   }

   @Override
   public InteractionResultHolder<ItemStack> use(WorldBase world, Animal player, Hand hand) {
      ItemStack stack = player.getItemInHand(hand);
      // slot 27 holds the player's active fishing bobber
      if ((FishingBobberEntity)player.playerFields[27] != null) {
         if (!world.isClientSide) {
            int i = ((FishingBobberEntity)player.playerFields[27]).retrieve(stack);
            // If the damage breaks the stack, the break event is broadcast for the hand that used
            // it.
            stack.hurtAndBreakWith(i, player, (user) -> {
               user.broadcastBreakEvent(hand);
            });
         }

         // The pitch is 0.4 divided by a value in [0.8, 1.2), so it falls in (0.33, 0.5].
         world.playSoundAt((Animal)null, player.getX(), player.getY(), player.getZ(), SoundEvents.FISHING_BOBBER_RETRIEVE, Context.NEUTRAL, 1.0F, 0.4F / (RANDOM.nextFloat() * 0.4F + 0.8F));
      } else {
         world.playSoundAt((Animal)null, player.getX(), player.getY(), player.getZ(), SoundEvents.SNOWBALL_THROW, Context.NEUTRAL, 0.5F, 0.4F / (RANDOM.nextFloat() * 0.4F + 0.8F));
         if (!world.isClientSide) {
            int speedBonus = EnchantmentHelper.getFishingSpeedBonus(stack);
            int luckBonus = EnchantmentHelper.getFishingLuckBonus(stack);
            world.addFreshEntity(new FishingBobberEntity(player, world, luckBonus, speedBonus));
         }

         // The use statistic counts only casts, and it is awarded on both sides.
         player.awardStat(StatList.used.get(this));
      }

      // The client-side flag picks the sided form of the success result.
      return InteractionResultHolder.sidedSuccess(stack, world.isClientSideLevel());
   }

   public SnowballItem(Item.Builder builder) {
      super(builder);
   }
}
