/*
 * Holds one draw's matrix stack, line buffer, player, partial ticks and camera-relative position,
 * all fixed at creation. The constructor is private, so instances come only from create.
 */
package game.entity;

/**
 * Sent to the modules after a player is drawn, with the line buffer and the player's place
 * relative to the camera, so that a module can draw over the player.
 */
public class ArmorEvent extends ModuleBase {
    private final MatrixStack matrices;
    private final Buffer buffer;
    private final Animal player;
    private final float partialTicks;
    private final float x;
    private final float y;
    private final float z;

    private ArmorEvent(MatrixStack matrices, Buffer buffer, Animal player, float partialTicks, float x, float y, float z) {
        this.matrices = matrices;
        this.buffer = buffer;
        this.player = player;
        this.partialTicks = partialTicks;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Static factory around the private constructor; the arguments follow the field order, with
     * the position last as x, y, z.
     */
    public static ArmorEvent create(MatrixStack matrices, Buffer buffer, Animal player, float partialTicks, float x, float y, float z) {
        return new ArmorEvent(matrices, buffer, player, partialTicks, x, y, z);
    }

    public MatrixStack getMatrices() {
        return this.matrices;
    }

    public Buffer getBuffer() {
        return this.buffer;
    }

    public Animal getPlayer() {
        return this.player;
    }

    public float getPartialTicks() {
        return this.partialTicks;
    }
}
