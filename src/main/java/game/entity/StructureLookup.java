/*
 * Reads and stores structure starts and references through per-chunk storage for one level view
 * and its generator settings. streamStarts follows a chunk's reference keys for a feature to the
 * chunks holding the starts and keeps starts that have pieces. findStart narrows that stream to a
 * start containing a given block. withLevel returns a copy bound to a generation region, and only
 * if that region is backed by the same level view.
 */
package game.entity;

import com.mojang.datafixers.DataFixUtils;

import java.util.stream.Stream;

public class StructureLookup {
    private final GeneratorSettings generatorSettings;
    private final WorldView structureManager;

    public PieceStart<?> getStart(SectionPos sectionPos, StructureFeature<?> feature, ChunkExtraStore access) {
        return access.getData(feature);
    }

    public Stream<? extends PieceStart<?>> streamStarts(SectionPos sectionPos, StructureFeature<?> feature) {
        // The referencing chunk only needs STRUCTURE_REFERENCES status; each stored long is a
        // packed chunk position naming where a start lives.
        return structureManager.getChunkWithStatus(sectionPos.getSectionX(), sectionPos.getSectionZ(), ChunkStatus.STRUCTURE_REFERENCES)
                .getLongSet(feature).stream()
                .map((chunkKey) -> {
                    return SectionPos.ofChunkAndY(new ChunkPos(chunkKey), 0);
                })
                .map((pos) -> {
                    // The chunk holding the start is fetched at STRUCTURE_STARTS status before its
                    // start is read.
                    return this.getStart(pos, feature, this.structureManager.getChunkWithStatus(pos.getSectionX(), pos.getSectionZ(), ChunkStatus.STRUCTURE_STARTS));
                })
                .filter((start) -> {
                    // Chunks with no start for the feature, or a start without pieces, are
                    // dropped.
                    return start != null && start.hasPieces();
                });
    }

    public void addReference(SectionPos sectionPos, StructureFeature<?> feature, long reference, ChunkExtraStore chunk) {
        chunk.addLong(feature, reference);
    }

    public StructureLookup withLevel(GenerationRegion region) {
        // The check compares by reference, so a region backed by any other level view object is
        // rejected, even an equal one.
        if (region.getLevelStorage() != this.structureManager) {
            throw new IllegalStateException("Using invalid feature manager (source level: " + region.getLevelStorage() + ", region: " + region);
        } else {
            return new StructureLookup(region, this.generatorSettings);
        }
    }

    public void setStart(SectionPos sectionPos, StructureFeature<?> feature, PieceStart<?> start, ChunkExtraStore holder) {
        holder.setData(feature, start);
    }


    public PieceStart<?> findStart(BlockPos pos, boolean insidePiece, StructureFeature<?> feature) {
        // Returns PieceStart.EMPTY instead of null when no start matches.
        return DataFixUtils.orElse(this.streamStarts(SectionPos.fromBlockPos(pos), feature).filter((start) -> {
            return start.getBoundingBox().contains(pos);
        }).filter((start) -> {
            // With insidePiece false, the start's overall box containing pos is enough; with true,
            // some individual piece must also contain it, so gaps between pieces do not match.
            return !insidePiece || start.getPieces().stream().anyMatch((piece) -> {
                return piece.getBoundingBox().contains(pos);
            });
        }).findFirst(), PieceStart.EMPTY);
    }

    public StructureLookup(WorldView structureManager, GeneratorSettings generatorSettings) {
        this.structureManager = structureManager;
        this.generatorSettings = generatorSettings;
    }


    public boolean isFeatureEnabled() {
        return this.generatorSettings.generatesStructures();
    }
}
