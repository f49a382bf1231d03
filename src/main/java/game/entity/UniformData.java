/*
 * Exposes a uniform's float table through get; no size is declared, so the implementation sets the
 * bounds.
 */
package game.entity;

/**
 * A table of floats that a shader uniform holds, read by row and column. Rows and columns may
 * have names; either array is null when they have none.
 */
public interface UniformData {
    float get(int row, int column);

    String[] rowNames();

    String[] columnNames();
}
