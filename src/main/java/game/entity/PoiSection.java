/*
 * Keeps one section's points of interest in two views that must stay in step: a map from the
 * packed position within the section to its record, and a set of records for each type. add,
 * remove and refresh change both views and then run setDirty, while the private put only writes
 * the views and runs nothing. The codec saves the valid flag and the record list. On load, the
 * setDirty callback comes from the codec's caller, not from the data.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.shorts.Short2ObjectMap;
import it.unimi.dsi.fastutil.shorts.Short2ObjectOpenHashMap;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * The points of interest of one section: a record per block position, also grouped by type.
 * Every change runs setDirty.
 */
public class PoiSection {
    /**
     * Keyed by SectionPos.packLocalPos of the record's position, so there is at most one record
     * for each packed position.
     */
    private final Short2ObjectMap<TicketCounter> records = new Short2ObjectOpenHashMap<>();
    /**
     * Holds the same records grouped by type; a type's set stays in the map, empty, after its last
     * record is removed.
     */
    private final Map<PoiType, Set<TicketCounter>> byType = Maps.newHashMap();
    private final Runnable setDirty;
    private boolean isValid;

    public static Codec<PoiSection> codec(Runnable setDirty) {
        // point(setDirty) hands the runnable to the constructor without reading it from data. A
        // missing Valid field loads as false, and the records are saved as a copy of the map's
        // values.
        return RecordCodecBuilder.create(instance -> instance.group(
            RecordCodecBuilder.point(setDirty),
            Codec.BOOL.optionalFieldOf("Valid", false).forGetter(section -> section.isValid),
            TicketCounter.codec(setDirty).listOf().fieldOf("Records").forGetter(section -> ImmutableList.copyOf(section.records.values()))
        ).apply(instance, PoiSection::new));
    }

    public PoiSection(Runnable setDirty) {
        // A new section starts valid and empty.
        this(setDirty, true, ImmutableList.of());
    }

    private PoiSection(Runnable setDirty, boolean isValid, List<TicketCounter> records) {
        this.setDirty = setDirty;
        this.isValid = isValid;
        // Loading fills both views through put, so reading a section never runs setDirty.
        records.forEach(this::put);
    }

    private void put(TicketCounter record) {
        this.records.put(SectionPos.packLocalPos(record.getPos()), record);
        this.byType.computeIfAbsent(record.getType(), type -> Sets.newHashSet()).add(record);
    }

    public Stream<TicketCounter> getRecords(Predicate<PoiType> typePredicate, PoiManager.Availability availability) {
        // Tests the types first, then filters each matching type's records by availability; the
        // order follows the hash maps and is not fixed.
        return this.byType.entrySet().stream().filter(entry -> typePredicate.test(entry.getKey())).flatMap(entry -> entry.getValue().stream()).filter(availability.getFilter());
    }

    public void add(BlockPos pos, PoiType type) {
        // A point of the same type at pos is left alone, with no dirty mark. A different type
        // replaces it: with an A record at pos, add(pos, B) drops the A record from its type set,
        // and put overwrites the map entry with a new B record.
        TicketCounter old = this.records.get(SectionPos.packLocalPos(pos));
        if (old == null || !type.equals(old.getType())) {
            if (old != null) {
                this.byType.get(old.getType()).remove(old);
            }
            this.put(new TicketCounter(pos, type, this.setDirty));
            this.setDirty.run();
        }
    }

    public void remove(BlockPos pos) {
        // Removing a position with no record changes nothing and runs no setDirty.
        TicketCounter record = this.records.remove(SectionPos.packLocalPos(pos));
        if (record != null) {
            this.byType.get(record.getType()).remove(record);
            this.setDirty.run();
        }
    }

    /** Gives back one ticket of the point at pos; false when there is none or it is already free. */
    public boolean release(BlockPos pos) {
        TicketCounter record = this.records.get(SectionPos.packLocalPos(pos));
        // With no record the answer is false and addTicket is not called; otherwise it is whatever
        // addTicket returns.
        return record != null && record.addTicket();
    }

    public boolean hasPoiAt(BlockPos pos, Predicate<PoiType> typePredicate) {
        TicketCounter record = this.records.get(SectionPos.packLocalPos(pos));
        return record != null && typePredicate.test(record.getType());
    }

    public boolean containsPos(BlockPos pos) {
        return this.records.containsKey(SectionPos.packLocalPos(pos));
    }

    public Optional<PoiType> getType(BlockPos pos) {
        TicketCounter record = this.records.get(SectionPos.packLocalPos(pos));
        return record != null ? Optional.of(record.getType()) : Optional.empty();
    }

    /** Rebuilds the records from what the filler reports, and marks the section as read. */
    public void refresh(Consumer<BiConsumer<BlockPos, PoiType>> filler) {
        // Both views are cleared before the filler runs, so points the filler no longer reports
        // are gone afterwards.
        this.records.clear();
        this.byType.clear();
        filler.accept((pos, type) -> this.put(new TicketCounter(pos, type, this.setDirty)));
        // Reached only after the filler returns; if the filler throws, the views stay partly
        // filled and the flag and dirty mark are unchanged.
        this.isValid = true;
        this.setDirty.run();
    }

    public boolean isValid() {
        return this.isValid;
    }
}
