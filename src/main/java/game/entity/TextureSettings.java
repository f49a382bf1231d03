/*
 * Keeps static copies of render state for shader programs: flags, filter indexes, lightmap
 * offsets, fog and clear colours, overlay colour, the current program, the bound and camera
 * entities, and the hand items. Callers write through the record, set, bind and update methods.
 * apply/restore, beginEntities/endEntities and beginDebugState/endDebugState each toggle one
 * private flag, so every begin needs its matching end or the flag stays set. Outside calls are
 * limited to GlState.getGlError, the file write in writeDebugFile, and Config.warn.
 */
package game.entity;

/**
 * The shader pipeline's copy of the GL state that its programs read: texture units, blend and
 * fog. GlState records into it only while multi-texture shading is on (see Config).
 */
public class TextureSettings {
    /**
     * Also the answer isHandOverridden gives for either hand.
     */
    public static boolean enabled;
    /** Whether the pack gives textures normal and specular maps, and draws without shading. */
    public static boolean pbrEnabled;
    public static boolean normalEnabled;
    public static boolean specularEnabled;
    public static boolean disableShading;
    /** Whether the game draws entity shadows itself, and under what an entity rides. */
    public static boolean shadowsAllowed = true;
    public static boolean passengerShadowsDisabled;
    /** Set while the shader pipeline draws a pass that leaves these entities out; without a pack it stays clear. */
    public static boolean DISABLED;
    /** Set while the shader pipeline draws its shadow pass; without a pack it stays clear. */
    public static boolean shadowPass;

    public static boolean isShadowPass() {
        return shadowPass;
    }
    /** The GL filters that the pack may pick for each map, by index. */
    public static final int[] minFilters = {9728, 9729, 9984, 9985, 9986, 9987};
    public static final int[] magFilters = {9728, 9729};
    public static int diffuseMinIndex;
    public static int diffuseMagIndex;
    public static int normalMinIndex;
    public static int normalMagIndex;
    public static int specularMinIndex;
    public static int specularMagIndex;
    /** The lightmap offsets of the bound atlas, which the lightmap texture is shifted by. */
    public static int offsetX;
    public static int offsetY;
    public static final LightmapOffset lightmapTexture = new LightmapOffset();
    /**
     * Fixed at construction, so getUnitCount always reports 8.
     */
    public static final Units units = new Units(8);
    public static final UnitSelector unitSelector = new UnitSelector();
    public static final BlendTracker blendTracker = new BlendTracker();
    /**
     * Written by recordFogMode and recordFogDensity.
     */
    private static int fogMode;
    private static float fogDensity;

    /** Whether the shader programs read the lightmap from its texture unit. */
    private static boolean lightmapBound;

    /** Hands the lightmap, just set up on its unit, to the shader programs. */
    public static void apply() {
        // Paired with restore, which clears the same flag.
        lightmapBound = true;
    }

    /** Whether the shader programs are in their entity mode, between beginEntities and endEntities. */
    private static boolean entityMode;

    /**
     * Paired with endEntities; the flag stays set until that call.
     */
    public static void beginEntities() {
        entityMode = true;
    }

    public static void endEntities() {
        entityMode = false;
    }

    /** Whether the shader pipeline's debug view marks the centre of each block written; without a pack it stays off. */
    public static boolean debugPositions;
    /** Set while the shader pipeline draws a pass that leaves the chunk borders out; without a pack it stays clear. */
    public static boolean showChunkBorders;
    /** Whether the shader programs are in their debug-line mode, between beginDebugState and endDebugState. */
    private static boolean debugMode;

    /**
     * Paired with endDebugState; the flag stays set until that call.
     */
    public static void beginDebugState() {
        debugMode = true;
    }

    public static void endDebugState() {
        debugMode = false;
    }

    /** Takes the lightmap from the shader programs again. */
    public static void restore() {
        lightmapBound = false;
    }

    /** The colour that the shader programs blend over an entity, as a hurt entity flashes red. */
    private static final float[] overlayColor = new float[4];

    /**
     * Stored as red, green, blue, alpha in slots 0 to 3.
     */
    public static void setOverlayColor(float red, float green, float blue, float alpha) {
        overlayColor[0] = red;
        overlayColor[1] = green;
        overlayColor[2] = blue;
        overlayColor[3] = alpha;
    }

    public static void recordFogMode(int mode) {
        fogMode = mode;
    }

    public static void recordFogDensity(float density) {
        fogDensity = density;
    }

    /** The fog and clear colours of the frame, as the fog renderer works them out. */
    private static final float[] fogColor = new float[3];
    private static final float[] clearColor = new float[4];

    public static void setFogColor(float red, float green, float blue) {
        fogColor[0] = red;
        fogColor[1] = green;
        fogColor[2] = blue;
    }

    /**
     * Four slots, unlike fogColor, because the clear colour carries alpha.
     */
    public static void setClearColor(float red, float green, float blue, float alpha) {
        clearColor[0] = red;
        clearColor[1] = green;
        clearColor[2] = blue;
        clearColor[3] = alpha;
    }

    /** The GL error that the last call on the named uniform left; 0 when it went through. */
    public static int getLocationIndex(String name) {
        // The result comes only from GlState.getGlError, whatever name is passed, so it reflects
        // the GL call made just before.
        return GlState.getGlError();
    }

    /**
     * Called before a uniform is set. Uniforms go straight to the program in use, and this copy
     * holds no pending program state, so there is nothing to hand on first.
     */
    public static void unbindProgram() {
    }

    /** Whether shader sources are written out as the preprocessor sees them; off unless set. */
    public static boolean dumpShaders;

    /** Writes the text to the file of that name under the folder "debug"; a failed write is logged. */
    public static void writeDebugFile(String name, String text) {
        // The folder "debug" is resolved against the working directory.
        java.io.File file = new java.io.File("debug", name);
        try {
            // Creating the parent also covers names with subfolders, such as "a/b.txt", and does
            // nothing when it already exists.
            java.nio.file.Files.createDirectories(file.toPath().toAbsolutePath().getParent());
            // Overwrites an existing file; text that US_ASCII cannot encode makes writeString
            // throw an IOException, which the catch below logs.
            java.nio.file.Files.writeString(file.toPath(), text, java.nio.charset.StandardCharsets.US_ASCII);
        } catch (java.io.IOException e) {
            Config.warn("Could not write " + file + ": " + e);
        }
    }

    /** The defines that the options of the loaded shader pack give; this client loads none. */
    private static final Define[] DEFINE_ENTRIES = new Define[0];

    public static Define[] getDefineEntries() {
        return DEFINE_ENTRIES;
    }

    /** The program that draws now; null while none does. */
    public static ShaderProgram2 currentProgram;
    /** The entity being drawn, whose id the programs read; null between entities. */
    public static Entity boundEntity;

    public static void setShaderProgram(ShaderProgram2 program) {
        currentProgram = program;
    }

    /** The entity the view follows, whose place the programs read. */
    public static Entity cameraEntity;

    public static void updateCamera(Entity entity) {
        cameraEntity = entity;
    }

    public static void bindEntity(Entity entity) {
        boundEntity = entity;
    }

    /** Hands the programs the entity drawn next, or none. */
    public static void unbindEntity(Entity entity) {
        // Does the same as bindEntity, so passing null is how the bound entity is cleared.
        boundEntity = entity;
    }

    /** The stacks that the first-person view last showed in each hand, for the hand pass. */
    public static ItemStack mainHandItem = ItemStack.EMPTY;
    public static ItemStack offHandItem = ItemStack.EMPTY;

    public static void recordMainHand(ItemStack stack) {
        mainHandItem = stack;
    }

    public static void recordOffHand(ItemStack stack) {
        offHandItem = stack;
    }

    /** Whether the shader pipeline draws this hand in its own pass, which it does while enabled. */
    public static boolean isHandOverridden(Hand hand) {
        return enabled;
    }

    /** Records the atlas regions drawn while it is enabled; off unless set. */
    public static final RegionRecorder current = new RegionRecorder();

    /**
     * record does not check enabled itself, so callers test isEnabled first; the list only grows,
     * since nothing here clears it.
     */
    public static class RegionRecorder {
        public boolean enabled;
        public final java.util.List<int[]> regions = new java.util.ArrayList<>();

        public boolean isEnabled() {
            return this.enabled;
        }

        public void record(int x, int y, int width, int height) {
            // Each region is stored as the array {x, y, width, height}.
            this.regions.add(new int[]{x, y, width, height});
        }
    }

    public static class LightmapOffset {
        private int x;
        private int y;

        public void setOffset(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    public static class Units {
        private final int count;

        Units(int count) {
            this.count = count;
        }

        public int getUnitCount() {
            return this.count;
        }
    }

    public static class UnitSelector {
        private int selected;

        public void select(int unit) {
            this.selected = unit;
        }
    }

    public static class BlendTracker {
        private final int[] factors = new int[4];

        /**
         * Factors are kept in the order source RGB, destination RGB, source alpha, destination
         * alpha.
         */
        public void recordBlendFunc(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
            this.factors[0] = srcRgb;
            this.factors[1] = dstRgb;
            this.factors[2] = srcAlpha;
            this.factors[3] = dstAlpha;
        }
    }
}
