/*
 * Keeps a count of available items by registry id and works out how many times a set of
 * ingredients can be met from those counts, with each non-empty ingredient needing its own item
 * id. Counts are filled through addCount and its wrappers and are shared by every Solver built
 * from this instance. A Solver matches ingredients to ids with augmenting paths, takes items from
 * the counts while it matches and gives them back once it has checked the result. It can also
 * record the chosen id for each ingredient slot.
 */
package game.entity;

import com.google.common.collect.Lists;

import it.unimi.dsi.fastutil.ints.Int2IntMap;
import it.unimi.dsi.fastutil.ints.Int2IntOpenHashMap;
import it.unimi.dsi.fastutil.ints.IntAVLTreeSet;
import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntCollection;
import it.unimi.dsi.fastutil.ints.IntIterator;
import it.unimi.dsi.fastutil.ints.IntList;

import java.util.BitSet;
import java.util.Iterator;
import java.util.List;

public class ResourceSolver {
    
    /**
     * Maps registry id to available amount. Ids that are missing read as 0.
     */
    public final Int2IntMap counts = new Int2IntOpenHashMap();

    public static int sizeOf(final ItemStack itemStack) {
        return Registry3.ITEM.getId(itemStack.getItem());
    }

    boolean hasCount(final int id) {
        return counts.get(id) > 0;
    }

    public int solve(final SlotSource<?> ingredients, final int maxSize, final IntList itemCache) {
        final Solver solver = new Solver(ingredients);
        return solver.findMinimum(maxSize, itemCache);
    }

    public void clearCounts() {
        counts.clear();
    }

    public static ItemStack forCount(final int id) {
        return id == 0 ? ItemStack.EMPTY : new ItemStack(Item.byId(id));
    }

    public void addCount(final ItemStack item, final int amount) {
        if (!item.isEmpty3()) {
            // The amount added never exceeds the stack's own count, so addDefault adds at most 64
            // per stack.
            addToCount(sizeOf(item), Math.min(amount, item.getCount()));
        }
    }

    /**
     * Takes the amount only if enough is present and then returns the id. Otherwise the count is
     * left as is and 0 is returned.
     */
    int removeCount(final int id, final int amount) {
        final int get = counts.get(id);
        if (get >= amount) {
            counts.put(id, get - amount);
            return id;
        }
        return 0;
    }

    public boolean canSolve(final SlotSource<?> ingredients, final IntList itemCache, final int count) {
        final Solver solver = new Solver(ingredients);
        return solver.canReach(count, itemCache);
    }

    public void addIfPossible(final ItemStack item) {
        // Damaged, enchanted or renamed stacks are never counted.
        if (!item.isDamaged() && !item.hasEnchantmentTag() && !item.hasCustomName()) {
            addDefault(item);
        }
    }

    public void addDefault(final ItemStack item) {
        addCount(item, 64);
    }

    public void accountStack(final ItemStack item) {
        this.addDefault(item);
    }

    public int solveAll(final SlotSource<?> ingredients, final IntList itemCache) {
        return solve(ingredients, Integer.MAX_VALUE, itemCache);
    }

    void addToCount(final int id, final int amount) {
        counts.put(id, counts.get(id) + amount);
    }

    public boolean canSolveOnce(final SlotSource<?> ingredients, final IntList itemCache) {
        return canSolve(ingredients, itemCache, 1);
    }

    // Matches each ingredient (row) to an available item id (column) with augmenting paths.
    // Bit layout: visited rows, visited columns, matched rows, then two bits per (column, row) cell:
    // "edge exists" and "edge is in the matching".
    class Solver {
        private final int rowCount;
        private final int[] columns;
        private final BitSet bits;
        private final List<Ingredient> requirements = Lists.newArrayList();
        private final IntList stack = new IntArrayList();
        private final int columnCount;
        private final SlotSource<?> source;

        // Binary search for the largest multiple that can still be satisfied.
        public int findMinimum(final int maxSize, final IntList itemCache) {
            // Example with a true answer of 2, maxSize 64 and an upper bound of 3: max=4, then mid
            // 2 passes and min=2, mid 3 fails and max=3, mid 2 passes with max-min=1, so 2 is
            // returned.
            int min = 0;
            int max = Math.min(maxSize, minColumnCount()) + 1;

            while (true) {
                final int mid = (min + max) / 2;
                if (canReach(mid, null)) {
                    if (max - min <= 1) {
                        if (mid > 0) {
                            // The search steps pass a null cache, so the winning multiple is run
                            // once more to fill itemCache. Zero is skipped because canReach(0)
                            // returns at once.
                            canReach(mid, itemCache);
                        }

                        return mid;
                    }

                    min = mid;
                } else {
                    max = mid;
                }
            }
        }

        public boolean canReach(final int reach, final IntList itemCache) {
            if (reach <= 0) {
                return true;
            }

            int rounds = 0;
            // Each successful search gives one augmenting path. Its starting column gives up reach
            // items, its end row becomes matched, and each cell along it switches between matched
            // and unmatched, so every round matches one more row.
            while (search(reach)) {
                removeCount(columns[stack.getInt(0)], reach);
                final int located = stack.size() - 1;
                setRow(stack.getInt(located));

                for (int j = 0; j < located; j++) {
                    flipCell((j & 1) == 0, stack.get(j), stack.get(j + 1));
                }

                stack.clear();
                // Only the visited marks for rows and columns are reset here. The matching bits
                // must last until every round is done.
                bits.clear(0, rowCount + columnCount);
                rounds++;
            }
            // The target is met only if every ingredient row got a distinct id.
            boolean fine = rounds == rowCount;
            final boolean shouldCache = fine && itemCache != null;

            if (shouldCache) {
                itemCache.clear();
            }
            // Also clears the matched-row bits, and the loop below turns off every matched cell
            // and gives back the reach items taken for it. This leaves the Solver ready for the
            // next canReach call, which findMinimum relies on.
            bits.clear(0, rowCount + columnCount + rowCount);
            int tick = 0;
            final List<Ingredient> list = source.getIngredients();

            for (int k = 0; k < list.size(); k++) {
                if (shouldCache && list.get(k).isEmpty()) {
                    // Empty ingredient slots record 0 so that the cache follows the source's
                    // ingredient list slot by slot.
                    itemCache.add(0);
                } else {
                    for (int l = 0; l < columnCount; l++) {
                        if (checkFlag(false, tick, l)) {
                            flipCell(true, l, tick);
                            addToCount(columns[l], reach);
                            if (shouldCache) {
                                itemCache.add(columns[l]);
                            }
                        }
                    }

                    tick++;
                }
            }

            return fine;
        }

        private void flipCell(final boolean turned, final int a, final int b) {
            bits.flip(1 + cellIndex(turned, a, b));
        }

        private void markColumn(final boolean fix, final int index) {
            bits.set(markIndex(fix, index));
            stack.add(index);
        }

        private boolean isColumnMarked(final boolean buggyLogic, final int index) {
            return bits.get(markIndex(buggyLogic, index));
        }

        /**
         * true selects the visited-row area starting at 0, and false selects the visited-column
         * area starting at rowCount.
         */
        private int markIndex(final boolean invert, final int index) {
            final int pos = invert ? 0 : rowCount;
            return pos + index;
        }

        // Depth-first search for an augmenting path starting at a column with enough items.
        private boolean search(final int minCount) {
            // The stack holds a path that alternates column, row, column and so on. An odd size
            // means a column is on top and the path goes on to an unvisited row through an
            // unmatched edge. An even size means a row is on top, and the path ends there if the
            // row is still unmatched. Otherwise it goes on through that row's matched edge. A node
            // with no way forward is popped.
            final int len = columnCount;

            for (int ticks = 0; ticks < len; ticks++) {
                if (counts.get(columns[ticks]) >= minCount) {
                    markColumn(false, ticks);

                    while (!stack.isEmpty()) {
                        final int size = stack.size();
                        final boolean parity = (size & 1) == 1;
                        final int lastMarked = stack.getInt(size - 1);
                        if (!parity && !isRowSet(lastMarked)) {
                            break;
                        }

                        final int length = parity ? rowCount : columnCount;

                        for (int t = 0; t < length; t++) {
                            if (!isColumnMarked(parity, t) && checkBit(parity, lastMarked, t) && checkFlag(parity, lastMarked, t)) {
                                markColumn(parity, t);
                                break;
                            }
                        }

                        final int newsize = stack.size();
                        if (newsize == size) {
                            stack.removeInt(newsize - 1);
                        }
                    }

                    if (!stack.isEmpty()) {
                        return true;
                    }
                }
            }

            return false;
        }

        private boolean checkFlag(final boolean a, final int row, final int column) {
            // Reads the matched bit of the cell. With a false, true means matched, and with a
            // true, true means unmatched, so one call serves both steps of the path.
            return a != bits.get(1 + cellIndex(a, row, column));
        }

        private boolean isRowSet(final int index) {
            return bits.get(rowIndex(index));
        }

        private int minColumnCount() {
            int max = Integer.MAX_VALUE;

            for (final Ingredient ingredient : requirements) {
                int count = 0;
                final IntList entryIds = ingredient.getItemIds();
                int id;
                // Takes the largest count among the ids an ingredient accepts, then keeps the
                // minimum over all ingredients as an upper bound for findMinimum. Once it reaches
                // 0 it stays 0.
                for (final Iterator iterator = entryIds.iterator(); iterator.hasNext(); count = Math.max(count, counts.get(id))) {
                    id = (Integer) iterator.next();
                }

                if (max > 0) {
                    max = Math.min(max, count);
                }
            }

            return max;
        }

        private boolean checkBit(final boolean turned, final int rowId, final int index) {
            return bits.get(cellIndex(turned, rowId, index));
        }

        private int[] collectCounts() {
            // The AVL set removes duplicate ids across ingredients and sorts them. Ids with no
            // positive count are then dropped, so each remaining column stands for an id that is
            // actually available.
            final IntCollection collection = new IntAVLTreeSet();
            for (final Ingredient ingredient : requirements) {
                collection.addAll(ingredient.getItemIds());
            }

            final IntIterator iterator = collection.iterator();

            while (iterator.hasNext()) {
                if (!hasCount(iterator.nextInt())) {
                    iterator.remove();
                }
            }

            return collection.toIntArray();
        }

        private void setRow(final int index) {
            bits.set(rowIndex(index));
        }

        public Solver(final SlotSource<?> source) {
            this.source = source;
            requirements.addAll(source.getIngredients());
            requirements.removeIf(Ingredient::isEmpty);
            rowCount = requirements.size();
            columns = collectCounts();
            columnCount = columns.length;
            bits = new BitSet(rowCount + columnCount + rowCount + rowCount * columnCount);

            for (int ticks = 0; ticks < requirements.size(); ticks++) {
                final IntList intList = requirements.get(ticks).getItemIds();

                for (int i = 0; i < columnCount; i++) {
                    if (intList.contains(columns[i])) {
                        // Sets the edge bit when this ingredient accepts the column's id. Matched
                        // bits start cleared.
                        bits.set(cellIndex(true, i, ticks));
                    }
                }
            }
        }

        private int rowIndex(final int index) {
            return rowCount + columnCount + index;
        }

        private int cellIndex(final boolean turned, final int a, final int b) {
            final int pos = turned ? a * rowCount + b : b * rowCount + a;
            // Cells start after rows, columns and matched rows, and each cell takes two bits: the
            // edge bit, then the matched bit at +1. Example with rowCount 2 and columnCount 3: the
            // cells start at 7, and the cell for column 1 and row 0 has pos 2, so its edge bit is
            // 11 and its matched bit is 12. Both argument orders reach the same cell.
            return rowIndex(rowCount) + 2 * pos;
        }
    }
}
