package game.entity;

/**
 * The shader pipeline's copy of the GL state that its programs read: texture units, blend and
 * fog. GlState records into it only while multi-texture shading is on (see Config).
 */
public class TextureSettings {
    public static boolean enabled;
    public static final Units units = new Units(8);
    public static final UnitSelector unitSelector = new UnitSelector();
    public static final BlendTracker blendTracker = new BlendTracker();
    private static int fogMode;
    private static float fogDensity;

    public static void recordFogMode(int mode) {
        fogMode = mode;
    }

    public static void recordFogDensity(float density) {
        fogDensity = density;
    }

    /** The GL error that the last call on the named uniform left; 0 when it went through. */
    public static int getLocationIndex(String name) {
        return GlState.getGlError();
    }

    /**
     * Called before a uniform is set. Uniforms go straight to the program in use, and this copy
     * holds no pending program state, so there is nothing to hand on first.
     */
    public static void unbindProgram() {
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

        public void recordBlendFunc(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
            this.factors[0] = srcRgb;
            this.factors[1] = dstRgb;
            this.factors[2] = srcAlpha;
            this.factors[3] = dstAlpha;
        }
    }
}
