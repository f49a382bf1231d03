/*
 * Stores a chunk's structure data. For each structure it keeps the start that begins in the chunk
 * and a set of packed chunk positions whose starts reach into it. The map methods read or replace
 * all reference sets at once.
 */
package game.entity;

import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.Map;

/**
 * The structure data a chunk keeps: the starts of structures that begin in it, and for each
 * structure the packed positions of the chunks holding starts that reach into it.
 */
public interface ChunkExtraStore {
    PieceStart<?> getData(StructureFeature<?> feature);

    void setData(StructureFeature<?> feature, PieceStart<?> start);

    LongSet getLongSet(StructureFeature<?> feature);

    /**
     * Adds one packed chunk position to the feature's reference set.
     */
    void addLong(StructureFeature<?> feature, long reference);

    Map<StructureFeature<?>, LongSet> getAllLongSets();

    /**
     * Replaces all reference sets at once.
     */
    void setAllLongSets(Map<StructureFeature<?>, LongSet> references);
}
