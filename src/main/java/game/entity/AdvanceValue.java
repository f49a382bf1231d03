/*
 * Wraps one float given at construction and returns it unchanged as the Advanceable advance value.
 */
package game.entity;

public class AdvanceValue implements Advanceable {
    private float advance;

    public AdvanceValue(float advance) {
        this.advance = advance;
    }

    @Override
    public float getAdvance() {
        return this.advance;
    }
}
