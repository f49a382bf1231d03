/*
 * Stores points of interest per chunk section on top of the section storage base class and answers
 * spatial queries over them. Queries start at getInChunk, which streams the records of a chunk's
 * loaded sections; getInSquare widens that to the chunks around an origin and trims to a square,
 * and getWithinRadius trims further to a circle, which most finders build on. Section loads and
 * unloads feed an inner tracker that keeps per-section levels with occupied sections as sources,
 * and getLevel and tick drain its queue. ensureLoaded rebuilds a section's points from the block
 * states of a chunk section.
 */
package game.entity;

import com.mojang.datafixers.DataFixer;
import com.mojang.datafixers.util.Pair;

import it.unimi.dsi.fastutil.longs.Long2ByteMap;
import it.unimi.dsi.fastutil.longs.Long2ByteOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public class PoiManager extends SectionStorage<PoiSection> {
    /**
     * Chunk positions, as longs, already requested by sendSectionUpdates; entries are only ever
     * added, so each chunk is requested at most once per manager.
     */
    private final LongSet visitedChunks;
    /**
     * Level tracker for sections; its queue is drained before getLevel reads it and after each
     * tick.
     */
    private final OccupancyTracker occupancy;

    public PoiManager(final File file, final DataFixer fixer, final boolean sync) {
        super(file, PoiSection::codec, PoiSection::new, fixer, DataFixTypes.POI_CHUNK, sync);
        visitedChunks = new LongOpenHashSet();
        occupancy = new OccupancyTracker();
    }

    /**
     * Visits every block of the section, turns world coordinates into section-local ones to read
     * the state, and passes each position whose state maps to a type to the consumer.
     */
    private void consumePois(final LevelChunkSection section, final SectionPos sectionPos, final BiConsumer<BlockPos, PoiType> consumer) {
        sectionPos.getAllBlocksInSection().forEach((blockPos) -> {
            PoiType.fromState(section.getBlockState(SectionPos.toLocal(blockPos.getX()), SectionPos.toLocal(blockPos.getY()), SectionPos.toLocal(blockPos.getZ()))).ifPresent((type) -> consumer.accept(blockPos, type));
        });
    }

    /**
     * True only when the section is present and has at least one record passing IS_OCCUPIED; a
     * null or empty Optional counts as not occupied.
     */
    boolean isSectionOccupied(final long sectionKey) {
        final Optional<PoiSection> optional = getIfPresent(sectionKey);
        return (optional == null) ? false : optional.map(section -> section.getRecords(PoiType.ANY, Availability.IS_OCCUPIED).count() > 0L).orElse(false);
    }

    /**
     * Pre-check so the full block scan in consumePois runs only when some state in the section is
     * a registered POI state.
     */
    private static boolean hasPoiStates(final LevelChunkSection section) {
        return section.contains(PoiType.ALL_STATES::contains);
    }

    /**
     * Drains pending updates first, so the level reflects every load and unload so far.
     */
    public int getLevel(final SectionPos sectionPos) {
        occupancy.refresh();
        return occupancy.getLevel(sectionPos.asLong());
    }

    @Override
    public void tick(final BooleanSupplier hasTimeLeft) {
        super.tick(hasTimeLeft);
        occupancy.refresh();
    }

    public void add(final BlockPos pos, final PoiType type) {
        this.getOrLoad(SectionPos.fromBlockPos(pos).asLong()).add(pos, type);
    }

    /**
     * The +1 covers an origin near a chunk edge: with radius 20 and origin at local x 15, the
     * farthest block is 35 blocks from the chunk start, two chunks over, while floorDiv alone
     * gives 1. The filter then keeps records within radius on x and z only; y is not limited.
     */
    public Stream<TicketCounter> getInSquare(final Predicate<PoiType> typePredicate, final BlockPos origin, final int radius, final Availability availability) {
        final int i = Math.floorDiv(radius, 16) + 1;
        return ChunkPos.getChunksAround(new ChunkPos(origin), i).flatMap(chunkPos -> this.getInChunk(typePredicate, chunkPos, availability)).filter(record -> {
            final BlockPos blockpos = record.getPos();
            return (Math.abs(blockpos.getX() - origin.getX()) <= radius && Math.abs(blockpos.getZ() - origin.getZ()) <= radius);
        });
    }

    public long countInRange(final Predicate<PoiType> typePredicate, final BlockPos origin, final int radius, final Availability availability) {
        return getWithinRadius(typePredicate, origin, radius, availability).count();
    }

    public boolean hasPoi(final BlockPos pos, final Predicate<PoiType> typePredicate) {
        // Uses getIfLoaded rather than getOrLoad, and reads an absent section as false.
        return (boolean) this.getIfLoaded(SectionPos.fromBlockPos(pos).asLong()).map(section -> section.hasPoiAt(pos, typePredicate)).orElse(false);
    }

    public Stream<BlockPos> getPositions(final Predicate<PoiType> typePredicate, final Predicate<BlockPos> posPredicate, final BlockPos origin, final int radius, final Availability availability) {
        return getWithinRadius(typePredicate, origin, radius, availability).map(TicketCounter::getPos).filter(posPredicate);
    }

    public Stream<BlockPos> getSortedPositions(final Predicate<PoiType> typePredicate, final Predicate<BlockPos> posPredicate, final BlockPos origin, final int radius, final Availability availability) {
        // Orders the matches by squared distance to origin, nearest first.
        return getPositions(typePredicate, posPredicate, origin, radius, availability).sorted(Comparator.comparingDouble(pos -> pos.distanceSq(origin)));
    }

    public boolean hasPoiTypeAt(final PoiType type, final BlockPos pos) {
        final Optional<PoiType> optional = this.getOrLoad(SectionPos.fromBlockPos(pos).asLong()).getType(pos);
        return optional.isPresent() && optional.get().equals(type);
    }

    @Override
    protected void onUnload(final long sectionKey) {
        // Re-registers the section with the tracker at its current source level so its level is
        // recomputed.
        occupancy.addSource(sectionKey, occupancy.getSourceLevel(sectionKey), false);
    }

    public Optional<BlockPos> findNearest(final Predicate<PoiType> typePredicate, final Predicate<BlockPos> posPredicate, final BlockPos origin, final int radius) {
        // Returns the first record, in chunk iteration order, that has tickets and passes
        // posPredicate, and calls removeTicket on it before returning its position, so each call
        // claims one ticket.
        return getWithinRadius(typePredicate, origin, radius, Availability.HAS_SPACE).filter(record -> posPredicate.test(record.getPos())).findFirst().map(record -> {
            record.removeTicket();
            return record.getPos();
        });
    }

    public void ensureLoaded(final ChunkPos chunkPos, final LevelChunkSection section) {
        // yBase >> 4 turns the section's lowest block y into a section index, for example 48 >> 4
        // = 3.
        final SectionPos sectionpos = SectionPos.ofChunkAndY(chunkPos, section.getYBase() >> 4);
        // A loaded section is refreshed from the current block states; otherwise a section is
        // loaded or created only when the chunk section holds POI states.
        ArrayUtil.ifElse(this.getIfLoaded(sectionpos.asLong()), (poiSection) -> {
            poiSection.refresh((consumer) -> {
                if (hasPoiStates(section)) {
                    consumePois(section, sectionpos, consumer);
                }
            });
        }, () -> {
            if (hasPoiStates(section)) {
                this.consumePois(section, sectionpos, this.getOrLoad(sectionpos.asLong())::add);
            }
        });
    }

    public Optional<BlockPos> findAny(final Predicate<PoiType> typePredicate, final Predicate<BlockPos> posPredicate, final BlockPos origin, final int radius, final Availability availability) {
        // First match in stream order; unlike findNearest, no ticket is touched.
        return getPositions(typePredicate, posPredicate, origin, radius, availability).findFirst();
    }

    public boolean exists(final BlockPos pos) {
        return this.getOrLoad(SectionPos.fromBlockPos(pos).asLong()).containsPos(pos);
    }

    @Override
    protected void onLoad(final long sectionKey) {
        super.onLoad(sectionKey);
        // Registers the section as a tracker source at its current level, 0 if occupied and 7
        // otherwise.
        occupancy.addSource(sectionKey, occupancy.getSourceLevel(sectionKey), false);
    }

    public Stream<TicketCounter> getWithinRadius(final Predicate<PoiType> typePredicate, final BlockPos origin, final int radius, final Availability availability) {
        // Compares squared distances to skip square roots: radius 10 keeps records with distanceSq
        // up to 100. A radius above 46340 overflows the int square.
        final int i = radius * radius;
        return getInSquare(typePredicate, origin, radius, availability).filter(record -> record.getPos().distanceSq(origin) <= i);
    }

    public Optional<PoiType> getType(final BlockPos pos) {
        return this.getTypeAt(pos);
    }

    public boolean isPoiPresent(final BlockPos pos, final Predicate<PoiType> typePredicate) {
        return this.hasPoi(pos, typePredicate);
    }

    /** Claims the nearest free point, as findNearest does. */
    public Optional<BlockPos> take(final Predicate<PoiType> typePredicate, final Predicate<BlockPos> posPredicate, final BlockPos origin, final int radius) {
        return this.findNearest(typePredicate, posPredicate, origin, radius);
    }

    /** Gives back a ticket of the point at pos. */
    public void release(final BlockPos pos) {
        this.getOrLoad(SectionPos.fromBlockPos(pos).asLong()).release(pos);
    }

    public Optional<PoiType> getTypeAt(final BlockPos pos) {
        return this.getOrLoad(SectionPos.fromBlockPos(pos).asLong()).getType(pos);
    }

    public Optional<BlockPos> findRandomFree(final Predicate<PoiType> pTypePredicate, final Predicate<BlockPos> pBlockPredicate, final Availability pAvailability, final BlockPos pPos, final int pRadius, final Random pRandom) {
        // Collects all matches and shuffles them with the given Random, so a seeded source gives a
        // repeatable pick, then returns the first passing the block predicate; no ticket is taken.
        final List<TicketCounter> list = getWithinRadius(pTypePredicate, pPos, pRadius, pAvailability).collect(Collectors.toList());
        Collections.shuffle(list, pRandom);
        return list.stream().filter(pred -> pBlockPredicate.test(pred.getPos())).findFirst().map(TicketCounter::getPos);
    }

    // Loads each not yet visited chunk in range whose POI sections are missing or invalid
    public void sendSectionUpdates(final WorldReader world, final BlockPos origin, final int radius) {
        // A section needs loading when it is not loaded or not valid; visitedChunks.add returns
        // false for a chunk seen before, so sections of one chunk and repeat calls collapse to a
        // single request per chunk.
        SectionPos.streamColumn(new ChunkPos(origin), Math.floorDiv(radius, 16)).map(sectionPos -> Pair.of(sectionPos, this.getIfLoaded(sectionPos.asLong()))).filter(pair -> !pair.getSecond().map(PoiSection::isValid).orElse(false)).map(pair -> pair.getFirst().asChunkPos()).filter(chunkPos -> visitedChunks.add(chunkPos.toLong())).forEach(chunkPos -> world.getChunkWithStatus(chunkPos.x, chunkPos.z, ChunkStatus.FULL));
    }

    public Stream<TicketCounter> getInChunk(final Predicate<PoiType> typePredicate, final ChunkPos chunkPos, final Availability availability) {
        // Looks only at section indices 0 through 15 of the column and skips sections that are not
        // loaded.
        return IntStream.range(0, 16).boxed().map(sectionY -> this.getIfLoaded(SectionPos.ofChunkAndY(chunkPos, sectionY).asLong())).filter(Optional::isPresent).flatMap(optional -> optional.get().getRecords(typePredicate, availability));
    }

    public void remove(final BlockPos pos) {
        this.getOrLoad(SectionPos.fromBlockPos(pos).asLong()).remove(pos);
    }

    public Optional<BlockPos> getNearest(final Predicate<PoiType> typePredicate, final BlockPos origin, final int radius, final Availability availability) {
        // Picks the match with the smallest squared distance and leaves tickets untouched.
        return getWithinRadius(typePredicate, origin, radius, availability).map(TicketCounter::getPos).min(Comparator.comparingDouble(pos -> pos.distanceSq(origin)));
    }

    // Propagates occupied sections as level-0 sources; levels above 6 are not stored
    final class OccupancyTracker extends AbstractLightEngine {
        /**
         * Section key to level; absent keys read as 7, and setLevel drops levels above 6, so only
         * levels 0 to 6 are stored.
         */
        private final Long2ByteMap levels2 = new Long2ByteOpenHashMap();

        protected OccupancyTracker() {
            // The first argument, 7, equals both the map's default level and the source level of
            // an unoccupied section.
            super(7, 16, 256);
            levels2.defaultReturnValue((byte) 7);
        }

        @Override
        protected int getLevel(final long sectionKey) {
            return this.levels2.get(sectionKey);
        }

        @Override
        protected void setLevel(final long sectionKey, final int level) {
            if (level > 6) {
                levels2.remove(sectionKey);
            }
            else {
                levels2.put(sectionKey, (byte) level);
            }
        }

        @Override
        protected int getSourceLevel(final long sectionKey) {
            // Occupied sections are sources at level 0; all others use 7, the same value absent
            // keys read as.
            return PoiManager.this.isSectionOccupied(sectionKey) ? 0 : 7;
        }

        public void refresh() {
            super.processQueue(Integer.MAX_VALUE);
        }
    }

    public enum Availability {
        /**
         * HAS_SPACE keeps records with tickets left, IS_OCCUPIED keeps those that are not full and
         * is what isSectionOccupied counts, and ANY keeps every record.
         */
        HAS_SPACE(TicketCounter::hasTickets), IS_OCCUPIED(TicketCounter::isNotFull), ANY(record -> true);

        private final Predicate<? super TicketCounter> filter;

        public Predicate<? super TicketCounter> getFilter() {
            return this.filter;
        }

        Availability(final Predicate<? super TicketCounter> filter) {
            this.filter = filter;
        }
    }
}
