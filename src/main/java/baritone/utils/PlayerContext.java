/*
 * Gives callers the local player and level by reading fixed positions in two arrays on mc and
 * casting them. A slot that holds another type throws ClassCastException, and an empty slot gives
 * null.
 */
package baritone.utils;

import baritone.api.utils.Helper;
import baritone.api.utils.IPlayerContext;

import game.entity.ClientLevel;
import game.entity.LocalPlayer;

/**
 * The client's own player and level.
 */
public final class PlayerContext implements IPlayerContext, Helper {

    @Override
    public LocalPlayer player() {
        // slot 24 holds the local player
        return (LocalPlayer) mc.objectSlots[24];
    }

    @Override
    public ClientLevel world() {
        // contexts[16] is the level
        return (ClientLevel) mc.contexts[16];
    }
}
