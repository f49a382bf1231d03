/*
 * Persistent effect type that accepts any height of at least 1 and ignores the target.
 */
package game.entity;

public class ReachLimitedEntry extends ItemIcon
{
    @Override
    public boolean isPersistent()
    {
        return true;
    }

    @Override
    public boolean isValidHeight(int height, int target)
    {
        return height >= 1;
    }

    public ReachLimitedEntry(EffectCategory category, int liquidColor)
    {
        super(category, liquidColor);
    }
}
