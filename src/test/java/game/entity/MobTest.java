// Guards: a mob made by its type on a client level has the attributes its navigation reads, and full health; its paths keep to places high enough for it; a thrown projectile slows and falls as it flies, and a trident stops hitting only once it lies in the ground; a mob whose life ticks run out takes starve damage; the boss's side heads sit beside it, and values defined in registerData are synced; a raider on a ravager reaches by the mount's width; a targeted-entity predicate looks at the mob's target; the hurt-by goal starts once for each hit; a target goal takes no target that its conditions refuse; the pairing behaviour's start sets both breed targets; the fox's harvest goal targets a ripe berry bush; the flee goal runs faster while its target is near; a mob spawned with its passengers brings them into the level.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class MobTest {
    /** Entities: a mob made by its type on a client level has the mob attributes its navigation reads, and full health. */
    @Test
    void aMobMadeOnTheClientLevelHasItsFollowRangeAndFullHealth() {
        ClientLevel level = ConnectionWorldTest.levelWithoutConnection();
        SerializedSet.EMPTY.register();
        GolemEntity golem = EntityType.IRON_GOLEM.create(level);
        assertNotNull(golem);
        assertEquals(16.0D, golem.getAttributeValue(Attributes.FOLLOW_RANGE), 1e-9);
        assertEquals(golem.getMaxHealth(), golem.getHealth(), 1e-6);
    }

    /** Entities: a thrown projectile in the air keeps 0.99 of its speed each tick and falls by 0.03, while it moves by the speed it had. */
    @Test
    void aThrownProjectileSlowsAndFallsAsItFlies() {
        ClientLevel level = ConnectionWorldTest.levelWithoutConnection();
        ThrownProjectileEntity pearl = new ThrownProjectileEntity(level, 0.5, 80.0, 0.5);
        pearl.setDeltaMovement(1.0, 0.5, 0.0);
        pearl.tick();
        assertEquals(List.of(1.5, 80.5), List.of(pearl.getX(), pearl.getY()));
        assertEquals(0.99, pearl.getDeltaMovement().x, 1e-6);
        assertEquals(0.5 * 0.99 - 0.03, pearl.getDeltaMovement().y, 1e-6);
    }

    /** Entities: a thrown trident can still hit after more than four ticks in the air, and no longer after more than four in the ground. */
    @Test
    void aTridentStopsHittingOnlyAfterItLiesInTheGround() {
        Drowned trident = new Drowned(ConnectionWorldTest.levelWithoutConnection(), 0.5, 80.0, 0.5);
        CompoundTag saved = new CompoundTag();
        trident.ticksInAir = 5;
        trident.tick();
        trident.addAdditionalSaveData(saved);
        assertFalse(saved.getBoolean("DealtDamage"));
        trident.inGround = true;
        trident.tick();
        trident.addAdditionalSaveData(saved);
        assertTrue(saved.getBoolean("DealtDamage"));
    }

    /** Path finding: a golem, 2.7 high, walks up to a ceiling two blocks above the floor and no further under it. */
    @Test
    void aGolemDoesNotPathUnderACeilingLowerThanItself() throws Exception {
        ClientLevel level = BlockTableTest.joinedLevel();
        BlockStateImpl stone = Blocks2.STONE.getDefaultState();
        for (int x = 16; x < 32; ++x) {
            for (int z = -16; z < 0; ++z) {
                level.setBlockStateDefault(new BlockPos(x, 4, z), stone, 2);
                if (x >= 24) {
                    level.setBlockStateDefault(new BlockPos(x, 7, z), stone, 2);
                }
            }
        }
        GolemEntity golem = EntityType.IRON_GOLEM.create(level);
        golem.setPos(19.5, 5.0, -8.5);
        NavigationPath path = golem.getNavigation().findPathTo(new BlockPos(28, 5, -8), 0);
        assertEquals(new BlockPos(22, 5, -8), path.getEndNode().toVector());
    }

    /** Goals: the fox's harvest goal takes a sweet berry bush of age 2 as its target. */
    @Test
    void theFoxHarvestGoalTargetsARipeBerryBush() throws Exception {
        ClientLevel level = BlockTableTest.joinedLevel();
        BlockPos pos = new BlockPos(20, 5, -8);
        level.setBlockStateDefault(pos, Blocks.SWEET_BERRY_BUSH.getDefaultState().setValue(SweetBerryBushBlock.AGE, 2), 2);
        assertTrue(EntityType.FOX.create(level).new FarmHarvestGoal(1.2, 12, 2).isValidTarget(level, pos));
    }

    /** Goals: a mob fleeing a target starts on its path at the near speed, then runs at the far one while the target is within seven blocks. */
    @Test
    void theFleeGoalRunsFasterWhileTheTargetIsNear() {
        ClientLevel level = ConnectionWorldTest.levelWithoutConnection();
        WanderingMob trader = EntityType.WANDERING_TRADER.create(level);
        TargetGoal<Vex> goal = new TargetGoal<>(trader, Vex.class, 8.0F, 0.5D, 0.9D);
        goal.target = EntityType.VEX.create(level);
        goal.path = new NavigationPath(List.of(new PathNode(0, 0, 0), new PathNode(4, 0, 0)), new BlockPos(4, 0, 0), true);
        goal.start();
        assertEquals(0.5D, trader.getNavigation().getSpeed());
        goal.tick();
        assertEquals(0.9D, trader.getNavigation().getSpeed());
    }

    /** Entities: a mob whose life ticks run out takes starve damage. */
    @Test
    void aMobWhoseLifeTicksRunOutStarves() {
        Vex vex = EntityType.VEX.create(ConnectionWorldTest.levelWithoutConnection());
        vex.setLifeTicks(1);
        vex.updateAiStep();
        assertEquals(vex.getMaxHealth() - 1.0F, vex.getHealth(), 1e-6);
    }

    /** Entities: the boss's side heads sit beside its body, left and right of the way it faces. */
    @Test
    void theBossSideHeadsSitBesideTheBody() throws Exception {
        BossMob boss = EntityType.WITHER.create(ConnectionWorldTest.levelWithoutConnection());
        boss.extraFields[64] = 0.0F;
        // The head positions are private; the aims and skulls that use them run only on a server level.
        Method headX = BossMob.class.getDeclaredMethod("getHeadX", int.class);
        Method headZ = BossMob.class.getDeclaredMethod("getHeadZ", int.class);
        headX.setAccessible(true);
        headZ.setAccessible(true);
        assertEquals(1.3, (double) headX.invoke(boss, 1), 1e-6);
        assertEquals(0.0, (double) headZ.invoke(boss, 1), 1e-6);
    }

    /** Entities: the values that a mob defines in registerData are synced, so the boss keeps its head targets, a mule can be made and a parrot keeps its variant. */
    @Test
    void theSyncedValuesDefinedInRegisterDataExist() {
        ClientLevel level = ConnectionWorldTest.levelWithoutConnection();
        BossMob boss = EntityType.WITHER.create(level);
        boss.setHeadTarget(1, 5);
        assertEquals(5, boss.getHeadSlot(1));
        assertNotNull(EntityType.MULE.create(level));
        WitchEntity parrot = EntityType.PARROT.create(level);
        parrot.setVariant(3);
        assertEquals(3, parrot.getVariant());
    }

    /** Goals: a raider riding a ravager reaches as far as the mount is wide. */
    @Test
    void aRaiderOnARavagerReachesByTheMountsWidth() {
        ClientLevel level = ConnectionWorldTest.levelWithoutConnection();
        JohnnyMonsterEntity raider = EntityType.VINDICATOR.create(level);
        raider.startRiding(EntityType.RAVAGER.create(level));
        // The mount is 1.95 wide and the target 0.4: (2 * 1.85)² + 0.4.
        assertEquals(14.09, raider.new ChargeGoal(raider).getAttackReachSq(EntityType.VEX.create(level)), 1e-4);
    }

    /** Advancement predicates: a targeted_entity sub-predicate is tested against the mob's current target. */
    @Test
    void aTargetedEntityPredicateLooksAtTheMobsTarget() {
        ClientLevel level = ConnectionWorldTest.levelWithoutConnection();
        SerializedSet.EMPTY.register();
        GolemEntity golem = EntityType.IRON_GOLEM.create(level);
        GolemEntity other = EntityType.IRON_GOLEM.create(level);
        golem.setTarget(other);
        EntityPredicate targetsAGolem = EntityPredicate.Builder.builder()
                .setTargetedEntity(EntityPredicate.Builder.builder().setEntityType(EntityType.IRON_GOLEM).build()).build();
        assertTrue(targetsAGolem.matches(null, null, golem));
        assertFalse(targetsAGolem.matches(null, null, other));
    }

    /** Targeting: a player's hit starts the mob's hurt-by goal once; it starts again only for a later hit. */
    @Test
    void theHurtByTargetGoalStartsOnceForEachHit() {
        ClientLevel level = ConnectionWorldTest.levelWithoutConnection();
        SerializedSet.EMPTY.register();
        GolemEntity golem = EntityType.IRON_GOLEM.create(level);
        LocalPlayer player = new LocalPlayer(null, level, null, new StatsCounter(), new ClientRecipeBook(), false, false);
        HurtByTargetGoal<GolemEntity> goal = new HurtByTargetGoal<>(golem, false);
        level.getDimensionStorage().<Boolean>getRule(GameRules.MOB_TARGETING).set(true, (MinecraftServer)null);
        golem.fields[19] = 5;
        golem.setLastHurtByMob(player);
        assertTrue(goal.canStart());
        goal.start();
        golem.fields[19] = 6;
        assertFalse(goal.canStart());
        golem.setLastHurtByMob(player);
        assertTrue(goal.canStart());
    }

    /** Targeting: a goal takes no target that its conditions reject; the vex does not take its owner's target once that player is a spectator. */
    @Test
    void aTargetGoalRejectsATargetItsConditionsRefuse() {
        ClientLevel level = ConnectionWorldTest.levelWithoutConnection();
        SerializedSet.EMPTY.register();
        Vex vex = EntityType.VEX.create(level);
        GolemEntity owner = EntityType.IRON_GOLEM.create(level);
        LocalPlayer player = new LocalPlayer(null, level, null, new StatsCounter(), new ClientRecipeBook(), false, false);
        vex.setOwner(owner);
        owner.setTarget(player);
        Vex.BeeTargetGoal goal = vex.new BeeTargetGoal(vex);
        assertTrue(goal.canUse());
        player.setGameMode(GameMode.SPECTATOR);
        assertFalse(goal.canUse());
    }

    /** Brains: the pairing behaviour's start picks an in-love mate and sets each as the other's breed target. */
    @Test
    void thePairingBehaviourStartSetsTheBreedTargets() {
        ClientLevel level = ConnectionWorldTest.levelWithoutConnection();
        Hoglin hoglin = EntityType.HOGLIN.create(level);
        Hoglin mate = EntityType.HOGLIN.create(level);
        hoglin.setInLoveTime(600);
        mate.setInLoveTime(600);
        // The hoglin's own brain does not register the pairing memories.
        hoglin.brain = new Brain<>(List.of(MemoryModuleType.NEAREST_LIVING_ENTITIES, MemoryModuleType.BREED_TARGET), List.of());
        mate.brain = new Brain<>(List.of(MemoryModuleType.BREED_TARGET), List.of());
        hoglin.getBrain().setMemory(MemoryModuleType.NEAREST_LIVING_ENTITIES, List.of(mate));
        new PairingBehavior(EntityType.HOGLIN, 0.6F).start(null, hoglin, 1000L);
        assertEquals(mate, hoglin.getBrain().getMemory(MemoryModuleType.BREED_TARGET).get());
        assertEquals(hoglin, mate.getBrain().getMemory(MemoryModuleType.BREED_TARGET).get());
    }

    /** Entities: a ravager spawned with its passengers brings the raider riding it into the level too. */
    @Test
    void aMobSpawnedWithPassengersBringsThemIntoTheLevel() {
        Main.createClient();
        List<Entity> spawned = new ArrayList<>();
        ClientLevel level = new ClientLevel(null, new ClientLevel.ClientLevelData(Difficulty.NORMAL, false, false), WorldBase.OVERWORLD,
                DimensionType.OVERWORLD, 8, () -> null, null, false, 0L) {
            @Override
            public boolean addFreshEntity(Entity entity) {
                return spawned.add(entity);
            }
        };
        Entity ravager = EntityType.RAVAGER.create(level);
        Entity raider = EntityType.VINDICATOR.create(level);
        raider.startRiding(ravager);
        level.addFreshEntityWithPassengers(ravager);
        assertEquals(List.of(ravager, raider), spawned);
    }
}
