// Stand-in for the launcher bridge's game version (com.mojang.bridge.game.GameVersion).
package com.mojang.bridge.game;

public interface GameVersion {
    int getWorldVersion();

    int getProtocolVersion();
}
