/*
 * Owns BoundTexture objects keyed by their location, resolves a Material to a FloatMapper through
 * the provider for its atlas, and releases them all on close.
 */
package game.entity;

import java.util.Collection;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class ProviderRegistry implements AutoCloseable {
    private final Map<ResourceLocation, BoundTexture> providers;

    @Override
    public void close() {
        this.providers.values().forEach(BoundTexture::release);
        this.providers.clear();
    }

    public ProviderRegistry(Collection<BoundTexture> collection) {
        // Collectors.toMap throws IllegalStateException if two textures share a location.
        this.providers = collection.stream().collect(Collectors.toMap(BoundTexture::getLocation, Function.identity()));
    }

    public BoundTexture getProvider(ResourceLocation resourceLocation) {
        return this.providers.get(resourceLocation);
    }

    public FloatMapper resolve(Material spriteIdentifier) {
        // Throws NullPointerException when no provider is registered for the material's atlas
        // location.
        return this.providers.get(spriteIdentifier.getAtlasLocation()).getMapper(spriteIdentifier.getTexture());
    }

    public FloatMapper getSpriteMapper(Material material) {
        return this.resolve(material);
    }
}
