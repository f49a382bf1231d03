/*
 * Draws a structure block's bounds as line boxes. This happens only when the LocalPlayer taken
 * from the debug state is in creative or spectator mode, the size is at least 1 on every axis, and
 * the mode is SAVE or LOAD. The outer box comes from the block position and size: the size is
 * first flipped by the mirror setting, then turned by the rotation to find two opposite corners.
 * In SAVE mode with showAir on, renderOutlines then marks each air and structure-void cell in the
 * area with a small box, drawn in two passes.
 */
package game.entity;

public class StructureBoundsRenderer extends AbstractRenderer<StructureBlockEntity> {
    public StructureBoundsRenderer(EntityRenderDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public boolean shouldRender(StructureBlockEntity blockEntity) {
        return true;
    }

    @Override
    public void render(StructureBlockEntity blockEntity, float partialTicks, MatrixStack poseStack, BufferSupplier bufferSupplier, int light, int overlay) {
        if (((LocalPlayer) Minecraft.getDebugState().keyStates[24]).isCreative() || ((LocalPlayer) Minecraft.getDebugState().keyStates[24]).isSpectator()) {
            BlockPos position = blockEntity.getPosition();
            BlockPos size = blockEntity.getSize();
            // A size below 1 on any axis draws nothing.
            if (size.getX() >= 1 && size.getY() >= 1 && size.getZ() >= 1) {
                if (blockEntity.getMode() == StructureBlockMode.SAVE || blockEntity.getMode() == StructureBlockMode.LOAD) {
                    double originX = position.getX();
                    double originZ = position.getZ();
                    double minY = position.getY();
                    // The box spans from the block's Y up by the size's Y, unaffected by mirror
                    // and rotation.
                    double maxY = minY + (double)size.getY();
                    double sizeX;
                    double sizeZ;
                    // LEFT_RIGHT flips the Z extent and FRONT_BACK flips X; the sign then decides
                    // which side of the origin block the box grows from.
                    switch (blockEntity.getMirror()) {
                        case LEFT_RIGHT:
                            sizeX = size.getX();
                            sizeZ = -size.getZ();
                            break;
                        case FRONT_BACK:
                            sizeX = -size.getX();
                            sizeZ = size.getZ();
                            break;
                        default:
                            sizeX = size.getX();
                            sizeZ = size.getZ();
                            break;
                    }

                    double x1;
                    double z1;
                    double x0;
                    double z0;
                    // x0/z0 is the start corner and x1/z1 the opposite one; when an extent points
                    // negative, the + 1 moves the start to the far edge of the origin block. For
                    // example, origin (10, 20), sizeX 3, sizeZ 4 and CLOCKWISE_90 give x0 = 11, z0
                    // = 20, x1 = 7, z1 = 23.
                    switch (blockEntity.getRotation()) {
                        case CLOCKWISE_90:
                            x0 = sizeZ < 0.0D ? originX : originX + 1.0D;
                            z0 = sizeX < 0.0D ? originZ + 1.0D : originZ;
                            x1 = x0 - sizeZ;
                            z1 = z0 + sizeX;
                            break;
                        case CLOCKWISE_180:
                            x0 = sizeX < 0.0D ? originX : originX + 1.0D;
                            z0 = sizeZ < 0.0D ? originZ : originZ + 1.0D;
                            x1 = x0 - sizeX;
                            z1 = z0 - sizeZ;
                            break;
                        case COUNTERCLOCKWISE_90:
                            x0 = sizeZ < 0.0D ? originX + 1.0D : originX;
                            z0 = sizeX < 0.0D ? originZ : originZ + 1.0D;
                            x1 = x0 + sizeZ;
                            z1 = z0 - sizeX;
                            break;
                        // No rotation: for example, origin (10, 20) and size 3 by 4 give corners
                        // (10, 20) and (13, 24).
                        default:
                            x0 = sizeX < 0.0D ? originX + 1.0D : originX;
                            z0 = sizeZ < 0.0D ? originZ + 1.0D : originZ;
                            x1 = x0 + sizeX;
                            z1 = z0 + sizeZ;
                    }
                    // Colour values handed to renderLineBox for the outer box.
                    float fill = 1.0f;
                    float stroke = 0.9f;
                    float shade = 0.5f;
                    Buffer buffer = bufferSupplier.getBuffer(BufferKeys.getLines());
                    // LOAD mode draws the outer box only when showBoundingBox is set.
                    if (blockEntity.getMode() == StructureBlockMode.SAVE || blockEntity.isShowBoundingBox()) {
                        LevelRenderer.renderLineBox(poseStack, buffer, x0, minY, z0, x1, maxY, z1, stroke, stroke, stroke, fill, shade, shade, shade);
                    }
                    // The first call draws the shadow pass and the second draws the coloured pass
                    // over the same cells.
                    if (blockEntity.getMode() == StructureBlockMode.SAVE && blockEntity.isShowAir()) {
                        this.renderOutlines(blockEntity, buffer, position, true, poseStack);
                        this.renderOutlines(blockEntity, buffer, position, false, poseStack);
                    }
                }
            }
        }
    }

    /**
     * Walks each cell from the structure origin plus the block position across the structure size,
     * making coordinates relative by subtracting the origin.
     */
    private void renderOutlines(StructureBlockEntity blockEntity, Buffer buffer, BlockPos position, boolean shadowPass, MatrixStack poseStack) {
        BlockCollisionView level = blockEntity.getLevel();
        BlockPos origin = blockEntity.getStructureOrigin();
        BlockPos end = origin.add(position);
        // Adding (-1, -1, -1) makes the range inclusive, so a size of 3 covers exactly 3 cells per
        // axis.
        for(BlockPos pos : BlockPos.getAllInBoxMutable(end, end.add(blockEntity.getSize()).add(-1, -1, -1))) {
            BlockStateImpl blockstate = level.getBlockState(pos);
            boolean isAir = blockstate.isAir();
            boolean isStructureVoid = blockstate.is(Blocks2.structureVoid);
            if (isAir || isStructureVoid) {
                // Markers are centred in the cell and 0.1 wide, with air cells 0.05 wider on each
                // side; for example, cell offset 2 gives 2.40..2.60 for air and 2.45..2.55 for
                // structure void.
                float f = isAir ? 0.05F : 0.0F;
                double minX = (double)((float)(pos.getX() - origin.getX()) + 0.45F - f);
                double minY = (double)((float)(pos.getY() - origin.getY()) + 0.45F - f);
                double minZ = (double)((float)(pos.getZ() - origin.getZ()) + 0.45F - f);
                double maxX = (double)((float)(pos.getX() - origin.getX()) + 0.55F + f);
                double maxY = (double)((float)(pos.getY() - origin.getY()) + 0.55F + f);
                double maxZ = (double)((float)(pos.getZ() - origin.getZ()) + 0.55F + f);
                // The shadow pass uses the same values for both kinds of cell; the other pass
                // gives air and structure void different colour values.
                if (shadowPass) {
                    LevelRenderer.renderLineBox(poseStack, buffer, minX, minY, minZ, maxX, maxY, maxZ, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F);
                } else if (isAir) {
                    LevelRenderer.renderLineBox(poseStack, buffer, minX, minY, minZ, maxX, maxY, maxZ, 0.5F, 0.5F, 1.0F, 1.0F, 0.5F, 0.5F, 1.0F);
                } else {
                    LevelRenderer.renderLineBox(poseStack, buffer, minX, minY, minZ, maxX, maxY, maxZ, 1.0F, 0.25F, 0.25F, 1.0F, 1.0F, 0.25F, 0.25F);
                }
            }
        }
    }
}
