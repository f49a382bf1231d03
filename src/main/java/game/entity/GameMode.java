/*
 * Game modes, each pairing a numeric id with a name used both for lookup and for a
 * "gameMode."-prefixed translation key. Lookups scan values() in declaration order and return a
 * fallback, SURVIVAL by default, when nothing matches; setAbilities copies a mode's ability flags
 * into a ChangeInfo.
 */
package game.entity;

public enum GameMode {
	/**
	 * NOT_SET is found by id -1 or by the empty name, and its display key is just "gameMode.".
	 */
	NOT_SET(-1, ""),
	SURVIVAL(0, "survival"),
	CREATIVE(1, "creative"),
	ADVENTURE(2, "adventure"),
	SPECTATOR(3, "spectator");

	private final int id;
	private final String name;

	GameMode(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return this.id;
	}

	public TextComponent getDisplayName() {
		return new TranslatableComponent("gameMode." + this.name);
	}

	public static GameMode getByName(String name) {
		return getByNameOr(name, SURVIVAL);
	}

	public static GameMode getById(int id) {
		return getByIdOr(id, SURVIVAL);
	}

	public static GameMode byId(int id) {
		return getById(id);
	}

	public static GameMode byName(String name) {
		return getByName(name);
	}

	public static GameMode getByIdOr(int id, GameMode fallback) {
		for (GameMode gameMode : values()) {
			if (gameMode.id == id) {
				return gameMode;
			}
		}

		return fallback;
	}

	/**
	 * A null name matches nothing, since String.equals(null) is false, so it returns the fallback.
	 */
	public static GameMode getByNameOr(String name, GameMode fallback) {
		for (GameMode gameMode : values()) {
			if (gameMode.name.equals(name)) {
				return gameMode;
			}
		}

		return fallback;
	}

	public String getName() {
		return this.name;
	}

	public boolean isCreative() {
		return this == CREATIVE;
	}

	public boolean isSurvivalOrAdventure() {
		return this == SURVIVAL || this == ADVENTURE;
	}

	public boolean isAdventureOrSpectator() {
		return this == ADVENTURE || this == SPECTATOR;
	}

	public void setAbilities(ChangeInfo changeInfo) {
		if (this == CREATIVE) {
			changeInfo.mayFly = true;
			changeInfo.flying = true;
			changeInfo.invulnerable = true;
			changeInfo.instabuild = true;
		} else if (this == SPECTATOR) {
			changeInfo.mayFly = true;
			changeInfo.flying = false;
			changeInfo.invulnerable = true;
			changeInfo.instabuild = false;
		} else {
			// Reached by SURVIVAL, ADVENTURE and NOT_SET, which all lose flight, invulnerability
			// and instant building.
			changeInfo.mayFly = false;
			changeInfo.flying = false;
			changeInfo.invulnerable = false;
			changeInfo.instabuild = false;
		}

		// Set after the branches, so ADVENTURE and SPECTATOR cannot build while every other mode,
		// NOT_SET included, can.
		changeInfo.mayBuild = !this.isAdventureOrSpectator();
	}
}
