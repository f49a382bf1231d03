package game.entity;

public abstract class SizedEntity extends AbstractQuadrupedModel
{
    /**
     * Unset after construction; the span getters dereference it, so a load method or setDimensions
     * must run before any span is read.
     */
    protected FloatMapper dimensions;

    @Override
    protected float getRearSpan()
    {
        return this.dimensions.getV1();
    }

    public void loadFromData(BlockPlacementFactory factory)
    {
        // Builds dimensions from the key; each load call replaces any earlier value.
        this.setDimensions(factory.createRandom(this.random));
    }

    @Override
    protected float getRightSpan()
    {
        return this.dimensions.getU1();
    }

    protected SizedEntity(ClientLevel clientLevel, double xPos, double yPos, double zPos, double scale, double speedX, double speedY)
    {
        super(clientLevel, xPos, yPos, zPos, scale, speedX, speedY);
    }

    protected void setDimensions(FloatMapper newSize)
    {
        this.dimensions = newSize;
    }

    @Override
    protected float getLeftSpan()
    {
        return this.dimensions.getV0();
    }

    public void loadFromStorage(BlockPlacementFactory factory)
    {
        // Builds dimensions from the current age and lifetime instead of the key.
        this.setDimensions(factory.createAt(this.age, this.maxAge));
    }

    protected SizedEntity(ClientLevel clientLevel, double xPos, double yPos, double zPos)
    {
        super(clientLevel, xPos, yPos, zPos);
    }

    @Override
    protected float getFrontSpan()
    {
        return this.dimensions.getU0();
    }
}
