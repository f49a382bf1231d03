/*
 * Constants only, re-exported from LightMapper and RenderConstants so renderers can import them
 * from one class.
 */
package game.entity;

/**
 * The packed values that the renderers hand on with the light map: full brightness, and the
 * overlay coordinate that leaves a model untinted.
 */
public final class LightTexture {
    /** Full block light and full sky light. */
    public static final int FULL_BRIGHT = LightMapper.FULL_BRIGHT;
    /**
     * Same value as FULL_BRIGHT under a second name.
     */
    public static final int FULL_LIGHT = FULL_BRIGHT;
    public static final int NO_OVERLAY = RenderConstants.NO_OVERLAY;

    private LightTexture() {
    }
}
