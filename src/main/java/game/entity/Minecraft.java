/*
 * Holds the single client and the parts that other code reaches by index. The constructor
 * publishes the instance, then loads options, packs and search indexes, and builds renderers,
 * font, HUD and game renderer in that order, because later parts take earlier ones. run starts the
 * launch join and a daemon thread that feeds console lines into a queue. It then alternates one
 * tick with draining that queue until a fifty-millisecond deadline. A tick runs queued tasks,
 * keeps the connection going until the interaction controller exists, and ticks the HUD, screen,
 * particles, music and level.
 */
package game.entity;

import baritone.BaritoneEventBridge;
import baritone.api.BaritoneAPI;
import baritone.api.event.events.PlayerUpdateEvent;
import baritone.api.event.events.type.EventState;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The client. The launcher creates one and runs it; the parts reach it through getInstance().
 * There is no window: the console stands in for it. Each line read is what the player types
 * into chat, and the client ticks twenty times a second meanwhile.
 */
public class Minecraft extends TaskExecutor {
    /**
     * Assigned by each constructor, so every static accessor returns null until a client is built,
     * and the newest client after that.
     */
    private static Minecraft instance;

    /** What the launcher read from its options: the session, the directories, the server to join. */
    public final LaunchConfig launchConfig;
    /** The version that the launcher names. */
    private final String launchedVersion;
    /** The connection to the server named at launch; null while there is none. */
    private ClientConnection connection;
    /**
     * Volatile, so a stop from another thread is seen by the loop. The loop rechecks the flag
     * before every tick and every queued line.
     */
    private volatile boolean running = true;
    /**
     * Written by delayCrash and read at the start of every tick. Nothing in the class clears it
     * once set.
     */
    private volatile CrashReport delayedCrash;

    /**
     * The client's parts by index, one array under every name its callers use but players and
     * values: 4 the HUD, 10 the open screen, 15 the font, 16 the level, 17 the game directory,
     * 24 the local player, 30 the mouse, 53 the debug renderer, 58 the camera entity, 63 the
     * particles, 65 the keyboard, 67 the options, 72 the game renderer, 74 the level renderer,
     * 83 the interaction controller.
     */
    public final Object[] fields = new Object[84];
    /**
     * Every one of these names refers to the same array object as fields, so a write through any
     * name is seen through all of them. Only players and values hold a separate array.
     */
    public final Object[] clientFields = this.fields, slots = this.fields, entries = this.fields,
            services = this.fields, fieldCache = this.fields, instances = this.fields, data = this.fields,
            objects = this.fields, components = this.fields, state = this.fields,
            renderers = this.fields, keyBindings = this.fields, keyMappings = this.fields, volatile__4 = this.fields, screenState = this.fields,
            contexts = this.fields, objectSlots = this.fields, registry = this.fields, entities = this.fields,
            dataSlots = this.fields, settings = this.fields, fonts = this.fields, optionEntries = this.fields,
            guiComponents = this.fields, references = this.fields, instanceFields = this.fields,
            player = this.fields, options = this.fields, entitySlots = this.fields, optionValues = this.fields;
    /**
     * The parts under the two names whose readers find the local player at 74 (the position
     * packet's handler, the glowing check), where the level renderer stands in fields: 15 the
     * font, 24 and 74 the local player, 67 the options, 83 the interaction controller.
     */
    public final Object[] players = new Object[84], values = this.players;
    /**
     * These are also aliases of fields, not copies.
     */
    public final Object[] keyStates = this.fields;
    public final Object[] playerData = this.fields;
    public final Object[] handlers = this.fields;
    public final Object[] fontRenderers = this.fields;
    /** Flags of the client as a whole; index 1 tells the framebuffer to check for errors, off here. */
    public static final Object[] staticFields = {null, Boolean.FALSE};
    /**
     * Both names alias one static array, shared by every client.
     */
    public static final Object[] flags = staticFields, boolFlags = staticFields;
    /**
     * Placed in slot 67 of both arrays by the instance initialiser. Because this field initialiser
     * comes earlier in the text, the object already exists when that block runs.
     */
    private final GameSettings gameSettings = new GameSettings();
    private final GameWindow window = new GameWindow();
    private final ProfilerFiller profiler = new ProfilerFiller();
    private final RollingSampleBuffer frameTimer = new RollingSampleBuffer();
    private final SessionService sessionService = new SessionService();
    /**
     * getSoundManager and getInputEvent both return this one object.
     */
    private final InputEvent soundManager = new InputEvent();
    /** The packs in the game directory's resource pack folder, the chosen ones selected. */
    private final PackRepository resourcePackRepository;
    /** The textures, and the resources that the client reads: those of the chosen packs. */
    private final ModelBaker textureManager = new ModelBaker(new PackLookup(() -> this.getResourcePackRepository().getSelectedPacks()));
    /** The sprites of the status effects, in their own atlas. */
    /** The hotbars the creative player saved; read from the game directory when first asked for. */
    private HotbarManager hotbarManager;
    /**
     * Both atlases read textureManager while the object is being built. Field initialisers run in
     * textual order, so they must stay below it or they would receive null.
     */
    private final MobEffectIcon mobEffectTextures = new MobEffectIcon(this.textureManager);
    private final PaintingAtlas paintingTextures = new PaintingAtlas(this.textureManager);
    /** The buffers that the renderers draw into; made with the renderers. */
    public ReplacementRegistry renderBuffers;
    /** How far the frame being drawn is between two ticks; no frame is drawn here. */
    private float partialTick;
    /** Draws entities: each entity type's renderer, made at the client's start. */
    public EntityShadowRenderer entityRenderDispatcher;
    /** Draws items, made at the client's start. */
    public ItemRenderer itemRenderer;
    /** Draws blocks and fluids, made at the client's start. */
    public BlockRenderer blockRenderer;
    /**
     * Built lazily by getItemInHandRenderer, which passes this client in.
     */
    private FirstPersonRenderer itemInHandRenderer;
    /** The target the frame is drawn into; the launcher sets it when it opens the window. */
    public Framebuffer framebuffer;
    /** The entity the view follows; the local player unless the server names another. */
    private Entity cameraEntity;
    /** Players whose chat the player chose to hide. */
    private final Set<UUID> blockedPlayers = new HashSet<>();
    private final SearchManager searchManager = new SearchManager();
    /** The languages of the loaded packs, and the one that the options choose. */
    private final LanguageManager languageManager;
    /**
     * Receives this while the object is still being initialised. launchConfig is still null at
     * this point, and the instance initialiser has not yet filled any part slot. The same holds
     * for the music tracker below.
     */
    private final GameSessionBridge gameSession = new GameSessionBridge(this);
    private final SocialInteractionsManager socialInteractionsManager = new SocialInteractionsManager();
    private final TargetTracker musicTracker = new TargetTracker(this);
    /**
     * Assigned in the constructor once the game directory is known, because it lives in a
     * subfolder of it.
     */
    private final ServerPackManager serverPackManager;
    /** The entry of the server list that the player joined through; none while nothing sets it. */
    private ServerInfo currentServerEntry;

    {
        // Runs after the field initialisers written above it and before the constructor body, so
        // these parts exist before the constructor loads anything.
        this.fields[30] = new MouseHandler();
        this.fields[65] = new KeyboardHandler();
        this.fields[63] = new ParticleEngine();
        this.fields[53] = new DebugRenderer();
        this.fields[74] = new LevelRenderer();
        // The options go into both arrays, so readers of either array find them at 67.
        this.fields[67] = this.players[67] = this.gameSettings;
    }

    public Minecraft(LaunchConfig launchConfig, String launchedVersion) {
        super("Client");
        // Published before anything else is built, so parts created below can already reach the
        // client through the static accessors.
        instance = this;
        // Loads the block, fluid and other tag groups, so that the server's tags bind them too.
        TagRegistry.verifyHelperRegistrations();
        this.launchConfig = launchConfig;
        this.launchedVersion = launchedVersion;
        this.fields[17] = launchConfig.directories.gameDir;
        // Slot 17 was filled on the line above. The cast is needed because the array holds Object.
        this.serverPackManager = new ServerPackManager(new File((File) this.fields[17], "server-resource-packs"));
        // The options saved in the game directory on an earlier run, the language among them.
        this.gameSettings.load();
        // Takes the language that load just read, so it must follow load.
        this.languageManager = new LanguageManager(this.gameSettings.language);
        this.resourcePackRepository = new PackRepository(launchConfig.directories.resourcePackDir);
        // The folder is scanned first, and the selection saved in the options is then applied to
        // what was found.
        this.resourcePackRepository.reload();
        this.resourcePackRepository.setVisibleItems(this.gameSettings.resourcePacks);
        this.searchManager.register(SearchManager.ITEM_TAG, new SearchTree<>(stack -> {
            // The connection is resolved each time an item is indexed, not now. With no
            // connection, an item yields an empty stream and so gets no tag keys.
            ClientPlayNetHandler connection = this.getConnection();
            return connection == null ? Stream.empty() : connection.getTagManager().pieces().keysOf(stack.getItem()).stream();
        }));
        this.searchManager.register(SearchManager.ITEM_NAME, new SearchTree<>(stack -> Stream.of(Registry3.ITEM.getKey(stack.getItem()))));
        // A recipe collection is indexed under the registry key of the item in each recipe's
        // getEmptyStack.
        this.searchManager.register(SearchManager.RECIPE_OUTPUT, new SearchTree<>(collection -> collection.getItems().stream()
                .map(recipe -> Registry3.ITEM.getKey(recipe.getEmptyStack().getItem()))));
        // The search tab's items, indexed by name now and by tag again when the server's tags arrive;
        // the items and enchantments register as their classes load.
        Objects.requireNonNull(Items.AIR);
        Objects.requireNonNull(Enchantments.PROTECTION);
        DefaultValueList<ItemStack> searchItems = DefaultValueList.empty();
        // fillItemCategory with the SEARCH slot adds each item's stacks to the list. Each stack
        // then goes into both indexes.
        for (Item item : Registry3.ITEM) {
            item.fillItemCategory(EquipmentSlot.SEARCH, searchItems);
        }
        for (ItemStack stack : searchItems) {
            this.searchManager.get(SearchManager.ITEM_TAG).add(stack);
            this.searchManager.get(SearchManager.ITEM_NAME).add(stack);
        }
        // Each index is reloaded once, after every stack has been added, rather than once per
        // stack.
        this.searchManager.get(SearchManager.ITEM_TAG).reload();
        this.searchManager.get(SearchManager.ITEM_NAME).reload();
        // The font (index 15) that the HUD and screens measure text with: no font pack is loaded,
        // so every character is the missing glyph. The HUD (index 4) holds the chat.
        ResultCache fonts = new ResultCache(this.textureManager, new ResourceLocation("default"));
        // The font goes into both arrays, so readers of either array find it at 15.
        this.fields[15] = this.players[15] = new TextRenderer(location -> fonts);
        // The renderers, read from resources now (no mipmap levels: the options keep none), and the
        // registry of each entity type's renderer; no reloadable resource manager is kept.
        ItemColorRegistry blockColors = ItemColorRegistry.create();
        SectionRenderer models = new SectionRenderer(this.textureManager, blockColors, 0);
        // Reading models needs getResourceManager, which reaches the pack repository set up above.
        models.reload(this.getResourceManager());
        this.renderBuffers = new ReplacementRegistry();
        // The block renderer and the item colours are built on the same colour registry.
        this.blockRenderer = new BlockRenderer(models.getCompileTasks(), blockColors);
        this.itemRenderer = new ItemRenderer(this.textureManager, models, ItemColors.buildDefault(blockColors));
        // Takes the font from slot 15 and the item renderer, so it must follow both.
        this.entityRenderDispatcher = new EntityShadowRenderer(this.textureManager, this.itemRenderer, null, (TextRenderer) this.fields[15], this.gameSettings);
        // The HUD and the game renderer are built last and receive a client whose other parts are
        // in place.
        this.fields[4] = new GameHud(this);
        this.fields[72] = new GameRenderer(this);
    }

    /** The thread that creates the client runs its loop and the tasks queued for it. */
    private final Thread thread = Thread.currentThread();

    @Override
    protected Runnable wrapTask(Runnable runnable) {
        return runnable;
    }

    @Override
    protected boolean canRunNow(Runnable task) {
        return true;
    }

    @Override
    protected Thread getExecutionThread() {
        return this.thread;
    }

    /** The client, whose parts the debug views read by index (24 the local player). */
    public static Minecraft getDebugState() {
        return instance;
    }

    /**
     * Like the other static accessors, returns the one shared instance, or null before any client
     * has been built.
     */
    public static Minecraft getInstance() {
        return instance;
    }

    /** The client, whose part array the tooltips read the font from (index 15). */
    public static Minecraft getState() {
        return instance;
    }

    public static Minecraft getGame() {
        return instance;
    }

    /** The client, whose part array holds the font at index 15. */
    public static Minecraft getFontManager() {
        return instance;
    }

    /** The client, whose part array holds the local player; the ping readers start from it. */
    public static Minecraft getWorld() {
        return instance;
    }

    /** The client, whose part array holds the options at index 67. */
    public Minecraft getOptions() {
        return this;
    }

    public GameWindow getWindow() {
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

    /**
     * Returns the same object as getSoundManager.
     */
    public InputEvent getInputEvent() {
        return this.soundManager;
    }

    /** The signed-in player, as the launch options name them. */
    public Session getSession() {
        return this.launchConfig.auth.sessionService;
    }

    public String getLaunchedVersion() {
        return this.launchedVersion;
    }

    /** The access token of the signed-in player. */
    public String getAccessToken() {
        return this.getSession().getAccessToken();
    }

    /** The resources the client reads: those of its texture manager. */
    public Lookup getResourceManager() {
        return this.textureManager.getResourceManager();
    }

    /** Reads the strings of the selected language again. */
    public void reloadLanguage() {
        // Reloading the language is the whole of reloadResources. There is no separate language
        // step.
        this.reloadResources();
    }

    /** Reads the resources again: the strings of the selected language. */
    public void reloadResources() {
        this.getLanguageManager().reload(this.getResourceManager());
    }

    /** The packs that the pack screen chooses from. */
    public PackRepository getResourcePackRepository() {
        return this.resourcePackRepository;
    }

    /** Takes the packs chosen on the pack screen: the options keep their names, and the resources are read again. */
    public void applyResourcePacks(ListSource packs) {
        // Keeps the values of the visible entries, in list order, as the selection. They are saved
        // before the reload, so they are on disk even if the reload throws.
        this.gameSettings.resourcePacks = packs.getVisibleItems().stream().map(ListItem::getValue).collect(Collectors.toList());
        this.gameSettings.save();
        this.reloadResources();
    }

    public HotbarManager getHotbarManager() {
        // Created on the first call, which reads hotbar.nbt in the game directory. Later calls
        // share that object.
        if (this.hotbarManager == null) {
            this.hotbarManager = new HotbarManager(new File(this.launchConfig.directories.gameDir, "hotbar.nbt"));
        }
        return this.hotbarManager;
    }

    /** The atlas of the paintings' pictures. */
    public PaintingAtlas getPaintingAtlas() {
        return this.paintingTextures;
    }

    public MobEffectIcon getMobEffectTextures() {
        return this.mobEffectTextures;
    }

    /**
     * All three framebuffer getters return this one field, which stays null until the launcher
     * sets it.
     */
    public Framebuffer getFramebuffer() {
        return this.framebuffer;
    }

    public Framebuffer getMainRenderTarget() {
        return this.framebuffer;
    }

    public Framebuffer getMainFramebuffer() {
        return this.framebuffer;
    }

    /** The sprite of a status effect's icon. */
    public FloatMapper getModel(ItemIcon effect) {
        return this.mobEffectTextures.getIcon(effect);
    }

    /** The atlas of the status effects' icons. */
    public MobEffectIcon getTextureAtlas() {
        return this.mobEffectTextures;
    }

    public ModelBaker getTextureManager() {
        return this.textureManager;
    }

    /** Finds the sprites of the atlas at the location; an atlas not loaded finds none. */
    /**
     * What keeps the texture atlases, which the client does itself.
     */
    public static Minecraft getModelManager() {
        return getInstance();
    }

    public Function<ResourceLocation, FloatMapper> getAtlas(ResourceLocation atlas) {
        // Gives the same result as getTextureAtlas.
        return this.getTextureAtlas(atlas);
    }

    public Function<ResourceLocation, FloatMapper> getTextureAtlas(ResourceLocation atlas) {
        // The texture is fetched once, when the function is made, and the function keeps that
        // object. A texture that is not a BoundTexture makes the function answer null for every
        // name.
        AbstractTexture texture = this.textureManager.getTexture(atlas);
        return name -> texture instanceof BoundTexture ? ((BoundTexture) texture).getSprite(name) : null;
    }

    public ReplacementRegistry getRegistry() {
        return this.getRenderBuffers();
    }

    public ReplacementRegistry getRenderBuffers() {
        return this.renderBuffers;
    }

    public float getPartialTick() {
        // Nothing in the class assigns this field, so it always returns 0.
        return this.partialTick;
    }

    public EntityShadowRenderer getEntityRenderDispatcher() {
        return this.entityRenderDispatcher;
    }

    public ItemRenderer getItemRenderer() {
        return this.itemRenderer;
    }

    /** The view of the level, part 72. */
    public GameRenderer getGameRenderer() {
        // Null until the end of the constructor fills slot 72.
        return (GameRenderer) this.fields[72];
    }

    /** The colours that blocks are tinted with, as the block renderer holds them. */
    public ItemColorRegistry getBlockColors() {
        // Goes through the block renderer, so it needs a constructed client.
        return this.getBlockRenderer().getBlockColors();
    }

    public BlockRenderer getBlockRenderer() {
        return this.blockRenderer;
    }

    public EntityShadowRenderer getShadowRenderer() {
        return this.entityRenderDispatcher;
    }

    /** Draws the items that entities hold, through the item renderer; made when first asked for. */
    public FirstPersonRenderer getItemInHandRenderer() {
        // Created on the first call with this client; later calls return the same renderer.
        if (this.itemInHandRenderer == null) {
            this.itemInHandRenderer = new FirstPersonRenderer(this);
        }
        return this.itemInHandRenderer;
    }

    public FirstPersonRenderer getHeldItemRenderer() {
        return this.getItemInHandRenderer();
    }

    public Entity getCameraEntity() {
        // Falls back to the local player in slot 24 while no camera entity is set. Returns null
        // when neither exists.
        return this.cameraEntity != null ? this.cameraEntity : (Entity) this.fields[24];
    }

    public void setCameraEntity(Entity entity) {
        // Passing null clears the override, so the local player is followed again.
        this.cameraEntity = entity;
    }

    /** Closes the open screen, if any, and opens the given one (null shows the game again). */
    public void setScreen(Screen screen) {
        // The old screen's onClose runs before the slot changes, so slot 10 still holds that
        // screen while it closes.
        Screen previous = (Screen) this.fields[10];
        if (previous != null) {
            previous.onClose();
        }

        this.fields[10] = screen;
        if (screen != null) {
            // init receives the scaled window size at the moment the screen opens.
            screen.init(this, this.window.getScaledWidth(), this.window.getScaledHeight());
        }
    }

    /**
     * The graphics mode that draws translucency through shaders. Shaders need a GL context, and
     * this client has none.
     */
    /** Whether the GUI, and with it the names over entities, is shown. */
    public static boolean isHitboxesVisible() {
        // Returns false before a client exists. Otherwise it reads hideGui from the options that
        // the instance initialiser put in slot 67.
        return instance != null && !((GameOptions) instance.fields[67]).hideGui;
    }

    /** Whether names are drawn over entities and item frames: while the GUI is shown. */
    public static boolean renderNames() {
        return isHitboxesVisible();
    }

    /** The game stands still while a screen that pauses it is open over a world of its own. */
    /** Whether an entity is drawn with its outline: while it glows. */
    public boolean shouldEntityAppearGlowing(Entity entity) {
        return entity.isCurrentlyGlowing();
    }

    public boolean isPaused() {
        Screen screen = (Screen) this.fields[10];
        // Always false, because isIntegratedServerRunning always answers false.
        return screen != null && screen.isPauseScreen() && this.isIntegratedServerRunning();
    }

    public static boolean isFabulous() {
        return false;
    }

    public static boolean useShaderTransparency() {
        // Always false, so shader transparency is never used.
        return isFabulous();
    }

    public boolean isBlocked(UUID player) {
        // The set is private and nothing here adds to it, so this answers false for every player.
        return this.blockedPlayers.contains(player);
    }

    /** The connection of the player in the world; null while there is none. */
    public ClientPlayNetHandler getConnection() {
        // Reaches the connection through slot 43 of the local player's own part array, not through
        // this class's connection field. It therefore returns null before a player exists, even
        // while the login connection is up.
        LocalPlayer player = (LocalPlayer) this.fields[24];
        return player == null ? null : (ClientPlayNetHandler) player.playerFields[43];
    }

    /** The recipes that the server sent over the connection. */
    public Recipe getRecipeManager() {
        // Requires a local player with a connection; getConnection returns null without one.
        return this.getConnection().getRecipeManager();
    }

    /** Demo mode is what the launcher asks for with --demo. */
    public boolean isDemo() {
        return this.launchConfig.options.demo;
    }

    /** This client starts no server of its own; it only joins one. */
    public boolean isIntegratedServerRunning() {
        return false;
    }

    /** Whether the world is served inside this client, where the ping to it means nothing. */
    public boolean isRemote() {
        // Always false, because isIntegratedServerRunning is.
        return this.isIntegratedServerRunning();
    }

    /** The server that runs inside the client: none, as this client only joins one. */
    public MinecraftServer getServer() {
        return null;
    }

    /** The server inside the client, under the name the level's debug text uses. */
    public MinecraftServer getSingleplayerServer() {
        return this.getServer();
    }

    public LanguageManager getLanguageManager() {
        return this.languageManager;
    }

    public GameSessionBridge getGameSession() {
        return this.gameSession;
    }

    public SocialInteractionsManager getSocialInteractionsManager() {
        return this.socialInteractionsManager;
    }

    public TargetTracker getMusicTracker() {
        return this.musicTracker;
    }

    /**
     * The music that fits what the client shows: the background music of the biome that the
     * player stands in, where it has one, else the default preset.
     */
    public Cooldown getTarget() {
        // Needs both the player and the level. The lookup uses the player's block position at
        // every call, and falls to the default when either part is missing or the biome has no
        // music.
        LocalPlayer player = (LocalPlayer) this.fields[24];
        ClientLevel level = (ClientLevel) this.fields[16];
        if (player != null && level != null) {
            Optional<Cooldown> music = level.getBiome(player.blockPosition()).getSpecialEffects().getBackgroundMusic();
            if (music.isPresent()) {
                return music.get();
            }
        }
        return Cooldowns.defaultCooldown;
    }

    /** The model manager of the item renderer; null while there is none. */
    public SectionRenderer registries() {
        // Null until the constructor builds the item renderer.
        return this.itemRenderer == null ? null : this.itemRenderer.modelManager;
    }

    public ServerPackManager getServerPackManager() {
        return this.serverPackManager;
    }

    public ServerInfo getCurrentServerEntry() {
        return this.currentServerEntry;
    }

    /** The search index under the key. */
    public <T> ValueListener<T> getSearchableContainer(SearchManager.Key<T> key) {
        return this.searchManager.get(key);
    }


    /**
     * Joins the server named at launch, if any; then ticks twenty times a second and takes each line
     * typed on the console as it comes (read on a thread of its own), until the input ends or the
     * client stops.
     */
    public void run(BufferedReader console) throws InterruptedException {
        // The join is only started here. The ticks that follow keep the connection going.
        LaunchConfig.ServerInfo server = this.launchConfig.serverInfo;
        if (server != null) {
            this.connect(server.host, server.port);
        }
        // Each line is wrapped in an Optional. An empty Optional marks the end of input, which
        // keeps it distinct from a typed empty line, Optional.of("").
        BlockingQueue<Optional<String>> typed = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = console.readLine()) != null; ) {
                    typed.add(Optional.of(line));
                }
            } catch (IOException e) {
                // A read failure is reported and then treated like the end of input, because the
                // marker below is added either way.
                report("Console not read", e);
            }
            typed.add(Optional.empty());
        }, "Console");
        // Set as a daemon, so a reader blocked on the console does not keep the JVM alive after
        // the loop ends.
        reader.setDaemon(true);
        reader.start();
        // Deadlines advance by exactly 50 ms from this start, not from the end of each tick. The
        // average stays at twenty ticks a second, and a late tick shortens the next wait.
        long nextTick = System.nanoTime();
        while (this.running) {
            this.tick();
            nextTick += TimeUnit.MILLISECONDS.toNanos(50);
            Optional<String> line;
            // A null from poll means the deadline passed. If a tick took 70 ms, the wait is -20
            // ms: poll then returns at once, lines already queued are still taken one by one, and
            // the next tick follows when the queue is empty.
            while (this.running && (line = typed.poll(nextTick - System.nanoTime(), TimeUnit.NANOSECONDS)) != null) {
                // The end marker stops the loop after this line, and any lines queued behind it
                // are never read.
                if (line.isEmpty()) {
                    this.running = false;
                } else {
                    try {
                        this.type(line.get());
                    } catch (RuntimeException | LinkageError e) {
                        report("Line \"" + line.get() + "\" failed", e);
                    }
                }
            }
        }
        // Runs once the loop ends, whether through the end of input or through a stop from
        // elsewhere.
        this.stop();
    }

    /** Says on the console, in one line, that a step failed and why. */
    public static void report(String step, Throwable failure) {
        // An ExceptionInInitializerError is unwrapped to its cause when it has one. For example, a
        // static block that throws IllegalStateException("x") prints "step:
        // java.lang.IllegalStateException: x" rather than the wrapper.
        Throwable cause = failure instanceof ExceptionInInitializerError && failure.getCause() != null ? failure.getCause() : failure;
        System.out.println(step + ": " + cause);
    }

    /**
     * Joins the server at host and port: the handshake asks for the login, which names the player
     * by the session's profile, and the login handler takes the server's answer.
     */
    public void connect(String host, int port) {
        this.connection = new ClientConnection();
        // Set before connect, so a listener is in place from the moment the connection opens.
        this.connection.setListener(new ClientLoginNetHandler(this, this.connection));
        this.connection.connect(host, port);
        this.connection.send(new HandshakePacket(host, port, ConnectionState.LOGIN));
        // Switched only after the handshake is sent. The login start that follows then goes out
        // under the login protocol.
        this.connection.setProtocol(ConnectionState.LOGIN);
        this.connection.send(new LoginStartPacket(this.getSession().toGameProfile()));
    }

    /** What the player typed into chat. */
    public void type(String line) {
        // Baritone sees the line first. When it takes the line as a command, the line is neither
        // recorded in history nor sent.
        if (BaritoneAPI.getBaritone().getCommandManager().onChatLine(line)) {
            return;
        }
        LocalPlayer player = (LocalPlayer) this.fields[24];
        // With no local player, the line is dropped without a message.
        if (player != null) {
            ((GameHud) this.fields[4]).getChatHud().addToSentHistory(line);
            player.chat(line);
        }
    }

    /** One tick of the client: the parts that tick are joined here as they come into the build. */
    public void tick() {
        // A crash handed over from another thread is thrown before any other work of the tick. It
        // leaves run through the loop.
        if (this.delayedCrash != null) {
            throw new WrappedException(this.delayedCrash);
        }
        // Queued tasks run before anything else ticks, so what they set up is seen by this tick.
        this.drainTasks();
        // Until the join makes the interaction controller (83), which ticks it from then on, the
        // client ticks its connection: it sends what waits, and finds the connection closed.
        if (this.connection != null && this.fields[83] == null) {
            if (this.connection.isActive()) {
                this.connection.reset();
            } else {
                this.connection.stop();
            }
        }
        // Item use ticks only while both the level and the controller exist.
        if (this.fields[16] != null && this.fields[83] != null) {
            ((PlayerInteractionController) this.fields[83]).tickItemUse();
        }
        ((GameHud) this.fields[4]).tick();
        if (this.fields[10] != null) {
            ((Screen) this.fields[10]).tick();
        }
        ((ParticleEngine) this.fields[63]).tick();
        this.musicTracker.update();
        // Read after the tasks ran, so a join or leave queued for this tick already shows here.
        LocalPlayer player = (LocalPlayer) this.fields[24];
        ClientLevel level = (ClientLevel) this.fields[16];
        if (player != null && level != null) {
            // Baritone's PRE and POST player updates bracket the level's entity tick.
            BaritoneEventBridge.INSTANCE.onPlayerUpdate(new PlayerUpdateEvent(EventState.PRE));
            level.tickEntities();
            BaritoneEventBridge.INSTANCE.onPlayerUpdate(new PlayerUpdateEvent(EventState.POST));
        }
        if (level != null) {
            // The supplier passed here always answers true.
            level.tick(() -> true);
            // Each tick the light engine takes in the light the server sent, and the level reads it from then on.
            level.getChunkSource4().getLightingProvider().spreadLight(Integer.MAX_VALUE, true, true);
        }
    }

    /** Hands the local player (24) and the interaction controller (83) in fields on to players and values. */
    public void handOnPlayer() {
        // Slot 74 of players gets the local player, while slot 74 of fields keeps the level
        // renderer. Call this again whenever fields[24] or fields[83] changes, or readers of
        // players keep seeing the old objects.
        this.players[24] = this.players[74] = this.fields[24];
        this.players[83] = this.fields[83];
    }

    /** Enters the level that the connection made; the parts find it at index 16. */
    public void joinWorld(ClientLevel level) {
        // Only the level slot is set; the player and the controller arrive separately.
        this.fields[16] = level;
    }

    /**
     * Leaves the level: the client holds neither the level nor its player any longer, and the HUD
     * drops the server's boss bars and tab list texts.
     */
    public void disconnect() {
        // The level and player are cleared before the hand-on, so players and values lose the
        // player at 24 and 74. The controller at 83 is not cleared, so it is handed on as it
        // stands.
        this.fields[16] = null;
        this.fields[24] = null;
        this.handOnPlayer();
        ((GameHud) this.fields[4]).resetOverlays();
    }

    /** Ends the loop, and closes the connection; its network thread ends with it. */
    public void stop() {
        // Only clears the flag and disconnects. The loop notices at its next check, between lines
        // or before the next tick.
        this.running = false;
        if (this.connection != null) {
            // Skipped when no join was ever started.
            this.connection.disconnect(new TranslatableText("disconnect.quitting"));
        }
    }

    /** Keeps a crash from another thread; the next tick throws it on the client's thread. */
    public void delayCrash(CrashReport report) {
        // A later call replaces an earlier report that has not been thrown yet.
        this.delayedCrash = report;
    }

    /** The report with the client's state added. */
    public CrashReport wrapCrash(CrashReport report) {
        // Adds the current level and open screen objects, either of which may be null.
        report.addCategory("Client").addDetail("Level", this.fields[16]).addDetail("Screen", this.fields[10]);
        return report;
    }
}
