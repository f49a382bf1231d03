/*
 * A Block that adds nothing to the properties it is built with.
 */
package game.entity;

/**
 * A block that others attach to.
 */
public class ConnectableBlock extends Block {
   public ConnectableBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
   }
}
