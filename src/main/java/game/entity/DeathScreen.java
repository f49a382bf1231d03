/*
 * Death screen: the title and optional cause of death are drawn each frame over a gradient, and
 * outside hardcore a respawn button is added on init. The screen cannot be closed with Escape and
 * does not pause, so the respawn button is the only way out.
 */
package game.entity;

/**
 * Shown when the player dies: the cause of death and a button to respawn. In hardcore there is
 * no coming back, so the screen only says so.
 */
public class DeathScreen extends Screen {
    private final TextComponent causeOfDeath;
    private final boolean hardcore;

    public DeathScreen(TextComponent causeOfDeath, boolean hardcore) {
        // The title key is chosen once, here, from the hardcore flag.
        super(new TranslatableText(hardcore ? "deathScreen.title.hardcore" : "deathScreen.title"));
        this.causeOfDeath = causeOfDeath;
        this.hardcore = hardcore;
    }

    @Override
    protected void init() {
        if (!this.hardcore) {
            // A 200-wide button at width/2 - 100 is centred; with a width of 320 it starts at x
            // 60.
            this.addButton(new TooltipButton(this.width / 2 - 100, this.height / 4 + 72, 200, 20, new TranslatableText("deathScreen.respawn"), button -> {
                ((LocalPlayer) this.minecraft.fields[24]).requestRespawn();
                // The respawn is requested before the screen is closed, and a null screen returns
                // to the game view.
                this.minecraft.setScreen(null);
            }));
        }
    }

    @Override
    public boolean shouldCloseOnEsc() {
        // Escape must not dismiss the screen, since only the button leads out of death.
        return false;
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running behind the screen instead of pausing.
        return false;
    }

    @Override
    public void render(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
        // The gradient covers the whole screen and is drawn first, so the text and buttons stay on
        // top of it.
        this.fillGradient(matrices, 0, 0, this.width, this.height, 1615855616, -1602211792);
        drawCenteredString(matrices, this.font, this.title, this.width / 2, 30, 16777215);
        if (this.causeOfDeath != null) {
            drawCenteredString(matrices, this.font, this.causeOfDeath, this.width / 2, 85, 16777215);
        }
        // Drawn last, so the buttons sit above the gradient and the text.
        super.render(matrices, mouseX, mouseY, partialTicks);
    }
}
