/*
 * Matches a numeric type plus an optional list of values checked against metadata, where a null
 * list accepts any metadata through MatchUtil.matchesInt.
 */
package game.entity;

public class TypeMatcher
{
    private int type = -1;
    private int[] values = null;

    public String toString()
    {
        return type + ":" + Config.arrayToString(values);
    }

    public TypeMatcher(int type, int value)
    {
        this.type = type;

        // A negative value leaves values null, so the matcher accepts any metadata for its type.
        if (value >= 0)
        {
            this.values = new int[] { value };
        }
    }

    public TypeMatcher(int type)
    {
        this.type = type;
    }

    public int[] getValues()
    {
        return this.values;
    }

    public void add(int value)
    {
        // Adding only extends an existing list; when values is null the call does nothing, which
        // keeps the matcher unrestricted. Negative and duplicate values are ignored.
        if (this.values != null)
        {
            if (value >= 0)
            {
                for (int i = 0; i < this.values.length; ++i)
                {
                    if (this.values[i] == value)
                    {
                        return;
                    }
                }

                this.values = Config.appendInt(this.values, value);
            }
        }
    }

    public void addAll(int[] vals)
    {
        // vals must be non-null; each element goes through the checks in add.
        for (int i = 0; i < vals.length; ++i)
        {
            this.add(vals[i]);
        }
    }

    public boolean matches(int type, int metadata)
    {
        if (type != this.type)
        {
            return false;
        }
        else
        {
            return MatchUtil.matchesInt(metadata, this.values);
        }
    }

    public TypeMatcher(int type, int[] values)
    {
        this.type = type;
        this.values = values;
    }

    public int getType()
    {
        return this.type;
    }

    /**
     * Applies the same rule as matches(int, int), reading the state id and metadata from the block
     * state.
     */
    public boolean matches(BlockStateImpl blockState)
    {
        if (blockState.getStateId() != this.type)
        {
            return false;
        }
        else
        {
            return MatchUtil.matchesInt(blockState.getMetadata(), this.values);
        }
    }
}
