/*
 * An axis-oriented block, defaulting to the Y axis, that passes any fall onto it to
 * causeFallDamage with a factor of 0.2. It does not call the parent's fallOn.
 */
package game.entity;

public class FallDampingBlock extends AxisRotation {
   @Override
   public void fallOn(WorldBase world, BlockPos pos, Entity entity, float fallDistance) {
      entity.causeFallDamage(fallDistance, 0.2F);
   }

   public FallDampingBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
      this.setDefaultState(this.stateDefinition.any().setValue(AXIS_PROPERTY, Direction2.Axis.Y));
   }
}
