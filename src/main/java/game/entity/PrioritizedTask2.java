/*
 * Task aimed at a block position, ordered by priority and then by id. equals and hashCode use only
 * the id, so two tasks with the same id are equal even when their targets differ. setPriority caps
 * priority at 10, and the counter is separate state that plays no part in ordering or equality.
 */
package game.entity;

public class PrioritizedTask2 implements Comparable
{
    private final BlockPos target;
    private final int id;
    private int priority;
    private int counter;

    public int compareWith(PrioritizedTask2 other)
    {
        // Lower priority sorts first, and ties fall back to id: with priority 3 for both and ids 7
        // and 9, id 7 comes first.
        return this.priority != other.priority ? Integer.compare(this.priority, other.priority) : Integer.compare(this.id, other.id);
    }

    @Override
    public int hashCode()
    {
        return Integer.hashCode(this.id);
    }

    @Override
    public int compareTo(Object other)
    {
        return this.compareWith((PrioritizedTask2)other);
    }

    public void setPriority(int distance)
    {
        // This is only an upper cap, so 25 becomes 10 while negative values pass through
        // unchanged.
        if (distance > 10)
        {
            distance = 10;
        }

        this.priority = distance;
    }

    public BlockPos getTarget()
    {
        return this.target;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        else if (obj != null && this.getClass() == obj.getClass())
        {
            PrioritizedTask2 task = (PrioritizedTask2)obj;
            return this.id == task.id;
        }
        else
        {
            return false;
        }
    }

    public int getPriority()
    {
        return this.priority;
    }

    public int getCounter()
    {
        return this.counter;
    }

    public void setCounter(int counter)
    {
        this.counter = counter;
    }

    public PrioritizedTask2(int tick, BlockPos position)
    {
        // The tick argument becomes the id used for equality and tie-breaking.
        this.id = tick;
        this.target = position;
    }
}
