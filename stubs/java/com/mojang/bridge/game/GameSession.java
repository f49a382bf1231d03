// Stand-in for the launcher bridge's game session (com.mojang.bridge.game.GameSession): the
// session that the game hands to its session listener.
package com.mojang.bridge.game;

public interface GameSession {
}
