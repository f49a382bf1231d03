/*
 * Holds one lazily created phase object per dragon phase type, in an array indexed by phase id,
 * and tracks which phase is current. A switch ticks the outgoing phase, fetches or creates the new
 * one, records its id in the dragon's entity data when not on the client, then resets the new
 * phase. Phase instances are cached, so returning to an earlier type reuses the same object.
 */
package game.entity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DragonPhaseManager
{
    private static final Logger LOGGER = LogManager.getLogger();
    private final DragonEntity dragon;
    /**
     * Sized by the number of phase types, so every id returned by getId must fall below getCount.
     */
    private final MobNavigationControl[] phases = new MobNavigationControl[DragonPhaseType.getCount()];
    private MobNavigationControl currentPhase;

    public void setPhase(DragonPhaseType<?> phase)
    {
    	// A request is ignored when the current phase's getNavigator() is already the requested
    	// type.
    	if (this.currentPhase == null || phase != this.currentPhase.getNavigator())
        {
            if (this.currentPhase != null)
            {
                // The outgoing phase receives a tick before the current phase is replaced.
                this.currentPhase.tick();
            }

            this.currentPhase = this.getOrCreatePhase(phase);

            // Only a world that is not client-side writes the phase id to the synced entity data.
            if (!((WorldBase)this.dragon.values[26]).isClientSide)
            {
                this.dragon.getEntityData().set(DragonEntity.DRAGON_PHASE_KEY, phase.getId());
            }

            LOGGER.debug("Dragon is now in phase {} on the {}", phase, ((WorldBase)this.dragon.values[26]).isClientSide ? "client" : "server");
            // The new phase is reset only after it has become current and the id has been stored.
            this.currentPhase.reset();
        }
    }

    public <T extends MobNavigationControl> T getOrCreatePhase(DragonPhaseType<T> phase)
    {
        int i = phase.getId();

        if (this.phases[i] == null)
        {
            this.phases[i] = phase.create(this.dragon);
        }

        // The unchecked cast holds because slot i is only ever filled by the type whose id is i.
        return (T)(this.phases[i]);
    }

    /** The dragon's phase of the type, as getOrCreatePhase. */
    public <T extends MobNavigationControl> T getPhase(DragonPhaseType<T> phase)
    {
        return this.getOrCreatePhase(phase);
    }

    public DragonPhaseManager(DragonEntity dragonIn)
    {
        this.dragon = dragonIn;
        // dragon must already be assigned, since setPhase reads it; currentPhase is still null
        // here, so the initial switch always runs.
        this.setPhase(DragonPhaseType.INITIAL_PHASE);
    }

    public MobNavigationControl getCurrentPhase()
    {
        return this.currentPhase;
    }
}
