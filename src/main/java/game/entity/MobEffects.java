/*
 * Registers the mob effects into Registry3.MOB_EFFECT under numeric ids 1 to 32 and lowercase
 * names, one per registered constant, as the class initializes in declaration order. Some effects
 * carry an attribute modifier with a fixed UUID string, an amount and an operation. Others use
 * subclasses such as ScaledDamageAttack or ReachLimitedEntry, and BAD_OMEN is an anonymous
 * subclass that can start a raid from its tick hook.
 */
package game.entity;

public class MobEffects
{
    /**
     * Wraps the registry call so each constant declaration passes its id, name and effect in a
     * single call.
     */
    private static ItemIcon register(int id, String name, ItemIcon effect)
    {
        return Registry3.register(Registry3.MOB_EFFECT, id, name, effect);
    }

    /**
     * Literals like 0.20000000298023224 are the float 0.2 widened to double, and the other
     * fractional amounts are written the same way.
     */
    public static final ItemIcon SPEED = register(1, "speed", (new ItemIcon(EffectCategory.BENEFICIAL, 8171462)).addAttributeModifier(Attributes.MOVEMENT_SPEED, "91AEAA56-376B-4498-935B-2F7F68070635", 0.20000000298023224D, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final ItemIcon SLOWNESS = register(2, "slowness", (new ItemIcon(EffectCategory.HARMFUL, 5926017)).addAttributeModifier(Attributes.MOVEMENT_SPEED, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15000000596046448D, AttributeModifier.Operation.MULTIPLY_TOTAL));
    /**
     * HASTE and MINING_FATIGUE change attack speed by the same 0.1 fraction in opposite
     * directions, each under its own UUID string.
     */
    public static final ItemIcon HASTE = register(3, "haste", (new ItemIcon(EffectCategory.BENEFICIAL, 14270531)).addAttributeModifier(Attributes.ATTACK_SPEED, "AF8B6E3F-3328-4C0A-AA36-5BA2BB9DBEF3", 0.10000000149011612D, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final ItemIcon MINING_FATIGUE = register(4, "mining_fatigue", (new ItemIcon(EffectCategory.HARMFUL, 4866583)).addAttributeModifier(Attributes.ATTACK_SPEED, "55FCED67-E92A-486E-9800-B47F202C4386", -0.10000000149011612D, AttributeModifier.Operation.MULTIPLY_TOTAL));
    /**
     * The modifier amount is 0.0 here, while 3.0 goes to the ScaledDamageAttack constructor;
     * WEAKNESS follows the same pattern with -4.0.
     */
    public static final ItemIcon STRENGTH = register(5, "strength", (new ScaledDamageAttack(EffectCategory.BENEFICIAL, 9643043, 3.0D)).addAttributeModifier(Attributes.ATTACK_DAMAGE, "648D7064-6A60-4F59-8ABE-C2C23A6DD7A9", 0.0D, AttributeModifier.Operation.ADDITION));
    public static final ItemIcon INSTANT_HEALTH = register(6, "instant_health", new ReachLimitedEntry(EffectCategory.BENEFICIAL, 16262179));
    public static final ItemIcon INSTANT_DAMAGE = register(7, "instant_damage", new ReachLimitedEntry(EffectCategory.HARMFUL, 4393481));
    public static final ItemIcon JUMP_BOOST = register(8, "jump_boost", new ItemIcon(EffectCategory.BENEFICIAL, 2293580));
    /**
     * An alias for the same instance; it is not registered a second time.
     */
    public static final ItemIcon JUMP = JUMP_BOOST;
    public static final ItemIcon NAUSEA = register(9, "nausea", new ItemIcon(EffectCategory.HARMFUL, 5578058));
    public static final ItemIcon REGENERATION = register(10, "regeneration", new ItemIcon(EffectCategory.BENEFICIAL, 13458603));
    public static final ItemIcon RESISTANCE = register(11, "resistance", new ItemIcon(EffectCategory.BENEFICIAL, 10044730));
    public static final ItemIcon FIRE_RESISTANCE = register(12, "fire_resistance", new ItemIcon(EffectCategory.BENEFICIAL, 14981690));
    public static final ItemIcon WATER_BREATHING = register(13, "water_breathing", new ItemIcon(EffectCategory.BENEFICIAL, 3035801));
    public static final ItemIcon INVISIBILITY = register(14, "invisibility", new ItemIcon(EffectCategory.BENEFICIAL, 8356754));
    public static final ItemIcon BLINDNESS = register(15, "blindness", new ItemIcon(EffectCategory.HARMFUL, 2039587));
    public static final ItemIcon NIGHT_VISION = register(16, "night_vision", new ItemIcon(EffectCategory.BENEFICIAL, 2039713));
    public static final ItemIcon HUNGER = register(17, "hunger", new ItemIcon(EffectCategory.HARMFUL, 5797459));
    public static final ItemIcon WEAKNESS = register(18, "weakness", (new ScaledDamageAttack(EffectCategory.HARMFUL, 4738376, -4.0D)).addAttributeModifier(Attributes.ATTACK_DAMAGE, "22653B89-116E-49DC-9B6B-9971489B5BE5", 0.0D, AttributeModifier.Operation.ADDITION));
    public static final ItemIcon POISON = register(19, "poison", new ItemIcon(EffectCategory.HARMFUL, 5149489));
    public static final ItemIcon WITHER = register(20, "wither", new ItemIcon(EffectCategory.HARMFUL, 3484199));
    /**
     * HEALTH_BOOST, LUCK and UNLUCK use ADDITION, so their amounts of 4.0, 1.0 and -1.0 are added
     * directly rather than applied as fractions.
     */
    public static final ItemIcon HEALTH_BOOST = register(21, "health_boost", (new ClampingRenderer(EffectCategory.BENEFICIAL, 16284963)).addAttributeModifier(Attributes.MAX_HEALTH, "5D6F0BA2-1186-46AC-B896-C61C5CEE99CC", 4.0D, AttributeModifier.Operation.ADDITION));
    public static final ItemIcon ABSORPTION = register(22, "absorption", new ConveyorBlock(EffectCategory.BENEFICIAL, 2445989));
    /**
     * Uses the same class and colour value as INSTANT_HEALTH but has its own id and name.
     */
    public static final ItemIcon SATURATION = register(23, "saturation", new ReachLimitedEntry(EffectCategory.BENEFICIAL, 16262179));
    public static final ItemIcon GLOWING = register(24, "glowing", new ItemIcon(EffectCategory.NEUTRAL, 9740385));
    public static final ItemIcon LEVITATION = register(25, "levitation", new ItemIcon(EffectCategory.HARMFUL, 13565951));
    public static final ItemIcon LUCK = register(26, "luck", (new ItemIcon(EffectCategory.BENEFICIAL, 3381504)).addAttributeModifier(Attributes.LUCK, "03C3C89D-7037-4B42-869F-B146BCB64D2E", 1.0D, AttributeModifier.Operation.ADDITION));
    public static final ItemIcon UNLUCK = register(27, "unluck", (new ItemIcon(EffectCategory.HARMFUL, 12624973)).addAttributeModifier(Attributes.LUCK, "CC5AF142-2BD2-4215-B636-2605AED11727", -1.0D, AttributeModifier.Operation.ADDITION));
    public static final ItemIcon SLOW_FALLING = register(28, "slow_falling", new ItemIcon(EffectCategory.BENEFICIAL, 16773073));
    public static final ItemIcon CONDUIT_POWER = register(29, "conduit_power", new ItemIcon(EffectCategory.BENEFICIAL, 1950417));
    public static final ItemIcon DOLPHINS_GRACE = register(30, "dolphins_grace", new ItemIcon(EffectCategory.BENEFICIAL, 8954814));
    public static final ItemIcon BAD_OMEN = register(31, "bad_omen", new ItemIcon(EffectCategory.NEUTRAL, 745784)
    {
        @Override
        public boolean isDurationEffectTick(int duration, int amplifier)
        {
            // Returns true for every duration and amplifier, so this effect's tick check passes on
            // every call.
            return true;
        }
        @Override
        public void applyEffectTick(Entity2 entity, int amplifier)
        {
            // Only non-spectator Animal entities are handled; any other entity is ignored.
            if (entity instanceof Animal && !entity.isSpectator())
            {
                Animal player = (Animal) entity;
                // The level must be a ServerWorld, or this cast throws ClassCastException.
                ServerWorld world = (ServerWorld) player.getLevel();
                
                // On peaceful difficulty the method returns before any raid is started.
                if (world.getDifficulty() == Difficulty.PEACEFUL)
                {
                    return;
                }

                // A raid starts only when the entity's position passes the world bounds check.
                if (world.isInWorldBounds(entity.getOnPos()))
                {
                    world.getRaids().startRaid(player);
                }
            }
        }
    });
    public static final ItemIcon HERO_OF_THE_VILLAGE = register(32, "hero_of_the_village", new ItemIcon(EffectCategory.BENEFICIAL, 4521796));
}
