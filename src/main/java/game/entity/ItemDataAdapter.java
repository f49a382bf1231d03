/*
 * Presents an Entity as an ItemDataSource, reading every value from the entity last passed to
 * setDelegate, which must run before any getter.
 */
package game.entity;

public class ItemDataAdapter implements ItemDataSource {
    private Entity delegate;

    @Override
    public BlockPos getModel()
    {
        return this.delegate.getProperties().model;
    }

    @Override
    public int getId()
    {
        // Masks to 31 bits so the id is never negative: low bits 0xFFFFFFFF80000005 give 5.
        return (int)(this.delegate.getUniqueId().getLeastSignificantBits() & 2147483647L);
    }

    @Override
    public int getOffsetX()
    {
        // Delegates other than Entity2 report offset 0.
        return !(this.delegate instanceof Entity2) ? 0 : (int)((Entity2) this.delegate).getOffsetX();
    }

    @Override
    public int getOffsetY()
    {
        return !(this.delegate instanceof Entity2) ? 0 : (int)((Entity2) this.delegate).getOffsetY();
    }

    @Override
    public String getName()
    {
        return this.delegate.hasName() ? this.delegate.getNameText().getString() : null;
    }

    @Override
    public Biome getSprite()
    {
        return this.delegate.getProperties().sprite;
    }

    public Entity getDelegate() {
        return delegate;
    }

    public void setDelegate(Entity delegate) {
        this.delegate = delegate;
    }
}
