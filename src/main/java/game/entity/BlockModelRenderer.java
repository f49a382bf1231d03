/*
 * Renders the block carried by a moving piston entity at the position it is moving from, shifted
 * by the entity's interpolated offset for the current partial tick. The render method picks one of
 * three cases (a piston head, a retracting source piston drawn as head plus base, or any other
 * block) and passes each resulting state to renderModel. renderModel looks up a buffer for the
 * state and hands the model to the block renderer's liquid renderer. Each render call enables
 * caching before drawing and clears it after, and keeps its matrix pushes and pops balanced.
 */
package game.entity;

import java.util.Random;

public class BlockModelRenderer extends AbstractRenderer<MovingPistonEntity> {

    private final BlockRenderer modelRenderer = Minecraft.getInstance().getBlockRenderer();

    /**
     * Does nothing when the entity has no world or its moved state is air, so caching is only
     * enabled when the matching clearCache call is sure to run.
     */
    public void render(MovingPistonEntity entityIn, float partialTicks, MatrixStack matrixStackIn, BufferSupplier bufferSourceIn, int packedLightIn, int packedOverlayIn) {
        WorldBase world = entityIn.getWorld();
        if (world != null) {
            // The moved block is drawn one step back against the movement direction, at the cell
            // it is leaving.
            BlockPos blockPos = entityIn.getPos().offset(entityIn.getMovementFacing().getOpposite());
            BlockStateImpl blockState = entityIn.getMovedState();
            if (!blockState.isAir()) {
                RenderFlagsKt.enableCaching();
                matrixStackIn.push();
                matrixStackIn.translate(entityIn.getOffsetX(partialTicks), entityIn.getOffsetY(partialTicks), entityIn.getOffsetZ(partialTicks));
                // For a moving piston head, the extended property follows eased progress: at 0.3
                // it is set to true, at 0.6 to false.
                if (blockState.matchesBlock(Blocks2.PISTON_HEAD) && entityIn.getEasedProgress(partialTicks) <= 4.0F) {
                    blockState = blockState.with(PistonBaseBlock.extendedProperty, entityIn.getEasedProgress(partialTicks) <= 0.5F);
                    this.renderModel(blockPos, blockState, matrixStackIn, bufferSourceIn, world, false, packedOverlayIn);
                } else if (entityIn.isSource() && !entityIn.isExtending()) {
                    // A source piston that is not extending is drawn as two models: a piston head
                    // of the same sticky or default type and facing, extended once progress
                    // reaches 0.5, then the base itself.
                    PistonMode pistonType = blockState.matchesBlock(Blocks2.STICKY_PISTON) ? PistonMode.STICKY : PistonMode.DEFAULT;
                    BlockStateImpl blockState1 = Blocks2.PISTON_HEAD.getDefaultState().with(PistonBaseBlock.typeProperty, pistonType).with(PistonBaseBlock.facingProperty, blockState.get(PistonBlock.FACING)).with(PistonBaseBlock.extendedProperty, entityIn.getEasedProgress(partialTicks) >= 0.5F);
                    this.renderModel(blockPos, blockState1, matrixStackIn, bufferSourceIn, world, false, packedOverlayIn);
                    BlockPos blockPos1 = blockPos.offset(entityIn.getMovementFacing());
                    // Popping and pushing again drops the offset translation, so the base is drawn
                    // in place one cell forward with EXTENDED forced on; the pop after the
                    // branches then balances this new push.
                    matrixStackIn.pop();
                    matrixStackIn.push();
                    blockState = blockState.with(PistonBlock.EXTENDED, true);
                    // Only this base draw passes true for checkSides; every other draw passes
                    // false.
                    this.renderModel(blockPos1, blockState, matrixStackIn, bufferSourceIn, world, true, packedOverlayIn);
                } else {
                    this.renderModel(blockPos, blockState, matrixStackIn, bufferSourceIn, world, false, packedOverlayIn);
                }

                matrixStackIn.pop();
                RenderFlagsKt.clearCache();
            }
        }
    }

    private void renderModel(BlockPos pos, BlockStateImpl blockState, MatrixStack matrixStack, BufferSupplier bufferSource, WorldBase world, boolean checkSides, int packedOverlay) {
        // The buffer is chosen per block state, so different states can draw into different
        // buffers.
        Buffer vertexConsumer = bufferSource.getBuffer(PermissionResolver.resolvePermission(blockState));
        // A fresh Random is made for each draw, together with a seed that
        // blockState.getPositionRandom derives from the position.
        this.modelRenderer.getLiquidRenderer().renderModel(world, this.modelRenderer.getBlockModel(blockState), blockState, pos, matrixStack, vertexConsumer, checkSides, new Random(), blockState.getPositionRandom(pos), packedOverlay);
    }

    public BlockModelRenderer(EntityRenderDispatcher renderManager) {
        super(renderManager);
    }

}
