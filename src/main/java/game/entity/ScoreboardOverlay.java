/*
 * Draws a debug text panel every frame. It rebuilds the line list from the camera position and the
 * JVM's memory figures, then paints each line over a filled rectangle, stepping down 9 pixels per
 * line.
 */
package game.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The debug screen of the HUD: where the camera is and what the client uses, as lines of text at
 * the top left, each on a dark background.
 */
public class ScoreboardOverlay extends AbstractGui {
    private final Minecraft client;
    /** The lines shown, built again on every frame. */
    private final List<String> lines = new ArrayList<>();

    public ScoreboardOverlay(Minecraft client) {
        this.client = client;
    }

    public void render(MatrixStack matrices) {
        this.lines.clear();
        Entity camera = this.client.getCameraEntity();
        if (camera != null) {
            // Skipped when there is no camera entity; the memory line is then the first line.
            this.lines.add(String.format("XYZ: %.3f / %.5f / %.3f", camera.getX(), camera.getY(), camera.getZ()));
        }

        Runtime runtime = Runtime.getRuntime();
        // Used heap is allocated memory minus free memory. Example: total 512 MB, free 128 MB and
        // max 1024 MB give 384 MB used, and 384 * 100 / 1024 = 37.5, which truncates to 37%.
        long used = runtime.totalMemory() - runtime.freeMemory();
        this.lines.add(String.format("Mem: %d%% %dMB / %dMB", used * 100L / runtime.maxMemory(), used / 1048576L, runtime.maxMemory() / 1048576L));
        TextRenderer font = (TextRenderer) this.client.fields[15];
        int y = 2;
        for (String line : this.lines) {
            // The background runs from one pixel left of and above the text to one pixel past its
            // width, and it is 9 pixels tall, the same as the line step.
            fill(matrices, 1, y - 1, 2 + font.getStringWidth(line) + 1, y + 8, -1873784752);
            font.drawStringNoShadow(matrices, line, 2.0F, (float) y, 14737632);
            y += 9;
        }
    }

    /** Forgets the lines of the last frame. */
    public void clear() {
        this.lines.clear();
    }
}
