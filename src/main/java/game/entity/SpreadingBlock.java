/*
 * Passes its block properties unchanged to GroundedBlock and adds nothing.
 */
package game.entity;

/**
 * A plant that grows on the ground and spreads.
 */
public class SpreadingBlock extends GroundedBlock {
   public SpreadingBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
   }
}
