/*
 * Creates a mob from the type, makes it young, places it, adds it to the world with its
 * passengers, copies the stack's custom name onto it and uses up one item.
 */
package game.entity;

import java.util.Optional;

/**
 * An egg that, used on a grown mob, brings forth a young mob of the same type beside it.
 */
public class MobInteractItem extends Item {
   public MobInteractItem(Item.Builder builder) {
      super(builder);
   }

   /**
    * Spawns a young mob of the type at the position; empty when the type makes no mob or its mobs
    * cannot be young. The stack loses one unless the player builds instantly.
    */
   public Optional<LivingEntity4> spawnMob(Animal player, LivingEntity4 parent, EntityType<? extends LivingEntity4> type, ServerWorld level, Vec3 pos, ItemStack stack) {
      LivingEntity4 mob = type.create(level);
      if (mob == null) {
         return Optional.empty();
      }
      mob.setBaby(true);
      // Checked after setBaby because a type whose mobs cannot be young leaves the flag false;
      // such a mob is dropped before it reaches the world, and the stack keeps its count.
      if (!mob.isBaby()) {
         return Optional.empty();
      }
      // Yaw and pitch are both 0, so every spawned mob starts facing the same way.
      mob.moveTo(pos.x, pos.y, pos.z, 0.0F, 0.0F);
      level.addFreshEntityWithPassengers(mob);
      if (stack.hasCustomHoverName()) {
         mob.setCustomName(stack.getHoverName());
      }
      if (!player.getAbilities().instabuild) {
         stack.shrink(1);
      }
      return Optional.of(mob);
   }
}
