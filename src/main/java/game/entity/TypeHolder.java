package game.entity;

/**
 * An entry that a Registrar hands on.
 */
public class TypeHolder {
    /** The kind of the entries that a Registrar hands on. */
    public interface Kind {
    }
}
