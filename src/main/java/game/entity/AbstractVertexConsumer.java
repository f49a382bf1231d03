/*
 * Stores one fixed RGBA colour under two sets of names, r/g/b/a and red/green/blue/alpha, which
 * setBounds always writes together before setting locked.
 */
package game.entity;

/**
 * A vertex sink that can hold one fixed colour. Once setBounds has fixed the colour, it is locked:
 * the sink writes the fixed colour itself and refuses colours passed in with a vertex.
 */
public abstract class AbstractVertexConsumer implements Buffer {
    protected boolean locked = false;
    /**
     * Until setBounds runs, every channel is 255, so the colour is opaque white and locked is
     * false.
     */
    protected int r = 255;
    protected int g = 255;
    protected int b = 255;
    protected int a = 255;
    /** The fixed colour under the names that tinting sinks read. */
    protected int red = 255;
    protected int green = 255;
    protected int blue = 255;
    protected int alpha = 255;

    /** Fixes the colour of every later vertex to red r, green g, blue b and alpha a (0 to 255). */
    public void setBounds(int r, int g, int b, int a) {
        this.r = this.red = r;
        this.g = this.green = g;
        this.b = this.blue = b;
        this.a = this.alpha = a;
        this.locked = true;
    }
}
