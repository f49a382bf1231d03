/*
 * A small plant-like block that keeps an ItemIcon config and a cooldown in ticks. Its visual shape
 * is a fixed box moved by the per-position offset that the block state gives, which getOffsetType
 * limits to X and Z.
 */
package game.entity;

public class EffectPlantBlock extends GroundedBlock {
    /**
     * Holds the cooldown after the constructor's conversion, so getCooldownTicks never returns the
     * raw argument for configs that aren't instantaneous.
     */
    private final int cooldownTicks;
    /**
     * 6 wide and 10 high, centered horizontally in the 16-unit block.
     */
    protected static final VoxelShape shape = Block.box(5.0D, 0.0D, 5.0D, 11.0D, 10.0D, 11.0D);
    private final ItemIcon config;

    public ItemIcon getConfig() {
        return this.config;
    }

    public int getCooldownTicks() {
        return this.cooldownTicks;
    }

    @Override
    public BlockBehaviour.OffsetType getOffsetType() {
        return BlockBehaviour.OffsetType.XZ;
    }

    @Override
    public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView worldIn, BlockPos pos, MobSpawnRule context) {
        // The shape is shifted by the block state's per-position offset, applied on X and Z per
        // getOffsetType.
        Vec3 vec3d = state.getOffset(pos);
        return shape.move(vec3d.x, vec3d.y, vec3d.z);
    }

    public EffectPlantBlock(ItemIcon config, int cooldownTicks, BlockBehaviour.Properties2 properties) {
        // The super call must come first, and the config is set before its isInstantaneous answer
        // picks the cooldown rule.
        super(properties);
        this.config = config;
        // Cooldowns for instantaneous configs are kept as given. All others are multiplied by 20,
        // so 5 becomes 100.
        if (config.isInstantaneous()) {
            this.cooldownTicks = cooldownTicks;
        } else {
            this.cooldownTicks = cooldownTicks * 20;
        }

    }
}
