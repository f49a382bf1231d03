/*
 * Villager behaviour: once the nearest visible player has HERO_OF_THE_VILLAGE and a cooldown has
 * run out, the villager approaches and throws gifts at them. canUse counts the cooldown down, and
 * start locks the target and records the time. update moves closer and throws once, after more
 * than 20 ticks in range. canContinue stops after the throw or when the player no longer
 * qualifies, and the tick override resets the cooldown and erases the targeting memories.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.Optional;

public class TargetPlayerGoal extends CooldownBehavior {
   /**
    * Maps a profession to its gift loot table; professions absent from this map throw wheat seeds
    * instead.
    */
   private static final Map<LevelType, ResourceLocation> stateMappings = ArrayUtil.populate(Maps.newHashMap(), (stateMappings) -> {
      stateMappings.put(LevelType.ARMORER, LootTableIds.ARMORER_GIFT);
      stateMappings.put(LevelType.BUTCHER, LootTableIds.BUTCHER_GIFT);
      stateMappings.put(LevelType.CARTOGRAPHER, LootTableIds.CARTOGRAPHER_GIFT);
      stateMappings.put(LevelType.CLERIC, LootTableIds.CLERIC_GIFT);
      stateMappings.put(LevelType.FARMER, LootTableIds.FARMER_GIFT);
      stateMappings.put(LevelType.FISHERMAN, LootTableIds.FISHERMAN_GIFT);
      stateMappings.put(LevelType.FLETCHER, LootTableIds.FLETCHER_GIFT);
      stateMappings.put(LevelType.LEATHERWORKER, LootTableIds.LEATHERWORKER_GIFT);
      stateMappings.put(LevelType.LIBRARIAN, LootTableIds.LIBRARIAN_GIFT);
      stateMappings.put(LevelType.MASON, LootTableIds.MASON_GIFT);
      stateMappings.put(LevelType.SHEPHERD, LootTableIds.SHEPHERD_GIFT);
      stateMappings.put(LevelType.TOOLSMITH, LootTableIds.TOOLSMITH_GIFT);
      stateMappings.put(LevelType.WEAPONSMITH, LootTableIds.WEAPONSMITH_GIFT);
   });
   /**
    * Counts down one per qualifying canUse call, starting at 600; after each run it is redrawn
    * from 600 to 6600.
    */
   private int cooldown = 600;
   /**
    * Set once the gifts are thrown, which makes shouldContinue end the run.
    */
   private boolean triggered;
   /**
    * Game time when the run started; gifts wait until more than 20 ticks have passed since then.
    */
   private long lastTime;

   public TargetPlayerGoal(int i) {
      // Only a nearest visible player must be present; the other memories need only be registered.
      super(ImmutableMap.of(MemoryModuleType.LOOK_TARGET, MemoryStatus.REGISTERED, MemoryModuleType.WALK_TARGET, MemoryStatus.REGISTERED, MemoryModuleType.INTERACTION_TARGET, MemoryStatus.REGISTERED, MemoryModuleType.NEAREST_VISIBLE_PLAYER, MemoryStatus.VALUE_PRESENT), i);
   }

   protected boolean canUse(ServerWorld serverlevel, Villager villagerentity) {
      // The cooldown decrements only while a qualifying player is visible, so a cooldown of 600
      // needs 600 such checks.
      if (!this.hasMatchingItem(villagerentity)) {
         return false;
      } else if (this.cooldown > 0) {
         --this.cooldown;
         return false;
      } else {
         return true;
      }
   }

   protected void start(ServerWorld serverlevel, Villager villagerentity, long gameTime) {
      this.triggered = false;
      this.lastTime = gameTime;
      // get() relies on canUse having just found a target.
      Animal livingentity = this.findTarget(villagerentity).get();
      villagerentity.getBrain().setMemory(MemoryModuleType.INTERACTION_TARGET, livingentity);
      MobInteractionUtil.applyMutualPull(villagerentity, livingentity);
   }

   protected boolean shouldContinue(ServerWorld serverlevel, Villager villagerentity, long gameTime) {
      return this.hasMatchingItem(villagerentity) && !this.triggered;
   }

   protected void doAction(ServerWorld serverlevel, Villager villagerentity, long gameTime) {
      Animal livingentity = this.findTarget(villagerentity).get();
      MobInteractionUtil.applyMutualPull(villagerentity, livingentity);
      // Gifts are thrown once, within 5 blocks and after more than 20 ticks: a start at time 1000
      // throws no earlier than 1021.
      if (this.isWithinRange(villagerentity, livingentity)) {
         if (gameTime - this.lastTime > 20L) {
            this.runActions(villagerentity, livingentity);
            this.triggered = true;
         }
      } else {
         MobInteractionUtil.applyPushEffect(villagerentity, livingentity, 0.5F, 5);
      }

   }

   protected void begin(ServerWorld serverlevel, Villager villagerentity, long gameTime) {
      // Drawing the next cooldown here means every finished run waits again before canUse can
      // succeed.
      this.cooldown = randomCooldown(serverlevel);
      villagerentity.getBrain().eraseMemory(MemoryModuleType.INTERACTION_TARGET);
      villagerentity.getBrain().eraseMemory(MemoryModuleType.LOOK_TARGET);
      villagerentity.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
   }

   private boolean isValidTarget(Animal livingentity) {
      return livingentity.hasEffect(MobEffects.HERO_OF_THE_VILLAGE);
   }

   private boolean hasMatchingItem(Villager villagerentity) {
      return this.findTarget(villagerentity).isPresent();
   }

   private List<ItemStack> getActions(Villager villagerentity) {
      // Babies always give a single poppy, whatever their profession.
      if (villagerentity.isBaby()) {
         return ImmutableList.of(new ItemStack(Items.POPPY));
      } else {
         LevelType levelType = villagerentity.getVillagerData().getLevelType();
         if (stateMappings.containsKey(levelType)) {
            // the entity's level is kept in slot 26 of its field array
            return ((WorldBase)villagerentity.fields[26]).getServer().getLootTables().getLootTable(stateMappings.get(levelType)).getRandomItems((new LootContext.Builder((ServerWorld)villagerentity.fields[26])).withParameter(LootContextParams.ORIGIN, villagerentity.position()).withParameter(LootContextParams.THIS_ENTITY, villagerentity).withRandom(villagerentity.getRandom()).create(LootContextParamSets.GIFT));
         } else {
            return ImmutableList.of(new ItemStack(Items.WHEAT_SEEDS));
         }
      }
   }

   private static int randomCooldown(ServerWorld serverlevel) {
      // nextInt(6001) yields 0 to 6000, so the cooldown ranges from 600 to 6600 inclusive.
      return 600 + serverlevel.random.nextInt(6001);
   }

   private Optional<Animal> findTarget(Villager villagerentity) {
      return villagerentity.getBrain().getMemory(MemoryModuleType.NEAREST_VISIBLE_PLAYER).filter(this::isValidTarget);
   }

   private boolean isWithinRange(Villager villagerentity, Animal livingentity) {
      BlockPos entity = livingentity.blockPosition();
      // Compares block positions, not exact coordinates, against a radius of 5.
      return villagerentity.blockPosition().withinDistance(entity, 5.0D);
   }

   private void runActions(Villager villagerentity, Entity2 livingentity) {
      for(ItemStack itemstack : this.getActions(villagerentity)) {
         // Each item is launched separately toward the player's current position.
         MobInteractionUtil.launchProjectile(villagerentity, itemstack, livingentity.position());
      }

   }

   @Override
   protected void start(ServerWorld level, Entity2 entity, long gameTime) {
      this.start(level, (Villager)entity, gameTime);
   }

   @Override
   protected boolean canUse(ServerWorld level, Entity2 entity) {
      return this.canUse(level, (Villager)entity);
   }

   @Override
   protected void tick(ServerWorld level, Entity2 entity, long gameTime) {
      // This override runs the reset in begin; the per-tick approach and throwing go through
      // update.
      this.begin(level, (Villager)entity, gameTime);
   }

   @Override
   protected void update(ServerWorld level, Entity2 entity, long gameTime) {
      this.doAction(level, (Villager)entity, gameTime);
   }

   @Override
   protected boolean canContinue(ServerWorld level, Entity2 entity, long gameTime) {
      return this.shouldContinue(level, (Villager)entity, gameTime);
   }
}
