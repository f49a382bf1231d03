/*
 * Holds a float fixed at construction; getValue and get both return it, and toString prints it via
 * string concatenation.
 */
package game.entity;

public class ConstantFloat implements FloatSource {
    private float value;

    @Override
    public String toString() {
        return value + "";
    }

    @Override
    public float getValue() {
        return value;
    }

    @Override
    public float get() {
        return this.getValue();
    }

    public ConstantFloat(float value) {
        this.value = value;
    }
}
