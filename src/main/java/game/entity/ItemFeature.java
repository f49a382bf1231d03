package game.entity;

/**
 * An item that is worn: using it puts it into its equipment slot, and a dispenser puts it on the
 * entity in front.
 */
public interface ItemFeature {
}
