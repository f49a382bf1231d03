package baritone.api.utils.interfaces;

import game.entity.BlockPos;

/**
 * Implemented by goals that can report a single block position.
 */
public interface IGoalRenderPos {

    BlockPos getGoalPos();
}
