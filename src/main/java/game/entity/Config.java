package game.entity;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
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

    public static boolean isDebug() {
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

    public static void log(String message) {
        LOGGER.info(message);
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

    /** A direct buffer in native order, as GL calls take it. */
    public static IntBuffer createIntBuffer(int size) {
        return ByteBuffer.allocateDirect(size * 4).order(ByteOrder.nativeOrder()).asIntBuffer();
    }

    /** Quads keep the plain block layout: extended quads only serve a shader pack. */
    public static boolean useExtendedQuads() {
        return false;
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

    public static boolean isDebugEnabled() {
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

    public static boolean isFullBright() {
        return false;
    }

    public static int clamp(int value, int min, int max) {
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
        Object[] result = (Object[]) Array.newInstance(array.getClass().getComponentType(), array.length + 1);
        System.arraycopy(array, 0, result, 0, array.length);
        result[array.length] = element;
        return result;
    }

    public static String arrayToString(Object[] array) {
        return array == null ? "" : Arrays.stream(array).map(String::valueOf).collect(Collectors.joining(", "));
    }

    public static String arrayToString(int[] array) {
        return array == null ? "" : Arrays.stream(array).mapToObj(String::valueOf).collect(Collectors.joining(", "));
    }

    public static int[] toIntArray(Integer[] array) {
        int[] result = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            result[i] = array[i];
        }
        return result;
    }
}
