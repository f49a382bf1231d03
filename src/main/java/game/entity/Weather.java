/*
 * Classifies a world's weather from its rain and thunder levels at a partial tick, using 0.5 as
 * the threshold and checking rain first.
 */
package game.entity;

public enum Weather
{
    CLEAR,
    RAIN,
    THUNDER;

    public static Weather of(WorldBase worldIn, float partialTicks)
    {
        if (worldIn.getRainLevel(partialTicks) > 0.5F)
        {
            return THUNDER;
        }
        else
        {
            return worldIn.getThunderLevel(partialTicks) > 0.5F ? RAIN : CLEAR;
        }
    }
}
