package game.entity;

public class DrinkItem extends Item {
   public DrinkItem(Item.Builder builder) {
      super(builder);
   }

   @Override
   public ItemStack finishUsing(ItemStack stack, WorldBase worldIn, Entity2 entityLiving) {
      super.finishUsing(stack, worldIn, entityLiving);
      // Only players get the consume trigger and the use stat.
      if (entityLiving instanceof Animal) {
         Animal playerentity = (Animal)entityLiving;
         Triggers.CONSUME_ITEM.trigger(playerentity, stack);
         playerentity.awardStat(StatList.used.get(this));
      }

      // Poison is removed only on the server side.
      if (!worldIn.isClientSide) {
         entityLiving.removeEffect(MobEffects.POISON);
      }

      // An emptied stack is replaced by a glass bottle.
      if (stack.isEmpty()) {
         return new ItemStack(Items.GLASS_BOTTLE);
      } else {
         // With items left, the bottle goes to the holder in slot 21 and is dropped when it is
         // refused. No bottle is given while the instabuild flag is set.
         if (entityLiving instanceof Animal) {
            Animal player = (Animal)entityLiving;
            if (!((ChangeInfo)player.fields[5]).instabuild) {
               ItemStack new_item = new ItemStack(Items.GLASS_BOTTLE);
               if (!((DataHolder)player.fields[21]).add(new_item)) {
                  player.dropItem(new_item, false);
               }
            }
         }

         return stack;
      }
   }

   @Override
   public int getUseDuration(ItemStack stack) {
      return 40;
   }

   @Override
   public UseAction getUseAnimation(ItemStack stack) {
      return UseAction.DRINK;
   }

   @Override
   public InteractionResultHolder<ItemStack> use(WorldBase worldIn, Animal playerIn, Hand handIn) {
      return ItemInteractionHelper.getItemInteraction(worldIn, playerIn, handIn);
   }

   @Override
   public SoundEvent getEquipSound() {
      return SoundEvents.ITEM_DRINK;
   }

   @Override
   public SoundEvent getDrinkSound() {
      return SoundEvents.ITEM_DRINK;
   }
}
