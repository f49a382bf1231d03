/*
 * Holds a server teleport as final values: the target and previous coordinates, the teleport id
 * and two flags. Instances come only from create, and all fields are final. A module therefore
 * can't change the target, only cancel the event through CancellableModule.
 */
package game.entity;

/**
 * Posted when the server moves the local player: the target position, the position the player
 * had, and the teleport id that the client confirms. A module may cancel the move.
 */
public class TeleportEvent extends CancellableModule {
    private final double x;
    private final double y;
    private final double z;
    private final double prevX;
    private final double prevY;
    private final double prevZ;
    private final int teleportId;
    /**
     * Passed through unchanged and read through keepsRotation.
     */
    private final boolean keepRotation;
    /**
     * Passed through unchanged and read through skipsMove.
     */
    private final boolean skipMove;

    private TeleportEvent(double x, double y, double z, double prevX, double prevY, double prevZ, int teleportId, boolean keepRotation, boolean skipMove) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.prevX = prevX;
        this.prevY = prevY;
        this.prevZ = prevZ;
        this.teleportId = teleportId;
        this.keepRotation = keepRotation;
        this.skipMove = skipMove;
    }

    public static TeleportEvent create(double x, double y, double z, double prevX, double prevY, double prevZ, int teleportId, boolean keepRotation, boolean skipMove) {
        return new TeleportEvent(x, y, z, prevX, prevY, prevZ, teleportId, keepRotation, skipMove);
    }

    /**
     * Called once the modules have had the event; what it holds then is what the handler applies.
     */
    public void resolve() {
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public double getZ() {
        return this.z;
    }

    public int getTeleportId() {
        return this.teleportId;
    }

    public boolean keepsRotation() {
        return this.keepRotation;
    }

    public boolean skipsMove() {
        return this.skipMove;
    }
}
