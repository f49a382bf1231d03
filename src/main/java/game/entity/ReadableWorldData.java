/*
 * Gives read access to a world's stored state (spawn coordinates, time, weather, difficulty,
 * border size, game rules and flags) plus a rain toggle. fillCrashReport adds spawn and time
 * details, each passed as a lambda over these getters.
 */
package game.entity;

public interface ReadableWorldData
{
    void setRaining(boolean isRaining);

    boolean isRaining();

    default void fillCrashReport(CrashReportCategory reportCategory)
    {
        reportCategory.setDetail("Level spawn location", () ->
        {
            return CrashReportCategory.formatLocation(this.getSpawnX(), this.getSpawnY(), this.getSpawnZ());
        });
        reportCategory.setDetail("Level time", () ->
        {
            return String.format("%d game time, %d day time", this.getGameTime(), this.getDayTime());
        });
    }

    boolean isHardcore();

    /** The chance in 2000 that a portal block spawns a mob on a random tick: the difficulty's id. */
    default int getSpawnChance()
    {
        return this.getDifficulty().getId();
    }

    float getBorderSize();

    Difficulty getDifficulty();

    long getDayTime();

    boolean isDebugWorld();

    int getSpawnZ();

    int getSpawnX();

    boolean isThundering();

    long getGameTime();

    GameRules getGameRules();

    int getSpawnY();
}
