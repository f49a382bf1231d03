/*
 * Plays the normal bee loop in the neutral sound context while the bee carries nectar. It hands
 * over to BeeAnimationDelegate on the same bee when the state no longer plays.
 */
package game.entity;

/**
 * Bee loop sound state, active only while the bee's state has nectar.
 */
public class BeeLoopSound extends AbstractAnimationState {
   @Override
   protected boolean shouldAnimate() {
      // This is tied to hasNectar only, not to the bee's anger.
      return this.state.hasNectar();
   }

   public BeeLoopSound(Bee bee) {
      super(bee, SoundEvents.BEE_LOOP, Context.NEUTRAL);
   }

   @Override
   protected AbstractToggleableEntity createDelegate() {
      // This returns BeeAnimationDelegate, whose own delegate is this class, which closes the loop
      // between the two states.
      return new BeeAnimationDelegate(this.state);
   }
}
