/*
 * Holds four final values set once by the constructor; the two vectors are stored as given, with
 * no copy.
 */
package game.entity;

/**
 * Where an entity comes out of a portal: its position, its motion and the way it faces.
 */
public class PortalInfo {
    public final Vec3 pos;
    public final Vec3 speed;
    public final float yRot;
    public final float xRot;

    public PortalInfo(Vec3 pos, Vec3 speed, float yRot, float xRot) {
        this.pos = pos;
        this.speed = speed;
        this.yRot = yRot;
        this.xRot = xRot;
    }
}
