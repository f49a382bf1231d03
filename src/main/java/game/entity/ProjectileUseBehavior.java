/*
 * Item that is thrown as a ThrownEggEntity on use. The throw sound plays on both sides, but the
 * projectile is made and spawned only on the server, aimed from the user's rotation at speed 1.5
 * with inaccuracy 1.0. The use stat is always awarded, and one item is used up unless the user has
 * instabuild.
 */
package game.entity;

public class ProjectileUseBehavior extends Item {
   public ProjectileUseBehavior(Item.Builder builder) {
      super(builder);
   }

   @Override
   public InteractionResultHolder<ItemStack> use(WorldBase world, Animal user, Hand hand) {
      ItemStack stack = user.getItemInHand(hand);
      // Pitch is 0.4 / (r * 0.4 + 0.8) with r in [0, 1), so it ranges from 0.5 at r = 0 down
      // toward 0.333.
      world.playSoundAt((Animal)null, user.getX(), user.getY(), user.getZ(), SoundEvents.THROW, Context.PLAYERS, 0.5F, 0.4F / (RANDOM.nextFloat() * 0.4F + 0.8F));
      if (!world.isClientSide) {
         ThrownEggEntity projectile = new ThrownEggEntity(world, user);
         projectile.setItem(stack);
         projectile.shootFromRotation(user, (Float)user.data[68], (Float)user.data[69], 0.0F, 1.5F, 1.0F);
         world.addFreshEntity(projectile);
      }

      user.awardStat(StatList.used.get(this));
      if (!((ChangeInfo)user.extra[5]).instabuild) {
         stack.shrink(1);
      }

      return InteractionResultHolder.create(stack, world.isClientSideLevel());
   }
}
