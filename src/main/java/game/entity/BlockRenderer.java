/*
 * Draws block states in two ways: immediately, through a buffer supplier with light and overlay
 * values, and by tesselating them into a world buffer. Model-shaped states get their baked model
 * from the model shaper and are drawn by the model renderer. Animated entity-block states are
 * drawn as an item stack by an item renderer. World tesselation failures are turned into crash
 * reports, and each resource reload re-initialises the fluid renderer's sprites.
 */
package game.entity;

import java.util.Random;

public class BlockRenderer implements ResourceReloadListener
{
    private final ItemColorRegistry blockColors;
    private final BlockModelShaper modelShaper;
    /**
     * Built in the constructor, either through the reflected hook or directly, and given the same
     * colour registry in both cases.
     */
    private final RenderFlagsKt modelRenderer;
    private final FluidRenderer fluidRenderer;
    /**
     * Only tesselateInWorldWithLayer uses this instance; the other tesselation paths take their
     * Random from the caller.
     */
    private final Random random = new Random();

    public void renderBlockModel(BlockStateImpl state, MatrixStack matrixStack, BufferSupplier bufferSupplier, int combinedLight, int combinedOverlay, Shape modelData)
    {
        RenderType rendertype = state.getRenderShape();

        // The switch has no default, so any shape other than MODEL or ENTITYBLOCK_ANIMATED draws
        // nothing.
        if (rendertype != RenderType.INVISIBLE)
        {
            switch (rendertype)
            {
                case MODEL:
                    Layer ibakedmodel = this.getBlockModel(state);
                    // The colour is requested with no world, no position and tint index 0, so only
                    // the state itself decides the tint.
                    int i = this.blockColors.getStackColor(state, (LightingAccess)null, (BlockPos)null, 0);
                    // Splits a packed RGB int into 0..1 channels; 0x80FF40 gives about 0.502, 1.0
                    // and 0.251.
                    float f = (float)(i >> 16 & 255) / 255.0F;
                    float f1 = (float)(i >> 8 & 255) / 255.0F;
                    float f2 = (float)(i & 255) / 255.0F;
                    // The target buffer is chosen from the supplier using a key that
                    // resolveWithFallback computes from the state.
                    this.modelRenderer.renderVarsFinder(matrixStack.last(), bufferSupplier.getBuffer(PermissionResolver.resolveWithFallback(state, false)), state, ibakedmodel, f, f1, f2, combinedLight, combinedOverlay, modelData);
                    break;
                case ENTITYBLOCK_ANIMATED:
                    // When the reflected renderer hook exists, each item gets its own resolved
                    // renderer; otherwise the shared INSTANCE is used.
                    if (ReflectorHelper.blockEntityRenderer.exists())
                    {
                        // A fresh single-block item stack is built on every call, so the block is
                        // drawn exactly as its item would be.
                        ItemStack iteminstack = new ItemStack(state.getBlock());
                        BuiltinItemRenderer itemstackrenderer = (BuiltinItemRenderer)ReflectorHelper.resolveRenderer(iteminstack.getItem(), ReflectorHelper.blockEntityRenderer);
                        itemstackrenderer.renderItemWithTrace(iteminstack, Decoration.ItemTransformType.NONE, matrixStack, bufferSupplier, combinedLight, combinedOverlay);
                    }
                    else
                    {
                        BuiltinItemRenderer.INSTANCE.renderItemWithTrace(new ItemStack(state.getBlock()), Decoration.ItemTransformType.NONE, matrixStack, bufferSupplier, combinedLight, combinedOverlay);
                    }
            }
        }
    }

    public RenderFlagsKt getModelRenderer()
    {
        return this.modelRenderer;
    }

    /** The same model renderer under the name that the piston and item frame renderers use. */
    public RenderFlagsKt getLiquidRenderer()
    {
        return this.modelRenderer;
    }

    public BlockRenderer(BlockModelShaper blockModelShaperIn, ItemColorRegistry blockColorsIn)
    {
        this.modelShaper = blockModelShaperIn;
        this.blockColors = blockColorsIn;

        // The model renderer depends on blockColors, so that field has to be assigned first.
        if (ReflectorHelper.fastRender.exists())
        {
            this.modelRenderer = (RenderFlagsKt)ReflectorHelper.instantiate(ReflectorHelper.fastRender, this.blockColors);
        }
        else
        {
            this.modelRenderer = new RenderFlagsKt(this.blockColors);
        }

        this.fluidRenderer = new FluidRenderer();
    }

    public void tesselateInWorld(BlockStateImpl state, BlockPos pos, LightingAccess world, MatrixStack matrixStack, Buffer buffer)
    {
        // Passes the empty shape as model data, so no extra per-block data reaches the model
        // renderer.
        this.tesselateInWorldWithLayer(state, pos, world, matrixStack, buffer, EmptyShape.EMPTY);
    }

    /** The colours that blocks are tinted with. */
    public ItemColorRegistry getBlockColors()
    {
        return this.blockColors;
    }

    public BlockModelShaper getBlockModelShaper()
    {
        return this.modelShaper;
    }

    public boolean tesselateModel(BlockStateImpl state, BlockPos pos, LightingAccess world, MatrixStack matrixStack, Buffer buffer, boolean checkSides, Random rand, Shape modelData)
    {
        try
        {
            RenderType rendertype = state.getRenderShape();
            // Non-model shapes return false without drawing anything; the seed comes from the
            // state and position, so a given spot always picks the same model variant.
            return rendertype != RenderType.MODEL ? false : this.modelRenderer.tesselateBlock(world, this.getBlockModel(state), state, pos, matrixStack, buffer, checkSides, rand, state.getSeed(pos), RenderConstants.FULL_BRIGHT, modelData);
        }
        catch (Throwable throwable)
        {
            CrashReport crashreport = CrashReport.forThrowable(throwable, "Tesselating block in world");
            CrashReportCategory crashreportcategory = crashreport.addCategory("Block being tesselated");
            CrashReportCategory.populateBlockDetails(crashreportcategory, pos, state);
            throw new WrappedException(crashreport);
        }
    }

    public Tagged getRenderType()
    {
        return AssetType.MODELS;
    }

    public Layer getBlockModel(BlockStateImpl state)
    {
        return this.modelShaper.getModel(state);
    }

    public void onResourceReload(Lookup lookup)
    {
        // Only the fluid sprites are rebuilt here; the model shaper and the colour registry are
        // left as they are.
        this.fluidRenderer.initSprites();
    }

    @Override
    public void onResourceManagerReload(Lookup lookup)
    {
        this.onResourceReload(lookup);
    }

    public void renderSingleBlock(BlockState state, MatrixStack matrixStack, BufferSupplier bufferSupplier, int combinedLight, int combinedOverlay)
    {
        // Converts the state with asState before taking the default path, which uses empty model
        // data.
        this.renderBlockDefault(state.asState(), matrixStack, bufferSupplier, combinedLight, combinedOverlay);
    }

    public void renderBlockDefault(BlockStateImpl state, MatrixStack matrixStack, BufferSupplier bufferSupplier, int combinedLight, int combinedOverlay)
    {
        this.renderBlockModel(state, matrixStack, bufferSupplier, combinedLight, combinedOverlay, EmptyShape.EMPTY);
    }

    public boolean tesselateLiquid(BlockPos pos, LightingAccess world, Buffer buffer, FluidState fluidState)
    {
        try
        {
            return this.fluidRenderer.render(world, pos, buffer, fluidState);
        }
        catch (Throwable throwable)
        {
            CrashReport crashreport = CrashReport.forThrowable(throwable, "Tesselating liquid in world");
            CrashReportCategory crashreportcategory = crashreport.addCategory("Block being tesselated");
            // Only a fluid state is known here, so the crash details get a null block state.
            CrashReportCategory.populateBlockDetails(crashreportcategory, pos, (BlockStateImpl)null);
            throw new WrappedException(crashreport);
        }
    }

    public boolean tesselateBlockDefault(BlockStateImpl state, BlockPos pos, LightingAccess world, MatrixStack matrixStack, Buffer buffer, boolean checkSides, Random rand)
    {
        return this.tesselateModel(state, pos, world, matrixStack, buffer, checkSides, rand, EmptyShape.EMPTY);
    }

    public void tesselateInWorldWithLayer(BlockStateImpl state, BlockPos pos, LightingAccess world, MatrixStack matrixStack, Buffer buffer, Shape modelData)
    {
        RenderType rendertype = state.getRenderShape();

        if (rendertype == RenderType.MODEL)
        {
            Layer iBakedModel = this.modelShaper.getModel(state);
            long i = state.getSeed(pos);
            this.modelRenderer.tesselateBlock(world, iBakedModel, state, pos, matrixStack, buffer, true, this.random, i, RenderConstants.FULL_BRIGHT, modelData);
        }
    }
}
