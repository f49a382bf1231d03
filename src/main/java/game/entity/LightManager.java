/*
 * Static registry with no instances: the level's add and remove callbacks put entities into and
 * take them out of TRACKED, and both getters read the same private current field.
 */
package game.entity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The entities of the client's level, and the one being drawn, for the shader pipeline and the
 * parts of a resource pack that vary by entity. The level tells it of the entities that come and
 * go. The renderer stand-in draws no entity, so none is ever the current one.
 */
public class LightManager {
    /**
     * Backed by a WeakHashMap, so an entity no longer referenced elsewhere drops out even without
     * untrackEntity, and adding the same entity twice still leaves one entry.
     */
    private static final Set<Entity> TRACKED = Collections.newSetFromMap(new WeakHashMap<>());
    private static ItemDataSource current;

    private LightManager() {
    }

    /** The entity being drawn, or null between entities. */
    public static ItemDataSource getCurrent() {
        return current;
    }

    public static ItemDataSource getCurrentSource() {
        return current;
    }

    public static void trackEntity(Entity entity, ClientLevel level) {
        TRACKED.add(entity);
    }

    public static void untrackEntity(Entity entity, ClientLevel level) {
        TRACKED.remove(entity);
    }
}
