/*
 * Tracks how many viewers have a chest open and animates its lid. playerOpened and playerClosed
 * change the count and broadcast it as block event 1, which receiveClientEvent applies on the
 * receiving side. tick moves lidAngle by 0.1 per tick, toward 1 while the count is positive and
 * toward 0 when it is zero. It plays a sound when opening starts and another when the lid passes
 * halfway down. prevLidAngle is copied at the start of each tick so that scale can blend the last
 * two ticks.
 */
package game.entity;

public class AnimatedChestTileEntity extends BlockEntity implements TickableBlockEntity, FloatTransform
{
    private int ticks;
    /**
     * Current viewer count, changed by the open and close calls and overwritten whenever event 1
     * arrives in receiveClientEvent.
     */
    public int openCount;
    public float lidAngle;
    public float prevLidAngle;

    public void playerOpened()
    {
        ++this.openCount;
        // Each open and close sends the new count under event id 1, the id receiveClientEvent
        // reads back.
        world.addBlockEvent(this.pos, Blocks.ENDER_CHEST, 1, this.openCount);
    }

    public void playerClosed()
    {
        --this.openCount;
        world.addBlockEvent(this.pos, Blocks.ENDER_CHEST, 1, this.openCount);
    }

    public boolean isUsableByPlayer(Animal player)
    {
        // Use is refused once this object is no longer the tile entity stored at its position.
        if (this.world.getTileEntity(this.pos) != this)
        {
            return false;
        }
        else
        {
            // Squared distance from the block centre, so 64 allows players up to 8 blocks away.
            return !(player.getDistanceSq((double)this.pos.getX() + 0.5D, (double)this.pos.getY() + 0.5D, (double)this.pos.getZ() + 0.5D) > 64.0D);
        }
    }

    @Override
    public void tick()
    {
        // Periodically resends the current open count to clients.
        if (++this.ticks % 20 * 4 == 0)
        {
            // The condition reduces to ticks % 20 == 0, so the count is resent at ticks 20, 40, 60
            // and so on.
            this.world.addBlockEvent(this.pos, Blocks.ENDER_CHEST, 1, this.openCount);
        }

        this.prevLidAngle = this.lidAngle;
        int x = this.pos.getX();
        int y = this.pos.getY();
        int z = this.pos.getZ();
        float step = 0.1F;

        // The open sound plays only on the tick the lid starts moving from exactly closed.
        if (this.openCount > 0 && this.lidAngle == 0.0F)
        {
            this.world.playSound((Animal)null, (double)x + 0.5D, (double)y + 0.5D, (double)z + 0.5D, SoundEvents.CHEST_OPEN, Context.BLOCKS, 0.5F, this.world.random.nextFloat() * 0.1F + 0.9F);
        }

        // The lid moves only while it has not reached the end it is heading for; at 0.1 per tick a
        // full swing takes 10 ticks.
        if (this.openCount == 0 && this.lidAngle > 0.0F || this.openCount > 0 && this.lidAngle < 1.0F)
        {
            float oldLidAngle = this.lidAngle;

            if (this.openCount > 0)
            {
                this.lidAngle += 0.1F;
            }
            else
            {
                this.lidAngle -= 0.1F;
            }

            float halfway = 0.5F;

            if (this.lidAngle > 1.0F)
            {
                this.lidAngle = 1.0F;
            }

            // The close sound fires once, on the tick the lid drops from at least 0.5 to below it,
            // for example from 0.5 to 0.4.
            if (this.lidAngle < 0.5F && oldLidAngle >= 0.5F)
            {
                this.world.playSound((Animal)null, (double)x + 0.5D, (double)y + 0.5D, (double)z + 0.5D, SoundEvents.CHEST_CLOSE, Context.BLOCKS, 0.5F, this.world.random.nextFloat() * 0.1F + 0.9F);
            }

            // Clamping to exactly 0 happens after the sound check, and it lets the open sound's
            // lidAngle == 0 test pass again later.
            if (this.lidAngle < 0.0F)
            {
                this.lidAngle = 0.0F;
            }
        }
    }

    /**
     * Returns the lid angle interpolated for the given partial tick.
     */
    @Override
    public float scale(float partialTick)
    {
        return MathHelper.lerp(partialTick, this.prevLidAngle, this.lidAngle);
    }

    /**
     * Event id 1 carries the current number of viewers.
     */
    @Override
    public boolean receiveClientEvent(int id, int count)
    {
        if (id == 1)
        {
            this.openCount = count;
            return true;
        }
        else
        {
            return super.receiveClientEvent(id, count);
        }
    }

    /**
     * invalidates a tile entity
     */
    @Override
    public void invalidate()
    {
        this.clearCachedBlockInfo();
        super.invalidate();
    }

    public AnimatedChestTileEntity()
    {
        super(BlockEntityType.ENDER_CHEST);
    }
}
