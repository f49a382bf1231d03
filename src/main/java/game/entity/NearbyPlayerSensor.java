/*
 * A cooldown behavior that needs ANCHOR and LAST_SEEN memories. It counts ticks the owner spends
 * within range of the anchor; once the count passes seconds times 20, or the last sighting is 300
 * ticks old, it erases both memories, refreshes the brain's activity and resets the count.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

public class NearbyPlayerSensor extends CooldownBehavior<Entity2>
{
    private int count;
    private final int maxTicks;
    private final int range;

    public NearbyPlayerSensor(int seconds, int range)
    {
        super(ImmutableMap.of(MemoryModuleType.ANCHOR, MemoryStatus.VALUE_PRESENT, MemoryModuleType.LAST_SEEN, MemoryStatus.VALUE_PRESENT));
        this.maxTicks = seconds * 20;
        this.count = 0;
        this.range = range;
    }

    @Override
    protected void tick(ServerWorld worldIn, Entity2 owner, long gameTime)
    {
        Brain<?> brain = owner.getBrain();
        // Relies on the required memories being present; seen at 1000, this is stale from 1300.
        boolean flag = brain.<Long>getMemory(MemoryModuleType.LAST_SEEN).get() + 300L <= gameTime;

        // Counts only in-range ticks and allows one past the limit: 5 seconds reach 101 and reset
        // on the next tick.
        if (this.count <= this.maxTicks && !flag)
        {
            if (brain.<GlobalBlockPos>getMemory(MemoryModuleType.ANCHOR).get().getPos().withinDistance(owner.getPosition(), (double)this.range))
            {
                ++this.count;
            }
        }
        else
        {
            brain.eraseMemory(MemoryModuleType.LAST_SEEN);
            brain.eraseMemory(MemoryModuleType.ANCHOR);
            brain.tickActivity(worldIn.getDayTime(), worldIn.getGameTime());
            this.count = 0;
        }
    }
}
