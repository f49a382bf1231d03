/*
 * Full-text lookup over entries keyed by resource locations. select appends an entry, records its
 * position and indexes it at once. commit discards both indexes, re-indexes every stored entry and
 * builds the indexes. search queries them and, for namespace:path text, merges the two hit lists
 * by insertion position. clear drops entries and positions but leaves the indexes until the next
 * commit.
 */
package game.entity;

import com.google.common.collect.AbstractIterator;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.google.common.collect.PeekingIterator;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;
import java.util.stream.Stream;

/**
 * Indexes each entry by lowercased namespace in keyTree and by lowercased path in valueTree.
 */
public class SearchTree<T> implements ValueListener<T> {
   protected ValueIndex<T> keyTree = new ValueIndex<>();
   protected ValueIndex<T> valueTree = new ValueIndex<>();
   private final List<T> entries = Lists.newArrayList();
   /**
    * Position of each entry in entries. The intersection comparator relies on it, so both search
    * lists must come back in this order.
    */
   private final Object2IntMap<T> insertionOrder = new Object2IntOpenHashMap<>();
   private final Function<T, Stream<ResourceLocation>> keyExtractor;

   public SearchTree(Function<T, Stream<ResourceLocation>> keyExtractor) {
      this.keyExtractor = keyExtractor;
   }

   @Override
   public void clear() {
      this.entries.clear();
      this.insertionOrder.clear();
   }

   protected void indexEntry(T entry) {
      // Every location an entry yields is indexed, so one entry can be found under several names.
      this.keyExtractor.apply(entry).forEach((location) -> {
         this.keyTree.put(entry, location.getNamespace().toLowerCase(Locale.ROOT));
         this.valueTree.put(entry, location.getPath().toLowerCase(Locale.ROOT));
      });
   }

   @Override
   public void commit() {
      this.keyTree = new ValueIndex<>();
      this.valueTree = new ValueIndex<>();

      for(T t : this.entries) {
         this.indexEntry(t);
      }

      this.keyTree.build();
      this.valueTree.build();
   }

   protected int compareByInsertion(T o1, T o2) {
      return Integer.compare(this.insertionOrder.getInt(o1), this.insertionOrder.getInt(o2));
   }

   /**
    * Searches the value index; text containing ':' is split, both parts are searched
    * and the results are intersected in insertion order.
    */
   @Override
   public List<T> search(String text) {
      // 58 is ':', and only the first colon splits. For "minecraft:stone", "minecraft" searches
      // keyTree and "stone" searches valueTree, and only entries present in both lists are
      // returned.
      int i = text.indexOf(58);
      if (i == -1) {
         return this.valueTree.search(text);
      } else {
         List<T> list = this.keyTree.search(text.substring(0, i).trim());
         String s = text.substring(i + 1).trim();
         List<T> list1 = this.valueTree.search(s);
         return Lists.newArrayList(new SearchTree.IntersectionIterator<>(list.iterator(), list1.iterator(), this::compareByInsertion));
      }
   }

   @Override
   public List<T> find(String text) {
      return this.search(text);
   }

   /**
    * Adds an object to this tree
    */
   @Override
   public void select(T entry) {
      // Positions follow entries.size(), so the first entry gets 0 and the next gets 1.
      this.insertionOrder.put(entry, this.entries.size());
      this.entries.add(entry);
      this.indexEntry(entry);
   }

   /**
    * An iterator which iterates through the intersection of two sorted iterators.
    */
   public static class IntersectionIterator<T> extends AbstractIterator<T> {
      private final PeekingIterator<T> leftIt;
      private final PeekingIterator<T> rightIt;
      private final Comparator<T> comparator;

      public IntersectionIterator(Iterator<T> leftIterator, Iterator<T> rightIterator, Comparator<T> comparator) {
         this.leftIt = Iterators.peekingIterator(leftIterator);
         this.rightIt = Iterators.peekingIterator(rightIterator);
         this.comparator = comparator;
      }

      @Override
      protected T computeNext() {
         // Advances whichever side is behind and emits an element when both peeks compare equal.
         // For left [1, 3, 4] and right [3, 4, 7] by position, it yields 3 then 4 and stops once
         // either side runs out.
         while(this.leftIt.hasNext() && this.rightIt.hasNext()) {
            int i = this.comparator.compare(this.leftIt.peek(), this.rightIt.peek());
            if (i == 0) {
               this.rightIt.next();
               return this.leftIt.next();
            }

            if (i < 0) {
               this.leftIt.next();
            } else {
               this.rightIt.next();
            }
         }

         return this.endOfData();
      }
   }
}
