/*
 * Defines each villager profession as a constant that is registered under its name in
 * VILLAGER_PROFESSION when the class loads, in declaration order. Each constant pairs a name,
 * which toString returns, with the PoiType of its job site. The constructor is private, so only
 * register creates instances, and each constant holds whatever Registry3.register returns.
 */
package game.entity;

/**
 * A villager's profession: its name and the point of interest that is its job site.
 */
public final class LevelType {
   /**
    * NONE maps to the UNEMPLOYED point type, not to a type named none.
    */
   public static final LevelType NONE = register("none", PoiType.UNEMPLOYED);
   public static final LevelType ARMORER = register("armorer", PoiType.ARMORER);
   public static final LevelType BUTCHER = register("butcher", PoiType.BUTCHER);
   public static final LevelType CARTOGRAPHER = register("cartographer", PoiType.CARTOGRAPHER);
   public static final LevelType CLERIC = register("cleric", PoiType.CLERIC);
   public static final LevelType FARMER = register("farmer", PoiType.FARMER);
   public static final LevelType FISHERMAN = register("fisherman", PoiType.FISHERMAN);
   public static final LevelType FLETCHER = register("fletcher", PoiType.FLETCHER);
   public static final LevelType LEATHERWORKER = register("leatherworker", PoiType.LEATHERWORKER);
   public static final LevelType LIBRARIAN = register("librarian", PoiType.LIBRARIAN);
   public static final LevelType MASON = register("mason", PoiType.MASON);
   public static final LevelType NITWIT = register("nitwit", PoiType.NITWIT);
   public static final LevelType SHEPHERD = register("shepherd", PoiType.SHEPHERD);
   public static final LevelType TOOLSMITH = register("toolsmith", PoiType.TOOLSMITH);
   public static final LevelType WEAPONSMITH = register("weaponsmith", PoiType.WEAPONSMITH);
   private final String name;
   private final PoiType jobPoiType;

   private LevelType(String name, PoiType jobPoiType) {
      this.name = name;
      this.jobPoiType = jobPoiType;
   }

   public PoiType getJobPoiType() {
      return this.jobPoiType;
   }

   /**
    * Returns the same value as getJobPoiType.
    */
   public PoiType getJobSiteType() {
      return this.getJobPoiType();
   }

   /** The blocks near its job site that a villager of this profession also works at; the professions here name none. */
   public java.util.Set<Block> getBlocks() {
      // Every profession returns an empty, unmodifiable set.
      return java.util.Collections.emptySet();
   }

   @Override
   public String toString() {
      return this.name;
   }

   private static LevelType register(String name, PoiType jobPoiType) {
      return Registry3.register(Registry3.VILLAGER_PROFESSION, name, new LevelType(name, jobPoiType));
   }
}
