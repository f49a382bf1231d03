/*
 * Holds two ints fixed at construction; the constructor takes first then second, and only getters
 * read them.
 */
package game.entity;

public class IntPair {
    private int second;
    private int first;

    public int getSecond() {
        return this.second;
    }

    public int getFirst() {
        return this.first;
    }

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
