/*
 * Each frame, draws a hotbar strip from the widgets texture at the bottom centre of the scaled
 * window. Above it goes the hover name of the main-hand stack, read from the client's state.
 */
package game.entity;

/**
 * The spectator's hotbar at the bottom of the HUD, in place of the item hotbar, and the name of
 * the item the player last picked, which fades after a while.
 */
public class SpectatorGui extends AbstractGui {
    /** The spectator menu's widgets; the code names no texture for them, so it is the missing texture. */
    public static final ResourceLocation SPECTATOR_WIDGETS_LOCATION = MissingTextureSprite.getMissingLocation();
    private static final ResourceLocation WIDGETS_LOCATION = new ResourceLocation("textures/gui/widgets.png");
    private final Minecraft client;

    public SpectatorGui(Minecraft client) {
        this.client = client;
    }

    /** Draws the empty spectator hotbar: nine slots, centred at the bottom. */
    public void render(MatrixStack matrices, float partialTicks) {
        int width = this.client.getWindow().getScaledWidth();
        int height = this.client.getWindow().getScaledHeight();
        this.client.getTextureManager().bindTexture(WIDGETS_LOCATION);
        int blitOffset = this.getBlitOffset();
        // Draws the strip at blit offset -90; the saved offset is put back afterwards, so later
        // blits keep their own.
        this.setBlitOffset(-90);
        // The strip is 182 wide and centred: with a scaled width of 320 it starts at x 160 - 91 =
        // 69, and its 22 rows end at the bottom edge.
        this.blit(matrices, width / 2 - 91, height - 22, 0, 0, 182, 22);
        this.setBlitOffset(blitOffset);
    }

    /** Names the stack in the player's hand above the hotbar. */
    public void renderSelectedItem(MatrixStack matrices) {
        Animal player = (Animal) this.client.fields[24];
        if (player == null) {
            // With no player, nothing is drawn.
            return;
        }

        ItemStack stack = player.getMainHandStack();
        // An empty hand draws no text.
        if (!stack.isEmpty()) {
            TextRenderer font = (TextRenderer) this.client.fields[15];
            TextComponent name = stack.getHoverName();
            // Centres by measured width: a name 50 wide in a 320-wide window starts at x (320 -
            // 50) / 2 = 135.
            int x = (this.client.getWindow().getScaledWidth() - font.getWidth(name)) / 2;
            // Placed 35 pixels above the bottom edge, which is above the 22-pixel strip.
            font.drawStyledSequence(matrices, name, (float) x, (float) (this.client.getWindow().getScaledHeight() - 35), 16777215);
        }
    }
}
