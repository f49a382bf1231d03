/*
 * Answers substring searches: put records one suffix per character of each text, build sorts them,
 * and search binary-searches that order. build must run after the last put, since search only
 * reads the order build made; entries put later stay unfound until build runs again.
 */
package game.entity;

import com.google.common.collect.Lists;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Finds the entries whose text holds a given string anywhere in it. Entries are put with their
 * texts; build sorts every suffix of every text, and search finds the suffixes that begin with the
 * string. Results come in the order the entries were first put.
 */
public class ValueIndex<T> {
   private final List<T> entries = Lists.newArrayList();
   private final List<String> texts = Lists.newArrayList();
   /** For each suffix, the index of its text; beside it, where in the text it starts. */
   private final IntList suffixText = new IntArrayList();
   private final IntList suffixStart = new IntArrayList();
   /**
    * Suffix indices sorted by the suffix they name; empty, so search finds nothing, until build
    * runs.
    */
   private int[] order = new int[0];

   public void put(T entry, String text) {
      this.entries.add(entry);
      this.texts.add(text);
      int textIndex = this.texts.size() - 1;
      // An empty text adds no suffix, so its entry is never found.
      for (int i = 0; i < text.length(); ++i) {
         this.suffixText.add(textIndex);
         this.suffixStart.add(i);
      }
   }

   public void build() {
      Integer[] sorted = new Integer[this.suffixText.size()];
      for (int i = 0; i < sorted.length; ++i) {
         sorted[i] = i;
      }
      // For banana the sorted suffixes are a, ana, anana, banana, na, nana; each comparison builds
      // both suffixes with substring.
      java.util.Arrays.sort(sorted, Comparator.comparing(this::suffix));
      this.order = new int[sorted.length];
      for (int i = 0; i < sorted.length; ++i) {
         this.order[i] = sorted[i];
      }
   }

   public List<T> search(String text) {
      // The first suffix not below the text; from there on, suffixes that begin with it.
      int low = 0;
      int high = this.order.length;
      while (low < high) {
         int middle = (low + high) >>> 1;
         if (this.suffix(this.order[middle]).compareTo(text) < 0) {
            low = middle + 1;
         } else {
            high = middle;
         }
      }

      IntList found = new IntArrayList();
      // Matches sit together from low on: searching banana for an starts at ana, takes ana and
      // anana, and stops at banana. An empty string matches every suffix.
      for (int i = low; i < this.order.length && this.suffix(this.order[i]).startsWith(text); ++i) {
         found.add(this.suffixText.getInt(this.order[i]));
      }
      // Sorting the text indices puts results in put order, and the LinkedHashSet drops repeats,
      // such as the two hits that an finds in banana.
      found.sort(null);
      Set<T> result = new LinkedHashSet<>();
      for (int textIndex : found) {
         result.add(this.entries.get(textIndex));
      }
      return Lists.newArrayList(result);
   }

   public void addValue(T entry, String text) {
      this.put(entry, text);
   }

   public List<T> lookup(String text) {
      return this.search(text);
   }

   private String suffix(int index) {
      return this.texts.get(this.suffixText.getInt(index)).substring(this.suffixStart.getInt(index));
   }
}
