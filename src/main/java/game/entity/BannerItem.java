/*
 * Stores the base DyeColor given at construction, and getColor reads it back.
 */
package game.entity;

/**
 * A banner item of one base color.
 */
public class BannerItem extends Item {
   private final DyeColor color;

   public BannerItem(DyeColor color, Item.Builder builder) {
      super(builder);
      this.color = color;
   }

   public DyeColor getColor() {
      return this.color;
   }
}
