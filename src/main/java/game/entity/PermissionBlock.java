/*
 * Adds no behaviour of its own and differs from Block only in its type, which those callers test
 * for.
 */
package game.entity;

/**
 * A block class that callers single out: Block.isExceptionBlock, the render layer look-up (drawn
 * cut out), and the checks for a safe place to teleport to (allowed only where leaves are).
 */
public class PermissionBlock extends Block {
   public PermissionBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
   }
}
