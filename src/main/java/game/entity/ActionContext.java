/*
 * Pairs a block position with an item stack; the constructor is private, so of is the only way to
 * create one.
 */
package game.entity;

/**
 * The event that Block.playerWillDestroy hands to the modules when the local player breaks a
 * block: where, and with which stack.
 */
public class ActionContext extends ModuleBase {
   private final BlockPos pos;
   private final ItemStack stack;

   private ActionContext(BlockPos pos, ItemStack stack) {
      this.pos = pos;
      this.stack = stack;
   }

   public static ActionContext of(BlockPos pos, ItemStack stack) {
      return new ActionContext(pos, stack);
   }
}
