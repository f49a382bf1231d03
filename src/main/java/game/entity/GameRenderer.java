/*
 * Holds the client's view state: one Camera made with the renderer, a MapTextureManager built over
 * the client's texture manager, and the floating item and swing time that callers set. The font
 * and HUD are not kept here but fetched from the client's fields on each call, so they reflect
 * whatever the client holds at that moment.
 */
package game.entity;

/**
 * The client's view of the level: the camera, the textures of the maps shown, and the item that
 * floats up in front of the view for a while (as when a totem saves the player). The renderer
 * stand-in draws none of it.
 */
public class GameRenderer {
    private final Minecraft client;
    /**
     * One camera for the renderer's whole life, and getCamera always returns this same object.
     */
    private final Camera camera = new Camera();
    private final MapTextureManager mapRenderer;
    private ItemStack floatingItem;
    private int swingTime;

    public GameRenderer(Minecraft client) {
        this.client = client;
        this.mapRenderer = new MapTextureManager(client.getTextureManager());
    }

    /** The client's font, which the views over the level write with. */
    public TextRenderer getFontRenderer() {
        return (TextRenderer) this.client.fields[15];
    }

    public Camera getCamera() {
        return this.camera;
    }

    public MapTextureManager getMapRenderer() {
        return this.mapRenderer;
    }

    /**
     * How bright night vision makes the view: full while more than ten seconds of the effect
     * remain, then fading out with the time left.
     */
    public static float getNightVisionScale(Entity2 entity, float partialTicks) {
        EffectInstance effect = entity.getEffect(MobEffects.NIGHT_VISION);
        float ticksLeft = effect == null ? 0.0F : (float) effect.getDuration() - partialTicks;
        // With a duration of 100 and partialTicks 0 the scale is 100 / 200 = 0.5. Any duration of
        // 200 or more clamps to 1, and no effect, or a partial tick past the end, clamps to 0.
        return MathHelper.clamp(ticksLeft / 200.0F, 0.0F, 1.0F);
    }

    /** How dark a boss bar makes the sky: 1 while a bar asks for it, else 0. */
    public float getDarkness(float partialTicks) {
        GameHud hud = (GameHud) this.client.fields[4];
        // A HUD not yet set on the client counts as no darkening.
        return hud != null && hud.getBossOverlay().shouldDarkenScreen() ? 1.0F : 0.0F;
    }

    public void showFloatingItem(ItemStack stack) {
        this.floatingItem = stack;
    }

    /** Takes the swing time of the player whose arm is drawn next. */
    public void setSwingProgress(int swingTime) {
        this.swingTime = swingTime;
    }
}
