package game.entity;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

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

    /**
     * The client's parts by index, one array under every name its callers use: 4 the HUD,
     * 10 the open screen, 15 the font, 16 the level, 24 the local player, 67 the options.
     */
    public final Object[] fields = new Object[84];
    public final Object[] clientFields = this.fields, slots = this.fields, entries = this.fields,
            services = this.fields, fieldCache = this.fields, instances = this.fields, data = this.fields,
            objects = this.fields, components = this.fields, state = this.fields, values = this.fields,
            renderers = this.fields, volatile__4 = this.fields, screenState = this.fields,
            contexts = this.fields, objectSlots = this.fields, registry = this.fields, entities = this.fields,
            dataSlots = this.fields, settings = this.fields, fonts = this.fields, optionEntries = this.fields,
            guiComponents = this.fields, references = this.fields, instanceFields = this.fields,
            players = this.fields, player = this.fields, options = this.fields;
    /** Flags of the client as a whole; index 1 tells the framebuffer to check for errors, off here. */
    public static final Object[] staticFields = {null, Boolean.FALSE};
    public static final Object[] flags = staticFields, boolFlags = staticFields;
    private final GameSettings gameSettings = new GameSettings();
    private final Window2 window = new Window2();
    private final ProfilerFiller profiler = new ProfilerFiller();
    private final RollingSampleBuffer frameTimer = new RollingSampleBuffer();
    private final SessionService sessionService = new SessionService();
    private final InputEvent soundManager = new InputEvent();
    /** Players whose chat the player chose to hide. */
    private final Set<UUID> blockedPlayers = new HashSet<>();

    {
        this.fields[67] = this.gameSettings;
    }

    public Minecraft(Map<String, String> launchOptions) {
        instance = this;
        this.launchOptions = launchOptions;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window2 getWindow() {
        return this.window;
    }

    public ProfilerFiller getProfiler() {
        return this.profiler;
    }

    public RollingSampleBuffer getFrameTimer() {
        return this.frameTimer;
    }

    public SessionService getSessionService() {
        return this.sessionService;
    }

    public InputEvent getSoundManager() {
        return this.soundManager;
    }

    public InputEvent getInputEvent() {
        return this.soundManager;
    }

    /** The signed-in player, as the launch options name them. */
    public Session getSession() {
        return new Session(this.launchOptions.get("username"), this.launchOptions.get("uuid"),
                this.launchOptions.get("accessToken"),
                this.launchOptions.getOrDefault("userType", Session.UserType.LEGACY.name()));
    }

    public boolean isBlocked(UUID player) {
        return this.blockedPlayers.contains(player);
    }

    /** Demo mode is what the launcher asks for with --demo. */
    public boolean isDemo() {
        return this.launchOptions.containsKey("demo");
    }

    /** This client starts no server of its own; it only joins one. */
    public boolean isIntegratedServerRunning() {
        return false;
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

    /** One tick of the client: the parts that tick are joined here as they come into the build. */
    public void tick() {
    }

    public void stop() {
        this.running = false;
    }
}
