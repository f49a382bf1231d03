/*
 * Static list-membership checks used by the matcher types. In every method a null list means no
 * restriction and returns true, while an empty array returns false; otherwise the first matching
 * entry ends the scan.
 */
package game.entity;

public class MatchUtil
{
    public static boolean matchesObject(FloatMapper obj, FloatMapper[] objs)
    {
        if (objs == null)
        {
            return true;
        }
        else
        {
            for (int i = 0; i < objs.length; ++i)
            {
                // Entries compare by reference, so an equal but distinct FloatMapper does not
                // match.
                if (objs[i] == obj)
                {
                    return true;
                }
            }

            return false;
        }
    }

    public static boolean matchesOwner(Biome biome, BiomeMatcher[] biomeMatchers)
    {
        if (biomeMatchers == null)
        {
            return true;
        }
        else
        {
            for (int i = 0; i < biomeMatchers.length; ++i)
            {
                BiomeMatcher biomematcher = biomeMatchers[i];

                // Null entries are skipped here, whereas the other matcher loops require non-null
                // entries.
                if (biomematcher != null && biomematcher.getBiome() == biome)
                {
                    return true;
                }
            }

            return false;
        }
    }

    public static boolean matchesState(BlockStateImpl blockState, TypeMatcher[] typeMatchers)
    {
        if (typeMatchers == null)
        {
            return true;
        }
        else
        {
            for (int i = 0; i < typeMatchers.length; ++i)
            {
                TypeMatcher typematcher = typeMatchers[i];

                // Each TypeMatcher checks both the state id and the metadata of the block state.
                if (typematcher.matches(blockState))
                {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * For example, obj 3 gives true with objs {1, 3}, false with {} and true with null.
     */
    public static boolean matchesInt(int obj, int[] objs)
    {
        if (objs == null)
        {
            return true;
        }
        else
        {
            for (int i = 0; i < objs.length; ++i)
            {
                if (objs[i] == obj)
                {
                    return true;
                }
            }

            return false;
        }
    }

    public static boolean matchesStateMeta(int stateId, int metadata, TypeMatcher[] typeMatchers)
    {
        if (typeMatchers == null)
        {
            return true;
        }
        else
        {
            for (int i = 0; i < typeMatchers.length; ++i)
            {
                TypeMatcher typematcher = typeMatchers[i];

                // Delegates to TypeMatcher.matches(int, int), which needs stateId equal to its
                // type and metadata within its value list.
                if (typematcher.matches(stateId, metadata))
                {
                    return true;
                }
            }

            return false;
        }
    }

    public static boolean matchesType(int stateId, TypeMatcher[] typeMatchers)
    {
        if (typeMatchers == null)
        {
            return true;
        }
        else
        {
            for (int i = 0; i < typeMatchers.length; ++i)
            {
                TypeMatcher typematcher = typeMatchers[i];

                // Only the type is compared and the matcher's values are ignored, so a matcher for
                // type 5 with values {2} still matches stateId 5.
                if (typematcher.getType() == stateId)
                {
                    return true;
                }
            }

            return false;
        }
    }
}
