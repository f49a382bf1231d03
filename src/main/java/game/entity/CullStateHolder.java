package game.entity;

/** A saved face-culling state: on or off, and the face mode. */
public class CullStateHolder extends ToggleState {
}
