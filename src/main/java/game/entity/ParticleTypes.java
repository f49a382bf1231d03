/*
 * Registers each particle kind once, as the static fields initialise from top to bottom, and keeps
 * each result in a constant for callers. Kinds whose particles carry options go through the
 * two-argument register, which gives them a type that hands back its own parser. The rest go
 * through the one-argument form. Two fields are aliases of earlier constants rather than new
 * registrations, so fifty-eight names are registered.
 */
package game.entity;

/**
 * The kinds of particle, each registered under its name in the particle type registry.
 */
public class ParticleTypes {
   public static final ParticleType<?> ASH = register("ash");
   public static final ParticleType<?> BARRIER = register("barrier");
   /**
    * One of the four kinds built with an options parser. BLOCK and FALLING_HONEY both read their
    * options with the block parser, so a change to that parser affects both.
    */
   public static final ParticleType<BlockParticleOptions> BLOCK = register("block", BlockParticleOptions.DESERIALIZER);
   public static final ParticleType<?> BUBBLE = register("bubble");
   public static final ParticleType<?> BUBBLE_COLUMN_UP = register("bubble_column_up");
   public static final ParticleType<?> BUBBLE_POP = register("bubble_pop");
   public static final ParticleType<?> BURST = register("burst");
   public static final ParticleType<?> CAMPFIRE_SMOKE = register("campfire_smoke");
   public static final ParticleType<?> CAST_SPELL = register("cast_spell");
   public static final ParticleType<?> CODEC = register("codec");
   public static final ParticleType<?> CRIT = register("crit");
   public static final ParticleType<?> DEFAULT_ITEM_PARTICLE = register("default_item_particle");
   public static final ParticleType<?> DRAGON_BREATH = register("dragon_breath");
   public static final ParticleType<?> DRIPPING_WATER = register("dripping_water");
   public static final ParticleType<?> EFFECT_PARTICLE = register("effect_particle");
   public static final ParticleType<?> ELDER_GUARDIAN = register("elder_guardian");
   public static final ParticleType<?> ENCHANTED_HIT = register("enchanted_hit");
   public static final ParticleType<?> ENCHANT_PARTICLE = register("enchant_particle");
   public static final ParticleType<?> ENTITY_EFFECT = register("entity_effect");
   public static final ParticleType<?> EXPLOSION = register("explosion");
   public static final ParticleType<?> EXPLOSION_EMITTER = register("explosion_emitter");
   public static final ParticleType<?> FACE_PARTICLE = register("face_particle");
   public static final ParticleType<?> FAILURE_PARTICLE = register("failure_particle");
   public static final ParticleType<BlockParticleOptions> FALLING_HONEY = register("falling_honey", BlockParticleOptions.DESERIALIZER);
   public static final ParticleType<?> FIREWORK = register("firework");
   public static final ParticleType<?> FISHING = register("fishing");
   public static final ParticleType<?> FLAME = register("flame");
   public static final ParticleType<?> FLASH = register("flash");
   public static final ParticleType<?> HAPPY_VILLAGER = register("happy_villager");
   public static final ParticleType<?> HEART = register("heart");
   public static final ParticleType<?> IMPACT = register("impact");
   public static final ParticleType<?> INK = register("ink");
   public static final ParticleType<?> INSTANT_EFFECT = register("instant_effect");
   /**
    * ITEM takes the general ParticleOptions parser, unlike ITEM_PARTICLE below, which is
    * registered without one.
    */
   public static final ParticleType<ParticleOptions> ITEM = register("item", ParticleOptions.DESERIALIZER);
   public static final ParticleType<?> ITEM_PARTICLE = register("item_particle");
   public static final ParticleType<?> LARGE_SMOKE = register("large_smoke");
   public static final ParticleType<?> NAUTILUS = register("nautilus");
   public static final ParticleType<?> NETHER_DELTA_ASH = register("nether_delta_ash");
   public static final ParticleType<?> NETHER_FOREST_SPORE = register("nether_forest_spore");
   public static final ParticleType<?> NETHER_WASTES_ASH = register("nether_wastes_ash");
   public static final ParticleType<?> NOTE = register("note");
   public static final ParticleType<?> PARTICLE = register("particle");
   public static final ParticleType<?> PARTICLE_TYPE = register("particle_type");
   /**
    * These two fields have lower-case Java names but register snake_case names like the rest; the
    * registry key is the string, not the field name.
    */
   public static final ParticleType<?> particleEffect = register("particle_effect");
   public static final ParticleType<?> harvestParticle = register("harvest_particle");
   /**
    * An alias, not a registration: it holds the same value as FLAME. It must stay below FLAME,
    * because Java rejects reading a static field by its simple name in an initialiser placed above
    * its declaration.
    */
   public static final ParticleType<?> flame = FLAME;
   public static final ParticleType<?> POOF = register("poof");
   public static final ParticleType<?> PORTAL = register("portal");
   /**
    * RGBA is the fourth kind with options, and Rgba.PARSER reads them.
    */
   public static final ParticleType<Rgba> RGBA = register("rgba", Rgba.PARSER);
   public static final ParticleType<?> SIGNAL_SMOKE = register("signal_smoke");
   public static final ParticleType<?> SLIME = register("slime");
   public static final ParticleType<?> SMOKE = register("smoke");
   /**
    * The same aliasing as flame above; smoke is not registered a second time.
    */
   public static final ParticleType<?> smoke = SMOKE;
   public static final ParticleType<?> SPARK = register("spark");
   public static final ParticleType<?> SPLASH = register("splash");
   public static final ParticleType<?> SUCCESS_PARTICLE = register("success_particle");
   public static final ParticleType<?> TINTED_EFFECT = register("tinted_effect");
   public static final ParticleType<?> TOTEM_OF_UNDYING = register("totem_of_undying");
   public static final ParticleType<?> WARMUP_PARTICLE = register("warmup_particle");
   public static final ParticleType<?> WATER_SPLASH = register("water_splash");

   /**
    * The type argument is inferred from the field being assigned. The new type holds the same name
    * it is registered under, and the field receives whatever Registry3.register returns.
    */
   private static <T extends CommandArgumentType> ParticleType<T> register(String name) {
      return Registry3.register(Registry3.PARTICLE_TYPE, name, new ParticleType<T>(name));
   }

   /** A kind whose particles carry options reads them with their own deserializer. */
   private static <T extends CommandArgumentType> ParticleType<T> register(String name, CommandArgumentType.Parser<T> deserializer) {
      // The anonymous subclass captures the parser, so each kind keeps its own without
      // ParticleType needing a field for it. Every getDeserializer call returns that same
      // instance.
      return Registry3.register(Registry3.PARTICLE_TYPE, name, new ParticleType<T>(name) {
         @Override
         public CommandArgumentType.Parser<T> getDeserializer() {
            return deserializer;
         }
      });
   }
}
