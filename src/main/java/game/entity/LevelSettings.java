/*
 * Immutable settings for creating a world: its name, game mode, hardcore flag, difficulty, command
 * permission, game rules and data pack selection. fromDynamic reads them from save data, and each
 * with method builds a new instance that differs in one value.
 */
package game.entity;

import com.mojang.serialization.Dynamic;

public final class LevelSettings {
   private final boolean hardcore;
   private final GameRules gameRules;
   private final boolean allowCommands;
   private final PackSelection dataPackSettings;
   private final GameMode gameType;
   private final String levelName;
   private final Difficulty difficulty;

   /**
    * Missing keys fall back to: GameType id 0, an empty name, not hardcore, NORMAL difficulty
    * (also used for a non-numeric value), and commands allowed only in creative.
    */
   public static LevelSettings fromDynamic(Dynamic<?> dynamic, PackSelection dataPackSettings) {
      // GameType is read first because the allowCommands default further down depends on it.
      GameMode gameType = GameMode.getById(dynamic.get("GameType").asInt(0));
      // The Difficulty number is cut to a byte before Difficulty.byId, so 258 looks up id 2.
      return new LevelSettings(dynamic.get("LevelName").asString(""), gameType, dynamic.get("hardcore").asBoolean(false), dynamic.get("Difficulty").asNumber().map((number) -> {
         return Difficulty.byId(number.byteValue());
      }).result().orElse(Difficulty.NORMAL), dynamic.get("allowCommands").asBoolean(gameType == GameMode.CREATIVE), new GameRules(dynamic.get("GameRules")), dataPackSettings);
   }

   /**
    * The `with` methods share this instance's GameRules object. Only `copy()` asks GameRules for
    * its own copy.
    */
   public LevelSettings withDifficulty(Difficulty difficulty) {
      return new LevelSettings(this.levelName, this.gameType, this.hardcore, difficulty, this.allowCommands, this.gameRules, this.dataPackSettings);
   }

   public boolean isHardcore() {
      return this.hardcore;
   }

   public GameMode getGameType() {
      return this.gameType;
   }

   public boolean allowsCommands() {
      return this.allowCommands;
   }

   public LevelSettings copy() {
      return new LevelSettings(this.levelName, this.gameType, this.hardcore, this.difficulty, this.allowCommands, this.gameRules.copy(), this.dataPackSettings);
   }

   public Difficulty getDifficulty() {
      return this.difficulty;
   }

   public LevelSettings withGameType(GameMode gameType) {
      // allowCommands keeps its old value and is not worked out again from the new game type.
      return new LevelSettings(this.levelName, gameType, this.hardcore, this.difficulty, this.allowCommands, this.gameRules, this.dataPackSettings);
   }

   public String getLevelName() {
      return this.levelName;
   }

   public PackSelection getDataPackSettings() {
      return this.dataPackSettings;
   }

   public LevelSettings withDataPackSettings(PackSelection dataPackSettings) {
      return new LevelSettings(this.levelName, this.gameType, this.hardcore, this.difficulty, this.allowCommands, this.gameRules, dataPackSettings);
   }

   @Override
   public Object clone() throws CloneNotSupportedException {
      // Never throws; it returns copy, so the clone gets its own GameRules.
      return this.copy();
   }

   /**
    * The GameRules given here is kept as it is, not copied.
    */
   public LevelSettings(String levelName, GameMode gameType, boolean hardcore, Difficulty difficulty, boolean allowCommands, GameRules gameRules, PackSelection dataPackSettings) {
      this.levelName = levelName;
      this.gameType = gameType;
      this.hardcore = hardcore;
      this.difficulty = difficulty;
      this.allowCommands = allowCommands;
      this.gameRules = gameRules;
      this.dataPackSettings = dataPackSettings;
   }

   /**
    * Returns the shared object: changes made through it show in every instance that the with
    * methods built from this one.
    */
   public GameRules getGameRules() {
      return this.gameRules;
   }
}
