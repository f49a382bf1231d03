package game.entity;

/**
 * The attributes that living entities have.
 */
public class Attributes {
   public static final Attribute MAX_HEALTH = new Attribute("attribute.name.generic.max_health", 20.0D, 1.0D, 1024.0D).setSyncable(true);
   public static final Attribute FOLLOW_RANGE = new Attribute("attribute.name.generic.follow_range", 32.0D, 0.0D, 2048.0D);
   public static final Attribute KNOCKBACK_RESISTANCE = new Attribute("attribute.name.generic.knockback_resistance", 0.0D, 0.0D, 1.0D);
   public static final Attribute MOVEMENT_SPEED = new Attribute("attribute.name.generic.movement_speed", 0.7D, 0.0D, 1024.0D).setSyncable(true);
   public static final Attribute FLYING_SPEED = new Attribute("attribute.name.generic.flying_speed", 0.4D, 0.0D, 1024.0D).setSyncable(true);
   public static final Attribute ATTACK_DAMAGE = new Attribute("attribute.name.generic.attack_damage", 2.0D, 0.0D, 2048.0D);
   public static final Attribute ATTACK_KNOCKBACK = new Attribute("attribute.name.generic.attack_knockback", 0.0D, 0.0D, 5.0D);
   public static final Attribute ATTACK_SPEED = new Attribute("attribute.name.generic.attack_speed", 4.0D, 0.0D, 1024.0D).setSyncable(true);
   public static final Attribute ARMOR = new Attribute("attribute.name.generic.armor", 0.0D, 0.0D, 30.0D).setSyncable(true);
   public static final Attribute LUCK = new Attribute("attribute.name.generic.luck", 0.0D, -1024.0D, 1024.0D).setSyncable(true);
   public static final Attribute JUMP_STRENGTH = new Attribute("attribute.name.horse.jump_strength", 0.7D, 0.0D, 2.0D).setSyncable(true);
   public static final Attribute REINFORCEMENT_CHANCE = new Attribute("attribute.name.zombie.spawn_reinforcements", 0.0D, 0.0D, 1.0D);
   public static final Attribute ATTRIBUTE_A = new Attribute("attribute.name.a", 0.0D, 0.0D, 1024.0D);
   public static final Attribute ATTRIBUTE_B = new Attribute("attribute.name.b", 0.0D, 0.0D, 1024.0D);
   public static final Attribute ATTRIBUTE_C = new Attribute("attribute.name.c", 0.0D, 0.0D, 1024.0D);
}
