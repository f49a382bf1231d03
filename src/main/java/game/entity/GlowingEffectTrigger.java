/*
 * A throttled sensor, run every 200 ticks by default, that marks the entity as glowing for 600
 * ticks when its GLOWING_ENTITIES memory lists at least one glow squid.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Optional;
import java.util.Set;

public class GlowingEffectTrigger extends TickThrottle<Entity2>
{
    public GlowingEffectTrigger()
    {
        this(200);
    }

    public GlowingEffectTrigger(int interval)
    {
        super(interval);
    }

    @Override
    public Set<MemoryModuleType<?>> getTargetTypes()
    {
        return ImmutableSet.of(MemoryModuleType.GLOWING_ENTITIES);
    }

    @Override
    protected void onTick(ServerWorld level, Entity2 entity)
    {
        checkAndGlow(entity);
    }

    public static void giveGlowing(Entity2 entity)
    {
        entity.getBrain().setMemoryWithExpiry(MemoryModuleType.GLOWING, true, 600L);
    }

    public static void checkAndGlow(Entity2 entity)
    {
        Optional<List<Entity2>> optional = entity.getBrain().getMemory(MemoryModuleType.GLOWING_ENTITIES);

        // If the memory is absent or the list is empty, the GLOWING memory is left alone. One glow
        // squid among any number of other entities is enough.
        if (optional.isPresent() && optional.get().stream().anyMatch((other) ->
        {
            return other.getType().equals(EntityType.GLOW_SQUID);
        }))
        {
            giveGlowing(entity);
        }
    }
}
