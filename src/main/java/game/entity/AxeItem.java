package game.entity;

import java.util.Set;

/**
 * A tool for wood; a mob's hit with one can disable a shield.
 */
public class AxeItem extends AttributeTool {
   protected AxeItem(float bonus, float speed, PlacementInfo tier, Set<Block> blocks, Item.Builder builder) {
      super(bonus, speed, tier, blocks, builder);
   }
}
