package game.entity;

/**
 * Shares one eleven-slot Object array; the reference is final but its elements can be overwritten.
 */
public interface SwitchConstants {
    Object[] slots = new Object[11];
}
