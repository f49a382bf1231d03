/*
 * Pairs a block texture mapping with a model template and hands both to the template to generate a
 * block model. Each static Provider wraps a TextureMapping factory and a template. Calling get on
 * it for a block computes that block's mapping and returns a new ModifierProvider. That instance's
 * apply or build passes the block, the mapping and a JSON output consumer to the template and
 * returns the resulting model location. configure edits the held mapping and returns the same
 * instance, and Provider.configure composes that edit into every later get.
 */
package game.entity;

import com.google.gson.JsonElement;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public class ModifierProvider
{
    /**
     * These factories compute nothing up front: the mapping function runs each time get is called
     * for a block.
     */
    public static final Provider defaultProvider = create(TextureMapping::elseBlock, ModelTemplates.CUBE_ALL);
    public static final Provider catchProvider = create(TextureMapping::elseBlock, ModelTemplates.CUBE_MIRRORED_ALL);
    public static final Provider importProvider = create(TextureMapping::columnTextures, ModelTemplates.CUBE_COLUMN);
    public static final Provider elseProvider = create(TextureMapping::columnTextures, ModelTemplates.CUBE_COLUMN_HORIZONTAL);
    public static final Provider floatProvider = create(TextureMapping::sideTopBottom, ModelTemplates.CUBE_BOTTOM_TOP);
    public static final Provider returnProvider = create(TextureMapping::sideTop, ModelTemplates.CUBE_TOP);
    public static final Provider booleanProvider = create(TextureMapping::orientableSideFrontTop, ModelTemplates.CUBE_ORIENTABLE);
    public static final Provider instanceProvider = create(TextureMapping::sideFrontTopBottom, ModelTemplates.CUBE_ORIENTABLE_TOP_BOTTOM);
    public static final Provider nativeProvider = create(TextureMapping::thisBlock, ModelTemplates.CARPET);
    public static final Provider protectedProvider = create(TextureMapping::charTexture, ModelTemplates.GLAZED_TERRACOTTA);
    public static final Provider transientProvider = create(TextureMapping::newTexture, ModelTemplates.CORAL_FAN);
    public static final Provider finallyProvider = create(TextureMapping::charBlock, ModelTemplates.PARTICLE_ONLY);
    public static final Provider charProvider = create(TextureMapping::topOnly, ModelTemplates.ANVIL);
    public static final Provider emptyProvider = create(TextureMapping::elseBlock, ModelTemplates.LEAVES);
    public static final Provider whileProvider = create(TextureMapping::catchBlock, ModelTemplates.LANTERN);
    public static final Provider superProvider = create(TextureMapping::catchBlock, ModelTemplates.HANGING_LANTERN);
    public static final Provider staticProvider = create(TextureMapping::ofBlock, ModelTemplates.SEAGRASS);
    public static final Provider continueProvider = create(TextureMapping::blockTop, ModelTemplates.CUBE_COLUMN);
    public static final Provider tryProvider = create(TextureMapping::blockTop, ModelTemplates.CUBE_COLUMN_HORIZONTAL);
    public static final Provider publicProvider = create(TextureMapping::pillarTexture, ModelTemplates.CUBE_BOTTOM_TOP);
    public static final Provider defaultPropProvider = create(TextureMapping::orientableWithTop, ModelTemplates.CUBE_COLUMN);
    private final ModelTemplate serializer;
    private final TextureMapping entry;

    private ModifierProvider(TextureMapping entryIn, ModelTemplate serializerIn)
    {
        this.entry = entryIn;
        this.serializer = serializerIn;
    }

    public ResourceLocation build(Block blockIn, String suffix, BiConsumer<ResourceLocation, Supplier<JsonElement>> jsonOutputFunction)
    {
        return this.serializer.createWithSuffix(blockIn, suffix, this.entry, jsonOutputFunction);
    }

    public ResourceLocation apply(Block block, BiConsumer<ResourceLocation, Supplier<JsonElement>> jsonOutputFunction)
    {
        return this.serializer.create(block, this.entry, jsonOutputFunction);
    }

    /**
     * Unlike the static providers, this wraps a mapping made from one given texture location,
     * always with the CUBE_ALL template.
     */
    public static ModifierProvider of(ResourceLocation blockModelId)
    {
        return new ModifierProvider(TextureMapping.ofTexture(blockModelId), ModelTemplates.CUBE_ALL);
    }

    public TextureMapping getEntry()
    {
        return this.entry;
    }

    /**
     * The returned Provider captures the function and the template, so every get builds a fresh
     * ModifierProvider for the block passed in.
     */
    private static Provider create(Function<Block, TextureMapping> entry, ModelTemplate serializer)
    {
        return (block) ->
        {
            return new ModifierProvider(entry.apply(block), serializer);
        };
    }

    /**
     * Mutates the held mapping rather than a copy, so any later apply or build on this instance
     * sees the change.
     */
    public ModifierProvider configure(Consumer<TextureMapping> action)
    {
        action.accept(this.entry);
        return this;
    }

    public ModelTemplate getSerializer()
    {
        return this.serializer;
    }

    @FunctionalInterface
    public interface Provider
    {
        ModifierProvider get(Block block);

        /**
         * Calls the instance apply, not the instance build, so no suffix is involved; buildNamed
         * is the suffixed route.
         */
        default ResourceLocation build(Block block, BiConsumer<ResourceLocation, Supplier<JsonElement>> jsonOutputFunction)
        {
            return this.get(block).apply(block, jsonOutputFunction);
        }

        default ResourceLocation buildNamed(Block block, String suffix, BiConsumer<ResourceLocation, Supplier<JsonElement>> jsonOutputFunction)
        {
            return this.get(block).build(block, suffix, jsonOutputFunction);
        }

        /**
         * The action runs on each get result before it is returned, and chained configure calls
         * apply their actions in the order they were added.
         */
        default Provider configure(Consumer<TextureMapping> action)
        {
            return (block) ->
            {
                return this.get(block).configure(action);
            };
        }
    }
}
