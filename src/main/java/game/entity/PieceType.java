package game.entity;

/**
 * A kind of structure piece; the structure piece registry keeps each under its name, and a saved
 * piece names its kind under "id".
 */
public interface PieceType {
}
