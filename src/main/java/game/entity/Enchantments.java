/*
 * Registers every enchantment in the enchantment registry under its name and keeps each returned
 * instance in a constant. Static initialisers run in textual order, so the two inline fields
 * register before everything in the static block, which follows the order shown there. The four
 * armour slots in SLOTS are shared by all armour enchantments, and tool and weapon ones bind to
 * the main hand.
 */
package game.entity;

public class Enchantments
{
   public static final Enchantment MENDING;
   public static final Enchantment PIERCING;
   public static final Enchantment RESPIRATION;
   public static final Enchantment EFFICIENCY;
   public static final Enchantment POWER;
   public static final Enchantment DEPTH_STRIDER;
   public static final Enchantment MULTISHOT;
   public static final Enchantment UNBREAKING;
   public static final Enchantment FEATHER_FALLING;
   public static final Enchantment SMITE;
   public static final Enchantment SHARPNESS;
   public static final Enchantment FIRE_ASPECT;
   public static final Enchantment BANE_OF_ARTHROPODS;
   public static final Enchantment BINDING_CURSE;
   public static final Enchantment VANISHING_CURSE;
   public static final Enchantment FROST_WALKER;
   public static final Enchantment SWEEPING_EDGE;
   public static final Enchantment CHANNELING;
   public static final Enchantment BLAST_PROTECTION;
   public static final Enchantment FORTUNE;
   public static final Enchantment LURE;
   public static final Enchantment IMPALING;
   public static final Enchantment RIPTIDE;
   public static final Enchantment PUNCH;
   public static final Enchantment KNOCKBACK;
   /**
    * Must stay above PROTECTION and FIRE_PROTECTION, because their inline initialisers read it;
    * moving it below them would pass null.
    */
   private static final EquipmentSlot2[] SLOTS = new EquipmentSlot2[] {EquipmentSlot2.HEAD, EquipmentSlot2.CHEST, EquipmentSlot2.LEGS, EquipmentSlot2.FEET};
   public static final Enchantment LOYALTY;
   public static final Enchantment AQUA_AFFINITY;
   public static final Enchantment LUCK_OF_THE_SEA;
   public static final Enchantment PROJECTILE_PROTECTION;
   public static final Enchantment SILK_TOUCH;
   public static final Enchantment FLAME;
   public static final Enchantment INFINITY;
   public static final Enchantment QUICK_CHARGE;
   public static final Enchantment LOOTING;
   public static final Enchantment SOUL_SPEED;
   /**
    * Registered first of all, since inline field initialisers run before the static block.
    */
   public static final Enchantment PROTECTION = register("protection", new ProtectionEnchantment(Enchantment.Rarity.COMMON, ProtectionEnchantment.ProtectionType.ALL, SLOTS));
   public static final Enchantment FIRE_PROTECTION = register("fire_protection", new ProtectionEnchantment(Enchantment.Rarity.UNCOMMON, ProtectionEnchantment.ProtectionType.FIRE, SLOTS));
   public static final Enchantment THORNS;

   /**
    * Returns the registry's result, so each constant holds whatever Registry3.register hands back.
    */
   private static Enchantment register(String name, Enchantment enchantment)
   {
      return Registry3.register(Registry3.ENCHANTMENT, name, enchantment);
   }

   static
   {
      // Every name is registered once; changing the order here changes registration order.
      FEATHER_FALLING = register("feather_falling", new ProtectionEnchantment(Enchantment.Rarity.UNCOMMON, ProtectionEnchantment.ProtectionType.FALL, SLOTS));
      BLAST_PROTECTION = register("blast_protection", new ProtectionEnchantment(Enchantment.Rarity.RARE, ProtectionEnchantment.ProtectionType.EXPLOSION, SLOTS));
      PROJECTILE_PROTECTION = register("projectile_protection", new ProtectionEnchantment(Enchantment.Rarity.UNCOMMON, ProtectionEnchantment.ProtectionType.PROJECTILE, SLOTS));
      RESPIRATION = register("respiration", new ArmorHeadItem(Enchantment.Rarity.RARE, SLOTS));
      AQUA_AFFINITY = register("aqua_affinity", new AquaAffinityEnchantment(Enchantment.Rarity.RARE, SLOTS));
      THORNS = register("thorns", new ThornsEnchantment(Enchantment.Rarity.VERY_RARE, SLOTS));
      DEPTH_STRIDER = register("depth_strider", new DepthStriderEnchantment(Enchantment.Rarity.RARE, SLOTS));
      // Frost walker and soul speed take only the feet slot rather than all of SLOTS.
      FROST_WALKER = register("frost_walker", new FrostWalkerEnchantment(Enchantment.Rarity.RARE, EquipmentSlot2.FEET));
      BINDING_CURSE = register("binding_curse", new WearableItem(Enchantment.Rarity.VERY_RARE, SLOTS));
      SOUL_SPEED = register("soul_speed", new BootsItem(Enchantment.Rarity.VERY_RARE, EquipmentSlot2.FEET));
      // Sharpness, smite and bane share one class and differ only by the index 0, 1 or 2.
      SHARPNESS = register("sharpness", new DamageEnchantment(Enchantment.Rarity.COMMON, 0, EquipmentSlot2.MAINHAND));
      SMITE = register("smite", new DamageEnchantment(Enchantment.Rarity.UNCOMMON, 1, EquipmentSlot2.MAINHAND));
      BANE_OF_ARTHROPODS = register("bane_of_arthropods", new DamageEnchantment(Enchantment.Rarity.UNCOMMON, 2, EquipmentSlot2.MAINHAND));
      KNOCKBACK = register("knockback", new KnockbackEnchantment(Enchantment.Rarity.UNCOMMON, EquipmentSlot2.MAINHAND));
      FIRE_ASPECT = register("fire_aspect", new FireAspectEnchantment(Enchantment.Rarity.RARE, EquipmentSlot2.MAINHAND));
      // Looting, fortune and luck of the sea share FrostBlock and are told apart by the category
      // argument: weapon, digger or fishing rod.
      LOOTING = register("looting", new FrostBlock(Enchantment.Rarity.RARE, EquipmentSlot.WEAPON, EquipmentSlot2.MAINHAND));
      SWEEPING_EDGE = register("sweeping", new WeaponEnchantment(Enchantment.Rarity.RARE, EquipmentSlot2.MAINHAND));
      EFFICIENCY = register("efficiency", new EfficiencyEnchantment(Enchantment.Rarity.COMMON, EquipmentSlot2.MAINHAND));
      SILK_TOUCH = register("silk_touch", new DiggerTool(Enchantment.Rarity.VERY_RARE, EquipmentSlot2.MAINHAND));
      UNBREAKING = register("unbreaking", new BreakableBlock(Enchantment.Rarity.UNCOMMON, EquipmentSlot2.MAINHAND));
      FORTUNE = register("fortune", new FrostBlock(Enchantment.Rarity.RARE, EquipmentSlot.DIGGER, EquipmentSlot2.MAINHAND));
      POWER = register("power", new PowerEnchantment(Enchantment.Rarity.COMMON, EquipmentSlot2.MAINHAND));
      PUNCH = register("punch", new ChestLayout(Enchantment.Rarity.RARE, EquipmentSlot2.MAINHAND));
      FLAME = register("flame", new BowItem(Enchantment.Rarity.RARE, EquipmentSlot2.MAINHAND));
      INFINITY = register("infinity", new InfinityEnchantment(Enchantment.Rarity.VERY_RARE, EquipmentSlot2.MAINHAND));
      LUCK_OF_THE_SEA = register("luck_of_the_sea", new FrostBlock(Enchantment.Rarity.RARE, EquipmentSlot.FISHING_ROD, EquipmentSlot2.MAINHAND));
      LURE = register("lure", new ScalingEnchantment(Enchantment.Rarity.RARE, EquipmentSlot.FISHING_ROD, EquipmentSlot2.MAINHAND));
      LOYALTY = register("loyalty", new TridentEnchantment(Enchantment.Rarity.UNCOMMON, EquipmentSlot2.MAINHAND));
      IMPALING = register("impaling", new ImpalingEnchantment(Enchantment.Rarity.RARE, EquipmentSlot2.MAINHAND));
      RIPTIDE = register("riptide", new RiptideEnchantment(Enchantment.Rarity.RARE, EquipmentSlot2.MAINHAND));
      CHANNELING = register("channeling", new TridentTrait(Enchantment.Rarity.VERY_RARE, EquipmentSlot2.MAINHAND));
      MULTISHOT = register("multishot", new CrossbowUnit(Enchantment.Rarity.RARE, EquipmentSlot2.MAINHAND));
      QUICK_CHARGE = register("quick_charge", new CrossbowVariant(Enchantment.Rarity.UNCOMMON, EquipmentSlot2.MAINHAND));
      PIERCING = register("piercing", new CrossbowEnchantment(Enchantment.Rarity.COMMON, EquipmentSlot2.MAINHAND));
      // Mending and vanishing take every slot through EquipmentSlot2.values().
      MENDING = register("mending", new BreakableEnchantment(Enchantment.Rarity.RARE, EquipmentSlot2.values()));
      VANISHING_CURSE = register("vanishing_curse", new ShieldItem(Enchantment.Rarity.VERY_RARE, EquipmentSlot2.values()));
   }
}
