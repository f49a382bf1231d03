/*
 * Abstract dragon behaviour base that makes arrows harmless: when the source entity is an
 * AbstractArrow, it gets one fire tick and 0 is returned, while other sources go to the parent.
 * isDone always reports true.
 */
package game.entity;

public abstract class PathEvaluator extends AbstractBehavior {
   /** The owner, under the name that the sitting phases use. */
   protected final DragonEntity dragon;

   public PathEvaluator(DragonEntity pDragon) {
      super(pDragon);
      this.dragon = pDragon;
   }

   public float getMoveSpeed(DamageSource pSource, float pDamage) {
      if (pSource.getSourceEntity() instanceof AbstractArrow) {
         pSource.getSourceEntity().setRemainingFireTicks(1);
         return 0.0F;
      } else {
         return super.getMoveSpeed(pSource, pDamage);
      }
   }

   public boolean isDone() {
      return true;
   }
}
