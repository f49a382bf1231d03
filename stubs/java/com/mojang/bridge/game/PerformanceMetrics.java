// Stand-in for the launcher bridge's frame-time figures (com.mojang.bridge.game.PerformanceMetrics).
package com.mojang.bridge.game;

public interface PerformanceMetrics {
    int getMinTime();

    int getMaxTime();

    int getAverageTime();

    int getSampleCount();
}
