/*
 * Keeps one static controller; register replaces whatever was stored before, and the class itself
 * cannot be instantiated.
 */
package game.entity;

/**
 * Holds the interaction controller that remembers the last block and entity the player used, so
 * that the rest of the client can ask it.
 */
public final class TrackingManager {
    private static PositionTrackingRenderer controller;

    private TrackingManager() {
    }

    public static void register(PositionTrackingRenderer trackingController) {
        controller = trackingController;
    }
}
