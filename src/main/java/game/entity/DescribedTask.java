/*
 * Item whose description id and hover text come from a wrapped Block. getDescription returns the
 * block's id, and appendHoverText adds the item's own lines before the block's lines.
 */
package game.entity;

import java.util.List;

public class DescribedTask extends Item {
   private final Block descriptor;

   public DescribedTask(Block descriptor, Item.Builder builder) {
      super(builder);
      this.descriptor = descriptor;
   }

   @Override
   public String getDescription() {
      return this.descriptor.getDescriptionId();
   }

   @Override
   public void appendHoverText(ItemStack stack, WorldBase world, List<TextComponent> tooltip, ModeFlag flag) {
      super.appendHoverText(stack, world, tooltip, flag);
      this.descriptor.appendHoverText(stack, world, tooltip, flag);
   }
}
