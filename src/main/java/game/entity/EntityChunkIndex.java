/*
 * Keeps a static map from packed chunk coordinates to ordered entity sets, capped per chunk when
 * an entity is added. addEntity files an entity under the chunk its current position falls in.
 * removeEntity searches every chunk, so it works even after the entity has moved. The two light
 * methods leave light unchanged and give no emitted light.
 */
package game.entity;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The entities of the client level by chunk, each chunk keeping at most the given number.
 */
public final class EntityChunkIndex {
    /**
     * Shared by every caller. Sets whose entities have all been removed stay in the map.
     */
    private static final Long2ObjectMap<Set<Entity>> BY_CHUNK = new Long2ObjectOpenHashMap<>();

    private EntityChunkIndex() {
    }

    private static long chunkOf(Entity entity) {
        // floor then >> 4 gives the chunk column; the arithmetic shift rounds negatives down, e.g.
        // x = -1.5 floors to -2 and shifts to chunk -1, while x = 37.2 gives 37 >> 4 = 2.
        return ChunkPos.pack(MathHelper.floor(entity.getX()) >> 4, MathHelper.floor(entity.getZ()) >> 4);
    }

    /**
     * The packed light of the entity as a resource pack's lighting gives it; no pack is loaded,
     * so the light stays as it is.
     */
    public static int adjustPackedLight(Entity entity, int light) {
        return light;
    }

    /**
     * The light that the entity gives off around it; dynamic lights are off in this client
     * (Config.isDynamicLightsEnabled), so no entity gives any.
     */
    public static int getMask(Entity entity) {
        return 0;
    }

    public static void addEntity(Entity entity, int maxPerChunk) {
        Set<Entity> entities = BY_CHUNK.computeIfAbsent(chunkOf(entity), key -> new LinkedHashSet<>());
        // A chunk that has reached maxPerChunk silently drops the new entity. The set ignores an
        // entity that is already in it.
        if (entities.size() < maxPerChunk) {
            entities.add(entity);
        }
    }

    public static void removeEntity(Entity entity, int maxPerChunk) {
        // Every chunk is scanned because the entity's position may have changed since it was
        // added.
        for (Set<Entity> entities : BY_CHUNK.values()) {
            entities.remove(entity);
        }
    }
}
