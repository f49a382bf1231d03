/*
 * Offers a registration hook that receives the dispatcher's map from skin model name to renderer;
 * the body adds no entries, so the map is left exactly as it arrives.
 */
package game.entity;

import java.util.Map;

/**
 * The point where the entity render dispatcher lets other parts put in renderers for skin models
 * of their own, after its "default" and "slim" ones. No part of this client adds one, so nothing
 * is put in.
 */
public final class SkinRendererHooks {
    private SkinRendererHooks() {
    }

    public static void registerSkinRenderers(Map<String, SkinRenderer> renderersByModel) {
    }
}
