/*
 * Plays the aggressive bee loop in the hostile sound context while the bee is angry. When the bee
 * calms, it supplies a BeeLoopSound on the same bee to take over.
 */
package game.entity;

/**
 * Bee loop sound of an angry bee; once the bee calms down it hands over to the calm loop.
 */
public class BeeAnimationDelegate extends AbstractAnimationState {
   @Override
   protected boolean shouldAnimate() {
      // This becomes false as soon as isAngry is false, which is the point where the delegate is
      // used.
      return !this.state.isAngry();
   }

   public BeeAnimationDelegate(Bee bee) {
      super(bee, SoundEvents.BEE_LOOP_AGGRESSIVE, Context.HOSTILE);
   }

   @Override
   protected AbstractToggleableEntity createDelegate() {
      // BeeLoopSound's delegate is this class, so the two states swap back and forth as the bee
      // changes.
      return new BeeLoopSound(this.state);
   }
}
