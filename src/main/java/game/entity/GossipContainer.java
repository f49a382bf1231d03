/*
 * Keeps an integer gossip level for each target UUID and GossipType, and reads and writes them as
 * a flat list of Target/Type/Value records. Levels come in through load, add and transferGossip,
 * which copies a weighted random sample from another container after subtracting each type's
 * transferDecay. decay lowers every level by its type's decayRate. decay and add drop levels below
 * 2 and remove targets left with no levels. getWeightedValue sums level times type weight over the
 * types a predicate accepts.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.Dynamic;
import com.mojang.serialization.DynamicOps;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectIterator;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class GossipContainer {
    private final Map<UUID, TargetGossips> gossipsByTarget = Maps.newHashMap();

    private TargetGossips getOrCreateTargetGossips(UUID target) {
        return gossipsByTarget.computeIfAbsent(target, uUID -> new TargetGossips());
    }

    /**
     * When the sum exceeds maxLevel, this returns maxLevel, or current if current is already
     * higher, so an existing over-cap level is never lowered here; e.g. maxLevel 100, current 90,
     * amount 20 gives 100, and negative amounts pass through uncapped.
     */
    private int capValue(GossipType type, int current, int amount) {
        int i = current + amount;
        return i > type.maxLevel ? Math.max(type.maxLevel, current) : i;
    }

    /**
     * Records that fail to deserialize are skipped. A later record with the same target and type
     * overwrites an earlier one. Values are stored as read, with no capping or below-2 removal.
     */
    public void load(Dynamic<?> dynamic) {
        dynamic.asStream()
                .map(GossipEntry::deserialize)
                .flatMap(result -> Util.optionalToStream(result.result()))
                .forEach(entry -> getOrCreateTargetGossips(entry.target).levels.put(entry.type, entry.value));
    }

    /**
     * An unknown target yields 0 rather than an empty sum over a created entry, so lookups never
     * add targets to the map.
     */
    public int getWeightedValue(UUID target, Predicate<GossipType> predicate) {
        TargetGossips targetGossips = gossipsByTarget.get(target);
        return targetGossips != null ? targetGossips.weightedSum(predicate) : 0;
    }

    public void decay() {
        Iterator<TargetGossips> iterator = this.gossipsByTarget.values().iterator();

        while (iterator.hasNext()) {
            TargetGossips targetGossips = iterator.next();
            targetGossips.decay();
            if (targetGossips.isEmpty()) {
                // Removing through the iterator lets emptied targets be dropped during the walk
                // without a concurrent-modification failure.
                iterator.remove();
            }
        }
    }

    // Picks up to count distinct entries, each weighted by the absolute value of its weighted value.
    private Collection<GossipEntry> sampleEntries(Random random, int count) {
        List<GossipEntry> list = allEntries().collect(Collectors.toList());
        if (list.isEmpty()) {
            return Collections.emptyList();
        } else {
            // is[j] holds the running weight total minus one, so entry j owns the draws after
            // is[j-1] up to is[j]; e.g. weights 3 and 5 give is = {2, 7} and total 8, so draws 0
            // to 2 pick the first entry and 3 to 7 pick the second.
            int[] is = new int[list.size()];
            int i = 0;

            for (int j = 0; j < list.size(); j++) {
                i += Math.abs(list.get(j).weightedValue());
                is[j] = i - 1;
            }

            // The identity set keeps one copy of an entry drawn twice, so fewer than count entries
            // can come back.
            Set<GossipEntry> set = Sets.newIdentityHashSet();

            for (int jx = 0; jx < count; jx++) {
                int k = random.nextInt(i);
                // binarySearch returns the index on an exact hit and -(insertion point)-1
                // otherwise, so -l-1 recovers the first slot whose bound is at least k.
                int l = Arrays.binarySearch(is, k);
                set.add(list.get(l < 0 ? -l - 1 : l));
            }

            return set;
        }
    }

    /**
     * A new type stores value as given; an existing one merges through capValue. update then
     * clamps to maxLevel and removes the type if the merged level is below 2, so a negative value
     * can lower or erase a level.
     */
    public void add(UUID target, GossipType type, int value) {
        TargetGossips targetGossips = getOrCreateTargetGossips(target);
        targetGossips.levels.mergeInt(type, value, (integer, integer2) -> capValue(type, integer, integer2));
        targetGossips.update(type);
        if (targetGossips.isEmpty()) {
            gossipsByTarget.remove(target);
        }
    }

    private static int max(int a, int b) {
        return Math.max(a, b);
    }

    public <T> Dynamic<T> serialize(DynamicOps<T> ops) {
        return new Dynamic<>(ops, ops.createList(allEntries().map(entry -> entry.serialize(ops)).map(Dynamic::getValue)));
    }

    /**
     * Each sampled level loses its type's transferDecay; e.g. value 10 with transferDecay 3
     * becomes 7. Results below 2 are skipped, and otherwise the receiver keeps the larger of its
     * own level and the transferred one, without capping.
     */
    public void transferGossip(GossipContainer other, Random random, int count) {
        Collection<GossipEntry> collection = other.sampleEntries(random, count);
        collection.forEach(entry -> {
            int i = entry.value - entry.type.transferDecay;
            if (i >= 2) {
                getOrCreateTargetGossips(entry.target).levels.mergeInt(entry.type, i, GossipContainer::max);
            }
        });
    }

    private Stream<GossipEntry> allEntries() {
        // The stream is built lazily from the live map, so it must be consumed before the map
        // changes.
        return gossipsByTarget.entrySet().stream().flatMap(uUIDTargetGossipsEntry -> uUIDTargetGossipsEntry.getValue().toEntries(uUIDTargetGossipsEntry.getKey()));
    }

    static class GossipEntry {
        public final GossipType type;
        public final UUID target;
        public final int value;

        public GossipEntry(UUID target, GossipType type, int value) {
            this.target = target;
            this.type = type;
            this.value = value;
        }

        public <T> Dynamic<T> serialize(DynamicOps<T> ops) {
            // Throws RuntimeException when the UUID cannot be encoded, rather than writing a
            // partial record.
            return new Dynamic<>(ops, ops.createMap(ImmutableMap.of(
                    ops.createString("Target"),
                    UuidCodec.CODEC.encodeStart(ops, target).result().orElseThrow(RuntimeException::new),
                    ops.createString("Type"),
                    ops.createString(type.name),
                    ops.createString("Value"),
                    ops.createInt(value))));
        }

        public static DataResult<GossipEntry> deserialize(Dynamic<?> dynamic) {
            // The record deserializes only if Target, Type and Value all read successfully; the
            // type name is resolved through GossipType.byName.
            return DataResult.unbox(
                    DataResult.instance().group(
                            dynamic.get("Target").read(UuidCodec.CODEC),
                            dynamic.get("Type").asString().map(GossipType::byName),
                            dynamic.get("Value").asNumber().map(Number::intValue))
                    .apply(DataResult.instance(), GossipEntry::new));
        }

        /**
         * sampleEntries uses the absolute value of this product as the entry's sampling weight.
         */
        public int weightedValue() {
            return this.value * this.type.weight;
        }

        @Override
        public String toString() {
            return "GossipEntry{target=" + this.target + ", type=" + this.type + ", value=" + this.value + '}';
        }
    }

    static class TargetGossips {
        final Object2IntMap<GossipType> levels = new Object2IntOpenHashMap<>();

        TargetGossips() {
        }

        public boolean isEmpty() {
            return this.levels.isEmpty();
        }

        /**
         * The below-2 check uses the level read before clamping; e.g. with maxLevel 100 a level of
         * 130 is set to 100 and kept.
         */
        public void update(GossipType type) {
            int i = this.levels.getInt(type);
            if (i > type.maxLevel) {
                this.levels.put(type, type.maxLevel);
            }

            if (i < 2) {
                this.remove(type);
            }
        }

        public void remove(GossipType type) {
            this.levels.removeInt(type);
        }

        public void decay() {
            ObjectIterator<Object2IntMap.Entry<GossipType>> objectIterator = this.levels.object2IntEntrySet().iterator();

            while (objectIterator.hasNext()) {
                Object2IntMap.Entry<GossipType> entry = objectIterator.next();
                // For example, level 5 with decayRate 4 gives 1, which is removed through the
                // iterator in place.
                int i = entry.getIntValue() - entry.getKey().decayRate;
                if (i < 2) {
                    objectIterator.remove();
                } else {
                    entry.setValue(i);
                }
            }
        }

        public Stream<GossipEntry> toEntries(UUID target) {
            return this.levels.object2IntEntrySet().stream().map(entry -> new GossipEntry(target, entry.getKey(), entry.getIntValue()));
        }

        public int weightedSum(Predicate<GossipType> predicate) {
            return this.levels.object2IntEntrySet().stream().filter(entry -> predicate.test(entry.getKey())).mapToInt(entry -> entry.getIntValue() * entry.getKey().weight).sum();
        }
    }
}
