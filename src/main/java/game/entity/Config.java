/*
 * Gathers static switches and small routines used by the render code. Most switches answer fixed
 * constants, so the paths they guard stay off whatever the caller does. A few read live state from
 * the client singleton: the block atlas, the item renderer's model manager, the resource manager,
 * the options, the fog switch and the frame timer. The rest are logging aliases over one log4j
 * logger, number parsing and clamping, and array routines that build new arrays and leave their
 * inputs as they were.
 */
package game.entity;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The graphics options of the render layer. This client runs without a window and loads no
 * shader pack, so debug checks and multi-texture (shader) paths are off.
 */
public class Config {
    private static final Logger LOGGER = LogManager.getLogger();

    /** The block atlas that the client's texture manager holds; null before it is loaded. */
    public static BoundTexture getRegistry() {
        // The instanceof check gives null both when nothing is registered under the atlas name and
        // when something of another kind is.
        AbstractTexture texture = Minecraft.getInstance().getTextureManager().getTexture(BoundTexture.BLOCK_ATLAS);
        return texture instanceof BoundTexture ? (BoundTexture) texture : null;
    }

    /** The model manager of the client's item renderer; null while there is none. */
    public static SectionRenderer getRenderer() {
        ItemRenderer itemRenderer = Minecraft.getInstance().getItemRenderer();
        return itemRenderer == null ? null : itemRenderer.modelManager;
    }

    /** The client, whose model manager the connected textures read through registries(). */
    public static Minecraft instance() {
        return Minecraft.getInstance();
    }

    public static boolean isDebug() {
        // Constant switches like this one never change at run time, so any branch they guard is
        // never taken; turning one on means changing its return value.
        return false;
    }

    /** Mobs that idle far from players are ticked every tick: the option is off. */
    public static boolean skipIdleMobTicks() {
        return false;
    }

    /** The client's queued tasks are drained with no budget per tick: the option is off. */
    public static boolean isTaskBudgetEnabled() {
        return false;
    }

    /** What the task budget is divided by when the option is on; 1 leaves it whole. */
    public static int getTaskBudgetDivisor() {
        return 1;
    }

    /** Which override an item model chose is not kept for the renderer: the option is off. */
    public static boolean cacheEnabled() {
        return false;
    }

    /** The drawing state a model part keeps for itself. */
    public static LevelRenderer createRenderState() {
        return new LevelRenderer();
    }

    /** Model boxes are drawn one by one, with no positions kept between frames: the option is off. */
    public static boolean useBatching() {
        return false;
    }

    public static boolean supportsLightCaching() {
        return false;
    }

    /** Model texture edges are not pulled inward: the option is off. */
    public static boolean useUvPadding() {
        return false;
    }

    public static boolean isMultiTexture() {
        return false;
    }

    public static boolean isFeatureEnabled() {
        return false;
    }

    public static boolean isReady() {
        return false;
    }

    /** Nothing of the render layer depends on optional GL features yet, so there is nothing to check. */
    public static void checkCapabilities() {
    }

    /** Whether the client's resources hold the given location. */
    public static boolean resourceExists(ResourceLocation location) {
        Lookup resources = Minecraft.getInstance().getResourceManager();
        // Answers false, rather than throwing, when the client's resource manager is null.
        return resources != null && resources.contains(location);
    }

    public static void log(String message) {
        LOGGER.info(message);
    }

    public static void info(String message) {
        log(message);
    }

    public static String join(List<String> parts) {
        return String.join(", ", parts);
    }

    public static void logError(String message) {
        LOGGER.error(message);
    }

    public static void warn(String message) {
        LOGGER.warn(message);
    }

    public static void logWarning(String message) {
        warn(message);
    }

    /** The integer that the text holds, or def when it holds none. */
    public static int getIntValue(String text, int def) {
        if (text == null) {
            return def;
        }

        try {
            // Surrounding spaces are trimmed, so " 12 " gives 12; text such as "1.5" or "twelve"
            // gives def.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A direct buffer in native order, as GL calls take it. */
    public static IntBuffer createIntBuffer(int size) {
        // Four bytes per int, so size 16 allocates 64 bytes; native order lets the ints be read as
        // the platform lays them out.
        return ByteBuffer.allocateDirect(size * 4).order(ByteOrder.nativeOrder()).asIntBuffer();
    }

    /** Quads keep the plain block layout: extended quads only serve a shader pack. */
    public static boolean useExtendedQuads() {
        return false;
    }

    /** The same setting under the name the face baker reads: whether quads take the extended size. */
    public static boolean useCompactFormat() {
        return useExtendedQuads();
    }

    public static boolean usePermissions() {
        return false;
    }

    public static boolean isTextureSettingsEnabled() {
        return false;
    }

    public static boolean isDynamicLightsEnabled() {
        return false;
    }

    /** Whether dynamic light updates are held to one every half second: no option turns it on. */
    public static boolean isThrottleUpdates() {
        return false;
    }

    public static boolean isDebugEnabled() {
        return false;
    }

    /** Whether items in frames are drawn at any distance; off, so those beyond the frame distance are left out. */
    public static boolean cullItemFrames;
    /** Whether sign text is drawn whatever the camera's distance; off, so far signs show none. */
    public static boolean alwaysRender;

    /** Sections are placed by their own positions: no render regions group them, as no frames are drawn. */
    public static boolean isRenderRegions() {
        return false;
    }

    public static boolean isBufferDebugEnabled() {
        return false;
    }

    /** Builds sort data for quads as they are added; there is no shader pack to need it. */
    public static boolean shouldPreBuild() {
        return false;
    }

    public static boolean shouldSortQuads() {
        return false;
    }

    /** Smooth lighting is off: no frames are drawn to light. */
    public static boolean isAmbientOcclusion() {
        return false;
    }

    /** The client level keeps no extra index of its entities by chunk; no renderer asks for one. */
    public static boolean isEntityIndexEnabled() {
        return false;
    }

    /** How many entities one chunk of the index would keep. */
    public static int getEntityIndexSize() {
        return 256;
    }

    public static boolean isFullBright() {
        return false;
    }

    public static int clamp(int value, int min, int max) {
        // Example: clamp(15, 0, 10) is 10 and clamp(-3, 0, 10) is 0; a value equal to a bound
        // comes back unchanged.
        return value < min ? min : Math.min(value, max);
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double clamp(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float clamp01(float value) {
        return clamp(value, 0.0F, 1.0F);
    }

    /** A new array of the same component type, one longer, with element at the end. */
    public static Object[] appendElement(Object[] array, Object element) {
        // The result keeps the input's runtime component type. Appending an Integer to an array
        // that is really a String[] therefore throws ArrayStoreException.
        Object[] result = (Object[]) Array.newInstance(array.getClass().getComponentType(), array.length + 1);
        System.arraycopy(array, 0, result, 0, array.length);
        result[array.length] = element;
        return result;
    }

    /** Whether the value is one of the array's elements. */
    public static boolean contains(int value, int[] array) {
        for (int element : array) {
            if (element == value) {
                return true;
            }
        }
        return false;
    }

    /** A new array, one longer, with value at the end. */
    public static int[] appendInt(int[] array, int value) {
        // Arrays.copyOf pads with zero, then the new last slot is filled; the input array is left
        // as it was.
        int[] result = Arrays.copyOf(array, array.length + 1);
        result[array.length] = value;
        return result;
    }

    /** A new array of the first's component type, the first's elements followed by the second's. */
    public static Object[] concat(Object[] first, Object[] second) {
        // The result takes the first array's type, so an element of the second that does not fit
        // it throws ArrayStoreException during the copy.
        Object[] result = (Object[]) Array.newInstance(first.getClass().getComponentType(), first.length + second.length);
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    public static Object[] appendStrings(String[] array, String element) {
        // The result is a String[] at run time, since the input is one, though its declared type
        // is Object[].
        return appendElement(array, element);
    }

    public static Object[] addToArray(Object[] array, Object element) {
        return appendElement(array, element);
    }

    public static String arrayToString(Object[] array) {
        // A null array gives empty text, and null elements appear as the word null.
        return array == null ? "" : Arrays.stream(array).map(String::valueOf).collect(Collectors.joining(", "));
    }

    public static String arrayToString(int[] array) {
        return array == null ? "" : Arrays.stream(array).mapToObj(String::valueOf).collect(Collectors.joining(", "));
    }

    public static int[] toIntArray(Integer[] array) {
        int[] result = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            // Unboxing a null element throws NullPointerException.
            result[i] = array[i];
        }
        return result;
    }

    /** Whether a pack's colours or shaders are on: this client loads no resource or shader pack. */
    public static boolean isEnabled() {
        return false;
    }

    public static boolean isCustomColors() {
        return false;
    }

    /** Whether a pack's colours replace the sign text colours: with custom colours only. */
    public static boolean isHighContrast() {
        // Follows isCustomColors, as isCollarColorEnabled does, so both turn on with that one
        // switch.
        return isCustomColors();
    }

    /** Whether a pack's colours replace the collar dye colours: with custom colours only. */
    public static boolean isCollarColorEnabled() {
        return isCustomColors();
    }

    /** Item models that a resource pack puts in place of an item's own: no pack, none. */
    public static boolean isItemLightingEnabled() {
        return false;
    }

    /** Whether item quads are marked for the shader pipeline: there is no shader pack. */
    public static boolean isRenderFlagEnabled() {
        return false;
    }

    /** The darkened screen edges of the HUD, on as in the game's fancy graphics. */
    public static boolean isVignetteEnabled() {
        return true;
    }

    /** Whether texture uploads are checked against extra blank maps, a shader debugging aid. */
    public static boolean isTextureDebugEnabled() {
        return false;
    }

    /** Normal and specular maps come with a shader pack: there is none. */
    public static boolean isNormalMapping() {
        return false;
    }

    /** The graphics mode, fancy as the game starts in. */
    public static boolean isFancyGraphics() {
        return true;
    }

    /** Whether entities cast shadows, as the options say. */
    public static boolean isShadowsEnabled() {
        // Reads the same options object that getGameSettings answers, cast from the client's part
        // array.
        return ((GameOptions) Minecraft.getInstance().fields[67]).entityShadows;
    }

    /** Whether a shader pack is loaded: this client loads none. */
    public static boolean isShaders() {
        return false;
    }

    /** Whether the shader pipeline draws the hands itself: that needs a shader pack. */
    public static boolean isCustomHandEnabled() {
        // This, shouldUpdateCamera and isFlashingEnabled all follow isShaders, so switching that
        // one on enables all three.
        return isShaders();
    }

    /** Whether the shader pipeline is told which entity the view follows: that needs a shader pack. */
    public static boolean shouldUpdateCamera() {
        return isShaders();
    }

    /** Whether the shader pipeline tints a flashing entity: that needs a shader pack. */
    public static boolean isFlashingEnabled() {
        return isShaders();
    }

    /** The game's options. */
    public static GameOptions getGameSettings() {
        return (GameOptions) Minecraft.getInstance().fields[67];
    }

    /** Whether fog is drawn: the renderer's fog switch. */
    public static boolean isFogEnabled() {
        // Unlike the constant switches, this reads the renderer's live fog state on every call.
        return GlState.isFogEnabled();
    }

    /** Where the terrain fog starts, as a share of the render distance. No option or file sets it: a stand-in value. */
    public static float getFogMultiplier() {
        return 0.75F;
    }

    public static GameOptions getConfigSettings() {
        return getGameSettings();
    }

    /** Light levels that a resource pack gives entities: no pack is loaded. */
    public static boolean isCustomLightingEnabled() {
        return false;
    }

    /** The red flash of a hurt entity drawn by the shader pipeline: there is no shader pack. */
    public static boolean isHurtOverlayEnabled() {
        return false;
    }

    /** The time the last frame took, in seconds, as the client's frame timer holds it (in nanoseconds). */
    public static float getAnimationSpeed() {
        RollingSampleBuffer timer = Minecraft.getInstance().getFrameTimer();
        // Dividing by 1.0E9 turns nanoseconds into seconds: a sample of 16,666,667 gives about
        // 0.0167.
        return timer.getSamples()[timer.wrapIndex(timer.getHead() + 239)] / 1.0E9F;
    }

    /** Whether the models that players wear, which are downloaded from the model host, are drawn: this client draws none. */
    public static boolean isPlayerModelsEnabled() {
        return false;
    }

    /** The client, whose part array the renderers read. */
    public static Minecraft getConfig() {
        return Minecraft.getInstance();
    }

    /** The client, under the name the option screens use. */
    public static Minecraft getInstance() {
        return Minecraft.getInstance();
    }

    /** Whether the value lies in min..max, both ends included. */
    public static boolean isBetween(double value, double min, double max) {
        return value >= min && value <= max;
    }

    /** The level of anisotropic filtering: 1, none, as no window asks for more. */
    public static int getAnisotropyLevel() {
        return 1;
    }

    /** The minifying filter of mipmapped textures: the nearest level, blended between levels. */
    public static int getMinFilter() {
        return 9986;
    }

    public static boolean areItemsEqual(TextComponent first, TextComponent second) {
        // Null-aware equality: two nulls are equal, and a null never equals a non-null.
        return first == null ? second == null : first.equals(second);
    }

    /** The atlas that finds a sprite by a point of its texture. */
    public static BoundTexture mapperFactory() {
        return getSettings();
    }

    /** The block atlas, whose sprites are the slots that quads are sorted by. */
    public static BoundTexture getSettings() {
        // Casts without the check that getRegistry makes. A texture of another kind under the
        // atlas name throws ClassCastException, while a missing one gives null.
        return (BoundTexture) Minecraft.getInstance().getTextureManager().getTexture(BoundTexture.BLOCK_ATLAS);
    }

    public static boolean exists(ResourceLocation location) {
        // Unlike resourceExists, this reaches the resource manager through the texture manager and
        // has no null check.
        return Minecraft.getInstance().getTextureManager().getResourceManager().contains(location);
    }

    /** All that the stream still holds, as text in the named charset. */
    public static String readAll(InputStream in, String charsetName) throws IOException {
        // Reads to the end of the stream but does not close it; the caller keeps that duty. An
        // unknown charset name throws UnsupportedEncodingException.
        return new String(in.readAllBytes(), charsetName);
    }

    /** The resource's content, or null when no pack holds it. */
    public static InputStream openStream(ResourceLocation location) throws IOException {
        Lookup resources = Minecraft.getInstance().getTextureManager().getResourceManager();
        // contains is asked first, so find is only called for locations the manager holds. The
        // returned stream is open, and closing it falls to the caller.
        return resources.contains(location) ? resources.find(location).openStream() : null;
    }
}
