/*
 * Passes its three constructors through to LivingEntity3 and adds getStack as another name for
 * getItem.
 */
package game.entity;

/**
 * The item entity of {@link LivingEntity3} under the name that most callers create it by.
 */
public class ItemEntity extends LivingEntity3 {
   public ItemEntity(EntityType<? extends ItemEntity> type, WorldBase level) {
      super(type, level);
   }

   public ItemEntity(WorldBase level, double x, double y, double z) {
      super(level, x, y, z);
   }

   public ItemEntity(WorldBase level, double x, double y, double z, ItemStack stack) {
      super(level, x, y, z, stack);
   }

   public ItemStack getStack() {
      return this.getItem();
   }


   // hooks and queries that subclasses override or callers ask for; these are the plain defaults

   public boolean hasPickUpDelay() {
      // Because this default returns false, callers that ask see no pickup delay unless a subclass
      // overrides it.
      return false;
   }
}
