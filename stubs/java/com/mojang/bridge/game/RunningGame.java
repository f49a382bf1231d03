// Stand-in for the launcher bridge's view of a running game (com.mojang.bridge.game.RunningGame).
package com.mojang.bridge.game;

import com.mojang.bridge.launcher.SessionEventListener;

public interface RunningGame {
    GameVersion getVersion();

    Language getSelectedLanguage();

    GameSession getCurrentSession();

    PerformanceMetrics getPerformanceMetrics();

    void setSessionEventListener(SessionEventListener listener);
}
