package game.entity;

/**
 * Fixed-size store of int cells addressed by index.
 */
public interface IndexedStore {
    int getSize();

    void setCell(int i, int j);

    int getCell(int i);
}
