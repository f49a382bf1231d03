/*
 * Empties the shared client HUD element list whenever onNoLevel is called; the class holds nothing
 * but this static method.
 */
package game.entity;

/**
 * Told by the HUD on each tick that passes without a level, as on the title or disconnect
 * screen. The notifications of the mod layer belong to the level they were raised in, so none is
 * kept for the next one.
 */
public final class NoLevelHandler {
    private NoLevelHandler() {
    }

    public static void onNoLevel() {
        HudElementList.CLIENT_ELEMENTS.elements.clear();
    }
}
