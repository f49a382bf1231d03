/*
 * Holds two ints that are set once in the constructor and read back through its two getters.
 */
package game.entity;

public class IntPair {
    private int second;
    private int first;

    public int getSecond() {
        return this.first;
    }

    public int getFirst() {
        return this.second;
    }

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
