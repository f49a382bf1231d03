/*
 * Wraps a writable world-data object so that a derived level shares its weather, clock, spawn and
 * border. Difficulty, the hardcore flag, game mode, name, rules, command permission and the debug
 * flag come instead from a separate read accessor. Both references are fixed at construction, and
 * the class holds no other state.
 */
package game.entity;

import java.util.UUID;

// Read-only view: every setter is a no-op, level-wide values come from source, the rest from delegate.
public class ForwardingWrapper implements WritableWorldData {
	/**
	 * Backs the weather, clock, spawn, border and scheduled-event getters, and adds its own
	 * details to crash reports after the marker.
	 */
	private final WritableWorldData delegate;
	private final LevelDataAccessor source;

	@Override
	public void setRaining(boolean isRaining) {}

	@Override
	public void setWanderingTraderId(UUID wanderingTraderId) {}

	@Override
	public TimerQueue<MinecraftServer> getScheduledEvents() {
		return this.delegate.getScheduledEvents();
	}

	@Override
	public int getRainTime() {
		return this.delegate.getRainTime();
	}

	@Override
	public void setGameType(GameMode playerGameType) {}

	@Override
	public void setLastPlayed(long timestamp) {}

	@Override
	public void setRainTime(int time) {}

	@Override
	public void setSpawnY(int y) {}

	@Override
	public int getThunderTime() {
		return this.delegate.getThunderTime();
	}

	@Override
	public void setSpawn(BlockPos pos, float angle) {}

	@Override
	public void setHardcore(boolean hardcore) {}

	@Override
	public Difficulty getDifficulty() {
		// Difficulty comes from source, but isDifficultyLocked below reads delegate.
		return this.source.getDifficultyLevel();
	}

	@Override
	public int getClearWeatherTime() {
		return this.delegate.getClearWeatherTime();
	}

	@Override
	public boolean isDifficultyLocked() {
		return this.delegate.isDifficultyLocked();
	}

	/**
	 * Both arguments are stored without null checks, so a null one fails only when a getter that
	 * uses it is called.
	 */
	public ForwardingWrapper(LevelDataAccessor source, WritableWorldData delegate) {
		this.source = source;
		this.delegate = delegate;
	}

	@Override
	public void fillCrashReport(CrashReportCategory report) {
		// Tags the report so that a crash shows this wrapper was in use before the delegate adds
		// its own details.
		report.setDetail("Derived", true);
		this.delegate.fillCrashReport(report);
	}

	@Override
	public void setThunderTime(int thunderTime) {

	}

	@Override
	public WorldBorder.Settings getWorldBorderSettings() {
		return this.delegate.getWorldBorderSettings();
	}

	@Override
	public int getSpawnX() {
		return this.delegate.getSpawnX();
	}

	@Override
	public void setGameTime(long timestamp) {

	}

	@Override
	public void setClearWeatherTime(int clearWeatherTime) {

	}

	@Override
	public void setDifficulty(WorldBorder.Settings settings) {

	}

	@Override
	public void setSpawnX(int x) {

	}

	@Override
	public void setAllowCommands(boolean commandsAllowed) {

	}

	@Override
	public boolean isHardcore() {
		return this.source.isHardcore();
	}

	@Override
	public void setSpawnZ(int z) {

	}

	@Override
	public GameMode getGameType() {
		return this.source.getGameType();
	}

	@Override
	public int getSpawnZ() {
		return this.delegate.getSpawnZ();
	}

	@Override
	public int getVersion() {
		// Reports 0 whatever the delegate holds.
		return 0;
	}

	@Override
	public long getDayTime() {
		return this.delegate.getDayTime();
	}

	@Override
	public void setSpawnAngle(float angle) {

	}

	@Override
	public String getLevelName() {
		return this.source.getLevelName();
	}

	@Override
	public GameRules getGameRules() {
		return this.source.getGameRules();
	}

	@Override
	public boolean isThundering() {
		return this.delegate.isThundering();
	}

	@Override
	public float getBorderSize() {
		return this.delegate.getBorderSize();
	}

	@Override
	public void setSpawnX2(int x) {

	}

	@Override
	public boolean isRaining() {
		return this.delegate.isRaining();
	}

	@Override
	public int getSpawnAngle() {
		// Returns 0 rather than asking delegate, unlike the spawn coordinate getters.
		return 0;
	}

	@Override
	public boolean areCommandsAllowed() {
		return this.source.areCommandsAllowed();
	}

	@Override
	public int getSpawnY() {
		return this.delegate.getSpawnY();
	}

	@Override
	public boolean isDebugWorld() {
		return this.source.isDebugWorld();
	}

	@Override
	public void setSpawnZ2(int z) {

	}

	@Override
	public long getGameTime() {
		return this.delegate.getGameTime();
	}
}
