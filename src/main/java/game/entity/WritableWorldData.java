/*
 * Adds the mutable settings of a saved world to the spawn-writable world data: game mode, weather
 * timers, game time, hardcore and command flags, wandering trader id, scheduled events and world
 * border settings.
 */
package game.entity;

import java.util.UUID;

public interface WritableWorldData extends SpawnableWorldData
{
    @Override
    default void fillCrashReport(CrashReportCategory reportCategory)
    {
        // Keeps the inherited spawn and time details and then adds name, game mode and weather
        // entries; each entry is a lambda or method reference, so its getters run when the detail
        // is evaluated, not here.
        SpawnableWorldData.super.fillCrashReport(reportCategory);
        reportCategory.setDetail("Level name", this::getLevelName);
        reportCategory.setDetail("Level game mode", () ->
        {
            return String.format("Game mode: %s (ID %d). Hardcore: %b. Cheats: %b", this.getGameType().getName(), this.getGameType().getId(), this.isHardcore(), this.areCommandsAllowed());
        });
        reportCategory.setDetail("Level weather", () ->
        {
            return String.format("Rain time: %d (now: %b), thunder time: %d (now: %b)", this.getRainTime(), this.isRaining(), this.getThunderTime(), this.isThundering());
        });
    }

    int getVersion();

    boolean isDifficultyLocked();

    void setLastPlayed(long lastPlayed);

    int getSpawnAngle();

    int getRainTime();

    void setSpawnX2(int spawnX);

    void setDifficulty(WorldBorder.Settings difficulty);

    int getThunderTime();

    GameMode getGameType();

    void setWanderingTraderId(UUID wanderingTraderId);

    void setRainTime(int rainTime);

    void setHardcore(boolean hardcore);

    void setThunderTime(int thunderTime);

    void setGameTime(long gameTime);

    void setSpawnZ2(int spawnZ);

    void setGameType(GameMode gameType);

    String getLevelName();

    boolean areCommandsAllowed();

    void setClearWeatherTime(int clearWeatherTime);

    int getClearWeatherTime();

    void setAllowCommands(boolean allowCommands);

    TimerQueue<MinecraftServer> getScheduledEvents();

    WorldBorder.Settings getWorldBorderSettings();
}
