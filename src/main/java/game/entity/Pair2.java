package game.entity;

public class Pair2 {
    private int second;
    private int first;

    public int getSecond() {
        return this.first;
    }

    public int getFirst() {
        return this.second;
    }

    public Pair2(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
