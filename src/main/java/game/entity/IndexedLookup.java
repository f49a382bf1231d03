/*
 * Search index over items that answers plain queries from a value index and key:value queries by
 * combining key and value lookups. indexEntry feeds each item's strings, lower-cased with
 * Locale.ROOT, into valueIndex alongside the parent's own indexing, and commit replaces and
 * rebuilds that index. For key:value queries, value matches from two sources are merged by
 * insertion order and then intersected with the key matches.
 */
package game.entity;

import com.google.common.collect.AbstractIterator;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.google.common.collect.PeekingIterator;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;
import java.util.stream.Stream;

public class IndexedLookup<T> extends SearchTree<T>
{
    protected ValueIndex<T> valueIndex = new ValueIndex<>();
    private final Function<T, Stream<String>> keyExtractor2;

    @Override
    public void commit()
    {
        // A new index replaces the old one so entries from earlier commits do not linger; build
        // runs last, after super.commit.
        this.valueIndex = new ValueIndex<>();
        super.commit();
        this.valueIndex.build();
    }

    @Override
    public List<T> find(String key) {
        // 58 is ':', separating a "key:value" query
        int separator = key.indexOf(58);
        if (separator < 0) {
            return this.valueIndex.lookup(key);
        } else {
            List<T> keyMatches = this.keyTree.lookup(key.substring(0, separator).trim());
            // For "foo:bar" the key lookup gets "foo" and both value lookups get "bar", each part
            // trimmed.
            String key1 = key.substring(separator + 1).trim();
            List<T> valueMatches = this.valueTree.lookup(key1);
            List<T> indexMatches = this.valueIndex.lookup(key1);
            return Lists.newArrayList(new SearchTree.IntersectionIterator<>(keyMatches.iterator(),
                    new MergingIterator<>(valueMatches.iterator(), indexMatches.iterator(), this::compareByInsertion), this::compareByInsertion));
        }
    }

    public IndexedLookup(Function<T, Stream<String>> keyExtractor2, Function<T, Stream<ResourceLocation>> keyExtractor)
    {
        super(keyExtractor);
        this.keyExtractor2 = keyExtractor2;
    }

    @Override
    protected void indexEntry(T parImg)
    {
        super.indexEntry(parImg);
        this.keyExtractor2.apply(parImg).forEach((value) ->
        {
            this.valueIndex.addValue(parImg, value.toLowerCase(Locale.ROOT));
        });
    }

    /**
     * Merges two iterators already sorted by the comparator into one sorted sequence; when both
     * heads compare equal the second's element is dropped, so [1, 3] and [1, 2] yield 1, 2, 3.
     */
    static class MergingIterator<T> extends AbstractIterator<T>
    {
        private final PeekingIterator<T> second;
        private final PeekingIterator<T> first;
        private final Comparator<T> comparator;

        @Override
        protected T computeNext()
        {
            boolean firstDone = !this.first.hasNext();
            boolean secondDone = !this.second.hasNext();

            if (firstDone && secondDone)
            {
                return this.endOfData();
            }
            else if (firstDone)
            {
                // Once one input runs out, the rest of the other is passed through unchanged.
                return this.second.next();
            }
            else if (secondDone)
            {
                return this.first.next();
            }
            else
            {
                int comparison = this.comparator.compare(this.first.peek(), this.second.peek());

                if (comparison == 0)
                {
                    this.second.next();
                }

                return comparison <= 0 ? this.first.next() : this.second.next();
            }
        }

        public MergingIterator(Iterator<T> parIterator1, Iterator<T> parIterator2, Comparator<T> parComparator)
        {
            this.first = Iterators.peekingIterator(parIterator1);
            this.second = Iterators.peekingIterator(parIterator2);
            this.comparator = parComparator;
        }
    }
}
