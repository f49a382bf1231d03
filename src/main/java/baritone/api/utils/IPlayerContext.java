/*
 * Access to the local player and its level, with playerFeet deriving a block from the player's
 * coordinates.
 */
package baritone.api.utils;

import game.entity.ClientLevel;
import game.entity.LocalPlayer;
import game.entity.Vec3;

/**
 * The player and level the bot works with.
 */
public interface IPlayerContext {

    LocalPlayer player();

    ClientLevel world();

    /**
     * The block the player stands in.
     */
    default BetterBlockPos playerFeet() {
        Vec3 pos = player().getPositionVec();
        // (10.7, 64.0, -3.2) gives block (10, 64, -4).
        return new BetterBlockPos(pos.x, pos.y, pos.z);
    }
}
