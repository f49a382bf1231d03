/*
 * A standing banner block that carries the ROTATION property. It finds the banner item for a
 * colour by scanning every registered item.
 */
package game.entity;

/**
 * The standing banner, turned in sixteenths of a full turn (ROTATION).
 */
public class BlockItemFactory extends AbstractBannerBlock {
   public static final IntegerProperty ROTATION = BlockProperties.ROTATION;

   public BlockItemFactory(DyeColor color, BlockBehaviour.Properties2 properties) {
      super(color, properties);
   }

   /**
    * The banner item of the colour, or air when no banner item has it.
    */
   public static Item getItem(DyeColor color) {
      // A linear scan over the item registry; the first BannerItem whose colour matches is
      // returned.
      for (Item item : Registry3.ITEM) {
         if (item instanceof BannerItem && ((BannerItem)item).getColor() == color) {
            return item;
         }
      }

      return Items.AIR;
   }
}
