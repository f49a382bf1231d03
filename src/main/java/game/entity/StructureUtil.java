/*
 * Offers two static helpers for test worlds. One sets a structure block and places a stored
 * template through it; the other measures the space that block covers.
 */
package game.entity;

/**
 * Places the structures that tests run in, and measures them.
 */
public final class StructureUtil {
    private StructureUtil() {
    }

    /**
     * A structure block set at pos with the flags, holding the named structure turned by the
     * rotation; the structure is placed from it as StructureBlockEntity.applyStructure places it.
     */
    public static StructureBlockEntity placeStructure(String structureName, BlockPos pos, BlockRotation rotation, int flags, ServerWorld world, boolean sizeMustMatch) {
        // The block is set before its entity, then the name and rotation, so applyStructure sees
        // them. A name with no stored template leaves a named block and places nothing.
        world.setBlock(pos, Blocks2.STRUCTURE_BLOCK.getDefaultState(), flags);
        StructureBlockEntity structureBlock = new StructureBlockEntity();
        world.setBlockEntity(pos, structureBlock);
        structureBlock.setNameFromString(structureName);
        structureBlock.setRotation(rotation);
        StructureTemplate template = world.getStructureManager().getTemplate(ResourceLocation.parse(structureName));
        if (template != null) {
            structureBlock.applyStructure(world, sizeMustMatch, template);
        }
        return structureBlock;
    }

    /** The box from the structure block's origin over the size of its structure. */
    public static AxisAlignedBox getBoundingBox(StructureBlockEntity structureBlock) {
        // Example: a block at (10, 64, 10) with origin offset (1, 0, 1) and size (5, 4, 5) gives
        // the box from (11, 64, 11) to (16, 68, 16).
        BlockPos origin = structureBlock.getStructureOrigin().add(structureBlock.getPosition());
        return new AxisAlignedBox(origin, origin.add(structureBlock.getBoundsSize()));
    }
}
