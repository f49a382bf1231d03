/*
 * Abstract block base that passes its properties to Block and shares the all-direction facing
 * property as a constant.
 */
package game.entity;

public abstract class AbstractTrackedEntity extends Block {
   public static final DirectionProperty DEFAULT_ATTRIBUTE = BlockProperties.FACING_ALL;

   protected AbstractTrackedEntity(BlockBehaviour.Properties2 properties) {
      super(properties);
   }

}
