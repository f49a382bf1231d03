/*
 * Owns a fixed set of debug renderers built from the client, and offers static helpers that draw
 * boxes and text in world space and pick the entity under the view. renderLayers draws the chunk
 * border layer only while toggleFlag has left the flag on and the game is not paused, and draws
 * the marker renderer on every call; refresh resets every held renderer together. The
 * camera-relative helpers read the camera from services[72] and draw nothing until that camera is
 * initialized.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Optional;

public class HudRenderer2
{
    public final PathDebugRenderer pathDebugRenderer = new PathDebugRenderer();
    public final BoundingBoxRenderer boundingBoxRenderer;
    public final CollisionRenderer collisionRenderer;
    public final EntityHitboxRenderer entityHitboxRenderer;
    public final PathLabelDebugRenderer pathRenderer;
    public final HudRenderer2.RenderLayer gridRenderer;
    public final HudRenderer2.RenderLayer voxelShapeRenderer;
    public final HudRenderer2.RenderLayer chunkDebugRenderer;
    public final HudRenderer2.RenderLayer chunkBorderRenderer;
    public final HudRenderer2.RenderLayer heightmapRenderer;
    public final HudRenderer2.RenderLayer pathPointRenderer;
    public final HudRenderer2.RenderLayer cachedEntityRenderer;
    public final RaidCenterRenderer raidCenterRenderer;
    public final HudRenderer2.RenderLayer fluidRenderer;
    public final HudRenderer2.RenderLayer shapeRenderer;
    public final DebugTextRenderer debugTextRenderer;
    public final DebugMarkerRenderer markerRenderer;
    public final ProfileChartRenderer profileChartRenderer;
    /**
     * Starts false, so the chunk border layer stays hidden until the first toggleFlag call.
     */
    private boolean flag;

    public HudRenderer2(Minecraft minecraft)
    {
        this.fluidRenderer = new FluidDebugRenderer(minecraft);
        this.chunkBorderRenderer = new ChunkBorderDebugRenderer(minecraft);
        this.heightmapRenderer = new HeightmapDebugRenderer(minecraft);
        this.cachedEntityRenderer = new CachedEntityRenderer(minecraft);
        this.gridRenderer = new GridRenderer(minecraft);
        this.profileChartRenderer = new ProfileChartRenderer();
        this.debugTextRenderer = new DebugTextRenderer(minecraft);
        this.shapeRenderer = new ShapeDebugRenderer(minecraft);
        this.pathPointRenderer = new PathPointDebugRenderer();
        this.voxelShapeRenderer = new VoxelShapeDebugRenderer(minecraft);
        this.chunkDebugRenderer = new ChunkDebugRenderer(minecraft);
        this.entityHitboxRenderer = new EntityHitboxRenderer(minecraft);
        this.collisionRenderer = new CollisionRenderer();
        this.boundingBoxRenderer = new BoundingBoxRenderer(minecraft);
        this.raidCenterRenderer = new RaidCenterRenderer(minecraft);
        this.pathRenderer = new PathLabelDebugRenderer(minecraft);
        this.markerRenderer = new DebugMarkerRenderer();
    }

    public boolean toggleFlag()
    {
        // Returns the new state, so the caller can report whether the layer is now on.
        this.flag = !this.flag;
        return this.flag;
    }

    public void renderLayers(MatrixStack stack, BufferSupplier.SingleBufferSupplier bufferSource, double camX, double camY, double camZ)
    {
        // Of all the held renderers, only these two are drawn here; the others are only refreshed
        // by this class.
        if (this.flag && !Minecraft.getInstance().isPaused())
        {
            this.chunkBorderRenderer.render(stack, bufferSource, camX, camY, camZ);
        }

        this.markerRenderer.render(stack, bufferSource, camX, camY, camZ);
    }

    public void refresh()
    {
        this.pathDebugRenderer.refresh();
        this.fluidRenderer.refresh();
        this.chunkBorderRenderer.refresh();
        this.heightmapRenderer.refresh();
        this.cachedEntityRenderer.refresh();
        this.gridRenderer.refresh();
        this.profileChartRenderer.refresh();
        this.debugTextRenderer.refresh();
        this.shapeRenderer.refresh();
        this.pathPointRenderer.refresh();
        this.voxelShapeRenderer.refresh();
        this.chunkDebugRenderer.refresh();
        this.entityHitboxRenderer.refresh();
        this.collisionRenderer.refresh();
        this.boundingBoxRenderer.refresh();
        this.raidCenterRenderer.refresh();
        // The path label renderer is reset through clear rather than refresh.
        this.pathRenderer.clear();
        this.markerRenderer.refresh();
    }

    public static void renderBox(BlockPos from, BlockPos to, float red, float green, float blue, float alpha)
    {
        // The alpha argument is forwarded into the parameter named fluidCount below, which drawBox
        // receives as its last colour component.
        renderBox(new AxisAlignedBox(from, to), red, green, blue, alpha);
    }

    public static void renderBox(AxisAlignedBox box3, float red, float green, float blue, float fluidCount)
    {
        renderBoxLines(box3.minX, box3.minY, box3.minZ, box3.maxX, box3.maxY, box3.maxZ, red, green, blue, fluidCount);
    }

    /**
     * Coordinates are drawn as given, so callers working from world positions must subtract the
     * camera position first, as renderBlockBox does. Each call begins and ends its own batch on
     * the shared Tessellator.
     */
    public static void renderBoxLines(double minX, double minY, double minZ, double maxX, double maxY, double maxZ, float red, float green, float blue, float fluidCount)
    {
        Tessellator tessellator = Tessellator.getInstance();
        BufferBuilder bufferbuilder = tessellator.getBuilder();
        bufferbuilder.begin(5, CurveConstants.POSITION_COLOR);
        LevelRenderer.drawBox(bufferbuilder, minX, minY, minZ, maxX, maxY, maxZ, red, green, blue, fluidCount);
        tessellator.end();
    }

    public static void renderText(String text, double x, double y, double z, int color, float scale)
    {
        renderTextInWorld(text, x, y, z, color, scale, true, 0.0F, false);
    }

    public static void renderTextInWorld(String text, double x, double y, double z, int color, float scale, boolean centerHorizontally, float backgroundOpacity, boolean seeThrough)
    {
        Minecraft minecraft = Minecraft.getInstance();
        Camera camera = ((GameRenderer)minecraft.services[72]).getCamera();
        // Nothing is drawn before the camera is set up or while the camera entity has no level.
        if (camera.isInitialized() && minecraft.getCameraEntity().level != null)
        {
            TextRenderer fontrenderer = (TextRenderer)minecraft.services[15];
            double d0 = camera.getPosition().x;
            double d1 = camera.getPosition().y;
            double d2 = camera.getPosition().z;
            RenderSystem.pushMatrix();
            // Translating by the point minus the camera position keeps the drawing
            // camera-relative; the extra 0.07 lifts the text slightly.
            RenderSystem.translatef((float)(x - d0), (float)(y - d1) + 0.07F, (float)(z - d2));
            RenderSystem.normal3f(0.0F, 1.0F, 0.0F);
            RenderSystem.multMatrix(new Matrix4f(camera.getRotation()));
            RenderSystem.scalef(scale, -scale, scale);
            RenderSystem.enableTexture();

            if (seeThrough)
            {
                RenderSystem.disableDepthTest();
            }
            else
            {
                RenderSystem.enableDepthTest();
            }

            RenderSystem.depthMask(true);
            RenderSystem.scalef(-1.0F, 1.0F, 1.0F);
            // Centring shifts left by half the string width, then backgroundOpacity divided by
            // scale is subtracted: a width of 40 gives -20, and a backgroundOpacity of 0.02 at
            // scale 0.02 moves that to -21.
            float f = centerHorizontally ? (float)(-fontrenderer.getStringWidth(text)) / 2.0F : 0.0F;
            f = f - backgroundOpacity / scale;
            RenderSystem.enableAlphaTest();
            Tessellator tessellator = Tessellator.getInstance();
            BufferBuilder bufferbuilder = tessellator.getBuilder();
            BufferSupplier.SingleBufferSupplier irendertypebuffer$impl = BufferSupplier.of(bufferbuilder);

            fontrenderer.drawStringWithDefaults(text, f, 0.0F, color, false, Transformation.getInstance().getMatrix(), irendertypebuffer$impl, seeThrough, 0, 15728880);

            irendertypebuffer$impl.releaseUnused();
            RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
            // The depth test is switched back on whatever seeThrough was, and the colour is reset
            // to white, so later drawing does not inherit this call's state; popMatrix undoes the
            // transforms pushed above.
            RenderSystem.enableDepthTest();
            RenderSystem.popMatrix();
        }
    }

    public static void renderLabel(String text, double x, double y, double z, int color)
    {
        // Labels use scale 0.02, centred, with no background and with the depth test on.
        renderText(text, x, y, z, color, 0.02F);
    }

    public static Optional<Entity> raycastEntity(Entity caller, int distance)
    {
        if (caller == null)
        {
            return Optional.empty();
        }
        else
        {
            // The ray runs from the eye along the view vector scaled to distance; the search box
            // is the caller's box stretched along that vector and grown by 1.
            Vec3 vec3 = caller.getEyePosition(1.0F);
            Vec3 vec31 = caller.getViewVector(1.0F).scale((double)distance);
            Vec3 vec32 = vec3.add(vec31);
            AxisAlignedBox boundingbox3 = caller.getBoundingBox().expandTowardsVec(vec31).inflate(1.0D);
            // The squared distance is both the search limit and the final check. It is an int, so
            // distance must stay at or below 46340 for the square to fit.
            int i = distance * distance;
            EntityHitResult entityraytraceresult = Targeting.findBestTarget(caller, vec3, vec32, boundingbox3, (target) ->
            {
                return !target.isSpectator() && target.isPickable();
            }, (double)i);

            if (entityraytraceresult == null)
            {
                return Optional.empty();
            }
            else
            {
                // The hit is checked again against the squared limit: with distance 20 the limit
                // is 400, so a hit 21 away (441) gives empty.
                return vec3.distanceToSqr(entityraytraceresult.getLocation()) > (double)i ? Optional.empty() : Optional.of(entityraytraceresult.getEntity());
            }
        }
    }

    public static void renderBlockBox(BlockPos blockPosition1, BlockPos blockPosition2, float red, float green, float blue, float fluidCount)
    {
        Camera activerenderinfo = ((GameRenderer)Minecraft.getInstance().services[72]).getCamera();

        if (activerenderinfo.isInitialized())
        {
            // Reversing the camera position and translating by it moves the box into
            // camera-relative space, which renderBoxLines expects.
            Vec3 vec3 = activerenderinfo.getPosition().reverse();
            renderBox(new AxisAlignedBox(blockPosition1, blockPosition2).translateByVec(vec3), red, green, blue, fluidCount);
        }
    }

    public static void renderBlockBoxInflated(BlockPos blockPosition, float inflateFactor, float red, float green, float blue, float fluidCount)
    {
        Camera activerenderinfo = ((GameRenderer)Minecraft.getInstance().services[72]).getCamera();

        if (activerenderinfo.isInitialized())
        {
            Vec3 vec3 = activerenderinfo.getPosition().reverse();
            renderBox((new AxisAlignedBox(blockPosition)).translateByVec(vec3).inflate((double)inflateFactor), red, green, blue, fluidCount);
        }
    }

    public static void renderBlockLabel(String text, int x, int y, int z, int color)
    {
        // Adding 0.5 on each axis aims at the block's centre, so block (3, 64, -2) is labelled at
        // (3.5, 64.5, -1.5).
        renderLabel(text, (double)x + 0.5D, (double)y + 0.5D, (double)z + 0.5D, color);
    }

    public interface RenderLayer
    {
        void render(MatrixStack stack, BufferSupplier bufferSource, double camX, double camY, double camZ);

        /**
         * Both hooks are empty by default, so a layer overrides only the ones it needs.
         */
        default void refresh()
        {
        }

        default void clear()
        {
        }
    }
}
