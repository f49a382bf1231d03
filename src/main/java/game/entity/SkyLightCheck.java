/*
 * Returns 129 only when value is 1 and next(57) is zero, and otherwise returns value.
 */
package game.entity;

public enum SkyLightCheck implements OffsetSampler {
    INSTANCE;
    @Override
    public int selectSingle(RandomSource source, int value) {
        return source.next(57) == 0 && value == 1 ? 129 : value;
    }
}
