/*
 * A bow-style weapon item. use starts drawing only when the player has a projectile or the
 * instabuild flag. releaseUsing turns the ticks held into a power value and, on the server, spawns
 * an arrow with its enchantment effects. It then plays a sound, consumes ammunition and awards a
 * usage stat. Static helpers keep a "Charged" boolean in the stack tag and derive the charge
 * duration and power curve.
 */
package game.entity;

import java.util.function.Predicate;

public class CrossbowItem extends ProjectileWeaponItem implements Marker9 {
   public CrossbowItem(Item.Builder properties) {
      super(properties);
   }

   @Override
   public Predicate<ItemStack> getAllowedProjectiles() {
      return ARROW_OR_FIREWORK;
   }

   /** As far as the bow-attack goal of the bow-holding illager lets it shoot. */
   @Override
   public int getNutrition() {
      return 15;
   }

   @Override
   public UseAction getUseAnimation(ItemStack stack) {
      return UseAction.BOW;
   }

   @Override
   public int getUseDuration(ItemStack stack) {
      // releaseUsing subtracts timeLeft from this value to get the ticks held; releasing at
      // timeLeft 71980 means 20 ticks.
      return 72000;
   }

   @Override
   public InteractionResultHolder<ItemStack> use(WorldBase world, Animal player, Hand hand) {
      ItemStack stack = player.getItemInHand(hand);
      boolean hasProjectile = !player.getProjectile(stack).isEmpty3();
      // The instabuild flag in player data slot 5 lets a player start drawing with no projectile
      // at all.
      if (!((ChangeInfo)player.playerData[5]).instabuild && !hasProjectile) {
         return InteractionResultHolder.fail(stack);
      } else {
         player.startUsingItem(hand);
         return InteractionResultHolder.consume(stack);
      }
   }

   @Override
   public void releaseUsing(ItemStack stack, WorldBase world, Entity2 entity, int timeLeft) {
      if (entity instanceof Animal) {
         Animal player = (Animal)entity;
         // Either instabuild or any level of the infinity enchantment counts as infinite
         // ammunition.
         boolean infinite = ((ChangeInfo)player.playerData[5]).instabuild
            || EnchantmentHelper.getItemEnchantmentLevel(Enchantments.INFINITY, stack) > 0;
         ItemStack projectile = player.getProjectile(stack);
         if (!projectile.isEmpty3() || infinite) {
            // With infinite ammunition and nothing to shoot, a plain arrow stack is made so the
            // rest of the method has a projectile.
            if (projectile.isEmpty3()) {
               projectile = new ItemStack(Items.ARROW);
            }

            float power = getPowerForTime(this.getUseDuration(stack) - timeLeft);
            // Below 0.1 power nothing happens at all, with no arrow, sound or ammo use: 1 tick
            // gives about 0.034, 2 ticks 0.07, and 3 ticks about 0.108 fires.
            if (!((double)power < 0.1)) {
               // Only a plain arrow is free under infinity; other projectiles are still consumed
               // unless the player has instabuild.
               boolean freeArrow = infinite && projectile.getItem() == Items.ARROW;
               // The arrow is created only on the server side, while the sound below plays on both
               // sides.
               if (!world.isClientSide) {
                  // A projectile that is not an ArrowItem, such as a firework, is shot through the
                  // plain arrow item's createArrow, though that call still receives the projectile
                  // stack.
                  ArrowItem arrowItem = (ArrowItem)(projectile.getItem() instanceof ArrowItem ? projectile.getItem() : Items.ARROW);
                  AbstractArrow arrow = arrowItem.createArrow(world, projectile, player);
                  // The launch speed is power times 3, so a full draw launches at 3.
                  arrow.shootFromRotation(player, (Float)player.entityValues[68], (Float)player.entityValues[69], 0.0F, power * 3.0F, 1.0F);
                  // A critical arrow needs full power, which the curve reaches at 20 ticks: (1 +
                  // 2) / 3 = 1.
                  if (power == 1.0F) {
                     arrow.setCritArrow(true);
                  }

                  int powerLevel = EnchantmentHelper.getItemEnchantmentLevel(Enchantments.POWER, stack);
                  if (powerLevel > 0) {
                     // The power enchantment adds 0.5 per level plus 0.5, so level 3 adds 2.0
                     // damage.
                     arrow.setDamage(arrow.getDamage() + (double)powerLevel * 0.5 + 0.5);
                  }

                  int punchLevel = EnchantmentHelper.getItemEnchantmentLevel(Enchantments.PUNCH, stack);
                  if (punchLevel > 0) {
                     arrow.setPunchLevel(punchLevel);
                  }

                  if (EnchantmentHelper.getItemEnchantmentLevel(Enchantments.FLAME, stack) > 0) {
                     arrow.setSecondsOnFire(100);
                  }

                  // Costs the item 1 durability, and the callback broadcasts a break event for the
                  // hand in use.
                  stack.hurtAndBreakWith(1, player, owner -> owner.broadcastBreakEvent(player.getUsedItemHand()));
                  // Free arrows, and fireworks or spectral arrows shot with instabuild, can be
                  // picked up only in creative mode, so they cannot be farmed.
                  if (freeArrow
                     || ((ChangeInfo)player.playerData[5]).instabuild && (projectile.getItem() == Items.FIREWORK_ROCKET || projectile.getItem() == Items.SPECTRAL_ARROW)) {
                     arrow.pickup = AbstractArrow.PickupStatus.CREATIVE_ONLY;
                  }

                  world.addFreshEntity(arrow);
               }

               world.playSound(
                  (Animal)null,
                  player.getX(),
                  player.getY(),
                  player.getZ(),
                  SoundEvents.CROSSBOW_SHOOT,
                  Context.PLAYERS,
                  1.0F,
                  1.0F / (RANDOM.nextFloat() * 0.4F + 1.2F) + power * 0.5F
               );
               // Uses up one projectile; an emptied stack is also removed from the inventory held
               // in player data slot 21.
               if (!freeArrow && !((ChangeInfo)player.playerData[5]).instabuild) {
                  projectile.shrink(1);
                  if (projectile.isEmpty3()) {
                     ((Inventory)player.playerData[21]).removeItem(projectile);
                  }
               }

               player.awardStat(StatList.used.get(this));
            }
         }
      }
   }

   public static boolean isCharged(ItemStack stack) {
      CompoundTag tag = stack.getTag();
      // A stack with no tag counts as not charged.
      return tag != null && tag.getBoolean("Charged");
   }

   public static void setCharged(ItemStack stack, boolean charged) {
      stack.getOrCreateTag().putBoolean("Charged", charged);
   }

   /** Ticks that drawing takes: 25, five fewer for each level of quick charge. */
   public static int getChargeDuration(ItemStack stack) {
      int level = EnchantmentHelper.getItemEnchantmentLevel(Enchantments.QUICK_CHARGE, stack);
      return level == 0 ? 25 : 25 - 5 * level;
   }

   public static float getPowerForTime(int ticks) {
      float power = (float)ticks / 20.0F;
      // With t = ticks / 20, power = (t² + 2t) / 3, capped at 1; 10 ticks gives t = 0.5 and power
      // (0.25 + 1) / 3 ≈ 0.417.
      power = (power * power + power * 2.0F) / 3.0F;
      if (power > 1.0F) {
         power = 1.0F;
      }

      return power;
   }

   @Override
   public int getEnchantmentValue() {
      return 15;
   }
}
