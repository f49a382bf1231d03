package game.entity;

/** A packet kind that the combat state tracker watches for: its arrival sets one of its flags. */
public interface CompressedShape {
}
