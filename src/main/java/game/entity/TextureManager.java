package game.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * The textures the client knows by location. Binding a location that has no texture yet binds
 * nothing.
 */
public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> textures = new HashMap<>();

    public void bindTexture(ResourceLocation location) {
        AbstractTexture texture = this.textures.get(location);
        if (texture != null) {
            texture.bind();
        }
    }

    public void bind(ResourceLocation location) {
        this.bindTexture(location);
    }

    public void register(ResourceLocation location, AbstractTexture texture) {
        this.textures.put(location, texture);
    }

    public AbstractTexture getTexture(ResourceLocation location) {
        return this.textures.get(location);
    }
}
