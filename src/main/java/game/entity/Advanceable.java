/*
 * Implementers supply an advance; the defaults give unit width and height scales and zero offset,
 * and getAdvance(boolean) forwards to getScaledAdvance.
 */
package game.entity;

public interface Advanceable
{
    default float getWidthScale()
    {
        return 1.0F;
    }
    
    default float getHeightScale()
    {
        return 1.0F;
    }
    
    default float getOffset()
    {
        return 0.0F;
    }

    float getAdvance();

    default float getScaledAdvance(boolean narrow)
    {
        // With default scales, an advance of 5 gives 6 when narrow and 5 otherwise.
        return this.getAdvance() + (narrow ? this.getHeightScale() : 0.0F);
    }

    default float getAdvance(boolean narrow)
    {
        return this.getScaledAdvance(narrow);
    }
}
