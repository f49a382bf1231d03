/*
 * Collects aisles as string arrays, plus a map from characters to block tests. build turns each
 * character into its test inside a three-dimensional array for BlockPattern. aisle checks sizes as
 * each aisle is added, so build can size the array from the first aisle alone. where may be called
 * before or after the aisles, because the characters are looked up only in build. Every call
 * returns the builder so that calls can chain.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Builds a BlockPattern from aisles of equal rows, each character a cell, and the test each
 * character stands for. A space matches any block.
 */
public class BlockPatternBuilder {
   private final List<String[]> aisles = Lists.newArrayList();
   private final Map<Character, Predicate<ItemStackContext>> lookup = Maps.newHashMap();

   private BlockPatternBuilder() {
      // The space entry is put in first, so a later where(' ', ...) replaces it.
      this.lookup.put(' ', (cell) -> true);
   }

   public static BlockPatternBuilder start() {
      return new BlockPatternBuilder();
   }

   /** One aisle, its rows from the top; every row of every aisle must be as wide. */
   public BlockPatternBuilder aisle(String... rows) {
      if (rows.length == 0 || rows[0].isEmpty()) {
         throw new IllegalArgumentException("Empty pattern for aisle");
      }
      // Compares against the first aisle's row count and the width of its first row. Together with
      // the per-row check below, this keeps every aisle the same shape.
      if (!this.aisles.isEmpty() && (rows.length != this.aisles.get(0).length || rows[0].length() != this.aisles.get(0)[0].length())) {
         throw new IllegalArgumentException("Aisles must all be the same size");
      }
      for (String row : rows) {
         // For example, rows "ab" and "abc" fail here because the second row is wider than the
         // first.
         if (row.length() != rows[0].length()) {
            throw new IllegalArgumentException("Rows of an aisle must all be as wide");
         }
      }
      this.aisles.add(rows);
      return this;
   }

   public BlockPatternBuilder where(char symbol, Predicate<ItemStackContext> test) {
      this.lookup.put(symbol, test);
      return this;
   }

   /** The pattern; fails when a character of the aisles stands for no test. */
   @SuppressWarnings("unchecked")
   public BlockPattern build() {
      // Calling build before any aisle has been added makes this get throw
      // IndexOutOfBoundsException.
      String[] first = this.aisles.get(0);
      Predicate<ItemStackContext>[][][] pattern = new Predicate[this.aisles.size()][first.length][first[0].length()];
      for (int z = 0; z < this.aisles.size(); ++z) {
         String[] rows = this.aisles.get(z);
         for (int y = 0; y < rows.length; ++y) {
            for (int x = 0; x < rows[y].length(); ++x) {
               Predicate<ItemStackContext> test = this.lookup.get(rows[y].charAt(x));
               if (test == null) {
                  // The message names the first character that has no entry.
                  throw new IllegalStateException("Predicates for character(s) " + rows[y].charAt(x) + " are missing");
               }
               pattern[z][y][x] = test;
            }
         }
      }
      return new BlockPattern(pattern);
   }
}
