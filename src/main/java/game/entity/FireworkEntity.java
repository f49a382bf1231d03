/*
 * Builds a rocket either from its entity type alone, which keeps the empty stack, or from a level,
 * an item stack and a position, which stores the stack and places the entity; getItem hands the
 * stored stack back.
 */
package game.entity;

/**
 * A firework rocket in flight.
 */
public class FireworkEntity extends OwnedProjectile {
   public FireworkEntity(EntityType<? extends FireworkEntity> type, WorldBase level) {
      super(type, level);
   }

   /**
    * The initializer runs inside the type-and-level constructor, so the longer constructors
    * overwrite it afterwards, and a rocket built from its type alone still returns ItemStack.EMPTY
    * from getItem.
    */
   private ItemStack stack = ItemStack.EMPTY;

   public FireworkEntity(WorldBase level, ItemStack stack, double x, double y, double z, boolean shotAtAngle) {
      this(EntityType.FIREWORK_ROCKET, level);
      this.stack = stack;
      this.setPos(x, y, z);
   }

   public FireworkEntity(WorldBase level, ItemStack stack, double x, double y, double z) {
      this(level, stack, x, y, z, false);
   }

   public ItemStack getItem() {
      return this.stack;
   }


   // hooks and queries that subclasses override or callers ask for; these are the plain defaults

   public ItemStack getStack() {
      return null;
   }

   public boolean hasTrail() {
      return false;
   }
}
