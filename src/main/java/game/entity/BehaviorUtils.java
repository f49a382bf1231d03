/*
 * Static helpers that build and drive the Brain of a BabyPiglin. initBrain registers one task list
 * per Activity. updateActivities then picks the active activity by a fixed priority and syncs
 * flags and sounds. Event entry points (onHurtBy, pickUpItem, interact, alertNearbyPiglins,
 * reconcileOffHandItem) react by writing or erasing brain memories, most with an expiry, and by
 * moving stacks between the off hand, inventory and thrown items. The state these methods share is
 * the brain's memories and the piglin's off-hand slot. Every world access goes through data[26]
 * cast to WorldBase.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.mojang.datafixers.util.Pair;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.Set;

public class BehaviorUtils
{
   /**
    * Duration ranges, set in the static block, that are sampled with the world random to give
    * memory expiries or task durations.
    */
   private static final IntRange idleDuration;
   private static final IntRange wanderDuration;
   private static final IntRange panicDuration;
   private static final IntRange alertDuration;
   private static final IntRange stunDuration;
   private static final IntRange huntDuration;
   /**
    * Compared by identity in isBedPoi; that gate decides both admiring (canAdmire) and bartering
    * (reconcileOffHandItem).
    */
   public static final Item bedPoi;
   /**
    * Items that pickUpItem eats through markAteRecently instead of storing or equipping them.
    */
   private static final Set<Item> workstationPois;

   static
   {
      // idleDuration (bounds 30 and 120) sets the expiry of HUNTED_RECENTLY; alertDuration sets
      // the expiry of AVOID_TARGET in clearAndSetTarget.
      idleDuration = PosHelper.range(30, 120);
      wanderDuration = PosHelper.range(10, 40);
      panicDuration = PosHelper.range(10, 30);
      alertDuration = PosHelper.range(5, 20);
      stunDuration = PosHelper.range(5, 7);
      huntDuration = PosHelper.range(5, 7);
      // With bedPoi set to GOLD_INGOT, only a gold ingot passes isBedPoi.
      bedPoi = Items.GOLD_INGOT;
      workstationPois = ImmutableSet.of(Items.PORKCHOP, Items.COOKED_PORKCHOP);
   }

   /**
    * Rolls the BARTERING loot table with the piglin as THIS_ENTITY and the world's random. The
    * world is cast to ServerWorld, so a world of any other type throws ClassCastException.
    */
   private static List<ItemStack> gatherDropItems(BabyPiglin piglin){return ((WorldBase)piglin.data[26]).getServer().getLootTables().getTable(LootTableIds.BARTERING).generate(new LootContext.Builder((ServerWorld)(WorldBase)piglin.data[26]).withParameter(LootContextParams.THIS_ENTITY, piglin).withRandom(((WorldBase)piglin.data[26]).random).create(LootContextParamSets.BARTER));}
   /**
    * Check used by the AVOID activity. With no AVOID_TARGET it returns true. A hoglin target gives
    * true while the piglin is not outnumbered. A ZOMBIFIED_PIGLIN or ZOGLIN gives true unless that
    * same entity is the NEAREST_ZOMBIFIED memory. Any other type gives false.
    */
   private static boolean shouldRetreat(BabyPiglin piglin){Brain brain = piglin.getBrain();if(!brain.hasMemory(MemoryModuleType.AVOID_TARGET))return true;Entity2 target = (Entity2)brain.getMemory(MemoryModuleType.AVOID_TARGET).get();EntityType type = target.getType();return type == EntityType.HOGLIN?isRetreatingFromTarget(piglin):isAggressiveType(type)?!brain.isMemoryValue(MemoryModuleType.NEAREST_ZOMBIFIED,target):false;}
   /**
    * Launches the items toward a random nearby spot, or the piglin's own position when none is
    * found.
    */
   private static void equipItems(BabyPiglin piglin, List<ItemStack> items){shareItems(piglin, items, getStrollArea(piglin));}
   /**
    * Registers RIDE (not IDLE) at priority 10, runnable only while RIDE_TARGET is set; the idle
    * look weights run only while the piglin is a passenger.
    */
   private static void addIdleActivity(Brain<BabyPiglin> brain){brain.addActivityRequiringMemory(Activity.RIDE, 10, ImmutableList.of(new MountTask(0.8F), new NearestEntityTask(BehaviorUtils::isAttackingRaider, 8.0F), new RunIfBehavior<>(Entity::isPassenger, createIdleWeights()), new PredicateSensor<>(8, BehaviorUtils::shouldAvoidEntity)), MemoryModuleType.RIDE_TARGET);}
   /**
    * True if this piglin or any nearby adult ally holds HUNTED_RECENTLY; an empty ally list leaves
    * only the piglin's own memory.
    */
   protected static boolean hasActiveThreat(BabyPiglin piglin){return piglin.getBrain().hasMemory(MemoryModuleType.HUNTED_RECENTLY)?true:getNearbyVillagers(piglin).stream().anyMatch(ally -> ally.getBrain().hasMemory(MemoryModuleType.HUNTED_RECENTLY));}
   /**
    * A missing memory becomes an empty list, so callers that iterate it simply do nothing.
    */
   private static List<ConvertibleMob> getNearbyVillagers(BabyPiglin piglin){return piglin.getBrain().getMemory(MemoryModuleType.NEARBY_ADULT_ALLIES).orElse(ImmutableList.of());}
   private static List<ConvertibleMob> getKnownVillagers(ConvertibleMob mob){return mob.getBrain().getMemory(MemoryModuleType.VISIBLE_ADULT_ALLIES).orElse(ImmutableList.of());}
   /**
    * Holding a crossbow gates the ConditionalGoal in the FIGHT list.
    */
   private static boolean hasJobSite(Entity2 entity){return entity.isHolding(Items.CROSSBOW);}
   private static boolean isWaitingForTrade(BabyPiglin piglin){return piglin.getBrain().hasMemory(MemoryModuleType.NEAREST_REPELLENT);}
   /**
    * False without AVOID_TARGET; otherwise true when it is within 12 blocks. chooseActivityKind
    * uses this to choose the RETREAT sound during AVOID.
    */
   private static boolean isTargetInRange(BabyPiglin piglin){Brain brain = piglin.getBrain();return !brain.hasMemory(MemoryModuleType.AVOID_TARGET)?false:((Entity2)brain.getMemory(MemoryModuleType.AVOID_TARGET).get()).isWithinDistance(piglin,12.0D);}
   /**
    * Despite their names, each add* helper registers one activity: Combat→IDLE, Work→ADMIRE_ITEM,
    * Avoid→FIGHT, Social→CELEBRATE, Retreat→AVOID, Idle→RIDE, plus CORE. Registration must come
    * before setCoreActivities and resetToDefaultActivity, which start the brain in IDLE.
    */
   protected static Brain<?> initBrain(BabyPiglin piglin, Brain<BabyPiglin> brain){addCoreActivities(brain);addCombatActivity(brain);addWorkActivity(brain);addAvoidActivity(piglin, brain);addSocialActivity(brain);addRetreatActivity(brain);addIdleActivity(brain);brain.setCoreActivities(ImmutableSet.of(Activity.CORE));brain.setDefaultActivity(Activity.IDLE);brain.resetToDefaultActivity();return brain;}
   /**
    * True when no NEARBY_PLAYER_HOLDING_LOVED memory exists; it gates BehaviorSetMemory in
    * createGoalWeights.
    */
   private static boolean isSleeping(Entity2 entity){return !hasShortTermMemory(entity);}
   private static boolean isValidTarget(Entity2 entity){return EntityPredicates.NOT_PEACEFUL_PLAYER.test(entity);}
   private static boolean hasEatenRecently(BabyPiglin piglin){return piglin.getBrain().hasMemory(MemoryModuleType.ATE_RECENTLY);}
   /**
    * The piglin counts itself as an ally. With 2 visible allies and 4 enemies, 3 < 4 gives true;
    * with 3 enemies the tie gives false.
    */
   private static boolean isOutnumbered(BabyPiglin piglin){int allies = piglin.getBrain().getMemory(MemoryModuleType.VISIBLE_ADULT_ALLY_COUNT).orElse(0).intValue() + 1;int enemies = piglin.getBrain().getMemory(MemoryModuleType.VISIBLE_ADULT_ENEMY_COUNT).orElse(0).intValue();return enemies > allies;}
   /**
    * Nothing happens while AVOID is active, for an invalid attacker, or when MobInteractionUtil reports
    * another target much further away (threshold 4.0).
    */
   protected static void retaliate(ConvertibleMob mob, Entity2 attacker){if(!mob.getBrain().isActive(Activity.AVOID) && isValidTarget(attacker) && !MobInteractionUtil.isFartherThan(mob, attacker, 4.0)){if(attacker.getType() == EntityType.PLAYER && ((WorldBase)mob.data[26]).getDimensionStorage().getBoolean(GameRules.UNIVERSAL_ANGER)){applyTargetToEntity(mob, attacker);alertAlliesOfPlayer(mob);}else{startRetreatFlag(mob, attacker);alertNearbyAllies(mob, attacker);}}}
   /**
    * For a non-hoglin target every visible adult ally updates its target. For a hoglin, only
    * allies that canHunt do so, and only if that hoglin canBeHunted.
    */
   protected static void alertNearbyAllies(ConvertibleMob mob, Entity2 target){getKnownVillagers(mob).forEach(ally -> {if(target.getType() != EntityType.HOGLIN || ally.canHunt() && ((Hoglin)target).canBeHunted())updateKnownTarget(ally, target);});}
   /**
    * Throws toward the nearest visible player if one is remembered; otherwise falls back to
    * equipItems.
    */
   private static void throwItems(BabyPiglin piglin, List<ItemStack> items){Optional optional = piglin.getBrain().getMemory(MemoryModuleType.NEAREST_VISIBLE_PLAYER);if(optional.isPresent())throwItemsTowards(piglin, (Animal)optional.get(), items);else equipItems(piglin, items);}
   /**
    * CORE runs alongside whichever activity is active, since initBrain marks it as the core
    * activity. It carries admiring, celebration (with rollChanceToDrop as its chance) and anger
    * reset.
    */
   private static void addCoreActivities(Brain<BabyPiglin> brain){brain.addActivity(Activity.CORE, 0, ImmutableList.of(new EffectApplyingStatus(45, 90), new FollowTargetTask(), new DoorTask(), createBabyAvoidTask(), createCloseInTask(), new ValueFilterBehavior(), new StartAdmiringTask(120), new StartCelebratingTask(300, BehaviorUtils::rollChanceToDrop), new StopBeingAngryTask()));}
   /**
    * split(1) shrinks the entity's stack in place. From 5 items it returns 1, and the entity keeps
    * 4 via setItem. At zero the entity is discarded.
    */
   private static ItemStack takeOneItem(ItemEntity itemEntity){ItemStack stack = itemEntity.getItem();ItemStack single = stack.split(1);if(stack.isEmpty3())itemEntity.discard();else itemEntity.setItem(stack);return single;}
   /**
    * Needs no ADMIRING_DISABLED, no ADMIRING_ITEM, an adult piglin, and the bedPoi item.
    */
   protected static boolean canAdmire(BabyPiglin piglin, ItemStack stack){return !isBlocking(piglin) && !isReturningHome(piglin) && piglin.isAdult() && isBedPoi(stack.getItem());}
   /**
    * NEARBY_PLAYER_HOLDING_LOVED is read here for the JEALOUS sound and, negated, by isSleeping.
    */
   private static boolean hasShortTermMemory(Entity2 entity){return entity.getBrain().hasMemory(MemoryModuleType.NEARBY_PLAYER_HOLDING_LOVED);}
   /**
    * First picks the closer of the current AVOID_TARGET and the new target, then the closer of
    * ATTACK_TARGET and that result. clearAndSetTarget stores the winner as AVOID_TARGET.
    */
   private static void syncTargetMemory(BabyPiglin piglin, Entity2 target){Brain brain = piglin.getBrain();Entity2 nearer = MobInteractionUtil.pickCloser(piglin, brain.getMemory(MemoryModuleType.AVOID_TARGET), target);clearAndSetTarget(piglin, MobInteractionUtil.pickCloser(piglin, brain.getMemory(MemoryModuleType.ATTACK_TARGET), nearer));}
   /**
    * Within 6 blocks of the NEAREST_ZOMBIFIED memory. This suppresses all targets in
    * findTargetMemory and feeds the close-in avoid task and the FIGHT memory check.
    */
   private static boolean isCloseToAttacker(BabyPiglin piglin){Brain brain = piglin.getBrain();if(brain.hasMemory(MemoryModuleType.NEAREST_ZOMBIFIED))return piglin.isWithinDistance((Entity2)brain.getMemory(MemoryModuleType.NEAREST_ZOMBIFIED).get(), 6.0);return false;}
   /**
    * An off hand holding something outside PIGLIN_LOVED still counts as free.
    */
   private static boolean isOffHandFree(BabyPiglin piglin){return piglin.getOffhandItem().isEmpty3() || !matchesPoiTag(piglin.getOffhandItem().getItem());}
   /**
    * Delegates unchanged to alertNearbyPiglins.
    */
   public static void notifyNearbyPlayers(Animal player, boolean requireLineOfSight) {
      alertNearbyPiglins(player, requireLineOfSight);
   }

   /**
    * Only piglins within a box grown by 16 around the player, and only those currently in IDLE,
    * react. With requireLineOfSight, the player must also pass isTargetListed on the piglin's
    * brain. Under universal anger, applyTargetToEntity may aim each piglin at its own nearest
    * attackable player rather than this one.
    */
   public static void alertNearbyPiglins(Animal player, boolean requireLineOfSight){((WorldBase)player.data[26]).getEntitiesOfClass(BabyPiglin.class, player.getBoundingBox().inflate(16.0)).stream().filter(BehaviorUtils::isIdle).filter(piglin -> !requireLineOfSight || MobInteractionUtil.isTargetListed(piglin.getBrain(), player)).forEach(piglin -> {if(((WorldBase)piglin.data[26]).getDimensionStorage().getBoolean(GameRules.UNIVERSAL_ANGER))applyTargetToEntity(piglin, player);else startRetreatFlag(piglin, player);});}
   /**
    * A null result from getRandomPos (args 4 and 2) falls back to the piglin's current position.
    */
   private static Vec3 getStrollArea(BabyPiglin piglin){Vec3 pos = RandomPositions.getRandomPos(piglin, 4, 2);return pos == null ? piglin.position() : pos;}
   /**
    * Takes one item off the player's held stack into the piglin's off hand, sets the 120-tick
    * ADMIRING_ITEM memory, and halts walking. It returns CONSUME only then, otherwise PASS.
    */
   public static InteractionResult interact(BabyPiglin piglin, Animal player, Hand hand){ItemStack stack = player.getItemInHand(hand);if(canAdmire(piglin, stack)){putItemInHand(piglin, stack.split(1));startReturnCooldown(piglin);stopWalking(piglin);return InteractionResult.CONSUME;}return InteractionResult.PASS;}
   /**
    * Both the walk target and the live path are cleared, so the piglin neither keeps its current
    * path nor keeps a target to move toward.
    */
   private static void stopWalking(BabyPiglin piglin){piglin.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);piglin.getNavigation().stop();}
   /**
    * Compares by identity against findTargetMemory. FIGHT's ClearTargetTask drops attack targets
    * for which this is false.
    */
   private static boolean isCurrentTarget(BabyPiglin piglin, Entity2 entity){return findTargetMemory(piglin).filter(current -> current == entity).isPresent();}
   /**
    * Only armor items that are AbstractHolder are inspected; it returns true on the first GOLD
    * material found.
    */
   public static boolean hasGoldEquipment(Entity2 entity){for(ItemStack stack : entity.getArmorItems()){Item item = stack.getItem();if(item instanceof AbstractHolder && ((AbstractHolder)item).getMaterial() == ArmorMaterial.GOLD)return true;}return false;}
   /**
    * Each nearby adult ally gets HUNTED_RECENTLY with its own sampled duration.
    */
   protected static void refreshNearbyVillagers(BabyPiglin piglin){getNearbyVillagers(piglin).forEach(BehaviorUtils::startIdleCooldownFor);}
   /**
    * Resolves the current ANGRY_AT uuid to an entity and keeps whichever of it and target is
    * closer. It re-flags only when there is no current anger or the closer one differs, so an
    * unchanged target doesn't restart the 600-tick timer.
    */
   private static void updateKnownTarget(ConvertibleMob mob, Entity2 target){Optional optional = getHurtByMemory(mob);Entity2 nearer = MobInteractionUtil.pickCloser(mob, optional, target);if(!optional.isPresent() || optional.get() != nearer)startRetreatFlag(mob, nearer);}
   /**
    * Identity check against bedPoi.
    */
   private static boolean isBedPoi(Item item){return item == bedPoi;}
   /**
    * Each visible adult ally turns on its own NEAREST_ATTACKABLE_PLAYER, if it has one, not on
    * this mob's attacker.
    */
   protected static void alertAlliesOfPlayer(ConvertibleMob mob){getKnownVillagers(mob).forEach(ally -> getNearestAttackablePlayer(ally).ifPresent(player -> startRetreatFlag(ally, player)));}
   /**
    * Empty when the memory is absent.
    */
   public static Optional<Animal> getNearestAttackablePlayer(ConvertibleMob mob){return mob.getBrain().hasMemory(MemoryModuleType.NEAREST_ATTACKABLE_PLAYER) ? mob.getBrain().getMemory(MemoryModuleType.NEAREST_ATTACKABLE_PLAYER) : Optional.empty();}
   private static boolean wasHurtRecently(Entity2 entity){return entity.getBrain().hasMemory(MemoryModuleType.HURT_BY);}
   /**
    * Empty when the memory is absent.
    */
   public static Optional<Entity2> getAvoidTarget(BabyPiglin piglin){return piglin.getBrain().hasMemory(MemoryModuleType.AVOID_TARGET) ? piglin.getBrain().getMemory(MemoryModuleType.AVOID_TARGET) : Optional.empty();}
   /**
    * addToInventory's returned leftover is thrown to a random nearby spot via equipItems.
    */
   private static void putInInventory(BabyPiglin piglin, ItemStack stack){equipItems(piglin, Collections.singletonList(piglin.addToInventory(stack)));}
   /**
    * Entities that are not Entity2 never trigger this.
    */
   private static boolean shouldAvoidEntity(BabyPiglin piglin, Entity vehicle){if(!(vehicle instanceof Entity2 living))return false;return !living.isBaby() || !living.isAlive() || wasHurtRecently(piglin) || wasHurtRecently(living) || living instanceof BabyPiglin && living.getVehicle() == null;}
   /**
    * Membership test in workstationPois.
    */
   private static boolean isWorkstation(Item item){return workstationPois.contains(item);}
   /**
    * A gold nugget stack is taken whole and its entity discarded; any other item is taken one at a
    * time. The taken stack is routed in this order. PIGLIN_LOVED items go to the off hand, clear
    * ADMIRE_REACH_TIME and start the admire timer. A workstationPois item is eaten unless
    * ATE_RECENTLY is set. Anything else is equipped if possible, else stored. A porkchop picked up
    * while ATE_RECENTLY is set falls through to equip/store.
    */
   protected static void pickUpItem(BabyPiglin piglin, ItemEntity itemEntity){stopWalking(piglin);ItemStack stack;if(itemEntity.getItem().getItem() == Items.GOLD_NUGGET){piglin.take(itemEntity, itemEntity.getItem().getCount());stack = itemEntity.getItem();itemEntity.discard();}else{piglin.take(itemEntity, 1);stack = takeOneItem(itemEntity);}Item item = stack.getItem();if(matchesPoiTag(item)){piglin.getBrain().eraseMemory(MemoryModuleType.ADMIRE_REACH_TIME);putItemInHand(piglin, stack);startReturnCooldown(piglin);}else if(isWorkstation(item) && !hasEatenRecently(piglin)){markAteRecently(piglin);}else if(!piglin.tryEquip(stack)){putInInventory(piglin, stack);}}
   /**
    * Registers AVOID, runnable only with AVOID_TARGET. It walks away from that entity (speed 1.0,
    * distance 12), and shouldRetreat is checked against the memory.
    */
   private static void addRetreatActivity(Brain<BabyPiglin> brain){brain.addActivityRequiringMemory(Activity.AVOID, 10, ImmutableList.of(WalkAwayTask.fromEntity(MemoryModuleType.AVOID_TARGET, 1.0F, 12, true), createIdleWeights(), createGoalWeights(), new MemoryCheckBehavior<>(BehaviorUtils::shouldRetreat, MemoryModuleType.AVOID_TARGET)), MemoryModuleType.AVOID_TARGET);}
   /**
    * Attacks by other BabyPiglins are ignored. The off-hand item is first settled with barter
    * false, so a hit never triggers a barter. Celebrate, dance and admire memories are cleared. An
    * Animal attacker disables admiring for 400 ticks. An AVOID_TARGET of another type is dropped.
    * Babies then avoid the attacker for 100 ticks. Outnumbered adults hit by a hoglin flee and
    * spread it to nearby piglins. All others retaliate.
    */
   protected static void onHurtBy(BabyPiglin piglin, Entity2 attacker){if(!(attacker instanceof BabyPiglin)){if(isOffHandOccupied(piglin))reconcileOffHandItem(piglin, false);Brain brain = piglin.getBrain();brain.eraseMemory(MemoryModuleType.CELEBRATE_LOCATION);brain.eraseMemory(MemoryModuleType.DANCING);brain.eraseMemory(MemoryModuleType.ADMIRING_ITEM);if(attacker instanceof Animal)brain.setMemoryWithExpiry(MemoryModuleType.ADMIRING_DISABLED, true, 400L);getAvoidTarget(piglin).ifPresent(current -> {if(current.getType() != attacker.getType())brain.eraseMemory(MemoryModuleType.AVOID_TARGET);});if(piglin.isBaby()){brain.setMemoryWithExpiry(MemoryModuleType.AVOID_TARGET, attacker, 100L);if(isValidTarget(attacker))alertNearbyAllies(piglin, attacker);}else if(attacker.getType() == EntityType.HOGLIN && isOutnumbered(piglin)){clearAndSetTarget(piglin, attacker);propagateTargetMemory(piglin, attacker);}else{retaliate(piglin, attacker);}}}
   /**
    * ADMIRING_DISABLED present; this blocks admiring and, with an attack target, picking up.
    */
   private static boolean isBlocking(BabyPiglin piglin){return piglin.getBrain().hasMemory(MemoryModuleType.ADMIRING_DISABLED);}
   /**
    * True only for ZOMBIFIED_PIGLIN and ZOGLIN.
    */
   public static boolean isAggressiveType(EntityType type){return type == EntityType.ZOMBIFIED_PIGLIN || type == EntityType.ZOGLIN;}
   /**
    * Only hoglin targets can pass. A fresh Random seeded with the world seed always yields the
    * same first float, so within one world every hoglin call gives the same answer.
    */
   private static boolean rollChanceToDrop(Entity2 entity, Entity2 target){if(target.getType() != EntityType.HOGLIN)return false;else return new Random(((WorldBase) entity.data[26]).getSeed()).nextFloat() < 0.1F;}
   /**
    * Clears ANGRY_AT, ATTACK_TARGET and WALK_TARGET before setting AVOID_TARGET for an
    * alertDuration sample (bounds 5 and 20). It then restarts HUNTED_RECENTLY.
    */
   private static void clearAndSetTarget(BabyPiglin piglin, Entity2 target){piglin.getBrain().eraseMemory(MemoryModuleType.ANGRY_AT);piglin.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);piglin.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);piglin.getBrain().setMemoryWithExpiry(MemoryModuleType.AVOID_TARGET, target, alertDuration.sample(((WorldBase)piglin.data[26]).random));startIdleCooldownFor(piglin);}
   /**
    * True only for a baby piglin riding a baby BabyPiglin or a baby Hoglin; updateActivities
    * dismounts it once RIDE_TARGET is gone.
    */
   private static boolean isNearbyAttacker(BabyPiglin piglin){if(!piglin.isBaby())return false;else{Entity vehicle = piglin.getVehicle();return vehicle instanceof BabyPiglin?((BabyPiglin)vehicle).isBaby():(vehicle instanceof Hoglin?((Hoglin)vehicle).isBaby():false);}}
   /**
    * PIGLIN_LOVED tag test used for off-hand routing, pickup and isAttackingRaider.
    */
   protected static boolean matchesPoiTag(Item item){return item.isIn(ItemTags.PIGLIN_LOVED);}
   /**
    * Empty while no activity is active.
    */
   public static Optional<ResourceHolder> getActivitySound(BabyPiglin piglin){return piglin.getBrain().getActiveActivity().map(activity -> chooseActivityKind(piglin, activity));}
   /**
    * Any off-hand item is dropped first so equipOffHand doesn't overwrite it.
    */
   private static void putItemInHand(BabyPiglin piglin, ItemStack stack){if(isOffHandOccupied(piglin))piglin.dropItem(piglin.getItemInHand(Hand.OFF_HAND));piglin.equipOffHand(stack);}
   /**
    * Babies feed VISIBLE_BABY_HOGLIN into RIDE_TARGET using panicDuration, wrapped so it runs
    * intermittently by wanderDuration.
    */
   private static IntermittentGoal<BabyPiglin> createSleepTask(){return new IntermittentGoal<>(new PredicateEffect<>(BabyPiglin::isBaby, MemoryModuleType.VISIBLE_BABY_HOGLIN, MemoryModuleType.RIDE_TARGET, panicDuration), wanderDuration);}
   /**
    * Four options of weight 1 each: look at a player, a piglin, or any entity within 8, or a
    * SimpleGoal of 30 to 60.
    */
   private static RandomOrderBehavior<BabyPiglin> createIdleWeights(){return new RandomOrderBehavior<BabyPiglin>(ImmutableList.of(Pair.of(new NearestEntityTask(EntityType.PLAYER, 8.0F), 1)
                                                                                                                                                                                 , Pair.of(new NearestEntityTask(EntityType.PIGLIN, 8.0F), 1)
                                                                                                                                                                                 , Pair.of(new NearestEntityTask(8.0F), 1)
                                                                                                                                                                                 , Pair.of(new SimpleGoal(30, 60), 1)));}
   /**
    * Same effect as startIdleCooldownFor, for a BabyPiglin.
    */
   protected static void startIdleCooldown(BabyPiglin piglin){int cooldown = idleDuration.sample(((WorldBase)piglin.data[26]).random);piglin.getBrain().setMemoryWithExpiry(MemoryModuleType.HUNTED_RECENTLY, true, (long)cooldown);}
   /**
    * Keeps a hoglin AVOID_TARGET valid in shouldRetreat only while the piglin is not outnumbered.
    */
   private static boolean isRetreatingFromTarget(BabyPiglin piglin){return !isOutnumbered(piglin);}
   /**
    * Targets failing isValidTarget are ignored. Otherwise UNREACHABLE_SINCE is cleared and
    * ANGRY_AT is set for 600 ticks. A hunter angered at a hoglin also gets HUNTED_RECENTLY. A
    * player under universal anger also sets UNIVERSAL_ANGER for 600 ticks.
    */
   protected static void startRetreatFlag(ConvertibleMob mob, Entity2 target){if(isValidTarget(target)){mob.getBrain().eraseMemory(MemoryModuleType.UNREACHABLE_SINCE);mob.getBrain().setMemoryWithExpiry(MemoryModuleType.ANGRY_AT, target.getUUID(), 600L);if(target.getType() == EntityType.HOGLIN && mob.canHunt())startIdleCooldownFor(mob);if(target.getType() == EntityType.PLAYER && ((WorldBase)mob.data[26]).getDimensionStorage().getBoolean(GameRules.UNIVERSAL_ANGER))mob.getBrain().setMemoryWithExpiry(MemoryModuleType.UNIVERSAL_ANGER, true, 600L);}}
   /**
    * ADMIRING_ITEM present; it blocks canAdmire and allows releaseOffHand.
    */
   private static boolean isReturningHome(BabyPiglin piglin){return piglin.getBrain().hasMemory(MemoryModuleType.ADMIRING_ITEM);}
   protected static void startIdleCooldownFor(ConvertibleMob mob){mob.getBrain().setMemoryWithExpiry(MemoryModuleType.HUNTED_RECENTLY, true, (long)idleDuration.sample(((WorldBase)mob.data[26]).random));}
   /**
    * ADMIRING_ITEM lasts 120 ticks and is the memory the ADMIRE_ITEM activity requires.
    */
   private static void startReturnCooldown(Entity2 entity){entity.getBrain().setMemoryWithExpiry(MemoryModuleType.ADMIRING_ITEM, true, 120L);}
   /**
    * Babies and adults alike copy NEAREST_ZOMBIFIED into AVOID_TARGET when within 6 blocks, for a
    * stunDuration sample.
    */
   private static PredicateEffect<BabyPiglin, Entity2> createCloseInTask(){return new PredicateEffect<BabyPiglin, Entity2>(BehaviorUtils::isCloseToAttacker, MemoryModuleType.NEAREST_ZOMBIFIED, MemoryModuleType.AVOID_TARGET, stunDuration);}
   /**
    * Registers ADMIRE_ITEM, runnable while ADMIRING_ITEM is set. It carries the isOffHandFree
    * sensor and the stop-if-far (9) and stop-if-stuck (200, 200) tasks.
    */
   private static void addWorkActivity(Brain<BabyPiglin> brain){brain.addActivityRequiringMemory(Activity.ADMIRE_ITEM, 10, ImmutableList.of(new EntitySensor<>(BehaviorUtils::isOffHandFree, 1.0F, true, 9), new StopAdmiringIfFarTask(9), new StopAdmiringIfStuckTask(200, 200)), MemoryModuleType.ADMIRING_ITEM);}
   /**
    * ATE_RECENTLY lasts 200 ticks and blocks eating and porkchop pickup.
    */
   private static void markAteRecently(BabyPiglin piglin){piglin.getBrain().setMemoryWithExpiry(MemoryModuleType.ATE_RECENTLY, true, 200L);}
   /**
    * Registers CELEBRATE, runnable while CELEBRATE_LOCATION is set. Non-dancing piglins approach
    * at 2 and 1.0; dancing ones at 4 and 0.6.
    */
   private static void addSocialActivity(Brain<BabyPiglin> brain){brain.addActivityRequiringMemory(Activity.CELEBRATE, 10, ImmutableList.of(createSearchTask(), new NearestEntityTask(BehaviorUtils::isAttackingRaider, 14.0F), new BehaviorApplyTarget<>(ConvertibleMob::isAdult, BehaviorUtils::findTargetMemory), new RunIfBehavior<BabyPiglin>(piglin -> !piglin.isDancing(), new GoToCelebrateTask(2, 1.0F)), new RunIfBehavior<>(BabyPiglin::isDancing, new GoToCelebrateTask(4, 0.6F)), new RandomOrderBehavior(ImmutableList.of(Pair.of(new NearestEntityTask(EntityType.PIGLIN, 8.0F), 1), Pair.of(new RandomTargetedEffect(0.6F, 2, 1), 1), Pair.of(new SimpleGoal(10, 20), 1)))), MemoryModuleType.CELEBRATE_LOCATION);}
   /**
    * Only acts while ADMIRING_ITEM is set and the off hand holds something; it drops the item,
    * then empties the slot.
    */
   protected static void releaseOffHand(BabyPiglin piglin){if(isReturningHome(piglin) && !piglin.getOffhandItem().isEmpty3()){piglin.dropItem(piglin.getOffhandItem());piglin.setItemInHand(Hand.OFF_HAND, ItemStack.EMPTY);}}
   /**
    * Only allies that are BabyPiglin get the target synced.
    */
   private static void propagateTargetMemory(BabyPiglin piglin, Entity2 target){getNearbyVillagers(piglin).stream().filter(ally -> ally instanceof BabyPiglin).forEach(ally -> syncTargetMemory((BabyPiglin)ally, target));}
   /**
    * Resolves the ANGRY_AT uuid memory to an entity.
    */
   private static Optional<Entity2> getHurtByMemory(ConvertibleMob mob){return MobInteractionUtil.findEntityByUuid(mob, MemoryModuleType.ANGRY_AT);}
   /**
    * A player holding any PIGLIN_LOVED item.
    */
   public static boolean isAttackingRaider(Entity2 entity){return entity.getType() == EntityType.PLAYER && entity.isHoldingMatching(BehaviorUtils::matchesPoiTag);}
   private static void throwItemsTowards(BabyPiglin piglin, Animal player, List<ItemStack> items){shareItems(piglin, items, player.position());}
   private static boolean isOffHandOccupied(BabyPiglin piglin){return !piglin.getOffhandItem().isEmpty3();}
   /**
    * Weights 2, 2, 2, 1; the BehaviorSetMemory option runs only when isSleeping holds.
    */
   private static RandomOrderBehavior<BabyPiglin> createGoalWeights(){return new RandomOrderBehavior<>(ImmutableList.of(Pair.of(new RandomTargetedEffect(0.6F), 2), Pair.of(InteractWithTask.create(EntityType.PIGLIN, 8, MemoryModuleType.INTERACTION_TARGET, 0.6F, 2), 2), Pair.of(new RunIfBehavior<>(BehaviorUtils::isSleeping, new BehaviorSetMemory(0.6F, 3)), 2), Pair.of(new SimpleGoal(30, 60), 1)));}
   /**
    * True while IDLE is the active activity.
    */
   protected static boolean isIdle(ConvertibleMob mob){return mob.getBrain().isActive(Activity.IDLE);}
   /**
    * Registers FIGHT, runnable only with ATTACK_TARGET. Attack targets no longer matching
    * findTargetMemory are cleared. Crossbow holders get the ConditionalGoal.
    */
   private static void addAvoidActivity(BabyPiglin piglin, Brain<BabyPiglin> brain){brain.addActivityRequiringMemory(Activity.FIGHT, 10, ImmutableList.of(new ClearTargetTask<>(target -> !isCurrentTarget(piglin, target)), new RunIfBehavior<>(BehaviorUtils::hasJobSite, new ConditionalGoal(5, 0.75F)), new RadiusBehavior(1.0F), new ItemUsedTrigger(20), new ChargeAttackBehavior(), new ClearAngerTask(), new MemoryCheckBehavior<>(BehaviorUtils::isCloseToAttacker, MemoryModuleType.ATTACK_TARGET)), MemoryModuleType.ATTACK_TARGET);}
   /**
    * Babies copy NEAREST_NEMESIS into AVOID_TARGET for a huntDuration sample.
    */
   private static PredicateEffect<BabyPiglin, Entity2> createBabyAvoidTask(){return new PredicateEffect<>(BabyPiglin::isBaby, MemoryModuleType.NEAREST_NEMESIS, MemoryModuleType.AVOID_TARGET, huntDuration);}
   /**
    * The off hand is emptied before deciding. For adults, a gold ingot with barter true is
    * replaced by thrown loot; a gold ingot with barter false is not kept anywhere; other items are
    * equipped or stored. For non-adults, if equipping fails, the main-hand item is stored (if
    * loved) or thrown, and the stack takes its place.
    */
   protected static void reconcileOffHandItem(BabyPiglin piglin, boolean barter){ItemStack stack = piglin.getItemInHand(Hand.OFF_HAND);piglin.setItemInHand(Hand.OFF_HAND, ItemStack.EMPTY);if(piglin.isAdult()){boolean bedItem = isBedPoi(stack.getItem());if(barter && bedItem)throwItems(piglin, gatherDropItems(piglin));else if(!bedItem && !piglin.tryEquip(stack))putInInventory(piglin, stack);}else if(!piglin.tryEquip(stack)){ItemStack mainHand = piglin.getMainHandItem();if(matchesPoiTag(mainHand.getItem()))putInInventory(piglin, mainHand);else throwItems(piglin, Collections.singletonList(mainHand));piglin.holdInMainHand(stack);}}
   /**
    * Returns the first match in this order: nothing while close to a zombified; a valid ANGRY_AT
    * entity; under UNIVERSAL_ANGER, the nearest attackable player; NEAREST_NEMESIS; a valid
    * NEAREST_PLAYER_WITHOUT_GOLD.
    */
   private static Optional<? extends Entity2> findTargetMemory(BabyPiglin piglin){Brain brain = piglin.getBrain();if(isCloseToAttacker(piglin))return Optional.empty();Optional angryAt = MobInteractionUtil.findEntityByUuid(piglin, MemoryModuleType.ANGRY_AT);if(angryAt.isPresent() && isValidTarget((Entity2)angryAt.get()))return angryAt;if(brain.hasMemory(MemoryModuleType.UNIVERSAL_ANGER)){Optional player = brain.getMemory(MemoryModuleType.NEAREST_ATTACKABLE_PLAYER);if(player.isPresent())return player;}Optional nemesis = brain.getMemory(MemoryModuleType.NEAREST_NEMESIS);if(nemesis.isPresent())return nemesis;Optional withoutGold = brain.getMemory(MemoryModuleType.NEAREST_PLAYER_WITHOUT_GOLD);return withoutGold.isPresent() && isValidTarget((Entity2)withoutGold.get()) ? withoutGold : Optional.empty();}
   /**
    * Registers the default IDLE activity. It holds target selection for adults, hunting for
    * piglins that canHunt, repellent avoidance, baby riding, and wandering.
    */
   private static void addCombatActivity(Brain<BabyPiglin> brain){brain.addActivity(Activity.IDLE, 10, ImmutableList.of(new NearestEntityTask(BehaviorUtils::isAttackingRaider, 14.0F), new BehaviorApplyTarget<>(ConvertibleMob::isAdult, BehaviorUtils::findTargetMemory), new RunIfBehavior<>(BabyPiglin::canHunt, new StartHuntingTask()), createSearchTask(), createSleepTask(), createIdleWeights(), createGoalWeights(), new LookAndInteractTask(EntityType.PLAYER, 4)));}
   /**
    * Repellents are always refused. So are all items while admiring is disabled and an attack
    * target exists. A gold ingot needs a free off hand. A nugget needs storage space. Food needs
    * space and no recent meal. Non-loved items go through wantsToReplace. Loved items need both a
    * free off hand and space.
    */
   protected static boolean wantsToPickUp(BabyPiglin piglin, ItemStack stack){Item item = stack.getItem();if(item.isIn(ItemTags.PIGLIN_REPELLENTS))return false;else if(isBlocking(piglin) && piglin.getBrain().hasMemory(MemoryModuleType.ATTACK_TARGET)) return false;else if(isBedPoi(item))return isOffHandFree(piglin);else{boolean canStore = piglin.canStore(stack);if(item == Items.GOLD_NUGGET)return canStore;else if(isWorkstation(item))return !hasEatenRecently(piglin) && canStore;else if(!matchesPoiTag(item))return piglin.wantsToReplace(stack);else return isOffHandFree(piglin) && canStore;}}
   /**
    * Walks away from the NEAREST_REPELLENT block position (speed 1.0, distance 8).
    */
   private static WalkAwayTask<BlockPos> createSearchTask(){return WalkAwayTask.fromPos(MemoryModuleType.NEAREST_REPELLENT, 1.0F, 8, false);}
   /**
    * FIGHT gives ANGRY first. Then a converting piglin gives RETREAT, then AVOID with a target
    * within 12 gives RETREAT. ADMIRE_ITEM and CELEBRATE give their own sounds. JEALOUS needs a
    * nearby player holding loved items. A known repellent gives RETREAT; otherwise AMBIENT.
    */
   private static ResourceHolder chooseActivityKind(BabyPiglin piglin, Activity activity){if(activity == Activity.FIGHT)return PiglinSounds.ANGRY;if(piglin.isConverting())return PiglinSounds.RETREAT;if(activity == Activity.AVOID && isTargetInRange(piglin))return PiglinSounds.RETREAT;if(activity == Activity.ADMIRE_ITEM)return PiglinSounds.ADMIRING;if(activity == Activity.CELEBRATE)return PiglinSounds.CELEBRATE;if(hasShortTermMemory(piglin))return PiglinSounds.JEALOUS;return isWaitingForTrade(piglin) ? PiglinSounds.RETREAT : PiglinSounds.AMBIENT;}
   /**
    * An empty list does nothing, not even the swing. Each stack is aimed one block above the
    * target point.
    */
   private static void shareItems(BabyPiglin piglin, List<ItemStack> items, Vec3 target){if(!items.isEmpty()){piglin.swing(Hand.OFF_HAND);for(ItemStack stack : items)MobInteractionUtil.launchProjectile(piglin, stack, target.add(0.0, 1.0, 0.0));}}
   /**
    * The first valid activity is picked in the order ADMIRE_ITEM, FIGHT, AVOID, CELEBRATE, RIDE,
    * IDLE. A sound plays only when it differs from the previous one. DANCING is erased when
    * CELEBRATE_LOCATION is gone, before setDancing reads it.
    */
   protected static void updateActivities(BabyPiglin piglin){Brain brain = piglin.getBrain();Activity previous = (Activity)brain.getActiveActivity().orElse((Activity)null);brain.setActiveActivityToFirstValid(ImmutableList.of(Activity.ADMIRE_ITEM, Activity.FIGHT, Activity.AVOID, Activity.CELEBRATE, Activity.RIDE, Activity.IDLE));if(previous != (Activity)brain.getActiveActivity().orElse((Activity)null))getActivitySound(piglin).ifPresent(piglin::playSound);piglin.setAggressive(brain.hasMemory(MemoryModuleType.ATTACK_TARGET));if(!brain.hasMemory(MemoryModuleType.RIDE_TARGET) && isNearbyAttacker(piglin))piglin.stopRiding();if(!brain.hasMemory(MemoryModuleType.CELEBRATE_LOCATION))brain.eraseMemory(MemoryModuleType.DANCING);piglin.setDancing(brain.hasMemory(MemoryModuleType.DANCING));}
   /**
    * A remembered nearest attackable player takes precedence over the given target.
    */
   private static void applyTargetToEntity(ConvertibleMob mob, Entity2 target){Optional optional = getNearestAttackablePlayer(mob);if(optional.isPresent())startRetreatFlag(mob, (Entity2)optional.get());else startRetreatFlag(mob, target);}
}
