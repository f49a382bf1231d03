/*
 * Keeps client textures in a map by location, binds them on request and hands out the atlases and
 * models built from them. register passes a texture to its own load, with this baker and an
 * executor that runs tasks at once on the calling thread. upload reloads a texture from the
 * resources and stores it, and uploadTexture starts a load on an executor for a location that is
 * not kept yet. Dynamic textures get numbered locations, counted by name.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * The client's textures by location. A texture is registered once under its location and bound
 * through it; binding a location that holds no texture binds nothing. Dynamic textures get a
 * location of their own from register(String, DynamicTexture).
 */
public class ModelBaker {
    private final Map<ResourceLocation, AbstractTexture> textures = Maps.newHashMap();
    /**
     * Counts how many dynamic textures each name has been given; the first texture under a name
     * gets 1.
     */
    private final Map<String, Integer> dynamicCounts = Maps.newHashMap();
    private final Lookup resourceManager;

    public ModelBaker(Lookup resourceManager) {
        this.resourceManager = resourceManager;
    }

    public Lookup getResourceManager() {
        return this.resourceManager;
    }

    public void bindTexture(ResourceLocation location) {
        AbstractTexture texture = this.textures.get(location);
        // A location with no kept texture binds nothing, so the texture bound before it stays
        // bound.
        if (texture != null) {
            texture.bind();
        }
    }

    public void bindSprite(ResourceLocation location) {
        this.bindTexture(location);
    }

    public void bind(ResourceLocation location) {
        this.bindTexture(location);
    }

    public AbstractTexture getTexture(ResourceLocation location) {
        return this.textures.get(location);
    }

    /** Loads the texture from the resources and keeps it under the location. */
    public void register(ResourceLocation location, AbstractTexture texture) {
        texture.load(this, this.resourceManager, location, Runnable::run);
    }

    /** Keeps a dynamic texture under a new location "dynamic/name_N" and returns that location. */
    public ResourceLocation register(String name, DynamicTexture texture) {
        // merge returns the new count, so the first texture under "map" goes to "dynamic/map_1"
        // and the second to "dynamic/map_2".
        int count = this.dynamicCounts.merge(name, 1, Integer::sum);
        ResourceLocation location = new ResourceLocation(String.format("dynamic/%s_%d", name, count));
        this.register(location, texture);
        return location;
    }

    /**
     * Reads the texture from the resources and keeps it; a texture that fails to read is kept
     * all the same, so that the location stays taken, and the failure is logged.
     */
    public void upload(ResourceLocation location, AbstractTexture texture) {
        try {
            // Any exception from the reload is caught and logged through Config.warn, and the
            // texture is still stored below.
            texture.reload(this.resourceManager);
        } catch (Exception e) {
            Config.warn("Failed to load texture " + location + ": " + e);
        }

        AbstractTexture previous = this.textures.put(location, texture);
        // Putting the same object under its location again leaves it open; a different texture it
        // replaces is closed once it has left the map.
        if (previous != null && previous != texture) {
            previous.close();
        }
    }

    /** Loads the texture at the location on the executor, unless it is already kept. */
    public CompletableFuture<Void> uploadTexture(ResourceLocation location, Executor executor) {
        if (this.textures.containsKey(location)) {
            return CompletableFuture.completedFuture(null);
        }

        // The register call runs on the executor, and the future completes once it returns, or
        // completes exceptionally if it throws.
        return CompletableFuture.runAsync(() -> this.register(location, new TextureMetadataLoader(location)), executor);
    }

    /**
     * The atlases among the textures kept here, through which a material finds its sprite.
     */
    public ProviderRegistry getBakery() {
        // A new registry is built on each call, from a list of the BoundTexture values kept at
        // that moment.
        return new ProviderRegistry(this.textures.values().stream().filter((texture) -> texture instanceof BoundTexture).map((texture) -> (BoundTexture)texture).collect(Collectors.toList()));
    }

    /**
     * The model at the location, as the client's model manager holds it; its models come baked,
     * so the rotation and the sprites change nothing. Null while there is no model manager.
     */
    public Layer bake(ResourceLocation location, Corner rotation, Function<Material, FloatMapper> sprites) {
        // Config.getRenderer decides whether any model is found; while it returns null, every bake
        // returns null.
        SectionRenderer models = Config.getRenderer();
        return models == null ? null : models.getModel(location);
    }

    /** The model of one variant at the location, as bake gives it; the variant's transform changes nothing. */
    public Layer bakeVariant(ResourceLocation location, RotationContainer variant) {
        SectionRenderer models = Config.getRenderer();
        return models == null ? null : models.getModel(location);
    }
}
