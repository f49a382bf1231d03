// Stand-in for the launcher bridge (com.mojang.bridge.Bridge). No launcher runs beside this
// program, so there is none to hand out.
package com.mojang.bridge;

import com.mojang.bridge.launcher.Launcher;

public class Bridge {
    private Bridge() {
    }

    /**
     * Always null: no launcher is present.
     */
    public static Launcher getLauncher() {
        return null;
    }
}
