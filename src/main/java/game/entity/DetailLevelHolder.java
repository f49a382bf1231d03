/*
 * Holds one immutable Level, a three-value enum that is looked up by its lowercase display name
 * through a static map built from values().
 */
package game.entity;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public class DetailLevelHolder
{
    public static final VillagerHatDeserializer DEFAULT = new VillagerHatDeserializer();
    private final Level level;

    public Level getLevel()
    {
        return this.level;
    }

    public DetailLevelHolder(Level level)
    {
        this.level = level;
    }

    public static enum Level
    {
        NONE("none"),
        PARTIAL("partial"),
        FULL("full");

        private final String displayName;
        private static final Map<String, Level> BY_NAME = Arrays.stream(values()).collect(Collectors.toMap(Level::getName, (level) ->
        {
            return level;
        }));

        /**
         * The lookup is exact and case-sensitive, and any unmatched name yields NONE: "full" gives
         * FULL, while "Full" gives NONE.
         */
        public static Level fromName(String name)
        {
            return BY_NAME.getOrDefault(name, NONE);
        }

        private Level(String displayName)
        {
            this.displayName = displayName;
        }

        public String getName()
        {
            return this.displayName;
        }
    }
}
