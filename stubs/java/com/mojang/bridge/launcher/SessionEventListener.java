// Stand-in for the launcher bridge's session listener
// (com.mojang.bridge.launcher.SessionEventListener): told when a game session starts and ends.
package com.mojang.bridge.launcher;

import com.mojang.bridge.game.GameSession;

public interface SessionEventListener {
    /**
     * Listens to nothing.
     */
    SessionEventListener NONE = new SessionEventListener() {
    };

    default void onStartGameSession(GameSession session) {
    }

    default void onLeaveGameSession(GameSession session) {
    }
}
