package game.entity;

public enum SwampColorModifier implements OffsetSampler
{
    INSTANCE;

    // Rarely turns the value 21 into 168; everything else passes through unchanged.
    @Override
    public int selectSingle(RandomSource random, int value)
    {
        // The random draw comes first, so it is consumed even when value is not 21.
        return random.next(10) == 0 && value == 21 ? 168 : value;
    }
}
