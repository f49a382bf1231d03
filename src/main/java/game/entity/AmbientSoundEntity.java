/*
 * Potion item that plays the potion-throw sound at the user's position on use, then hands off to
 * the parent's use; its tooltip comes from ItemUtils.addPotionTooltip with 0.25F.
 */
package game.entity;

import java.util.List;

public class AmbientSoundEntity extends PotionItem2 {
   @Override
   public void appendHoverText(ItemStack stack, WorldBase level, List<TextComponent> tooltip, ModeFlag flag) {
      ItemUtils.addPotionTooltip(stack, tooltip, 0.25F);
   }

   public AmbientSoundEntity(Item.Builder builder) {
      super(builder);
   }

   @Override
   public InteractionResultHolder<ItemStack> use(WorldBase level, Animal player, Hand hand) {
      // Pitch is 0.4 divided by a random value in [0.8, 1.2), so it falls between about 0.33 and
      // 0.5.
      level.playSoundAt((Animal)null, player.getX(), player.getY(), player.getZ(), SoundEvents.POTION_THROW, Context.NEUTRAL, 0.5F, 0.4F / (RANDOM.nextFloat() * 0.4F + 0.8F));
      return super.use(level, player, hand);
   }
}
