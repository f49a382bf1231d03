/*
 * Resolves integer indices to renderers and to Advanceable entries taken from a list of
 * IdSetCloseable sources, and caches both per index until the next reload. reload closes the old
 * sources and groups, clears the three maps and builds fallback and fullResult. It then walks
 * every id that any source offers, lets the first source with an entry claim that id, and files
 * the id under the floor of its scaled advance for selectRandom. Only sources that claimed at
 * least one id are kept, in atlas order, and that order decides which source findSource consults
 * first. Renderers are baked lazily into MapRenderer groups, and a new group is added and
 * registered when every existing group returns null.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;
import it.unimi.dsi.fastutil.ints.IntOpenHashSet;
import it.unimi.dsi.fastutil.ints.IntSet;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.function.IntConsumer;

public class ResultCache implements AutoCloseable
{
    /**
     * Kept sources: reload fills this list, and closeSources closes each one and then empties it.
     */
    private final List<IdSetCloseable> sources = Lists.newArrayList();
    private final ModelBaker registry;
    private final ResourceLocation baseLocation;
    /**
     * Per-index caches that only reload clears; close leaves them as they are.
     */
    private final Int2ObjectMap<BorderRenderer> cachedByIndex = new Int2ObjectOpenHashMap<>();
    private final List<MapRenderer> groups;
    private BorderRenderer fallback;
    private final Int2ObjectMap<Advanceable> cachedStates = new Int2ObjectOpenHashMap<>();
    private static final Random random;
    private static final Advanceable constantProvider;
    private static final EmptyBorderRenderer emptyProvider = new EmptyBorderRenderer();
    /**
     * Maps the floor of a scaled advance to every index that has it, and is built in reload.
     */
    private final Int2ObjectMap<IntList> indexByKey = new Int2ObjectOpenHashMap<>();
    private BorderRenderer fullResult;

    static
    {
        constantProvider = () -> 4.0F;
        random = new Random();
    }

    public ResultCache(ModelBaker registryIn, ResourceLocation locationIn)
    {
        this.groups = Lists.newArrayList();
        this.registry = registryIn;
        this.baseLocation = locationIn;
    }

    public BorderRenderer getResult(int index)
    {
        BorderRenderer renderer = this.cachedByIndex.get(index);

        if (renderer == null)
        {
            // index 32 always maps to the empty result
            if (index == 32)
            {
                renderer = emptyProvider;
            }
            else
            {
                // An index that no source knows resolves to SpaceGlyphProvider, which still gets a
                // renderer through findOrCreate.
                renderer = findOrCreate(this.findSource(index));
            }

            this.cachedByIndex.put(index, renderer);
        }

        return renderer;
    }

    public BorderRenderer selectRandom(Advanceable state)
    {
        // Indices are grouped by their floored advance: a state at 6.7 looks in bucket 6, and one
        // of that bucket's indices is picked uniformly.
        IntList indices = this.indexByKey.get(MathUtil.floor(state.getScaledAdvance(false)));
        if (indices != null && !indices.isEmpty())
        {
            return this.getResult(indices.getInt(random.nextInt(indices.size())));
        }
        else
        {
            // A missing or empty bucket yields fallback, which is null until the first reload.
            return this.fallback;
        }
    }

    private BorderRenderer findOrCreate(Stats entry)
    {
        for (MapRenderer renderer : this.groups)
        {
            // The first existing group whose buildQuad returns non-null takes the entry.
            BorderRenderer result = renderer.buildQuad(entry);
            if (result != null)
            {
                return result;
            }
        }

        // The new group is named after the base path plus its position, so with two groups and
        // base path a/b it becomes a/b/2.
        MapRenderer renderer = new MapRenderer(new ResourceLocation(this.baseLocation.getNamespace(), this.baseLocation.getPath() + "/" + this.groups.size()), entry.isActive());
        this.groups.add(renderer);
        this.registry.register(renderer.getWorld(), renderer);
        BorderRenderer result = renderer.buildQuad(entry);
        if (result == null)
        {
            result = this.fallback;
        }

        return result;
    }

    private void closeSources()
    {
        for (IdSetCloseable source : this.sources)
        {
            source.close();
        }
        this.sources.clear();
    }

    public void reload(List<IdSetCloseable> atlas)
    {
        // Old sources and groups are closed before the caches are cleared, so no cached renderer
        // from a closed group survives the reload.
        this.closeSources();
        this.closeGroups();
        this.cachedByIndex.clear();
        this.cachedStates.clear();
        this.indexByKey.clear();

        // Built first, right after the groups are cleared, so these two are baked before any index
        // entry.
        this.fallback = this.findOrCreate(SpaceGlyphProvider.INSTANCE);
        this.fullResult = this.findOrCreate(SpaceGlyph.INSTANCE);

        IntSet idSet = new IntOpenHashSet();

        for (IdSetCloseable source : atlas)
        {
            idSet.addAll(source.getIds());
        }

        HashSet<IdSetCloseable> usedSources = Sets.newHashSet();
        idSet.forEach((IntConsumer) index ->
        {
            for (IdSetCloseable source : atlas)
            {
                // Index 32 is claimed by the first source in atlas without asking it, using the
                // constant provider.
                Advanceable state = index == 32 ? constantProvider : source.getEntry(index);
                if (state == null)
                {
                    continue;
                }

                usedSources.add(source);
                // SpaceGlyphProvider entries still mark their source as used but never become random
                // candidates.
                if (state != SpaceGlyphProvider.INSTANCE)
                {
                    this.indexByKey.computeIfAbsent(MathUtil.floor(state.getScaledAdvance(false)), key -> new IntArrayList()).add(index);
                }
                // Stopping at the first hit gives earlier sources priority for each index.
                break;
            }
        });

        // filter keeps atlas order, which is the priority order findSource later uses.
        atlas.stream().filter(usedSources::contains).forEach(this.sources::add);
    }

    /**
     * The first source in kept order wins. SpaceGlyphProvider is returned when none has the index.
     */
    private Stats findSource(int index)
    {
        for (IdSetCloseable source : this.sources)
        {
            Stats entry = source.getEntry(index);
            if (entry != null)
            {
                return entry;
            }
        }
        return SpaceGlyphProvider.INSTANCE;
    }

    private void closeGroups()
    {
        for (MapRenderer group : this.groups)
        {
            group.close();
        }
        this.groups.clear();
    }

    @Override
    public void close()
    {
        this.closeSources();
        this.closeGroups();
    }

    public Advanceable getState(int index)
    {
        Advanceable state = this.cachedStates.get(index);
        if (state == null)
        {
            // Mirrors getResult: index 32 gets constantProvider, and any other index gets the
            // first source's entry or SpaceGlyphProvider.
            if (index == 32)
            {
                state = constantProvider;
            }
            else
            {
                state = this.findSource(index);
            }
            this.cachedStates.put(index, state);
        }
        return state;
    }

    public BorderRenderer getDefaultResult()
    {
        // Built during reload from SpaceGlyph.INSTANCE, and null before the first reload.
        return this.fullResult;
    }
}
