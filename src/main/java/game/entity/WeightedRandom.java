/*
 * getRandomItem sums the weights, draws a point in [0, total) and walks the list, taking each
 * weight away from the point until it goes below zero. getTotalWeight and getWeightedEntry are the
 * two steps, and each can be called alone.
 */
package game.entity;

import java.util.List;
import java.util.Random;

/**
 * Draws one of several entries, each as often as its weight says.
 */
public class WeightedRandom {
    public static int getTotalWeight(List<? extends Item> items) {
        int total = 0;
        for (Item item : items) {
            total += item.weight;
        }
        return total;
    }

    /** The entry under which the given point of the summed weights falls; null past the end. */
    public static <T extends Item> T getWeightedEntry(List<T> items, int point) {
        // With weights [3, 1], points 0 to 2 pick the first entry; point 3 becomes 0 after the
        // first and -1 after the second, so it picks the second.
        for (T item : items) {
            point -= item.weight;
            if (point < 0) {
                return item;
            }
        }
        return null;
    }

    public static <T extends Item> T getRandomItem(Random random, List<T> items) {
        int total = getTotalWeight(items);
        // An empty list or all-zero weights give a total of 0 and throw, since nextInt needs a
        // positive bound.
        if (total <= 0) {
            throw new IllegalArgumentException("Total weight must be positive, was " + total);
        }
        return getWeightedEntry(items, random.nextInt(total));
    }

    public static class Item {
        protected final int weight;

        public Item(int weight) {
            this.weight = weight;
        }
    }

    /** An entry of a weighted list under the name the spawner data uses. */
    public static class WeightedEntry extends Item {
        public WeightedEntry(int weight) {
            super(weight);
        }
    }
}
