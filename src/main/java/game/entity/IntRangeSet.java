/*
 * An ordered list of IntRange values, grown by add, that reports whether any of its ranges holds a
 * given value.
 */
package game.entity;

public class IntRangeSet
{
    /**
     * Starts empty; add assigns this field the array returned by Config.appendElement.
     */
    private IntRange[] ranges = new IntRange[0];

    /**
     * Ranges (1, 3) and (5, 5) print as [min: 1, max: 3, min: 5, max: 5].
     */
    public String toString()
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("[");

        for (int i = 0; i < this.ranges.length; ++i)
        {
            IntRange intrange = this.ranges[i];

            if (i > 0)
            {
                stringbuffer.append(", ");
            }

            stringbuffer.append(intrange.toString());
        }

        stringbuffer.append("]");
        return stringbuffer.toString();
    }

    /**
     * Stops at the first range that holds val; an empty set gives false.
     */
    public boolean containsValue(int val)
    {
        for (int i = 0; i < this.ranges.length; ++i)
        {
            IntRange intrange = this.ranges[i];

            if (intrange.contains(val))
            {
                return true;
            }
        }

        return false;
    }

    public IntRangeSet()
    {
    }

    public IntRangeSet(IntRange range)
    {
        this.add(range);
    }

    public void add(IntRange range)
    {
        this.ranges = (IntRange[])Config.appendElement(this.ranges, range);
    }

    public IntRange get(int i)
    {
        return this.ranges[i];
    }

    public int size()
    {
        return this.ranges.length;
    }
}
