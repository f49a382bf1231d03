/*
 * Tracks one raid. Raiders are filed by wave number as they join, and each wave may have one
 * leader. The bar's progress is recomputed from all raiders' summed health after every join and
 * every removal. The raid counts as started from the first joinRaid on. isActive, isAvailable,
 * isOccupied, isFull and isCalm are all derived from the started and stopped flags and the live
 * raider count, not stored.
 */
package game.entity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A raid: the raiders that joined it, by wave, with one leader a wave, from its start until it is
 * stopped. Its bar shows the health that its raiders have left.
 */
public class AbilityState {
   private final int id;
   private final int omenLevel;
   private final BlockPos center;
   private final Map<Integer, Set<Raider>> wavesOfRaiders = new HashMap<>();
   private final Map<Integer, Raider> leaders = new HashMap<>();
   /**
    * Entities passed to recordKill; as a set, a killer recorded twice is kept once.
    */
   private final Set<Entity> killers = new HashSet<>();
   private final ServerBossBar bar = new ServerBossBar(new TranslatableText("event.raid"), AbstractBossBar.Color.RED, AbstractBossBar.Overlay.NOTCHED_10);
   /**
    * Highest wave number any raider has joined with. It only grows, so raiders joining at wave 2
    * and then at wave 1 leave it at 2.
    */
   private int groupsSpawned;
   private boolean started;
   private boolean stopped;

   public AbilityState(int id, int omenLevel, BlockPos center) {
      this.id = id;
      this.omenLevel = omenLevel;
      this.center = center;
   }

   /** The banner that raid leaders wear and carry. */
   public static ItemStack getOminousBanner() {
      ItemStack banner = new ItemStack(Items.WHITE_BANNER);
      banner.setHoverName(new TranslatableText("ominous_banner"));
      return banner;
   }

   public static ItemStack getLeaderBanner() {
      return getOminousBanner();
   }

   public int getId() {
      return this.id;
   }

   /** The place that the raid is about, which its raiders head for. */
   public BlockPos getTargetPos() {
      return this.center;
   }

   public boolean isStarted() {
      return this.started;
   }

   public boolean isStopped() {
      return this.stopped;
   }

   public boolean isActive() {
      return this.started && !this.stopped;
   }

   /** The same as isActive, under the name that the hiding villagers ask by. */
   public boolean isAvailable() {
      return this.isActive();
   }

   /** Whether the raid ended with every raider beaten. */
   public boolean isOccupied() {
      return this.stopped && this.getRaiderCount() == 0;
   }

   /** Whether the raid ended with raiders still standing. */
   public boolean isFull() {
      return this.stopped && this.getRaiderCount() > 0;
   }

   /** Whether a wave has come: the raid has started. */
   public boolean isThreatened() {
      return this.started;
   }

   /** Whether the raid is between waves: it has started and none of its raiders is left. */
   public boolean isCalm() {
      return this.started && this.getRaiderCount() == 0;
   }

   /** The raiders of every wave that are still in the raid. */
   private int getRaiderCount() {
      int count = 0;
      for (Set<Raider> wave : this.wavesOfRaiders.values()) {
         count += wave.size();
      }
      return count;
   }

   /** The wave that a raider joining now belongs to. */
   public int getDefaultWave() {
      return this.groupsSpawned;
   }

   /** The number of waves on this difficulty: 3 on easy, 5 on normal, 7 on hard. */
   public int getWaveThreshold(Difficulty difficulty) {
      // Adds two waves per step of the difficulty id: id 2 gives 2 * 2 + 1 = 5.
      return difficulty.getId() * 2 + 1;
   }

   /** The chance that a raider gets its bonus gear, higher with the omen level. */
   public float getBonusChance() {
      // Linear in the omen level: level 1 gives 0.2 and level 5 gives 1.0. Nothing clamps the
      // result.
      return (float) this.omenLevel / 5.0F;
   }

   /**
    * countHealth is passed on as the recruited flag of the four-argument overload, with no
    * position, so the raider stays where it is.
    */
   public void joinRaid(int wave, Raider raider, boolean countHealth) {
      this.joinRaid(wave, raider, null, countHealth);
   }

   public void joinRaid(int wave, Raider raider, BlockPos pos, boolean recruited) {
      // Creates the wave's set on first use. A raider already in that set is not added twice.
      this.wavesOfRaiders.computeIfAbsent(wave, w -> new HashSet<>()).add(raider);
      this.groupsSpawned = Math.max(this.groupsSpawned, wave);
      // Any join marks the raid started, which is what isThreatened and isCalm read.
      this.started = true;
      raider.setRaid(this);
      raider.setWaveNumber(wave);
      raider.setCanJoinRaid(true);
      if (pos != null) {
         // Puts the raider at the block's horizontal centre, one block up: pos (10, 64, -3) gives
         // (10.5, 65, -2.5).
         raider.setPos((double) pos.getX() + 0.5D, (double) pos.getY() + 1.0D, (double) pos.getZ() + 0.5D);
      }
      // Runs last so the new raider's health is in both sums.
      this.updateBossBar();
   }

   public void removeFromRaid(Raider raider, boolean wanderedOff) {
      // Looks the raider up under the wave it reports, so it must still carry the wave it joined
      // with. If that wave has no set or the raider is not in it, nothing changes, and its raid
      // link stays too.
      Set<Raider> wave = this.wavesOfRaiders.get(raider.getWaveNumber());
      if (wave != null && wave.remove(raider)) {
         raider.setRaid(null);
         this.updateBossBar();
      }
   }

   public void addLeader(int wave, Raider raider) {
      // One leader per wave: a second call for the same wave replaces the first in the map.
      this.leaders.put(wave, raider);
      raider.setPatrolLeader(true);
   }

   public void removeLeader(int wave) {
      this.leaders.remove(wave);
   }

   public Raider getRaiderOfWave(int wave) {
      // Returns the leader stored for the wave by addLeader, or null when there is none.
      return this.leaders.get(wave);
   }

   public void recordKill(Entity killer) {
      this.killers.add(killer);
   }

   /** Sets the bar to the raiders' health left out of their whole health. */
   public void updateBossBar() {
      // Sums current and maximum health over every wave. Raiders at 12 of 24 and 6 of 24 give 18 /
      // 48 = 0.375.
      float health = 0.0F;
      float maxHealth = 0.0F;
      for (Set<Raider> wave : this.wavesOfRaiders.values()) {
         for (Raider raider : wave) {
            health += raider.getHealth();
            maxHealth += raider.getMaxHealth();
         }
      }
      // With no raiders both sums are 0, so progress is set to 0 instead of dividing by zero.
      this.bar.setProgress(maxHealth > 0.0F ? health / maxHealth : 0.0F);
   }
}
