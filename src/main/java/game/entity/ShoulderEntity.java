/*
 * Counts this entity's ticks from zero in ageTicks, which isExpired compares with 100. tryTransfer
 * writes the entity to a tag, with its entity string under "id" and its extra save data, offers
 * that tag to the player through canTransfer, and discards the entity only if the player accepts.
 */
package game.entity;

public abstract class ShoulderEntity extends BreedableAnimal
{
    private int ageTicks;

    @Override
    public void tick()
    {
        // Incremented before super.tick() so anything running inside the parent tick already sees
        // this tick's age.
        this.ageTicks++;
        super.tick();
    }

    public boolean tryTransfer(Animal player)
    {
        CompoundTag tag = new CompoundTag();
        tag.put("id", this.getEntityString());
        this.addAdditionalSaveData(tag);

        // The entity's data is captured before the check, and the entity is discarded only when
        // the player accepts it; on refusal it stays in the world unchanged.
        if (player.canTransfer(tag))
        {
            this.discard();
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean isExpired()
    {
        // Strictly greater: true only once more than 100 ticks have counted, i.e. from the 101st
        // tick on.
        return this.ageTicks > 100;
    }

    protected ShoulderEntity(EntityType<? extends ShoulderEntity> type, WorldBase world)
    {
        super(type, world);
    }
}
