package game.entity;

/**
 * A level view that belongs to a server level.
 */
public interface ServerLevelAccessor extends LevelAccessor {
   ServerWorld getLevel();

   @Override
   default ServerWorld getLevelStorage() {
      return this.getLevel();
   }
}
