package game.entity;

/**
 * The attributes that living entities have.
 */
public class Attributes {
   public static final Attribute MAX_HEALTH = register("max_health", new Attribute("max_health", 20.0D, 1.0D, 1024.0D).setSyncable(true));
   public static final Attribute FOLLOW_RANGE = register("follow_range", new Attribute("follow_range", 32.0D, 0.0D, 2048.0D));
   public static final Attribute KNOCKBACK_RESISTANCE = register("knockback_resistance", new Attribute("knockback_resistance", 0.0D, 0.0D, 1.0D));
   public static final Attribute MOVEMENT_SPEED = register("movement_speed", new Attribute("movement_speed", 0.7D, 0.0D, 1024.0D).setSyncable(true));
   public static final Attribute FLYING_SPEED = register("flying_speed", new Attribute("flying_speed", 0.4D, 0.0D, 1024.0D).setSyncable(true));
   public static final Attribute ATTACK_DAMAGE = register("attack_damage", new Attribute("attack_damage", 2.0D, 0.0D, 2048.0D));
   public static final Attribute ATTACK_KNOCKBACK = register("attack_knockback", new Attribute("attack_knockback", 0.0D, 0.0D, 5.0D));
   public static final Attribute ATTACK_SPEED = register("attack_speed", new Attribute("attack_speed", 4.0D, 0.0D, 1024.0D).setSyncable(true));
   public static final Attribute ARMOR = register("armor", new Attribute("armor", 0.0D, 0.0D, 30.0D).setSyncable(true));
   public static final Attribute LUCK = register("luck", new Attribute("luck", 0.0D, -1024.0D, 1024.0D).setSyncable(true));
   public static final Attribute JUMP_STRENGTH = register("jump_strength", new Attribute("jump_strength", 0.7D, 0.0D, 2.0D).setSyncable(true));
   public static final Attribute REINFORCEMENT_CHANCE = register("reinforcement_chance", new Attribute("reinforcement_chance", 0.0D, 0.0D, 1.0D));
   public static final Attribute ATTRIBUTE_A = register("attribute_a", new Attribute("attribute_a", 0.0D, 0.0D, 1024.0D));
   public static final Attribute ATTRIBUTE_B = register("attribute_b", new Attribute("attribute_b", 0.0D, 0.0D, 1024.0D));
   public static final Attribute ATTRIBUTE_C = register("attribute_c", new Attribute("attribute_c", 0.0D, 0.0D, 1024.0D));

   /** Registers the attribute under its name, by which packets and saved items name it. */
   private static Attribute register(String name, Attribute attribute) {
      return Registry3.register(Registry3.ATTRIBUTE, name, attribute);
   }
}
