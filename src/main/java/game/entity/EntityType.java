/*
 * Declares the entity types as static constants, each built through the nested Builder and, for
 * most, added to the entity-type registry under its name; some later fields are aliases that point
 * at earlier instances. A type pairs a factory with spawn rules, a size and network timing. create
 * calls the factory, spawnAtPosition places and sets up the result, and spawnEntity also adds it
 * to the world. The static loaders work the other way: they resolve a saved tag's id through the
 * registry, create the entity and load the tag into it, and do the same for each passenger. The
 * registry key is also the source of the description id, the description and the default loot
 * table, each cached on first use.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;

import java.util.Optional;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Instances are built once, in the static fields below, and then only read; the only mutable state
 * is the three lazily cached lookups. Identity matters: isSaveable compares with ==, and the alias
 * fields hold the same objects as their targets, so a comparison against an alias matches the
 * original.
 */
public class EntityType<T extends Entity> {
   private static final Logger LOGGER = LogManager.getLogger();
   /**
    * Builder calls may come in any order, since each sets its own field. 2147483647 is
    * Integer.MAX_VALUE, the largest tracking range an int can hold. Types that never call
    * updateInterval or clientTrackingRange keep the Builder defaults of 5 and 3.
    */
   public static final EntityType<AreaEffectCloud> AREA_EFFECT_CLOUD = register("area_effect_cloud", Builder.<AreaEffectCloud>of(AreaEffectCloud::new, MobCategory.MISC).fireImmune().sized(6.0F, 0.5F).updateInterval(10).clientTrackingRange(2147483647));
   public static final EntityType<ArmorStand> ARMOR_STAND = register("armor_stand", Builder.<ArmorStand>of(ArmorStand::new, MobCategory.MISC).sized(0.5F, 1.975F).updateInterval(10));
   public static final EntityType<PotionCloud> ARROW = register("arrow", Builder.<PotionCloud>of(PotionCloud::new, MobCategory.MISC).sized(0.5F, 0.5F).updateInterval(4).clientTrackingRange(20));
   public static final EntityType<BatEntity> BAT = register("bat", Builder.<BatEntity>of(BatEntity::new, MobCategory.AMBIENT).sized(0.5F, 0.9F).updateInterval(5));
   public static final EntityType<Bee> BEE = register("bee", Builder.<Bee>of(Bee::new, MobCategory.CREATURE).sized(0.7F, 0.6F).updateInterval(8));
   public static final EntityType<BlazeMob> BLAZE = register("blaze", Builder.<BlazeMob>of(BlazeMob::new, MobCategory.MONSTER).fireImmune().sized(0.6F, 1.8F).updateInterval(8));
   public static final EntityType<BoatEntity> BOAT = register("boat", Builder.<BoatEntity>of(BoatEntity::new, MobCategory.MISC).sized(1.375F, 0.5625F).updateInterval(10));
   public static final EntityType<Animatable> CAT = register("cat", Builder.<Animatable>of(Animatable::new, MobCategory.CREATURE).sized(0.6F, 0.7F).updateInterval(8));
   public static final EntityType<ThrowableItem> CAVE_SPIDER = register("cave_spider", Builder.<ThrowableItem>of(ThrowableItem::new, MobCategory.MONSTER).sized(0.7F, 0.5F).updateInterval(8));
   public static final EntityType<Chicken> CHICKEN = register("chicken", Builder.<Chicken>of(Chicken::new, MobCategory.CREATURE).sized(0.4F, 0.7F).updateInterval(10));
   public static final EntityType<CustomMobEntity> COD = register("cod", Builder.<CustomMobEntity>of(CustomMobEntity::new, MobCategory.WATER_AMBIENT).sized(0.5F, 0.3F).updateInterval(4));
   public static final EntityType<Cow> COW = register("cow", Builder.<Cow>of(Cow::new, MobCategory.CREATURE).sized(0.9F, 1.4F).updateInterval(10));
   public static final EntityType<Creeper> CREEPER = register("creeper", Builder.<Creeper>of(Creeper::new, MobCategory.MONSTER).sized(0.6F, 1.7F).updateInterval(8));
   /**
    * No updateInterval call here, so DOLPHIN keeps the Builder default interval of 5.
    */
   public static final EntityType<TreasureSeeker> DOLPHIN = register("dolphin", Builder.<TreasureSeeker>of(TreasureSeeker::new, MobCategory.WATER_CREATURE).sized(0.9F, 0.6F));
   public static final EntityType<Donkey> DONKEY = register("donkey", Builder.<Donkey>of(Donkey::new, MobCategory.CREATURE).sized(1.3964844F, 1.5F).updateInterval(10));
   public static final EntityType<DragonFireball> DRAGON_FIREBALL = register("dragon_fireball", Builder.<DragonFireball>of(DragonFireball::new, MobCategory.MISC).sized(1.0F, 1.0F).updateInterval(4).clientTrackingRange(10));
   public static final EntityType<DrownedMob> DROWNED = register("drowned", Builder.<DrownedMob>of(DrownedMob::new, MobCategory.MONSTER).sized(0.6F, 1.95F).updateInterval(8));
   public static final EntityType<SpawningMonster> ELDER_GUARDIAN = register("elder_guardian", Builder.<SpawningMonster>of(SpawningMonster::new, MobCategory.MONSTER).sized(1.9975F, 1.9975F).updateInterval(10));
   public static final EntityType<EndCrystal> END_CRYSTAL = register("end_crystal", Builder.<EndCrystal>of(EndCrystal::new, MobCategory.MISC).sized(2.0F, 2.0F).updateInterval(16).clientTrackingRange(2147483647));
   public static final EntityType<DragonEntity> ENDER_DRAGON = register("ender_dragon", Builder.<DragonEntity>of(DragonEntity::new, MobCategory.MONSTER).fireImmune().sized(16.0F, 8.0F).updateInterval(10));
   public static final EntityType<EnderMan> ENDERMAN = register("enderman", Builder.<EnderMan>of(EnderMan::new, MobCategory.MONSTER).sized(0.6F, 2.9F).updateInterval(8));
   public static final EntityType<TimedSummonEntity> ENDERMITE = register("endermite", Builder.<TimedSummonEntity>of(TimedSummonEntity::new, MobCategory.MONSTER).sized(0.4F, 0.3F).updateInterval(8));
   public static final EntityType<EvokerEntity> EVOKER = register("evoker", Builder.<EvokerEntity>of(EvokerEntity::new, MobCategory.MONSTER).sized(0.6F, 1.95F).updateInterval(8));
   public static final EntityType<OwnedWarmupEntity> EVOKER_FANGS = register("evoker_fangs", Builder.<OwnedWarmupEntity>of(OwnedWarmupEntity::new, MobCategory.MISC).sized(0.5F, 0.8F).updateInterval(6).clientTrackingRange(2));
   public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = register("experience_orb", Builder.<ExperienceOrb>of(ExperienceOrb::new, MobCategory.MISC).sized(0.5F, 0.5F).updateInterval(6).clientTrackingRange(20));
   public static final EntityType<FishingHook> EYE_OF_ENDER = register("eye_of_ender", Builder.<FishingHook>of(FishingHook::new, MobCategory.MISC).sized(0.25F, 0.25F).updateInterval(4).clientTrackingRange(4));
   public static final EntityType<FallingBlockEntity> FALLING_BLOCK = register("falling_block", Builder.<FallingBlockEntity>of(FallingBlockEntity::new, MobCategory.MISC).sized(0.98F, 0.98F).updateInterval(10).clientTrackingRange(20));
   public static final EntityType<FireworkEntity> FIREWORK_ROCKET = register("firework_rocket", Builder.<FireworkEntity>of(FireworkEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).updateInterval(4).clientTrackingRange(10));
   /**
    * immuneTo replaces the immune set rather than adding to it, so a second immuneTo call on the
    * same builder would drop these blocks.
    */
   public static final EntityType<Fox> FOX = register("fox", Builder.<Fox>of(Fox::new, MobCategory.CREATURE).sized(0.6F, 0.7F).updateInterval(8).immuneTo(Blocks2.sweetBerryBush));
   public static final EntityType<Ghast> GHAST = register("ghast", Builder.<Ghast>of(Ghast::new, MobCategory.MONSTER).fireImmune().sized(4.0F, 4.0F).updateInterval(10));
   public static final EntityType<Giant> GIANT = register("giant", Builder.<Giant>of(Giant::new, MobCategory.MONSTER).sized(3.6F, 12.0F).updateInterval(10));
   public static final EntityType<Blaze> GUARDIAN = register("guardian", Builder.<Blaze>of(Blaze::new, MobCategory.MONSTER).sized(0.85F, 0.85F).updateInterval(8));
   public static final EntityType<Hoglin> HOGLIN = register("hoglin", Builder.<Hoglin>of(Hoglin::new, MobCategory.MONSTER).sized(1.3964844F, 1.4F).updateInterval(8));
   public static final EntityType<ArmoredHorse> HORSE = register("horse", Builder.<ArmoredHorse>of(ArmoredHorse::new, MobCategory.CREATURE).sized(1.3964844F, 1.6F).updateInterval(10));
   public static final EntityType<Husk> HUSK = register("husk", Builder.<Husk>of(Husk::new, MobCategory.MONSTER).sized(0.6F, 1.95F).updateInterval(8));
   public static final EntityType<SpellcastingIllager> ILLUSIONER = register("illusioner", Builder.<SpellcastingIllager>of(SpellcastingIllager::new, MobCategory.MONSTER).sized(0.6F, 1.95F).updateInterval(8));
   public static final EntityType<GolemEntity> IRON_GOLEM = register("iron_golem", Builder.<GolemEntity>of(GolemEntity::new, MobCategory.MISC).sized(1.4F, 2.7F).updateInterval(10));
   public static final EntityType<ItemEntity> ITEM = register("item", Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).updateInterval(6).clientTrackingRange(20));
   public static final EntityType<ItemFrameEntity> ITEM_FRAME = register("item_frame", Builder.<ItemFrameEntity>of(ItemFrameEntity::new, MobCategory.MISC).sized(0.5F, 0.5F).updateInterval(10).clientTrackingRange(2147483647));
   public static final EntityType<ExplosionEntity> FIREBALL = register("fireball", Builder.<ExplosionEntity>of(ExplosionEntity::new, MobCategory.MISC).sized(1.0F, 1.0F).updateInterval(4).clientTrackingRange(10));
   /**
    * noSave makes build skip the data-type check for this name and makes isPersistent return
    * false.
    */
   public static final EntityType<LeashKnot> LEASH_KNOT = register("leash_knot", Builder.<LeashKnot>of(LeashKnot::new, MobCategory.MISC).noSave().sized(0.5F, 0.5F).updateInterval(10).clientTrackingRange(2147483647));
   /**
    * A zero size gives makeBoundingBox a box that collapses to a single point at the given
    * position.
    */
   public static final EntityType<LightningEntity> LIGHTNING_BOLT = register("lightning_bolt", Builder.<LightningEntity>of(LightningEntity::new, MobCategory.MISC).noSave().sized(0.0F, 0.0F).updateInterval(16).clientTrackingRange(2147483647));
   public static final EntityType<Llama> LLAMA = register("llama", Builder.<Llama>of(Llama::new, MobCategory.CREATURE).sized(0.9F, 1.87F).updateInterval(10));
   public static final EntityType<LlamaSpit> LLAMA_SPIT = register("llama_spit", Builder.<LlamaSpit>of(LlamaSpit::new, MobCategory.MISC).sized(0.25F, 0.25F).updateInterval(4).clientTrackingRange(10));
   public static final EntityType<MagmaCube> MAGMA_CUBE = register("magma_cube", Builder.<MagmaCube>of(MagmaCube::new, MobCategory.MONSTER).fireImmune().sized(2.04F, 2.04F).updateInterval(8));
   public static final EntityType<MountEntity> MINECART = register("minecart", Builder.<MountEntity>of(MountEntity::new, MobCategory.MISC).sized(0.98F, 0.7F).updateInterval(8));
   public static final EntityType<ChestMinecart> CHEST_MINECART = register("chest_minecart", Builder.<ChestMinecart>of(ChestMinecart::new, MobCategory.MISC).sized(0.98F, 0.7F).updateInterval(8));
   public static final EntityType<MinecartCommandBlock> COMMAND_BLOCK_MINECART = register("command_block_minecart", Builder.<MinecartCommandBlock>of(MinecartCommandBlock::new, MobCategory.MISC).sized(0.98F, 0.7F).updateInterval(8));
   public static final EntityType<MinecartFurnace> FURNACE_MINECART = register("furnace_minecart", Builder.<MinecartFurnace>of(MinecartFurnace::new, MobCategory.MISC).sized(0.98F, 0.7F).updateInterval(8));
   public static final EntityType<HopperMinecart> HOPPER_MINECART = register("hopper_minecart", Builder.<HopperMinecart>of(HopperMinecart::new, MobCategory.MISC).sized(0.98F, 0.7F).updateInterval(8));
   public static final EntityType<ShulkerLikeEntity> SPAWNER_MINECART = register("spawner_minecart", Builder.<ShulkerLikeEntity>of(ShulkerLikeEntity::new, MobCategory.MISC).sized(0.98F, 0.7F).updateInterval(8));
   public static final EntityType<PrimedTnt> TNT_MINECART = register("tnt_minecart", Builder.<PrimedTnt>of(PrimedTnt::new, MobCategory.MISC).sized(0.98F, 0.7F).updateInterval(8));
   public static final EntityType<PassiveAnimal> MULE = register("mule", Builder.<PassiveAnimal>of(PassiveAnimal::new, MobCategory.CREATURE).sized(1.3964844F, 1.6F).updateInterval(8));
   public static final EntityType<ColoredCreature> MOOSHROOM = register("mooshroom", Builder.<ColoredCreature>of(ColoredCreature::new, MobCategory.CREATURE).sized(0.9F, 1.4F).updateInterval(10));
   public static final EntityType<TrustingCreature> OCELOT = register("ocelot", Builder.<TrustingCreature>of(TrustingCreature::new, MobCategory.CREATURE).sized(0.6F, 0.7F).updateInterval(10));
   public static final EntityType<PaintingEntity> PAINTING = register("painting", Builder.<PaintingEntity>of(PaintingEntity::new, MobCategory.MISC).sized(0.5F, 0.5F).updateInterval(10).clientTrackingRange(2147483647));
   public static final EntityType<PandaEntity> PANDA = register("panda", Builder.<PandaEntity>of(PandaEntity::new, MobCategory.CREATURE).sized(1.3F, 1.25F).updateInterval(10));
   public static final EntityType<WitchEntity> PARROT = register("parrot", Builder.<WitchEntity>of(WitchEntity::new, MobCategory.CREATURE).sized(0.5F, 0.9F).updateInterval(8));
   public static final EntityType<HoveringSwooper> PHANTOM = register("phantom", Builder.<HoveringSwooper>of(HoveringSwooper::new, MobCategory.MONSTER).sized(0.9F, 0.5F).updateInterval(8));
   public static final EntityType<CombatMob> PIG = register("pig", Builder.<CombatMob>of(CombatMob::new, MobCategory.CREATURE).sized(0.9F, 0.9F).updateInterval(10));
   public static final EntityType<BabyPiglin> PIGLIN = register("piglin", Builder.<BabyPiglin>of(BabyPiglin::new, MobCategory.MONSTER).sized(0.6F, 1.95F).updateInterval(8));
   public static final EntityType<PiglinBrute> PIGLIN_BRUTE = register("piglin_brute", Builder.<PiglinBrute>of(PiglinBrute::new, MobCategory.MONSTER).sized(0.6F, 1.95F).updateInterval(8));
   /**
    * A MONSTER category starts with canSpawnFar false in the Builder constructor; this call is the
    * only way such a type gets true. CREATURE and MISC types already start with true.
    */
   public static final EntityType<ArmedMonster> PILLAGER = register("pillager", Builder.<ArmedMonster>of(ArmedMonster::new, MobCategory.MONSTER).canSpawnFar().sized(0.6F, 1.95F).updateInterval(8));
   public static final EntityType<PolarBear> POLAR_BEAR = register("polar_bear", Builder.<PolarBear>of(PolarBear::new, MobCategory.CREATURE).sized(1.4F, 1.4F).updateInterval(10));
   public static final EntityType<PrimedTntEntity> TNT = register("tnt", Builder.<PrimedTntEntity>of(PrimedTntEntity::new, MobCategory.MISC).fireImmune().sized(0.98F, 0.98F).updateInterval(10).clientTrackingRange(10));
   public static final EntityType<PufferFishEntity> PUFFERFISH = register("pufferfish", Builder.<PufferFishEntity>of(PufferFishEntity::new, MobCategory.WATER_AMBIENT).sized(0.7F, 0.7F).updateInterval(4));
   public static final EntityType<RabbitEntity> RABBIT = register("rabbit", Builder.<RabbitEntity>of(RabbitEntity::new, MobCategory.CREATURE).sized(0.4F, 0.5F).updateInterval(8));
   public static final EntityType<RoaringMonster> RAVAGER = register("ravager", Builder.<RoaringMonster>of(RoaringMonster::new, MobCategory.MONSTER).sized(1.95F, 2.2F).updateInterval(10));
   public static final EntityType<ZombieEntity> SALMON = register("salmon", Builder.<ZombieEntity>of(ZombieEntity::new, MobCategory.WATER_AMBIENT).sized(0.7F, 0.4F).updateInterval(4));
   public static final EntityType<WoolSheep> SHEEP = register("sheep", Builder.<WoolSheep>of(WoolSheep::new, MobCategory.CREATURE).sized(0.9F, 1.3F).updateInterval(10));
   public static final EntityType<ShulkerEntity> SHULKER = register("shulker", Builder.<ShulkerEntity>of(ShulkerEntity::new, MobCategory.MONSTER).fireImmune().canSpawnFar().sized(1.0F, 1.0F).updateInterval(10));
   public static final EntityType<HoveringHostile> SHULKER_BULLET = register("shulker_bullet", Builder.<HoveringHostile>of(HoveringHostile::new, MobCategory.MISC).sized(0.3125F, 0.3125F).updateInterval(8));
   public static final EntityType<Silverfish> SILVERFISH = register("silverfish", Builder.<Silverfish>of(Silverfish::new, MobCategory.MONSTER).sized(0.4F, 0.3F).updateInterval(8));
   public static final EntityType<MonsterEntity> SKELETON = register("skeleton", Builder.<MonsterEntity>of(MonsterEntity::new, MobCategory.MONSTER).sized(0.6F, 1.99F).updateInterval(8));
   public static final EntityType<TrapSkeleton> SKELETON_HORSE = register("skeleton_horse", Builder.<TrapSkeleton>of(TrapSkeleton::new, MobCategory.CREATURE).sized(1.3964844F, 1.6F).updateInterval(10));
   public static final EntityType<Slime> SLIME = register("slime", Builder.<Slime>of(Slime::new, MobCategory.MONSTER).sized(2.04F, 2.04F).updateInterval(10));
   public static final EntityType<RideableEntity> SMALL_FIREBALL = register("small_fireball", Builder.<RideableEntity>of(RideableEntity::new, MobCategory.MISC).sized(0.3125F, 0.3125F).updateInterval(4).clientTrackingRange(10));
   public static final EntityType<SnowGolem> SNOW_GOLEM = register("snow_golem", Builder.<SnowGolem>of(SnowGolem::new, MobCategory.MISC).sized(0.7F, 1.9F).updateInterval(8));
   public static final EntityType<ThrownItemEntity> SNOWBALL = register("snowball", Builder.<ThrownItemEntity>of(ThrownItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).updateInterval(4).clientTrackingRange(10));
   public static final EntityType<TimedEntity> SPECTRAL_ARROW = register("spectral_arrow", Builder.<TimedEntity>of(TimedEntity::new, MobCategory.MISC).sized(0.5F, 0.5F).updateInterval(4).clientTrackingRange(20));
   public static final EntityType<Ravager> SPIDER = register("spider", Builder.<Ravager>of(Ravager::new, MobCategory.MONSTER).sized(1.4F, 0.9F).updateInterval(8));
   public static final EntityType<Squid> SQUID = register("squid", Builder.<Squid>of(Squid::new, MobCategory.WATER_CREATURE).sized(0.8F, 0.8F).updateInterval(8));
   public static final EntityType<HostileMob> STRAY = register("stray", Builder.<HostileMob>of(HostileMob::new, MobCategory.MONSTER).sized(0.6F, 1.99F).updateInterval(8));
   public static final EntityType<JockeyMob> STRIDER = register("strider", Builder.<JockeyMob>of(JockeyMob::new, MobCategory.CREATURE).fireImmune().sized(0.9F, 1.7F).updateInterval(10));
   public static final EntityType<ThrownEggEntity> EGG = register("egg", Builder.<ThrownEggEntity>of(ThrownEggEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).updateInterval(4).clientTrackingRange(10));
   public static final EntityType<ThrownProjectileEntity> ENDER_PEARL = register("ender_pearl", Builder.<ThrownProjectileEntity>of(ThrownProjectileEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).updateInterval(4).clientTrackingRange(10));
   public static final EntityType<XpMinecart> EXPERIENCE_BOTTLE = register("experience_bottle", Builder.<XpMinecart>of(XpMinecart::new, MobCategory.MISC).sized(0.25F, 0.25F).updateInterval(4).clientTrackingRange(10));
   public static final EntityType<SplashPotionEntity> POTION = register("potion", Builder.<SplashPotionEntity>of(SplashPotionEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).updateInterval(4).clientTrackingRange(10));
   public static final EntityType<Drowned> TRIDENT = register("trident", Builder.<Drowned>of(Drowned::new, MobCategory.MISC).sized(0.5F, 0.5F).updateInterval(4).clientTrackingRange(20));
   public static final EntityType<TraderLlama> TRADER_LLAMA = register("trader_llama", Builder.<TraderLlama>of(TraderLlama::new, MobCategory.CREATURE).sized(0.9F, 1.87F).updateInterval(10));
   public static final EntityType<TropicalFish> TROPICAL_FISH = register("tropical_fish", Builder.<TropicalFish>of(TropicalFish::new, MobCategory.WATER_AMBIENT).sized(0.5F, 0.4F).updateInterval(4));
   public static final EntityType<LivingEntity2> TURTLE = register("turtle", Builder.<LivingEntity2>of(LivingEntity2::new, MobCategory.CREATURE).sized(1.2F, 0.4F).updateInterval(10));
   public static final EntityType<Vex> VEX = register("vex", Builder.<Vex>of(Vex::new, MobCategory.MONSTER).fireImmune().sized(0.4F, 0.8F).updateInterval(8));
   public static final EntityType<Villager> VILLAGER = register("villager", Builder.<Villager>of(Villager::new, MobCategory.MISC).sized(0.6F, 1.95F).updateInterval(10));
   public static final EntityType<JohnnyMonsterEntity> VINDICATOR = register("vindicator", Builder.<JohnnyMonsterEntity>of(JohnnyMonsterEntity::new, MobCategory.MONSTER).sized(0.6F, 1.95F).updateInterval(8));
   public static final EntityType<WanderingMob> WANDERING_TRADER = register("wandering_trader", Builder.<WanderingMob>of(WanderingMob::new, MobCategory.CREATURE).sized(0.6F, 1.95F).updateInterval(10));
   public static final EntityType<PotionDrinkingMonster> WITCH = register("witch", Builder.<PotionDrinkingMonster>of(PotionDrinkingMonster::new, MobCategory.MONSTER).sized(0.6F, 1.95F).updateInterval(8));
   public static final EntityType<BossMob> WITHER = register("wither", Builder.<BossMob>of(BossMob::new, MobCategory.MONSTER).fireImmune().immuneTo(Blocks2.witherRose).sized(0.9F, 3.5F).updateInterval(10));
   public static final EntityType<LavaPathingMob> WITHER_SKELETON = register("wither_skeleton", Builder.<LavaPathingMob>of(LavaPathingMob::new, MobCategory.MONSTER).fireImmune().immuneTo(Blocks2.witherRose).sized(0.7F, 2.4F).updateInterval(8));
   public static final EntityType<FlaggedMob> WITHER_SKULL = register("wither_skull", Builder.<FlaggedMob>of(FlaggedMob::new, MobCategory.MISC).sized(0.3125F, 0.3125F).updateInterval(4).clientTrackingRange(10));
   public static final EntityType<Wolf> WOLF = register("wolf", Builder.<Wolf>of(Wolf::new, MobCategory.CREATURE).sized(0.6F, 0.85F).updateInterval(10));
   public static final EntityType<Zoglin> ZOGLIN = register("zoglin", Builder.<Zoglin>of(Zoglin::new, MobCategory.MONSTER).fireImmune().sized(1.3964844F, 1.4F).updateInterval(8));
   public static final EntityType<Zombie> ZOMBIE = register("zombie", Builder.<Zombie>of(Zombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F).updateInterval(8));
   public static final EntityType<Mule> ZOMBIE_HORSE = register("zombie_horse", Builder.<Mule>of(Mule::new, MobCategory.CREATURE).sized(1.3964844F, 1.6F).updateInterval(10));
   public static final EntityType<VillagerEntity> ZOMBIE_VILLAGER = register("zombie_villager", Builder.<VillagerEntity>of(VillagerEntity::new, MobCategory.MONSTER).sized(0.6F, 1.95F).updateInterval(8));
   public static final EntityType<SpeedBoostZombie> ZOMBIFIED_PIGLIN = register("zombified_piglin", Builder.<SpeedBoostZombie>of(SpeedBoostZombie::new, MobCategory.MONSTER).fireImmune().sized(0.6F, 1.95F).updateInterval(8));
   /**
    * forUnsized gives a factory that returns null, so create, createById and spawnAtPosition yield
    * null for PLAYER and FISHING_BOBBER, and loadEntity finds nothing to load for their ids.
    */
   public static final EntityType<Animal> PLAYER = register("player", Builder.<Animal>forUnsized(MobCategory.MISC).noSave().noSummon().sized(0.6F, 1.8F).updateInterval(32).clientTrackingRange(2));
   public static final EntityType<FishingBobberEntity> FISHING_BOBBER = register("fishing_bobber", Builder.<FishingBobberEntity>forUnsized(MobCategory.MISC).noSave().noSummon().sized(0.25F, 0.25F).updateInterval(4).clientTrackingRange(5));
   /**
    * Types that the code names without saying which they are: no entity has them. A mob never
    * targets EXCLUDED_TARGET; the others stand for a mount, a type to convert into and prey.
    */
   public static final EntityType<Entity> EXCLUDED_TARGET = Builder.<Entity>forUnsized(MobCategory.MISC).noSave().noSummon().build("excluded_target");
   /**
    * Like EXCLUDED_TARGET, these are only built and never passed to register, so they get no
    * registry key from this class.
    */
   public static final EntityType<Entity> MOUNT = Builder.<Entity>forUnsized(MobCategory.MISC).noSave().noSummon().build("mount");
   public static final EntityType<Entity> CONVERSION_TYPE = Builder.<Entity>forUnsized(MobCategory.MISC).noSave().noSummon().build("conversion_type");
   public static final EntityType<Entity> PREY_TYPE_1 = Builder.<Entity>forUnsized(MobCategory.MISC).noSave().noSummon().build("prey_type_1");
   public static final EntityType<Entity> PREY_TYPE_2 = Builder.<Entity>forUnsized(MobCategory.MISC).noSave().noSummon().build("prey_type_2");
   public static final EntityType<Entity> PREY_TYPE_3 = Builder.<Entity>forUnsized(MobCategory.MISC).noSave().noSummon().build("prey_type_3");
   /**
    * Types that the biome spawn tables name without saying which they are: each is a placeholder of
    * the category its name says, registered under its name, that creates no entity.
    */
   public static final EntityType<Entity> AMBIENT_A = register("ambient_a", Builder.<Entity>forUnsized(MobCategory.AMBIENT).noSave().noSummon());
   /**
    * Unlike the build-only types above, these go through register and so get a registry key.
    * noSave means build skips the data-type check for their names.
    */
   public static final EntityType<Entity> CREATURE_A = register("creature_a", Builder.<Entity>forUnsized(MobCategory.CREATURE).noSave().noSummon());
   public static final EntityType<Entity> CREATURE_B = register("creature_b", Builder.<Entity>forUnsized(MobCategory.CREATURE).noSave().noSummon());
   public static final EntityType<Entity> CREATURE_C = register("creature_c", Builder.<Entity>forUnsized(MobCategory.CREATURE).noSave().noSummon());
   public static final EntityType<Entity> CREATURE_D = register("creature_d", Builder.<Entity>forUnsized(MobCategory.CREATURE).noSave().noSummon());
   public static final EntityType<Entity> CREATURE_E = register("creature_e", Builder.<Entity>forUnsized(MobCategory.CREATURE).noSave().noSummon());
   public static final EntityType<Entity> CREATURE_F = register("creature_f", Builder.<Entity>forUnsized(MobCategory.CREATURE).noSave().noSummon());
   public static final EntityType<Entity> CREATURE_G = register("creature_g", Builder.<Entity>forUnsized(MobCategory.CREATURE).noSave().noSummon());
   public static final EntityType<Entity> CREATURE_H = register("creature_h", Builder.<Entity>forUnsized(MobCategory.CREATURE).noSave().noSummon());
   public static final EntityType<Entity> CREATURE_I = register("creature_i", Builder.<Entity>forUnsized(MobCategory.CREATURE).noSave().noSummon());
   public static final EntityType<Entity> MONSTER_A = register("monster_a", Builder.<Entity>forUnsized(MobCategory.MONSTER).noSave().noSummon());
   public static final EntityType<Entity> MONSTER_B = register("monster_b", Builder.<Entity>forUnsized(MobCategory.MONSTER).noSave().noSummon());
   public static final EntityType<Entity> MONSTER_C = register("monster_c", Builder.<Entity>forUnsized(MobCategory.MONSTER).noSave().noSummon());
   public static final EntityType<Entity> MONSTER_D = register("monster_d", Builder.<Entity>forUnsized(MobCategory.MONSTER).noSave().noSummon());
   public static final EntityType<Entity> MONSTER_E = register("monster_e", Builder.<Entity>forUnsized(MobCategory.MONSTER).noSave().noSummon());
   public static final EntityType<Entity> MONSTER_F = register("monster_f", Builder.<Entity>forUnsized(MobCategory.MONSTER).noSave().noSummon());
   public static final EntityType<Entity> MONSTER_G = register("monster_g", Builder.<Entity>forUnsized(MobCategory.MONSTER).noSave().noSummon());
   public static final EntityType<Entity> MONSTER_H = register("monster_h", Builder.<Entity>forUnsized(MobCategory.MONSTER).noSave().noSummon());
   public static final EntityType<Entity> MONSTER_I = register("monster_i", Builder.<Entity>forUnsized(MobCategory.MONSTER).noSave().noSummon());
   public static final EntityType<Entity> MONSTER_J = register("monster_j", Builder.<Entity>forUnsized(MobCategory.MONSTER).noSave().noSummon());
   public static final EntityType<Entity> MONSTER_K = register("monster_k", Builder.<Entity>forUnsized(MobCategory.MONSTER).noSave().noSummon());
   public static final EntityType<Entity> WATER_AMBIENT_A = register("water_ambient_a", Builder.<Entity>forUnsized(MobCategory.WATER_AMBIENT).noSave().noSummon());
   public static final EntityType<Entity> WATER_AMBIENT_B = register("water_ambient_b", Builder.<Entity>forUnsized(MobCategory.WATER_AMBIENT).noSave().noSummon());
   public static final EntityType<Entity> WATER_CREATURE_A = register("water_creature_a", Builder.<Entity>forUnsized(MobCategory.WATER_CREATURE).noSave().noSummon());
   /** The types a dungeon's spawner picks from, named without saying which they are: placeholders as above. */
   public static final EntityType<Entity> MOB_A = register("mob_a", Builder.<Entity>forUnsized(MobCategory.MISC).noSave().noSummon());
   /**
    * Registered like the biome placeholders; their factory returns null, so a spawner that creates
    * one of them gets no entity.
    */
   public static final EntityType<Entity> MOB_B = register("mob_b", Builder.<Entity>forUnsized(MobCategory.MISC).noSave().noSummon());
   public static final EntityType<Entity> MOB_C = register("mob_c", Builder.<Entity>forUnsized(MobCategory.MISC).noSave().noSummon());
   /** The same types under the names that the entities' own constructors use. */
   public static final EntityType<OwnedWarmupEntity> OWNED_WARMUP = EVOKER_FANGS;
   /**
    * Each alias is assigned after its target in declaration order. Static fields initialise top to
    * bottom, so moving an alias above its target would leave the alias null.
    */
   public static final EntityType<ThrownItemEntity> THROWN_ITEM = SNOWBALL;
   public static final EntityType<ThrownProjectileEntity> DEFAULT_TYPE = ENDER_PEARL;
   public static final EntityType<TimedEntity> GLOWING_ARROW = SPECTRAL_ARROW;
   public static final EntityType<TimedSummonEntity> LIGHTNING = ENDERMITE;
   public static final EntityType<Villager> villager = VILLAGER;
   public static final EntityType<ColoredCreature> MUSHROOM_COW = MOOSHROOM;
   /**
    * The same types under the names that the entity render dispatcher registers its renderers for,
    * matched by the entity class that each renderer draws.
    */
   public static final EntityType<Animatable> CREEPER_POWER = CAT;
   /**
    * Same instance as PAINTING, so getKey, the description and the loot table all come from the
    * "painting" key.
    */
   public static final EntityType<PaintingEntity> END_GATEWAY = PAINTING;
   public static final EntityType<FlaggedMob> WITHER_BOSS = WITHER_SKULL;
   public static final EntityType<LivingEntity2> SEA_TURTLE = TURTLE;
   public static final EntityType<SpeedBoostZombie> ZOMBIE_PIGLIN = ZOMBIFIED_PIGLIN;
   /** The zombified piglin under the name the piglin model tests for: it holds its arms as in a sword block. */
   public static final EntityType<SpeedBoostZombie> SWORD_BLOCKER = ZOMBIFIED_PIGLIN;
   /**
    * Same instance as POTION, registered under "potion".
    */
   public static final EntityType<SplashPotionEntity> SPLASH_POTION = POTION;
   public static final EntityType<ExplosionEntity> ARMORED_HUMANOID = FIREBALL;
   public static final EntityType<FishingHook> ZOMBIE_HUSK = EYE_OF_ENDER;
   public static final EntityType<ArmoredHorse> HORSE_ALT = HORSE;
   public static final EntityType<PassiveAnimal> UNDEAD_HORSE = MULE;
   /**
    * Types that the render dispatcher names without saying which they are: no entity has them.
    */
   public static final EntityType<Entity> END_CRYSTAL_BEAM = Builder.<Entity>forUnsized(MobCategory.MISC).noSave().noSummon().build("end_crystal_beam");
   /**
    * Built but never registered, so these types have no registry key from this class and no entity
    * can be created from them.
    */
   public static final EntityType<Entity> POLAR_BEAR_FLAGGED = Builder.<Entity>forUnsized(MobCategory.MISC).noSave().noSummon().build("polar_bear_flagged");
   public static final EntityType<Entity> HOGLIN_FLAGGED = Builder.<Entity>forUnsized(MobCategory.MISC).noSave().noSummon().build("hoglin_flagged");
   public static final EntityType<Entity> ZOMBIE_FLAGGED = Builder.<Entity>forUnsized(MobCategory.MISC).noSave().noSummon().build("zombie_flagged");
   public static final EntityType<Entity> ZOMBIE_ALT = Builder.<Entity>forUnsized(MobCategory.MISC).noSave().noSummon().build("zombie_alt");
   public static final EntityType<Entity> WARDEN = Builder.<Entity>forUnsized(MobCategory.MISC).noSave().noSummon().build("warden");
   public static final EntityType<Entity> SNIFFER = Builder.<Entity>forUnsized(MobCategory.MISC).noSave().noSummon().build("sniffer");
   public static final EntityType<Entity> TEXT_DISPLAY = Builder.<Entity>forUnsized(MobCategory.MISC).noSave().noSummon().build("text_display");
   public static final EntityType<Entity> GLOW_SQUID = Builder.<Entity>forUnsized(MobCategory.MISC).noSave().noSummon().build("glow_squid");
   /**
    * Creates the entity for this type; create passes both this type and the world to it.
    */
   private final EntityFactory<T> factory;
   private final MobCategory category;
   /**
    * Set from the Builder's saveable flag and returned by isPersistent; isSaveable does not read
    * it.
    */
   private final boolean saveable;
   private final boolean summonable;
   /**
    * True when the Builder's category is CREATURE or MISC, or when canSpawnFar was called on the
    * Builder.
    */
   private final boolean canSpawnFar;
   private final boolean fireImmune;
   /**
    * Blocks for which canSpawnIn returns false before any other check; empty unless immuneTo was
    * called.
    */
   private final ImmutableSet<Block> immuneBlocks;
   private final EntityDimensions dimensions;
   /**
    * These three stay null until their getters first compute them from the registry key, then keep
    * that value.
    */
   private TextComponent description;
   private String descriptionId;
   private ResourceLocation defaultLootTable;
   private final int clientTrackingRange;
   private final int updateInterval;

   /**
    * The same name serves twice: build uses it for the data-type check, and the registry stores
    * the built type under it. The constant holds whatever Registry3.register returns.
    */
   private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) {
      return Registry3.register(Registry3.ENTITY_TYPE, name, builder.build(name));
   }

   /**
    * The type comes from the tag's "id" string through getKeyForTag. Optional.map turns a null
    * from create into an empty Optional, so unknown ids and null-producing factories both reach
    * the second lambda, which logs the id. The first lambda loads the full tag into the new
    * entity.
    */
   public static Optional<Entity> loadEntity(CompoundTag tag, WorldBase world) {
      return Util.consumeOrElse(getKeyForTag(tag).map((type) -> {
         return type.create(world);
      }), (entity) -> {
         entity.load(tag);
      }, () -> {
         LOGGER.warn("Skipping Entity with id {}", tag.getString("id"));
      });
   }

   /**
    * Returns the root vehicle with its passengers attached, or null when the root fails to load or
    * the mapper returns null. A failed passenger is skipped and does not stop the others.
    */
   public static Entity loadEntityRecursive(CompoundTag tag, WorldBase world, Function<Entity, Entity> mapper) {
      return loadEntityOrEmpty(tag, world).map(mapper).map((vehicle) -> {
         // contains checks both the key and the tag's type, so a "Passengers" entry of another
         // type is ignored. getList with 10 asks for compound elements, which getCompound reads
         // one at a time.
         if (tag.contains("Passengers", 9)) {
            NbtList passengers = tag.getList("Passengers", 10);

            for(int i = 0; i < passengers.size(); ++i) {
               // Each passenger is loaded the same way, so its own passengers mount it before it
               // mounts this vehicle. The same mapper is applied at every level.
               Entity passenger = loadEntityRecursive(passengers.getCompound(i), world, mapper);
               if (passenger != null) {
                  passenger.startRiding(vehicle, true);
               }
            }
         }

         return vehicle;
      }).orElse(null);
   }

   /**
    * Turns any RuntimeException thrown while resolving, creating or loading into a logged warning
    * and an empty result. This lets loadEntityRecursive skip one bad entry instead of failing the
    * whole stack.
    */
   private static Optional<Entity> loadEntityOrEmpty(CompoundTag tag, WorldBase world) {
      try {
         return loadEntity(tag, world);
      } catch (RuntimeException e) {
         LOGGER.warn("Exception loading entity: ", e);
         return Optional.empty();
      }
   }

   /**
    * A null from byId yields null here, not an exception.
    */
   public static Entity createById(int id, WorldBase world) {
      return createIfNotNull(world, Registry3.ENTITY_TYPE.byId(id));
   }

   private static Entity createIfNotNull(WorldBase world, EntityType<?> type) {
      return type == null ? null : type.create(world);
   }

   /**
    * The parameter order differs from the field order: fireImmune comes before canSpawnFar, and
    * updateInterval before clientTrackingRange. Builder.build passes them in this order, so any
    * new call must match it.
    */
   public EntityType(EntityFactory<T> factory, MobCategory category, boolean saveable, boolean summonable, boolean fireImmune, boolean canSpawnFar, ImmutableSet<Block> immuneBlocks, EntityDimensions dimensions, int updateInterval, int clientTrackingRange) {
      this.factory = factory;
      this.category = category;
      this.canSpawnFar = canSpawnFar;
      this.saveable = saveable;
      this.summonable = summonable;
      this.fireImmune = fireImmune;
      this.immuneBlocks = immuneBlocks;
      this.dimensions = dimensions;
      this.updateInterval = updateInterval;
      this.clientTrackingRange = clientTrackingRange;
   }

   /**
    * Returns the entity even after adding it, so callers can keep working with it. A null from
    * spawnAtPosition means nothing is added and null is returned.
    */
   public T spawnEntity(ServerWorld world, CompoundTag tag, TextComponent customName, Animal player, BlockPos pos, SpawnType spawnType, boolean alignToSurface, boolean extendDown) {
      T entity = this.spawnAtPosition(world, tag, customName, player, pos, spawnType, alignToSurface, extendDown);
      if (entity != null) {
         world.addFreshEntity(entity);
      }

      return entity;
   }

   public T spawnAtPosition(ServerWorld world, CompoundTag tag, TextComponent customName, Animal player, BlockPos pos, SpawnType spawnType, boolean alignToSurface, boolean extendDown) {
      // Types made with forUnsized produce null here, which ends the spawn with a null result.
      T entity = this.create(world);
      if (entity == null) {
         return null;
      }

      // The vertical offset above pos.getY(). It stays 0.0 unless alignToSurface is set, so by
      // default the entity's feet rest on the block's bottom face.
      double d = 0.0;
      if (alignToSurface) {
         // A temporary spot at the centre of the block above, so that getBoundingBox gives the box
         // that getSafeSpawnHeight tests. The final position below replaces it.
         entity.setPosition((double) pos.getX() + 0.5D, (double) (pos.getY() + 1), (double) pos.getZ() + 0.5D);
         d = getSafeSpawnHeight(world, pos, extendDown, entity.getBoundingBox());
      }

      // x and z are centred in the block, for example pos (3, 64, -2) gives (3.5, 64 + d, -1.5).
      // The yaw is a random value in [0, 360) passed through wrapDegrees, and the pitch is always
      // 0.
      entity.setPositionAndRotation((double) pos.getX() + 0.5D, (double) pos.getY() + d, (double) pos.getZ() + 0.5D, MathHelper.wrapDegrees(world.random.nextFloat() * 360.0F), 0.0F);
      if (entity instanceof LivingEntity4) {
         LivingEntity4 mob = (LivingEntity4)entity;
         // both slots take the same cached value
         mob.floatTable[20] = ((Float) mob.floatCache[69]).floatValue();
         mob.floatTable[64] = ((Float) mob.floatCache[69]).floatValue();
         // finalizeSpawn gets the local difficulty at the entity's block position after it has
         // been placed, so the position must be set before this call.
         mob.finalizeSpawn(world, world.getCurrentDifficultyAt(mob.getBlockPos()), spawnType, (Marker4)null, tag);
         mob.dropLootTable();
      }

      // The name is only applied when a name is given and the entity is an Entity2; other entities
      // ignore it.
      if (customName != null && entity instanceof Entity2) {
         entity.setCustomName(customName);
      }

      // Applied last, so values from the item's EntityTag override what placement, finalizeSpawn
      // and the custom name set.
      applyCustomEntityTag(world, player, entity, tag);
      return entity;
   }

   /**
    * Returns the height above pos.getY() at which to place the entity: 1.0 plus the offset that
    * clipOffset gives along Y for the entity box. That offset is limited to -1.0, or -2.0 when
    * extendDown is set. For example, an offset of -0.5 gives 0.5, so the entity stands half a
    * block above pos.
    */
   protected static double getSafeSpawnHeight(RegionView world, BlockPos pos, boolean extendDown, AxisAlignedBox entityBox) {
      AxisAlignedBox searchBox = new AxisAlignedBox(pos);
      if (extendDown) {
         // Extending the box one block down lets collisions in the block below pos count. The
         // larger clip limit of -2.0 then lets the result drop as far as pos.getY() - 1.
         searchBox = searchBox.expandTowards(0.0D, -1.0D, 0.0D);
      }

      // The filter accepts every entity, and no entity is passed for exclusion, so every colliding
      // entity in the search box is included.
      Stream collisions = world.getEntityCollisions((Entity)null, searchBox, (other) -> {
         return true;
      });
      return 1.0D + VoxelShapes.clipOffset(Direction2.Axis.Y, entityBox, collisions, extendDown ? -2.0D : -1.0D);
   }

   /**
    * Does nothing unless the tag holds an "EntityTag" compound and both the server and the entity
    * are non-null.
    */
   public static void applyCustomEntityTag(WorldBase world, Animal player, Entity entity, CompoundTag tag) {
      if (tag != null && tag.contains("EntityTag", 10)) {
         MinecraftServer server = world.getAdditionalInfo();
         if (server != null && entity != null) {
            // Applied on the client side, for entities that do not require operator rights, or
            // when a player is given and the server lists that player's profile as an operator.
            // Otherwise the tag is silently ignored.
            if (world.isClientSide || !entity.requiresOpForNbt() || player != null && server.getPlayerList().isOp(player.getGameProfile())) {
               // Saving first and merging the EntityTag over the result means keys absent from
               // EntityTag keep the entity's current values when the merged tag is loaded back.
               // The UUID read before the merge is set again before load.
               CompoundTag merged = entity.save(new CompoundTag());
               UUID uuid = entity.getUUID();
               merged.merge(tag.getCompound("EntityTag"));
               entity.setUUID(uuid);
               entity.load(merged);
            }

         }
      }
   }

   // false for the type's immune blocks; hot blocks only count for types that are not fire immune
   public boolean canSpawnIn(BlockState state) {
      if (this.immuneBlocks.contains(state.getBlock())) {
         return false;
      } else {
         // The expression returns true for fire-tagged, burningBlock, signal and scorchingBlock
         // states only when the type is not fire immune; otherwise it returns true for witherRose,
         // sweetBerryBush and harmfulBlock. FOX has sweetBerryBush as an immune block, so that
         // block gives false, while a wither rose gives true. WITHER is fire immune, so a fire
         // state gives false.
         return !this.fireImmune && (state.matchesBlock(BlockTags.FIRE) || state.isSameBlock(Blocks2.burningBlock) || SignalFireBlock.isSignalBlock(state) || state.isSameBlock(Blocks2.scorchingBlock)) ? true : state.isSameBlock(Blocks2.witherRose) || state.isSameBlock(Blocks2.sweetBerryBush) || state.isSameBlock(Blocks2.harmfulBlock);
      }
   }

   public boolean isFireImmune() {
      return this.fireImmune;
   }

   public Entity spawnFromItemStack(ServerWorld world, ItemStack stack, Animal player, BlockPos pos, SpawnType spawnType, boolean alignToSurface, boolean extendDown) {
      // A null stack passes a null tag and a null name. A stack without a custom name passes its
      // tag but no name, so spawnAtPosition leaves the name unset.
      return this.spawnEntity(world, stack == null ? null : stack.getTag(), stack != null && stack.hasCustomName() ? stack.getHoverName() : null, player, pos, spawnType, alignToSurface, extendDown);
   }

   public boolean isSaveable() {
      // Decided by identity against nine fixed constants and not by the saveable field. Aliases
      // are the same objects, so OWNED_WARMUP, END_GATEWAY and WITHER_BOSS also give false here.
      return this != PLAYER && this != LLAMA_SPIT && this != WITHER && this != BAT && this != ITEM_FRAME && this != LEASH_KNOT && this != PAINTING && this != END_CRYSTAL && this != EVOKER_FANGS;
   }

   public boolean isPersistent() {
      // Reports the Builder's saveable flag, which noSave cleared.
      return this.saveable;
   }

   public MobCategory getCategory() {
      return this.category;
   }

   /**
    * The box is centred on x and z and starts at y. For example, width 0.6 and height 1.8 at (10,
    * 64, 10) give (9.7, 64, 9.7) to (10.3, 65.8, 10.3).
    */
   public AxisAlignedBox makeBoundingBox(double x, double y, double z) {
      float halfWidth = this.getWidth() / 2.0F;
      return new AxisAlignedBox(x - (double)halfWidth, y, z - (double)halfWidth, x + (double)halfWidth, y + (double)this.getHeight(), z + (double)halfWidth);
   }

   public static Optional<EntityType<?>> getKeyForTag(CompoundTag tag) {
      // Reads the "id" string of the tag through the ResourceLocation constructor, while
      // getKeyByName below uses ResourceLocation.parse. Both return an empty Optional when the
      // registry has no entry for the key.
      return Registry3.ENTITY_TYPE.getOptional(new ResourceLocation(tag.getString("id")));
   }

   public static Optional<EntityType<?>> getKeyByName(String name) {
      return Registry3.ENTITY_TYPE.getOptional(ResourceLocation.parse(name));
   }

   public static ResourceLocation getKey(EntityType<?> type) {
      return Registry3.ENTITY_TYPE.getKey(type);
   }

   public String getDescriptionId() {
      if (this.descriptionId == null) {
         // Computed once from the registry key and then reused. toString and getDescription both
         // go through here.
         this.descriptionId = Util.makeDescriptionId("entity", Registry3.ENTITY_TYPE.getKey(this));
      }

      return this.descriptionId;
   }

   public TextComponent getDescription() {
      if (this.description == null) {
         // Built once from the cached description id, so every call returns the same component
         // instance.
         this.description = new TranslatableText(this.getDescriptionId());
      }

      return this.description;
   }

   @Override
   public String toString() {
      return this.getDescriptionId();
   }

   public ResourceLocation getDefaultLootTable() {
      if (this.defaultLootTable == null) {
         ResourceLocation key = Registry3.ENTITY_TYPE.getKey(this);
         // Keeps the key's namespace and prefixes its path: a key with path "cow" gives
         // "entities/cow" in the same namespace. The value is cached after the first call.
         this.defaultLootTable = new ResourceLocation(key.getNamespace(), "entities/" + key.getPath());
      }

      return this.defaultLootTable;
   }

   public float getWidth() {
      return this.dimensions.width;
   }

   public float getHeight() {
      return this.dimensions.height;
   }

   public T create(WorldBase world) {
      // The factory gets this type as well as the world, so one constructor reference can serve
      // several types. A forUnsized factory returns null.
      return this.factory.create(this, world);
   }

   /**
    * Same result as create.
    */
   public T create2(WorldBase world) {
      return this.create(world);
   }

   public boolean isSummonable() {
      return this.summonable;
   }

   public boolean canSpawnFar() {
      return this.canSpawnFar;
   }

   public boolean is(ElementTag<EntityType<?>> tag) {
      return this.matchesTag(tag);
   }

   public boolean matchesTag(ElementTag<EntityType<?>> tag) {
      // is delegates here, so both give the same answer: whether the tag contains this exact type.
      return tag.contains(this);
   }

   public int getClientTrackingRange() {
      return this.clientTrackingRange;
   }

   public int getUpdateInterval() {
      return this.updateInterval;
   }

   public EntityDimensions getDimensions() {
      return this.dimensions;
   }

   /**
    * Collects the settings for one type; each setter returns the same builder so calls can be
    * chained, and build copies the current values into a new EntityType.
    */
   public static class Builder<T extends Entity> {
      private final EntityFactory<T> factory;
      private final MobCategory category;
      private boolean saveable = true;
      private boolean summonable = true;
      private boolean fireImmune;
      private boolean canSpawnFar;
      private ImmutableSet<Block> immuneBlocks = ImmutableSet.of();
      /**
       * Defaults that a type keeps when the matching call is missing: tracking range 3, update
       * interval 5 and a 0.6 by 1.8 size.
       */
      private int clientTrackingRange = 3;
      private int updateInterval = 5;
      private EntityDimensions dimensions = EntityDimensions.createScalable(0.6F, 1.8F);

      /**
       * The constructor is private, so builders come only from of and forUnsized. The category
       * sets the starting canSpawnFar value, which the canSpawnFar call can only raise to true.
       */
      private Builder(EntityFactory<T> factory, MobCategory category) {
         this.factory = factory;
         this.category = category;
         this.canSpawnFar = category == MobCategory.CREATURE || category == MobCategory.MISC;
      }

      public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
         return new Builder<>(factory, category);
      }

      public static <T extends Entity> Builder<T> forUnsized(MobCategory category) {
         // The factory ignores both arguments and always returns null, so types built this way
         // never create an entity.
         return new Builder<>((type, world) -> {
            return null;
         }, category);
      }

      public Builder<T> sized(float width, float height) {
         // Replaces the size each time it is called, so the last call wins.
         this.dimensions = EntityDimensions.createScalable(width, height);
         return this;
      }

      public Builder<T> noSave() {
         this.saveable = false;
         return this;
      }

      public Builder<T> noSummon() {
         this.summonable = false;
         return this;
      }

      public Builder<T> fireImmune() {
         this.fireImmune = true;
         return this;
      }

      public Builder<T> canSpawnFar() {
         this.canSpawnFar = true;
         return this;
      }

      public Builder<T> immuneTo(Block... blocks) {
         // Copies the given blocks into a new immutable set that replaces the current one.
         // Duplicates collapse, and calling with no blocks empties the set.
         this.immuneBlocks = ImmutableSet.copyOf(blocks);
         return this;
      }

      public Builder<T> clientTrackingRange(int clientTrackingRange) {
         this.clientTrackingRange = clientTrackingRange;
         return this;
      }

      public Builder<T> updateInterval(int updateInterval) {
         this.updateInterval = updateInterval;
         return this;
      }

      public EntityType<T> build(String name) {
         // Only saveable types are checked against the ENTITY data type; types that called noSave
         // skip the check, whatever the name is.
         if (this.saveable) {
            Util.checkDataType(TypeReferences.ENTITY, name);
         }

         return new EntityType<>(this.factory, this.category, this.saveable, this.summonable, this.fireImmune, this.canSpawnFar, this.immuneBlocks, this.dimensions, this.updateInterval, this.clientTrackingRange);
      }
   }

   /**
    * The factory receives the type it belongs to and the world to create the entity in; it may
    * return null, as forUnsized's factory does.
    */
   public interface EntityFactory<T extends Entity> {
      T create(EntityType<T> type, WorldBase world);
   }
}
