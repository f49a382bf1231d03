/*
 * handlePacket keeps a map of bars by uuid in step with the server's BossBarUpdate packets, and
 * render draws them down from the top of the screen in the order they were added.
 * shouldDarkenScreen reports whether any bar asks for darkening, and reset drops every bar.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.UUID;

/**
 * The boss bars at the top of the HUD, as the server adds, changes and removes them: one bar each,
 * with its name above it, filled to its progress.
 */
public class BossOverlay extends AbstractGui {
    /** The code names no texture for the bars, so they draw the missing texture. */
    private static final ResourceLocation BARS_LOCATION = MissingTextureSprite.getMissingLocation();
    private final Minecraft client;
    /**
     * Insertion order fixes the draw order; an ADD for a uuid already present replaces its bar but
     * keeps its place.
     */
    private final Map<UUID, AbstractBossBar> bars = Maps.newLinkedHashMap();

    public BossOverlay(Minecraft client) {
        this.client = client;
    }

    public void render(MatrixStack matrices) {
        if (this.bars.isEmpty()) {
            return;
        }

        int width = this.client.getWindow().getScaledWidth();
        int y = 12;
        for (AbstractBossBar bar : this.bars.values()) {
            // Centres the 182-wide bar.
            int x = width / 2 - 91;
            this.client.getTextureManager().bindTexture(BARS_LOCATION);
            // Each colour takes two 5-high rows, the empty bar and then the fill; colour ordinal 2
            // starts at row 20, with its fill at row 25.
            int row = bar.getColor().ordinal() * 5 * 2;
            this.blit(matrices, x, y, 0, row, 182, 5);
            // Truncated: progress 0.5 fills 91 pixels, and a progress of 0 draws no fill at all.
            int filled = (int)(bar.getProgress() * 183.0F);
            if (filled > 0) {
                this.blit(matrices, x, y, 0, row + 5, filled, 5);
            }

            TextRenderer font = (TextRenderer) this.client.fields[15];
            TextComponent name = bar.getName();
            // The name is centred on the screen, 9 above its bar.
            font.drawStyledSequence(matrices, name, (float)(width / 2 - font.getWidth(name) / 2), (float)(y - 9), 16777215);
            y += 19;
            // Checked after drawing, so the first bar always shows; with a scaled height of 240
            // the limit is 80, and bars at y 12, 31, 50 and 69 are drawn before y reaches 88 and
            // the loop stops.
            if (y >= this.client.getWindow().getScaledHeight() / 3) {
                break;
            }
        }
    }

    /** Applies what the server says of one bar. */
    public void handlePacket(BossBarUpdate packet) {
        UUID uuid = packet.getUuid();
        switch (packet.getAction()) {
            case ADD: {
                AbstractBossBar bar = new AbstractBossBar(uuid, packet.getName(), packet.getColor(), packet.getOverlay());
                bar.setProgress(packet.getProgress());
                bar.setDarkenScreen(packet.shouldDarkenScreen()).setPlayBossMusic(packet.shouldPlayBossMusic()).setCreateWorldFog(packet.shouldCreateWorldFog());
                this.bars.put(uuid, bar);
                break;
            }
            case REMOVE:
                this.bars.remove(uuid);
                break;
            default: {
                AbstractBossBar bar = this.bars.get(uuid);
                // Changes to a bar the client does not hold are dropped.
                if (bar == null) {
                    break;
                }
                switch (packet.getAction()) {
                    case UPDATE_PCT:
                        bar.setProgress(packet.getProgress());
                        break;
                    case UPDATE_NAME:
                        bar.setName(packet.getName());
                        break;
                    case UPDATE_STYLE:
                        bar.setColor(packet.getColor());
                        bar.setOverlay(packet.getOverlay());
                        break;
                    default:
                        // Anything else, that is UPDATE_PROPERTIES, sets the three flags.
                        bar.setDarkenScreen(packet.shouldDarkenScreen()).setPlayBossMusic(packet.shouldPlayBossMusic()).setCreateWorldFog(packet.shouldCreateWorldFog());
                }
            }
        }
    }

    public boolean shouldDarkenScreen() {
        for (AbstractBossBar bar : this.bars.values()) {
            if (bar.shouldDarkenScreen()) {
                return true;
            }
        }

        return false;
    }

    public void reset() {
        this.bars.clear();
    }
}
