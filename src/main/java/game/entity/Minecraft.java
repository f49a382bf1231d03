package game.entity;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Map;

/**
 * The client. The launcher creates one and runs it; the parts reach it through getInstance().
 * There is no window: the console stands in for it. Each line read is what the player types
 * into chat, and the client ticks between lines.
 */
public class Minecraft {
    private static Minecraft instance;

    /** The launch options, as "--name value" pairs without the dashes. */
    public final Map<String, String> launchOptions;
    private boolean running = true;
    private long ticks;

    public Minecraft(Map<String, String> launchOptions) {
        instance = this;
        this.launchOptions = launchOptions;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Ticks once, then takes each typed line in turn, until the input ends or the client stops. */
    public void run(BufferedReader console) throws IOException {
        this.tick();
        String line;
        while (this.running && (line = console.readLine()) != null) {
            this.type(line);
            this.tick();
        }
        this.stop();
    }

    /** What the player typed into chat. */
    public void type(String line) {
    }

    public void tick() {
        this.ticks++;
    }

    public void stop() {
        this.running = false;
    }
}
