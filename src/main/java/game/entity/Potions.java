/*
 * Declares the potion entries as static constants, each registered by name under Registry3.POTION
 * while the class initialises. Fields run in declaration order, so the registry receives entries
 * in the order written here. Variants reuse a base entry's effect with other numbers and pass that
 * base's registered name as their first constructor argument.
 */
package game.entity;

public class Potions {
   /**
    * The first five entries carry no effect instances; they use the no-argument constructor and
    * differ only in the name they are registered under.
    */
   public static final ComponentList EMPTY = register("empty", new ComponentList());
   public static final ComponentList WATER = register("water", new ComponentList());
   public static final ComponentList MUNDANE = register("mundane", new ComponentList());
   public static final ComponentList THICK = register("thick", new ComponentList());
   public static final ComponentList AWKWARD = register("awkward", new ComponentList());
   /**
    * Base entries pass only effect instances. Here the first number is 3600 and there is no second
    * number; the long variant on the next line raises it to 9600 under the shared name
    * night_vision.
    */
   public static final ComponentList NIGHT_VISION = register("night_vision", new ComponentList(new MobEffectInstance(MobEffects.NIGHT_VISION, 3600)));
   public static final ComponentList LONG_NIGHT_VISION = register("long_night_vision", new ComponentList("night_vision", new MobEffectInstance(MobEffects.NIGHT_VISION, 9600)));
   public static final ComponentList INVISIBILITY = register("invisibility", new ComponentList(new MobEffectInstance(MobEffects.INVISIBILITY, 3600)));
   public static final ComponentList LONG_INVISIBILITY = register("long_invisibility", new ComponentList("invisibility", new MobEffectInstance(MobEffects.INVISIBILITY, 9600)));
   public static final ComponentList LEAPING = register("leaping", new ComponentList(new MobEffectInstance(MobEffects.JUMP_BOOST, 3600)));
   public static final ComponentList LONG_LEAPING = register("long_leaping", new ComponentList("leaping", new MobEffectInstance(MobEffects.JUMP_BOOST, 9600)));
   /**
    * Strong variants trade the first number for a second argument: leaping's 3600 drops to 1800
    * and a 1 is added, and swiftness and strength follow the same pattern.
    */
   public static final ComponentList STRONG_LEAPING = register("strong_leaping", new ComponentList("leaping", new MobEffectInstance(MobEffects.JUMP_BOOST, 1800, 1)));
   public static final ComponentList FIRE_RESISTANCE = register("fire_resistance", new ComponentList(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 3600)));
   public static final ComponentList LONG_FIRE_RESISTANCE = register("long_fire_resistance", new ComponentList("fire_resistance", new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 9600)));
   public static final ComponentList SWIFTNESS = register("swiftness", new ComponentList(new MobEffectInstance(MobEffects.SPEED, 3600)));
   public static final ComponentList LONG_SWIFTNESS = register("long_swiftness", new ComponentList("swiftness", new MobEffectInstance(MobEffects.SPEED, 9600)));
   public static final ComponentList STRONG_SWIFTNESS = register("strong_swiftness", new ComponentList("swiftness", new MobEffectInstance(MobEffects.SPEED, 1800, 1)));
   /**
    * Slowness starts lower than most bases at 1800, with 4800 for the long form and 400 plus a
    * second argument of 3 for the strong form.
    */
   public static final ComponentList SLOWNESS = register("slowness", new ComponentList(new MobEffectInstance(MobEffects.SLOWNESS, 1800)));
   public static final ComponentList LONG_SLOWNESS = register("long_slowness", new ComponentList("slowness", new MobEffectInstance(MobEffects.SLOWNESS, 4800)));
   public static final ComponentList STRONG_SLOWNESS = register("strong_slowness", new ComponentList("slowness", new MobEffectInstance(MobEffects.SLOWNESS, 400, 3)));
   /**
    * Turtle master holds two effect instances in one entry and, unlike most bases, passes its own
    * name first. Its slowness instance uses the same 400 and 3 as STRONG_SLOWNESS.
    */
   public static final ComponentList TURTLE_MASTER = register("turtle_master", new ComponentList("turtle_master", new MobEffectInstance(MobEffects.SLOWNESS, 400, 3), new MobEffectInstance(MobEffects.RESISTANCE, 400, 2)));
   /**
    * The long form doubles both first numbers from 400 to 800 and keeps the second numbers, 3 and
    * 2, unchanged.
    */
   public static final ComponentList LONG_TURTLE_MASTER = register(
      "long_turtle_master", new ComponentList("turtle_master", new MobEffectInstance(MobEffects.SLOWNESS, 800, 3), new MobEffectInstance(MobEffects.RESISTANCE, 800, 2))
   );
   /**
    * The strong form keeps 400 and instead raises the second numbers, 3 to 5 and 2 to 3.
    */
   public static final ComponentList STRONG_TURTLE_MASTER = register(
      "strong_turtle_master", new ComponentList("turtle_master", new MobEffectInstance(MobEffects.SLOWNESS, 400, 5), new MobEffectInstance(MobEffects.RESISTANCE, 400, 3))
   );
   public static final ComponentList WATER_BREATHING = register("water_breathing", new ComponentList(new MobEffectInstance(MobEffects.WATER_BREATHING, 3600)));
   public static final ComponentList LONG_WATER_BREATHING = register("long_water_breathing", new ComponentList("water_breathing", new MobEffectInstance(MobEffects.WATER_BREATHING, 9600)));
   /**
    * Healing and harming use a first number of 1 rather than the thousands used elsewhere. Their
    * strong forms keep that 1 and add a second argument of 1, and they have no long form.
    */
   public static final ComponentList HEALING = register("healing", new ComponentList(new MobEffectInstance(MobEffects.INSTANT_HEALTH, 1)));
   public static final ComponentList STRONG_HEALING = register("strong_healing", new ComponentList("healing", new MobEffectInstance(MobEffects.INSTANT_HEALTH, 1, 1)));
   public static final ComponentList HARMING = register("harming", new ComponentList(new MobEffectInstance(MobEffects.INSTANT_DAMAGE, 1)));
   public static final ComponentList STRONG_HARMING = register("strong_harming", new ComponentList("harming", new MobEffectInstance(MobEffects.INSTANT_DAMAGE, 1, 1)));
   public static final ComponentList POISON = register("poison", new ComponentList(new MobEffectInstance(MobEffects.POISON, 900)));
   public static final ComponentList LONG_POISON = register("long_poison", new ComponentList("poison", new MobEffectInstance(MobEffects.POISON, 1800)));
   /**
    * Strong poison does not halve the base 900 the way strong regeneration uses 450; it uses 432
    * with a second argument of 1.
    */
   public static final ComponentList STRONG_POISON = register("strong_poison", new ComponentList("poison", new MobEffectInstance(MobEffects.POISON, 432, 1)));
   public static final ComponentList REGENERATION = register("regeneration", new ComponentList(new MobEffectInstance(MobEffects.REGENERATION, 900)));
   public static final ComponentList LONG_REGENERATION = register("long_regeneration", new ComponentList("regeneration", new MobEffectInstance(MobEffects.REGENERATION, 1800)));
   public static final ComponentList STRONG_REGENERATION = register("strong_regeneration", new ComponentList("regeneration", new MobEffectInstance(MobEffects.REGENERATION, 450, 1)));
   public static final ComponentList STRENGTH = register("strength", new ComponentList(new MobEffectInstance(MobEffects.STRENGTH, 3600)));
   public static final ComponentList LONG_STRENGTH = register("long_strength", new ComponentList("strength", new MobEffectInstance(MobEffects.STRENGTH, 9600)));
   public static final ComponentList STRONG_STRENGTH = register("strong_strength", new ComponentList("strength", new MobEffectInstance(MobEffects.STRENGTH, 1800, 1)));
   public static final ComponentList WEAKNESS = register("weakness", new ComponentList(new MobEffectInstance(MobEffects.WEAKNESS, 1800)));
   public static final ComponentList LONG_WEAKNESS = register("long_weakness", new ComponentList("weakness", new MobEffectInstance(MobEffects.WEAKNESS, 4800)));
   /**
    * Luck has a single entry with no long or strong form, and like turtle master it passes its own
    * name first.
    */
   public static final ComponentList LUCK = register("luck", new ComponentList("luck", new MobEffectInstance(MobEffects.LUCK, 6000)));
   public static final ComponentList SLOW_FALLING = register("slow_falling", new ComponentList(new MobEffectInstance(MobEffects.SLOW_FALLING, 1800)));
   public static final ComponentList LONG_SLOW_FALLING = register("long_slow_falling", new ComponentList("slow_falling", new MobEffectInstance(MobEffects.SLOW_FALLING, 4800)));

   /**
    * Hands the name and instance to Registry3.register with the POTION registry and returns that
    * call's result, which is the value each field holds.
    */
   private static ComponentList register(String name, ComponentList potion) {
      return Registry3.<ComponentList>register(Registry3.POTION, name, potion);
   }
}
