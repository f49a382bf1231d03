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

    /** The frame for the current age, under the name that particles ask for it each tick. */
    public void setSprite(BlockPlacementFactory factory)
    {
        this.loadFromStorage(factory);
    }

    /** A frame picked at random from the set, under the name that the splashes take their set by. */
    public void setData(BlockPlacementFactory factory)
    {
        this.loadFromData(factory);
    }

    /** A frame picked at random from the set, under the name that the sparkles take their set by. */
    public void setSpriteSet(BlockPlacementFactory factory)
    {
        this.loadFromData(factory);
    }

    /** The frame for the current age, under the name that the bubbles ask for it. */
    public void setSpriteFromAge(BlockPlacementFactory factory)
    {
        this.loadFromStorage(factory);
    }

    /** The frame for the current age, under the name that some particles ask for it each tick. */
    public void applyConfig(BlockPlacementFactory factory)
    {
        this.loadFromStorage(factory);
    }

    /** One fixed sprite, such as an item model's particle icon. */
    public void setSprite(FloatMapper sprite)
    {
        this.setDimensions(sprite);
    }

    /** A random frame, under the other name that particles ask for it by. */
    public void pickSprite(BlockPlacementFactory factory)
    {
        this.loadFromData(factory);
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
