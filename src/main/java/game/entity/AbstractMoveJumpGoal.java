/*
 * Base for goals that claim both the move and jump flags.
 */
package game.entity;

import java.util.EnumSet;

public abstract class AbstractMoveJumpGoal extends Goal2 {
   public AbstractMoveJumpGoal() {
      this.setFlags(EnumSet.of(Goal2.Flag.MOVE, Goal2.Flag.JUMP));
   }

}
