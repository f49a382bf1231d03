/*
 * Makes an item whose maximum damage comes from its tier, and routes each overridden Item call
 * through a second name: the override forwards to the tool-style method, which reaches Item's own
 * version through super. Subclasses may override either name. The override at the front casts the
 * BlockState to BlockStateImpl, so a state of another class throws ClassCastException.
 */
package game.entity;

/**
 * An item made of a tier of material, such as a weapon or a tool, which lasts as many uses as its
 * tier gives (unless its settings already give a durability). It answers the calls that Item
 * makes under the names that weapons and tools use: hurtEnemy for canAttack, mineBlock for
 * overrideStackedOnOther, getDestroySpeed for getBarFraction, isFoil for isBookEnchantable and
 * canDisableShield for canUseOn.
 */
public class Vehicle extends Item {
   private final PlacementInfo tier;

   public Vehicle(PlacementInfo tier, Item.Builder builder) {
      // The durability must be set on the builder before super runs, so it is read from the tier
      // argument, not the field, which is still unset.
      super(builder.maxDamage(tier.getDurability()));
      this.tier = tier;
   }

   public PlacementInfo getTier() {
      return this.tier;
   }

   @Override
   public boolean canAttack(ItemStack stack, Entity2 target, Entity2 attacker) {
      return this.hurtEnemy(stack, target, attacker);
   }

   public boolean hurtEnemy(ItemStack stack, Entity2 target, Entity2 attacker) {
      return super.canAttack(stack, target, attacker);
   }

   @Override
   public boolean overrideStackedOnOther(ItemStack stack, WorldBase level, BlockState state, BlockPos pos, Entity2 entity) {
      return this.mineBlock(stack, level, (BlockStateImpl) state, pos, entity);
   }

   public boolean mineBlock(ItemStack stack, WorldBase level, BlockStateImpl state, BlockPos pos, Entity2 entity) {
      // Not a loop: state is a BlockStateImpl, so Java picks the BlockStateImpl overload below,
      // which calls Item's version, not the BlockState override above.
      return this.overrideStackedOnOther(stack, level, state, pos, entity);
   }

   public boolean overrideStackedOnOther(ItemStack stack, WorldBase level, BlockStateImpl state, BlockPos pos, Entity2 entity) {
      return super.overrideStackedOnOther(stack, level, state, pos, entity);
   }

   @Override
   public float getBarFraction(ItemStack stack, BlockState state) {
      return this.getDestroySpeed(stack, (BlockStateImpl) state);
   }

   public float getDestroySpeed(ItemStack stack, BlockStateImpl state) {
      // As in mineBlock, the BlockStateImpl argument selects the overload that goes to super, so
      // this does not recurse back into getDestroySpeed.
      return this.getBarFraction(stack, state);
   }

   public float getBarFraction(ItemStack stack, BlockStateImpl state) {
      return super.getBarFraction(stack, state);
   }

   @Override
   public boolean isBookEnchantable(BlockState state) {
      return this.isFoil((BlockStateImpl) state);
   }

   public boolean isFoil(BlockStateImpl state) {
      // Goes one step further, to isEligibleTarget, before reaching Item's isBookEnchantable.
      return this.isEligibleTarget(state);
   }

   /** Whether the tool is the right one to gather the block; isFoil under the name some tools override. */
   public boolean isEligibleTarget(BlockStateImpl state) {
      return super.isBookEnchantable(state);
   }

   @Override
   public boolean canUseOn(BlockState state, WorldBase level, BlockPos pos, Animal player) {
      return this.canDisableShield((BlockStateImpl) state, level, pos, player);
   }

   public boolean canDisableShield(BlockStateImpl state, WorldBase level, BlockPos pos, Animal player) {
      return super.canUseOn(state, level, pos, player);
   }
}
