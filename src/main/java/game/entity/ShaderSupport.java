/*
 * Keeps a static, shared map from texture location to texture; isEnabled reports
 * TextureSettings.enabled, and registerTexture stores a texture, replacing any earlier one under
 * an equal location.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * The textures that a shader pack reads by name. This client loads no shader pack, so the
 * registry is off and keeps nothing.
 */
public class ShaderSupport {
    private static final Map<ResourceLocation, AbstractTexture> TEXTURES = Maps.newHashMap();

    private ShaderSupport() {
    }

    public static boolean isEnabled() {
        return TextureSettings.enabled;
    }

    public static void registerTexture(ResourceLocation location, AbstractTexture texture) {
        TEXTURES.put(location, texture);
    }
}
