package game.entity;

/** Marks a module that is not switched on when the saved states are restored. */
public interface Marker6 {
}
