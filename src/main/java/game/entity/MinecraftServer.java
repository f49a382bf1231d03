/*
 * Holds a server's levels, players, scoreboard, commands and tick listeners, and runs work queued
 * through the inherited TaskExecutor. Each call to tick first drains the queued tasks and then
 * runs every listener in the order it was added, on whatever thread calls tick. That thread
 * becomes the execution thread the executor reports. Commands get their source from
 * createCommandSourceStack, which finds the overworld by scanning the levels. After halt, tick
 * returns at once, and most settings are fixed constants.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Stand-in for the game's server, which is not rebuilt here: it keeps its levels, its players and
 * the listeners to run on each tick, runs queued tasks on the thread that ticks it, and simulates
 * nothing.
 */
public class MinecraftServer extends TaskExecutor implements UuidListener {
   private static final Logger LOGGER = LogManager.getLogger();
   /**
    * A LinkedHashMap keeps insertion order, so getAllLevels and levelKeys iterate in that order.
    * getOverworld also returns the first entry in that order whose location matches the overworld
    * location.
    */
   private final Map<ResourceKey<WorldBase>, ServerWorld> levels = Maps.newLinkedHashMap();
   private final PlayerList playerList = new PlayerList();
   private final ServerScoreboard scoreboard = new ServerScoreboard();
   /**
    * Chosen once in the constructor from the dedicated flag and never replaced.
    */
   private final CommandExceptions commands;
   /**
    * Run in insertion order on every tick, so a listener added twice runs twice per tick.
    */
   private final List<Runnable> tickListeners = Lists.newArrayList();
   private final boolean dedicated;
   /**
    * Begins as the constructing thread, and each tick replaces it with the caller.
    * getExecutionThread hands it to the inherited TaskExecutor.
    */
   private Thread serverThread = Thread.currentThread();
   private final GameRules gameRules = new GameRules();
   /** This stand-in loads no data packs, so it knows no loot table. */
   private final LootTables lootTables = new LootTables();
   /** Nor any recipe: the recipe manager stays empty. */
   private final Recipe recipeManager = new Recipe();
   private final RegistryAccess registryAccess = new RegistryAccess.ModeKey();
   private final ProfilerFiller profiler = new ProfilerFiller();
   /**
    * Cleared only by halt; once false, tick does nothing, and nothing in this class sets it back.
    */
   private boolean running = true;
   /**
    * While true, setDifficulty changes the difficulty only when called with forced set.
    */
   private boolean difficultyLocked;
   private Difficulty difficulty = Difficulty.NORMAL;
   private final AdvancementList advancements = new AdvancementList();
   private UUID hostUuid;

   public MinecraftServer(boolean dedicated) {
      super("Server");
      this.dedicated = dedicated;
      // A dedicated server gets the DEDICATED command selection, any other the INTEGRATED one.
      this.commands = new CommandExceptions(dedicated ? CommandExceptions.CommandSelection.DEDICATED : CommandExceptions.CommandSelection.INTEGRATED);
   }

   public CommandExceptions getCommands() {
      return this.commands;
   }

   /** Runs the supplier on the server's thread and hands back its result when it has run. */
   public <V> java.util.concurrent.CompletableFuture<V> supplyOnMainThread(java.util.function.Supplier<V> supplier) {
      return this.supplyAsync(supplier);
   }

   public ServerWorld getLevel(ResourceKey<WorldBase> key) {
      // Returns null for a key that has no level.
      return this.levels.get(key);
   }

   public ServerWorld getOverworld() {
      // This is a linear scan rather than a map lookup, because the map is keyed by the full
      // resource key and only its location is compared. When no level matches, the result is null.
      for (Map.Entry<ResourceKey<WorldBase>, ServerWorld> entry : this.levels.entrySet()) {
         if (DimensionType.OVERWORLD_LOCATION.equals(entry.getKey().getLocation())) {
            return entry.getValue();
         }
      }
      return null;
   }

   public Set<ResourceKey<WorldBase>> levelKeys() {
      return this.levels.keySet();
   }

   public ServerScoreboard getScoreboard() {
      return this.scoreboard;
   }

   public String[] getPlayerNames() {
      // Names come in the player list's order, and the array is empty when there are no players.
      return this.playerList.getPlayers().stream().map((player) -> player.getGameProfile().getName()).toArray(String[]::new);
   }

   /** The player who hosts the server from the client that runs it. */
   public void setHostUuid(UUID hostUuid) {
      this.hostUuid = hostUuid;
   }

   /** The player list under the name that the score holder argument reads it by. */
   public PlayerList getChunkSource() {
      return this.getPlayerList();
   }

   public PlayerList getPlayerList() {
      return this.playerList;
   }

   public Iterable<ServerWorld> getAllLevels() {
      return this.levels.values();
   }

   public LootTables getLootTables() {
      return this.lootTables;
   }

   public Recipe getRecipeManager() {
      return this.recipeManager;
   }

   public GameRules getGameRules() {
      return this.gameRules;
   }

   /** The server's own command source: at the overworld's spawn, with permission level 4 and no entity. */
   public CommandSourceStack createCommandSourceStack() {
      ServerWorld overworld = this.getOverworld();
      // With no overworld the position is the origin; otherwise it is the centre of the
      // overworld's shared spawn block.
      Vec3 position = overworld == null ? Vec3.ZERO : Vec3.atCenterOf(overworld.getSharedSpawnPos());
      // Uses rotation Point.ZERO, permission level 4, name and display name "Server", and a null
      // entity. The level argument is null as well when there is no overworld.
      return new CommandSourceStack(this, position, Point.ZERO, overworld, 4, "Server", TextComponent.literal("Server"), this, (Entity2)null);
   }

   public RegistryAccess registryAccess() {
      return this.registryAccess;
   }

   public ProfilerFiller getProfiler() {
      return this.profiler;
   }

   /**
    * The settings of a server that simulates nothing, at their defaults: the usual build height, no
    * idle kick, no flight, no command blocks, not hardcore.
    */
   public int getMaxBuildHeight() {
      return 256;
   }

   public int getPlayerIdleTimeout() {
      return 0;
   }

   public boolean isFlightAllowed() {
      return false;
   }

   public boolean isCommandBlockEnabled() {
      return false;
   }

   public boolean isHardcore() {
      return false;
   }

   /**
    * This server answers no status queries, so there is no status to refresh.
    */
   public void invalidateStatus() {
   }

   /**
    * A dedicated server has no owner; this stand-in hosts no single player's world either.
    */
   public boolean isSingleplayerOwner(GameProfile profile) {
      return false;
   }

   /**
    * A locked difficulty changes only when forced; a hardcore world stays hard.
    */
   public void setDifficulty(Difficulty difficulty, boolean forced) {
      // Worked case: if the difficulty is locked and forced is false, nothing changes. If it is
      // unlocked, or forced is true, the new value is stored. Because isHardcore here always
      // returns false, that value is stored exactly as given.
      if (forced || !this.difficultyLocked) {
         this.difficulty = this.isHardcore() ? Difficulty.HARD : difficulty;
      }
   }

   public AdvancementList getAdvancements() {
      return this.advancements;
   }

   public void setDifficultyLocked(boolean locked) {
      this.difficultyLocked = locked;
   }

   /**
    * Stops the server: it ticks no more.
    */
   public void halt(boolean waitForServer) {
      // Tasks still queued are never drained afterwards, because tick returns before it reaches
      // drainTasks.
      this.running = false;
   }

   public boolean isDedicatedServer() {
      return this.dedicated;
   }

   public void addTickListener(Runnable listener) {
      this.tickListeners.add(listener);
   }

   /**
    * One tick: the queued tasks, then each tick listener. The thread that ticks owns the server.
    */
   public void tick() {
      if (!this.running) {
         return;
      }
      // The thread is recorded before draining, so tasks and listeners run while
      // getExecutionThread names this thread.
      this.serverThread = Thread.currentThread();
      // Queued tasks run first, so the listeners see their effects within the same tick.
      this.drainTasks();
      // A listener must not call addTickListener while it runs: changing the ArrayList during this
      // loop makes its iterator throw ConcurrentModificationException.
      for (Runnable listener : this.tickListeners) {
         listener.run();
      }
   }

   /**
    * What the server is told as a command source goes to its log.
    */
   @Override
   public void onUuidSet(TextComponent message, UUID senderId) {
      // Only the message text is logged, at info level; the sender id is not recorded.
      LOGGER.info(message.getString());
   }

   @Override
   public boolean isAvailable() {
      return true;
   }

   @Override
   public boolean isEnabled() {
      return true;
   }

   @Override
   public boolean isPersistent() {
      // Persistence follows the dedicated flag given to the constructor.
      return this.dedicated;
   }

   @Override
   protected Runnable wrapTask(Runnable runnable) {
      // Tasks are queued exactly as given, with no wrapping.
      return runnable;
   }

   @Override
   protected Thread getExecutionThread() {
      return this.serverThread;
   }

   @Override
   protected boolean canRunNow(Runnable task) {
      // Returns true for every task, so none is held back when the queue is drained.
      return true;
   }
}
