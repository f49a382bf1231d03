/*
 * An inclusive int range with min never above max, used for membership tests and uniform random
 * picks.
 */
package game.entity;

public class IntRange
{
    private int min;
    private int max;

    public String toString()
    {
        return "min: " + this.min + ", max: " + this.max;
    }

    public int getMax()
    {
        return this.max;
    }

    public int getMin()
    {
        return this.min;
    }

    /** A value from min to max, both included. */
    public int sample(java.util.Random random)
    {
        // For min 2 and max 5, nextInt(4) yields 0 to 3, giving 2 to 5; max - min + 1 must stay a
        // positive int or nextInt throws.
        return this.min + random.nextInt(this.max - this.min + 1);
    }

    public static IntRange of(int min, int max)
    {
        return new IntRange(min, max);
    }

    public int randomValue(java.util.Random random)
    {
        return this.sample(random);
    }

    public boolean contains(int value)
    {
        if (value < this.min)
        {
            return false;
        }
        else
        {
            return value <= this.max;
        }
    }

    public IntRange(int valA, int valB)
    {
        // The order of the arguments does not matter: (5, 2) stores min 2 and max 5.
        this.min = Math.min(valA, valB);
        this.max = Math.max(valA, valB);
    }
}
