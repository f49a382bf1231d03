/*
 * Registers a fixed set of named boolean and int rules, each with a default and a text parser, in
 * a static ordered map as the class loads. Each instance holds one mutable value per registered
 * key, starting from the defaults and optionally overwritten from stored data read as strings.
 * Several constants are second names for an existing key, so reading or setting through either
 * reaches the same value.
 */
package game.entity;

import com.mojang.serialization.DynamicLike;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * The rules a level is played by, each a boolean or an int under the name the level's data stores
 * it by.
 */
public class GameRules {
   /**
    * Must be declared before the constants, because static fields initialise in text order and
    * each bool or integer call writes into this map. The insertion order is kept, so every loop
    * over it visits rules in declaration order.
    */
   private static final Map<String, GameRules.Key<?>> KEYS = new LinkedHashMap<>();
   public static final GameRules.Key<Boolean> DO_FIRE_TICK = bool("doFireTick", true);
   public static final GameRules.Key<Boolean> MOB_GRIEFING = bool("mobGriefing", true);
   /**
    * An alias holding the same Key object, so it is not registered a second time.
    */
   public static final GameRules.Key<Boolean> DO_MOB_GRIEFING = MOB_GRIEFING;
   public static final GameRules.Key<Boolean> ALLOW_DESTRUCTION = MOB_GRIEFING;
   public static final GameRules.Key<Boolean> DO_MOB_SPAWNING = bool("doMobSpawning", true);
   public static final GameRules.Key<Boolean> MOB_SPAWNING = DO_MOB_SPAWNING;
   public static final GameRules.Key<Boolean> DO_MOB_LOOT = bool("doMobLoot", true);
   public static final GameRules.Key<Boolean> DROP_LOOT = DO_MOB_LOOT;
   public static final GameRules.Key<Boolean> DO_TILE_DROPS = bool("doTileDrops", true);
   public static final GameRules.Key<Boolean> DO_ENTITY_DROPS = bool("doEntityDrops", true);
   public static final GameRules.Key<Boolean> RULE_DOENTITYDROPS = DO_ENTITY_DROPS;
   public static final GameRules.Key<Boolean> DROP_CONTENTS = DO_ENTITY_DROPS;
   public static final GameRules.Key<Boolean> NATURAL_REGENERATION = bool("naturalRegeneration", true);
   public static final GameRules.Key<Boolean> DAYLIGHT_CYCLE = bool("doDaylightCycle", true);
   public static final GameRules.Key<Boolean> LOG_ADMIN_COMMANDS = bool("logAdminCommands", true);
   public static final GameRules.Key<Boolean> SEND_COMMAND_FEEDBACK = bool("sendCommandFeedback", true);
   public static final GameRules.Key<Boolean> DISABLE_ELYTRA_MOVEMENT_CHECK = bool("disableElytraMovementCheck", false);
   public static final GameRules.Key<Boolean> SPECTATORS_GENERATE_CHUNKS = bool("spectatorsGenerateChunks", true);
   public static final GameRules.Key<Boolean> UNIVERSAL_ANGER = bool("universalAnger", false);
   public static final GameRules.Key<Boolean> MOB_TARGETING = UNIVERSAL_ANGER;
   public static final GameRules.Key<Boolean> DISABLE_RAIDS = bool("disableRaids", false);
   public static final GameRules.Key<Integer> MAX_COMMAND_CHAIN_LENGTH = integer("maxCommandChainLength", 65536);
   private final Map<GameRules.Key<?>, GameRules.Value<?>> rules = new LinkedHashMap<>();

   private static GameRules.Key<Boolean> bool(String id, boolean defaultValue) {
      return register(new GameRules.Key<>(id, defaultValue, Boolean::parseBoolean));
   }

   private static GameRules.Key<Integer> integer(String id, int defaultValue) {
      return register(new GameRules.Key<>(id, defaultValue, Integer::parseInt));
   }

   /**
    * Keyed by id, so registering an id twice would replace the earlier key in the map.
    */
   private static <T> GameRules.Key<T> register(GameRules.Key<T> key) {
      KEYS.put(key.id, key);
      return key;
   }

   public GameRules() {
      for (GameRules.Key<?> key : KEYS.values()) {
         this.rules.put(key, new GameRules.Value<>(key.defaultValue));
      }
   }

   /**
    * The default rules, with each rule that the stored data names set to its stored value.
    */
   public GameRules(DynamicLike<?> data) {
      // Runs first so that any rule the data does not name keeps its default.
      this();
      for (GameRules.Key<?> key : KEYS.values()) {
         // Rules that are absent or not strings give an empty result and are skipped. Boolean
         // parsing gives false for any text other than "true" in any case, while bad int text such
         // as "abc" throws NumberFormatException out of this constructor.
         data.get(key.id).asString().result().ifPresent((text) -> this.read(key, text));
      }
   }

   private <T> void read(GameRules.Key<T> key, String text) {
      // Passes null for the server, since loading happens without one.
      this.getRule(key).set(key.parser.apply(text), null);
   }

   /**
    * The cast holds because each key's value was built from that key's own default of type T. An
    * unregistered key gives null.
    */
   @SuppressWarnings("unchecked")
   public <T> GameRules.Value<T> getRule(GameRules.Key<T> key) {
      return (GameRules.Value<T>)this.rules.get(key);
   }

   /**
    * Unboxes the stored value, so a null value or an unregistered key throws NullPointerException.
    */
   public boolean getBoolean(GameRules.Key<Boolean> key) {
      return this.getRule(key).get();
   }

   public int getInt(GameRules.Key<Integer> key) {
      return this.getRule(key).get();
   }

   public GameRules copy() {
      GameRules copy = new GameRules();
      // Starts from defaults and then overwrites every rule with a fresh holder of this instance's
      // current value, so later sets on either instance do not affect the other.
      this.rules.forEach((key, value) -> copy.rules.put(key, new GameRules.Value<>(value.get())));
      return copy;
   }

   /**
    * Does not override equals or hashCode, so the rules map finds values by object identity, which
    * is why aliases match.
    */
   public static final class Key<T> {
      private final String id;
      private final T defaultValue;
      private final Function<String, T> parser;

      private Key(String id, T defaultValue, Function<String, T> parser) {
         this.id = id;
         this.defaultValue = defaultValue;
         this.parser = parser;
      }

      public String getId() {
         return this.id;
      }

      @Override
      public String toString() {
         return this.id;
      }
   }

   public static final class Value<T> {
      private T value;

      private Value(T value) {
         this.value = value;
      }

      public T get() {
         return this.value;
      }

      /**
       * Sets the rule; server is the server to tell of the change, null where there is none.
       */
      public void set(T value, MinecraftServer server) {
         this.value = value;
      }
   }
}
