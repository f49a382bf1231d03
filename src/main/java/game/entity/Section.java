package game.entity;

import com.google.common.collect.Maps;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.Collections;
import java.util.Map;

/**
 * One load of the block and item models: the baked model at each model location, and for each
 * block state the index of the group of states that share their model's look. The models are read
 * from the resource packs; this client reads none, so no location holds a model of its own and
 * every look falls back to the default (missing) model, which callers find under DEFAULT_KEY.
 */
public class Section {
    public static final ResourceLocationWithFragment DEFAULT_KEY = new ResourceLocationWithFragment(MissingTextureSprite.getMissingLocation(), "missing");
    private final Map<ResourceLocation, Layer> layers = Maps.newHashMap();
    private final Object2IntMap<BlockStateImpl> sectionIndices = new Object2IntOpenHashMap<>();

    public Section(Lookup lookup, ItemColorRegistry colors, Logger2 profiler, int mipmapLevels) {
        this.sectionIndices.defaultReturnValue(-1);
    }

    /** The atlases that the loaded models draw from; none without model resources. */
    public ProviderRegistry build(ModelBaker textures, Logger2 profiler) {
        return new ProviderRegistry(Collections.emptyList());
    }

    public Map<ResourceLocation, Layer> getLayers() {
        return this.layers;
    }

    public Object2IntMap<BlockStateImpl> getSectionIndices() {
        return this.sectionIndices;
    }
}
