package game.entity;

/** The in-game HUD's base: the GUI helpers of AbstractGui under the name the HUD extends. */
public abstract class Gui extends AbstractGui {
}
