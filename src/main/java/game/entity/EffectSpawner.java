/*
 * Drops item stacks into the world as item entities at a block position or an entity's position.
 * Every entry point reaches spawnParticle, which splits one stack into small random batches until
 * it is empty. All batches from one stack share a single random start point inside the block cell
 * that holds the given coordinates.
 */
package game.entity;

import java.util.Random;

public class EffectSpawner {
   private static final Random RANDOM = new Random();

   public static void spawnParticle(WorldBase level, double x, double y, double z, ItemStack pStack) {
      // d1 is the room left for an item inside a one-block cell, and d2 centres that range. If the
      // width were 0.25, x and z would land in [floor + 0.125, floor + 0.875).
      double d0 = (double)EntityType.ITEM.getWidth();
      double d1 = 1.0D - d0;
      double d2 = d0 / 2.0D;
      double d3 = Math.floor(x) + RANDOM.nextDouble() * d1 + d2;
      // Unlike x and z, y gets no half-width offset, so it starts at the floor of the cell.
      double d4 = Math.floor(y) + RANDOM.nextDouble() * d1;
      double d5 = Math.floor(z) + RANDOM.nextDouble() * d1 + d2;

      // Each pass splits off 10 to 30 items, so the loop ends once the stack is empty. An empty
      // stack spawns nothing.
      while(!pStack.isEmpty3()) {
         ItemEntity itementity = new ItemEntity(level, d3, d4, d5, pStack.split(RANDOM.nextInt(21) + 10));
         float f = 0.05F;
         // Each batch gets a small gaussian push on every axis plus a 0.2 upward bias.
         itementity.setDeltaMovement(RANDOM.nextGaussian() * (double)0.05F, RANDOM.nextGaussian() * (double)0.05F + (double)0.2F, RANDOM.nextGaussian() * (double)0.05F);
         level.addEntity(itementity);
      }

   }

   private static void spawnParticles(WorldBase level, double x, double y, double z, ItemContainer container) {
      // Every slot is visited, and empty slots fall through the empty-stack check without
      // spawning.
      for(int i = 0; i < container.getSize(); ++i) {
         spawnParticle(level, x, y, z, container.getItem(i));
      }

   }

   public static void spawnAt(WorldBase level, BlockPos pos, ItemContainer container) {
      spawnParticles(level, (double)pos.getX(), (double)pos.getY(), (double)pos.getZ(), container);
   }

   public static void spawnAtPos(WorldBase level, Entity entity, ItemContainer container) {
      spawnParticles(level, entity.getX(), entity.getY(), entity.getZ(), container);
   }

   public static void spawnAll(WorldBase level, BlockPos pos, DefaultValueList<ItemStack> stacks) {
      stacks.forEach(itemstack1 -> {
         // Integer block coordinates are passed directly, so the floor step in spawnParticle
         // leaves them unchanged.
         spawnParticle(level, pos.getX(), pos.getY(), pos.getZ(), itemstack1);
      });
   }

}
