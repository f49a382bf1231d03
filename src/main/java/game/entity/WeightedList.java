/*
 * Holds values with integer weights and orders them by a weighted random draw. shuffle gives each
 * entry a new key from its weight and a random roll, sorts ascending and returns the same list.
 * pick takes the first value after such a shuffle, and stream yields values in the current order.
 * codec maps the list to and from a list of weight and data records.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.Dynamic;
import com.mojang.serialization.DynamicOps;

import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.stream.Stream;

public class WeightedList<U>
{
    /**
     * Used only by the no-argument shuffle. Callers who need a reproducible order pass their own
     * Random.
     */
    private final Random random = new Random();
    protected final List<WeightedList.Entry<U>> entries;

    private WeightedList(List<WeightedList.Entry<U>> entries)
    {
        // The entries are copied into a new ArrayList, so the list can be sorted and added to even
        // when it was built from a decoded list.
        this.entries = Lists.newArrayList(entries);
    }

    public WeightedList()
    {
        this(Lists.newArrayList());
    }

    public WeightedList<U> shuffle()
    {
        return this.shuffle(this.random);
    }

    public boolean isEmpty()
    {
        return this.entries.isEmpty();
    }

    public WeightedList<U> shuffle(Random rand)
    {
        // The sort reorders the entries in place, so every later read, including stream, sees the
        // new order.
        this.entries.forEach((entry) ->
        {
            entry.computeSortKey(rand.nextFloat());
        });
        this.entries.sort(Comparator.comparingDouble((entry) ->
        {
            return entry.getSortKey();
        }));
        return this;
    }

    public U pick(Random rand)
    {
        // An empty list has no first value, so pick throws RuntimeException.
        return this.shuffle(rand).stream().findFirst().orElseThrow(RuntimeException::new);
    }

    public static <U> Codec<WeightedList<U>> codec(Codec<U> elementCodec)
    {
        return WeightedList.Entry.codec(elementCodec).listOf().xmap(WeightedList::new, (list) ->
        {
            // Encoding hands out the internal entries list itself.
            return list.entries;
        });
    }

    public WeightedList<U> add(U value, int weight)
    {
        this.entries.add(new WeightedList.Entry<>(value, weight));
        return this;
    }

    @Override
    public String toString()
    {
        return "WeightedList[" + this.entries + "]";
    }

    public Stream<U> stream()
    {
        return this.entries.stream().map(WeightedList.Entry::getValue);
    }

    public static class Entry<T>
    {
        /**
         * Stays 0.0 until computeSortKey runs.
         */
        private double sortKey;
        final T value;
        final int weight;

        Entry(T value, int weight)
        {
            this.weight = weight;
            this.value = value;
        }

        @Override
        public String toString()
        {
            return this.weight + ":" + this.value;
        }

        public static <E> Codec<WeightedList.Entry<E>> codec(final Codec<E> valueCodec)
        {
            return new Codec<WeightedList.Entry<E>>()
            {
                @Override
                public <T> DataResult<Pair<WeightedList.Entry<E>, T>> decode(DynamicOps<T> ops, T input)
                {
                    Dynamic<T> dynamic = new Dynamic<>(ops, input);
                    return dynamic.get("data").flatMap(valueCodec::parse).map((value) ->
                    {
                        // A missing weight defaults to 1. The data must parse, otherwise the whole
                        // entry fails.
                        return new WeightedList.Entry<>(value, dynamic.get("weight").asInt(1));
                    }).map((entry) ->
                    {
                        // The decoded entry uses up the whole input, so the remainder is the empty
                        // value.
                        return Pair.of(entry, ops.empty());
                    });
                }
                @Override
                public <T> DataResult<T> encode(WeightedList.Entry<E> entry, DynamicOps<T> ops, T prefix)
                {
                    return ops.mapBuilder().add("weight", ops.createInt(entry.weight)).add("data", valueCodec.encodeStart(ops, entry.value)).build(prefix);
                }
            };
        }

        double getSortKey()
        {
            return this.sortKey;
        }

        public T getValue()
        {
            return this.value;
        }

        // Weighted random key; sorting ascending puts heavier entries first more often
        void computeSortKey(float roll)
        {
            // Example with a roll of 0.25: weight 1 gives -0.25, while weight 4 gives
            // -(0.25^0.25), about -0.707, which sorts earlier.
            this.sortKey = -Math.pow((double)roll, (double)(1.0F / (float)this.weight));
        }
    }
}
