// Stand-in for the launcher bridge's language (com.mojang.bridge.game.Language).
package com.mojang.bridge.game;

public interface Language {
    String getCode();

    String getName();

    String getRegion();
}
