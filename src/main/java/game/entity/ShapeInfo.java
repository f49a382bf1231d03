/*
 * Groups a DamageSource with level, size, label and range values. From the source it works out
 * whether an entity is involved, that entity's display name, and an unlimited range for
 * out-of-world damage.
 */
package game.entity;

public class ShapeInfo
{
    private final DamageSource type;
    private final float width;
    private final int level;
    private final float height;
    private final String label;
    private final float range;

    public boolean targetsEntity()
    {
        // Returns false when the source has no entity, because instanceof rejects null.
        return this.type.getEntity() instanceof Entity2;
    }

    public String getLabel()
    {
        return this.label;
    }

    public float getRange()
    {
        // Out-of-world damage reports Float.MAX_VALUE, whatever range was stored.
        return this.type == DamageSource.outOfWorld ? Float.MAX_VALUE : this.range;
    }

    public TextComponent getShape()
    {
        return this.getType().getEntity() == null ? null : this.getType().getEntity().getDisplayName();
    }

    public DamageSource getType()
    {
        return this.type;
    }

    public float getHeight()
    {
        return this.height;
    }

    public ShapeInfo(DamageSource type, int level, float width, float height, String label, float range)
    {
        this.type = type;
        this.level = level;
        this.height = height;
        this.width = width;
        this.label = label;
        this.range = range;
    }
}
