/*
 * Draws three mushrooms on a ColoredCreature that is neither a baby nor invisible: two on the back
 * and one on the head. Each one is either a crossed-plane model with a mushroom texture or, when
 * no texture applies, the default block rendering of the creature's color block state.
 * loadTextures sets the two static flags shared by every instance. Until it runs, both flags are
 * false and every mushroom uses block rendering.
 */
package game.entity;

public class MushroomCowLayer <T extends ColoredCreature> extends LayerRenderer<T, CowModel<T>>
{
    private static boolean brownMushroomLoaded;
    private static boolean redMushroomLoaded;
    private static final ResourceLocation BROWN_MUSHROOM_TEXTURE = new ResourceLocation("textures/entity/cow/brown_mushroom.png");
    private static final ResourceLocation RED_MUSHROOM_TEXTURE = new ResourceLocation("textures/entity/cow/red_mushroom.png");
    /**
     * Two flat 20×16 planes crossing at right angles, with the pivot shifted 8 units on X and Z
     * and turned π/4 about Y.
     */
    private ModelPart2 mushroom;

    public static void loadTextures()
    {
        brownMushroomLoaded = Config.resourceExists(BROWN_MUSHROOM_TEXTURE);
        redMushroomLoaded = Config.resourceExists(RED_MUSHROOM_TEXTURE);
    }

    public MushroomCowLayer(Provider<T, CowModel<T>> provider)
    {
        super(provider);
        this.mushroom = new ModelPart2(provider.getModel());
        this.mushroom.setTextureSize(16, 16);
        this.mushroom.offsetX = 8.0F;
        this.mushroom.offsetZ = 8.0F;
        this.mushroom.rotationY = MathHelper.PI / 4.0F;
        // The first cuboid gets UVs only in entries 2 and 3 and has zero depth. The second gets
        // them only in entries 4 and 5 and has zero width, so each cuboid is a single flat plane.
        int[][] aint = new int[][] {null, null, {16, 16, 0, 0}, {16, 16, 0, 0}, null, null};
        this.mushroom.addCuboid(aint, -10.0F, 0.0F, 0.0F, 20.0F, 16.0F, 0.0F, 0.0F);
        int[][] aint1 = new int[][] {null, null, null, null, {16, 16, 0, 0}, {16, 16, 0, 0}};
        this.mushroom.addCuboid(aint1, 0.0F, 0.0F, -10.0F, 0.0F, 16.0F, 20.0F, 0.0F);
    }

    @Override
    public void render(MatrixStack matrices, BufferSupplier buffers, int light, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch)
    {
        if (!entity.isBaby() && !entity.isInvisible())
        {
            BlockRenderer blockrendererdispatcher = Minecraft.getInstance().getBlockRenderer();
            BlockStateImpl blockstate = entity.getColor().getBlockState();
            ResourceLocation resourcelocation = this.getTexture(blockstate);
            // Fetched once and reused for all three mushrooms. It stays null only when there is no
            // texture, and then only the block path runs, so a null buffer never reaches
            // mushroom.render.
            Buffer ivertexbuilder = null;

            if (resourcelocation != null)
            {
                ivertexbuilder = buffers.getBuffer(BufferKeys.getEntityCutout(resourcelocation));
            }

            int i = LivingRenderer.getOverlayCoords(entity, 0.0F);
            matrices.push();
            // Each mushroom is moved to its spot and rotated, flipped with -1 on X and Y, then
            // shifted by -0.5 on every axis so the unit-sized model is centred on that spot.
            matrices.translate(0.20000000298023224D, -0.3499999940395355D, 0.5D);
            matrices.multiply(Vector3f.YP.rotationDegrees(-48.0F));
            matrices.scale(-1.0F, -1.0F, 1.0F);
            matrices.translate(-0.5D, -0.5D, -0.5D);

            if (resourcelocation != null)
            {
                this.mushroom.render(matrices, ivertexbuilder, light, i);
            }
            else
            {
                blockrendererdispatcher.renderBlockDefault(blockstate, matrices, buffers, light, i);
            }

            matrices.pop();
            matrices.push();
            // The second back mushroom starts from the first one's position, then moves (0.1, 0,
            // -0.6) in a frame turned 42° about Y.
            matrices.translate(0.20000000298023224D, -0.3499999940395355D, 0.5D);
            matrices.multiply(Vector3f.YP.rotationDegrees(42.0F));
            matrices.translate(0.10000000149011612D, 0.0D, -0.6000000238418579D);
            matrices.multiply(Vector3f.YP.rotationDegrees(-48.0F));
            matrices.scale(-1.0F, -1.0F, 1.0F);
            matrices.translate(-0.5D, -0.5D, -0.5D);

            if (resourcelocation != null)
            {
                this.mushroom.render(matrices, ivertexbuilder, light, i);
            }
            else
            {
                blockrendererdispatcher.renderBlockDefault(blockstate, matrices, buffers, light, i);
            }

            matrices.pop();
            matrices.push();
            // Starting from the parent model's head transform makes this mushroom move with the
            // head.
            this.getParentModel().getHead().applyTransform(matrices);
            matrices.translate(0.0D, -0.699999988079071D, -0.20000000298023224D);
            matrices.multiply(Vector3f.YP.rotationDegrees(-78.0F));
            matrices.scale(-1.0F, -1.0F, 1.0F);
            matrices.translate(-0.5D, -0.5D, -0.5D);

            if (resourcelocation != null)
            {
                this.mushroom.render(matrices, ivertexbuilder, light, i);
            }
            else
            {
                blockrendererdispatcher.renderBlockDefault(blockstate, matrices, buffers, light, i);
            }

            matrices.pop();
        }
    }

    private ResourceLocation getTexture(BlockStateImpl state)
    {
        Block block = state.getBlock();

        // The red texture is used only for the red mushroom block with its texture found, and the
        // brown texture likewise. Any other block, or a missing texture, gives null, which selects
        // block rendering.
        if (block == Blocks.RED_MUSHROOM_BLOCK && redMushroomLoaded)
        {
            return RED_MUSHROOM_TEXTURE;
        }
        else
        {
            return block == Blocks.BROWN_MUSHROOM_BLOCK && brownMushroomLoaded ? BROWN_MUSHROOM_TEXTURE : null;
        }
    }
}
