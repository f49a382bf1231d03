/*
 * Matches a LevelType plus an optional list of meta values, where a null list accepts every meta.
 * matchesAny checks an array of matchers and succeeds on the first hit.
 */
package game.entity;

public class KeyMetaMatcher
{
    private LevelType key;
    private int[] metas;

    public String toString()
    {
        return this.metas == null ? "" + this.key : this.key + ":" + Config.arrayToString(this.metas);
    }

    public KeyMetaMatcher(LevelType key)
    {
        this(key, (int[])null);
    }

    public boolean matches(LevelType worldType, int meta)
    {
        if (this.key != worldType)
        {
            return false;
        }
        else
        {
            // Null metas means no meta restriction, so any meta matches once the key does; keys
            // compare by identity.
            return this.metas == null ? true : Config.contains(meta, this.metas);
        }
    }

    public KeyMetaMatcher(LevelType key, int[] metas)
    {
        this.key = key;
        this.metas = metas;
    }

    public int[] getMetas()
    {
        return this.metas;
    }

    /**
     * Returns whether meta was newly stored. On a matcher with null metas, the first add creates a
     * one-value list, which narrows it from any meta to just that one.
     */
    public boolean add(int meta)
    {
        if (this.metas == null)
        {
            this.metas = new int[] {meta};
            return true;
        }
        else if (this.containsMeta(meta))
        {
            return false;
        }
        else
        {
            this.metas = Config.appendInt(this.metas, meta);
            return true;
        }
    }

    public LevelType getKey()
    {
        return this.key;
    }

    public static boolean matchesAny(LevelType worldType, int meta, KeyMetaMatcher[] matchers)
    {
        // Unlike the checks in MatchUtil, a null array matches nothing here; elements must be
        // non-null.
        if (matchers == null)
        {
            return false;
        }
        else
        {
            for (int i = 0; i < matchers.length; ++i)
            {
                KeyMetaMatcher keymetamatcher = matchers[i];

                if (keymetamatcher.matches(worldType, meta))
                {
                    return true;
                }
            }

            return false;
        }
    }

    private boolean containsMeta(int meta)
    {
        return this.metas == null ? false : Config.contains(meta, this.metas);
    }

    public KeyMetaMatcher(LevelType key, int meta)
    {
        this(key, new int[] {meta});
    }
}
