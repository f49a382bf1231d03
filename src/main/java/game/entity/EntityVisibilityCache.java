/*
 * Memoizes visibility checks in two lists of earlier results. On a miss, canSee runs the tracer's
 * traceVisibility inside a profiler section and records the answer, and hasLineOfSight simply
 * delegates to canSee.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.List;

// Caches line-of-sight results per entity until cleared
public class EntityVisibilityCache
{
    private final LivingEntity4 tracer;
    private final List<Entity> visibleEntities = Lists.newArrayList();
    private final List<Entity> hiddenEntities = Lists.newArrayList();

    public EntityVisibilityCache(LivingEntity4 tracer)
    {
        this.tracer = tracer;
    }

    /**
     * After clearing, every entity is traced again on its next query.
     */
    public void clearCache()
    {
        this.visibleEntities.clear();
        this.hiddenEntities.clear();
    }

    /** Whether the entity is seen, under the name the swell goal uses. */
    public boolean hasLineOfSight(Entity entity)
    {
        return this.canSee(entity);
    }

    public boolean canSee(Entity entity)
    {
        // Lookups use List.contains, so matching goes by equals and takes time linear in the
        // number of cached entities.
        if (this.visibleEntities.contains(entity))
        {
            return true;
        }
        else if (this.hiddenEntities.contains(entity))
        {
            return false;
        }
        else
        {
            ((WorldBase) this.tracer.world[26]).getProfiler().push("canSee");
            boolean flag = this.tracer.traceVisibility(entity);
            ((WorldBase) this.tracer.world[26]).getProfiler().pop();

            // An entity lands in exactly one list, since it is added only after missing both.
            if (flag)
            {
                this.visibleEntities.add(entity);
            }
            else
            {
                this.hiddenEntities.add(entity);
            }

            return flag;
        }
    }
}
