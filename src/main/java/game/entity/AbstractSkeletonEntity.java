package game.entity;

/**
 * A skeleton: a hostile mob that shoots arrows from a bow.
 */
public abstract class AbstractSkeletonEntity extends Monster3 {
   public AbstractSkeletonEntity(EntityType<? extends AbstractSkeletonEntity> type, WorldBase level) {
      super(type, level);
   }
}
