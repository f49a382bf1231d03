/*
 * Both the constructor and render do nothing: the client is not kept and nothing is drawn.
 */
package game.entity;

/**
 * The subtitles of the sounds heard, at the bottom right of the HUD. The sound manager here is a
 * stand-in that plays nothing, so no sound is heard and there is no subtitle to show.
 */
public class PlayerListOverlay extends AbstractGui {
    public PlayerListOverlay(Minecraft client) {
    }

    public void render(MatrixStack matrices) {
    }
}
