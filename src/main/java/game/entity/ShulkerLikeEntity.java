/*
 * Minecart that carries mob-spawner logic. An anonymous SpawnerLogic reads the cart's world from
 * fields[26] and uses its current block position. The logic sends its event codes through the
 * world as entity status bytes. Those bytes return through handleEntityEvent into handleStatus.
 * tick drives spawning every tick, and readAdditional and writeAdditional store the spawner state
 * in the cart's own tag.
 */
package game.entity;

public class ShulkerLikeEntity extends AbstractMinecart
{
    private final SpawnerLogic spawnerLogic = new SpawnerLogic()
    {
        // The int status is cast to a byte, so only its low 8 bits reach the world.
        @Override
        public void onEvent(int status)
        {
            ((WorldBase) ShulkerLikeEntity.this.fields[26]).onEntityStatus(ShulkerLikeEntity.this, (byte)status);
        }
        @Override
        public WorldBase getLevel()
        {
            return (WorldBase) ShulkerLikeEntity.this.fields[26];
        }
        @Override
        public BlockPos getPos()
        {
            return ShulkerLikeEntity.this.getBlockPos();
        }
    };

    public ShulkerLikeEntity(EntityType<? extends ShulkerLikeEntity> type, WorldBase level)
    {
        super(type, level);
    }

    public ShulkerLikeEntity(WorldBase level, double x, double y, double z)
    {
        super(EntityType.SPAWNER_MINECART, level, x, y, z);
    }

    @Override
    public AbstractMinecart.Type2 getMinecartType()
    {
        return AbstractMinecart.Type2.SPAWNER;
    }

    @Override
    public BlockStateImpl getDefaultDisplayTile()
    {
        return Blocks2.unused4.getDefaultState();
    }

    @Override
    protected void readAdditional(CompoundTag nbt)
    {
        super.readAdditional(nbt);
        this.spawnerLogic.load(nbt);
    }

    @Override
    protected void writeAdditional(CompoundTag compound)
    {
        super.writeAdditional(compound);
        this.spawnerLogic.save(compound);
    }

    @Override
    public void tick()
    {
        super.tick();
        this.spawnerLogic.tick();
    }

    @Override
    public void handleEntityEvent(byte status)
    {
        // Does not call super, so every status byte this entity receives goes to the spawner
        // logic.
        this.spawnerLogic.handleStatus(status);
    }

    /**
     * Returns true, so the cart is treated as always ticking and the spawner keeps running.
     */
    @Override
    public boolean isAlwaysTicking()
    {
        return true;
    }
}
