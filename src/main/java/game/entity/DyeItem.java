/*
 * Each dye item registers itself under its color as it is constructed, so byColor can find the
 * item for a color.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * A dye: an item of one dye color. Each color has one dye item, found through byColor.
 */
public class DyeItem extends Item {
   private static final Map<DyeColor, DyeItem> ITEM_BY_COLOR = Maps.newEnumMap(DyeColor.class);
   private final DyeColor dyeColor;

   public DyeItem(DyeColor dyeColor, Item.Builder builder) {
      super(builder);
      this.dyeColor = dyeColor;
      // A second dye built for the same color replaces the first one in the map.
      ITEM_BY_COLOR.put(dyeColor, this);
   }

   public DyeColor getDyeColor() {
      return this.dyeColor;
   }

   public static DyeItem byColor(DyeColor color) {
      // Null for a color whose dye has not been built yet.
      return ITEM_BY_COLOR.get(color);
   }
}
