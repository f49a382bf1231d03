/*
 * Lazily creates and holds the one bot; getBaritone is synchronized, so threads racing on the
 * first call still share one instance.
 */
package baritone.api;

import baritone.Baritone;

/**
 * Gives the client's one bot, created on the first call.
 */
public final class BaritoneAPI {

    private static Baritone baritone;

    private BaritoneAPI() {
    }

    public static synchronized Baritone getBaritone() {
        if (baritone == null) {
            baritone = new Baritone();
        }
        return baritone;
    }
}
