/*
 * Enchantment whose freezeWater, for an entity on the ground, turns qualifying blocks in a disc
 * one layer below pos into frosted ice and schedules a tick for each one. The overrides set its
 * cost, its treasure flag and its incompatibility with depth strider.
 */
package game.entity;

public class FrostWalkerEnchantment extends Enchantment {

    @Override
    public int getMinLevel() {
        return 2;
    }

    @Override
    public int getMinCost(int level) {
        // Level 2 costs 2 × 10 + 15 = 35.
        return this.getMinCostBase(level) + 15;
    }

    public static void freezeWater(Entity2 entity, WorldBase world, BlockPos pos, int level) {
        if (entity.isOnGround()) {
            BlockStateImpl frosted = Blocks2.frostedIce.getDefaultState();
            // Level 1 gives a radius of 3; the cap of 16 is reached at level 14.
            float radius = Math.min(16, 2 + level);
            BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

            for (BlockPos nearby : BlockPos.getAllInBoxMutable(pos.add(-radius, -1.0, -radius), pos.add(radius, -1.0, radius))) {
                // The scanned box is square, so this distance check trims its corners to a disc
                // around the entity's position.
                if (nearby.withinDistance(entity.position(), radius)) {
                    mutablePos.set(nearby.getX(), nearby.getY() + 1, nearby.getZ());
                    // Only blocks with air directly above them are considered.
                    if (world.getBlockState(mutablePos).isAir()) {
                        BlockStateImpl waterState = world.getBlockState(nearby);
                        if (waterState.getKey() == BlockStateFlags.AIR && waterState.getValue(LiquidBlock.LEVEL) == 0
                             && frosted.canSurvive(world, nearby)
                             && world.canPlaceBlockAt(frosted, nearby, MobSpawnRule.none())) {
                            world.setBlockAndUpdate(nearby, frosted);
                            // The new ice gets a tick 60 to 120 ticks later, both ends included,
                            // drawn from the entity's random.
                            world.tickManager().scheduleTick(nearby, Blocks2.frostedIce, MathHelper.randomBetweenInclusive(entity.getRandom(), 60, 120));
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getMinCostBase(int level) {
        return level * 10;
    }

    @Override
    public boolean isTreasure() {
        return true;
    }

    public FrostWalkerEnchantment(Enchantment.Rarity rarity, EquipmentSlot2... slotTypes) {
        super(rarity, EquipmentSlot.ARMOR_FEET, slotTypes);
    }

    @Override
    public boolean isDifferentFrom(Enchantment other) {
        return super.isDifferentFrom(other) && other != Enchantments.DEPTH_STRIDER;
    }
}
