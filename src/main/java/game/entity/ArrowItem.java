/*
 * Turns an arrow stack into a flying arrow: createArrow builds the entity for the shooter and
 * copies the stack's data onto it through applyItem.
 */
package game.entity;

/**
 * An arrow as an item: shot from a bow or crossbow, it becomes an arrow entity carrying what the
 * stack carries.
 */
public class ArrowItem extends Item {
   public ArrowItem(Item.Builder builder) {
      super(builder);
   }

   /** The arrow that the shooter looses for the stack, with the stack's potion effects. */
   public AbstractArrow createArrow(WorldBase level, ItemStack stack, Entity2 shooter) {
      PotionCloud arrow = new PotionCloud(level, shooter);
      arrow.applyItem(stack);
      return arrow;
   }
}
