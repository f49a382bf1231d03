package baritone.process;

import game.entity.BlockPos;

import baritone.api.utils.Helper;

/**
 * Stand-in for the bot's building process (no builder is rebuilt, see README): it keeps the area it
 * is asked to clear and says so in chat; no block is broken.
 */
public class BuilderProcess implements Helper {

    private BlockPos areaFrom;
    private BlockPos areaTo;

    public void clearArea(BlockPos from, BlockPos to) {
        this.areaFrom = from;
        this.areaTo = to;
        logDirect("Область принята, расчистка не выполняется (заглушка): " + areaFrom + " - " + areaTo);
    }
}
