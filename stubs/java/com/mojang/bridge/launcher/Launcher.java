// Stand-in for the launcher bridge's launcher (com.mojang.bridge.launcher.Launcher), which a
// running game registers with.
package com.mojang.bridge.launcher;

import com.mojang.bridge.game.RunningGame;

public interface Launcher {
    void registerGame(RunningGame game);
}
