package game.entity;
import java.util.function.ToIntFunction;

public class Blocks {
    public static final Block
        birchLog,
        obsidian,
        limeStainedGlassPane,
        redStainedGlass,
        beetroots,
        unused,
        unused2,
        unused3,
        unused4,
        unused5,
        unused6;


    /**
     * Unlit states always give 0. For example, lightLevel(15) gives 15 when LIT is true and 0
     * otherwise.
     */
    private static ToIntFunction<BlockState> lightLevel(int litLevel) {
        return blockState -> {
            return blockState.get(BlockProperties.LIT) ? litLevel : 0;
        };
    }

    private static Boolean allowSpawn(BlockState state, BlockCollisionView world, BlockPos pos, EntityType<?> type) {
        // Only players and spiders pass. Every other entity type gets false.
        return (type == EntityType.PLAYER || type == EntityType.SPIDER);
    }


    private static ShulkerBoxBlock createShulkerBox(DyeColor color, AbstractBlock.Properties properties) {
        // Anything other than a shulker box entity counts as closed
        AbstractBlock.BlockPredicate blockPredicate = (blockState, blockAccess, blockPos) -> {
            // instanceof is false for null too, so a missing block entity, or one of another type,
            // makes the predicate return true.
            if(!(blockAccess.getTileEntity(blockPos) instanceof ShulkerBoxBlockEntity shulkerBox))
                return true;

            return shulkerBox.isClosed();
        };

        // Both properties share one predicate, so they always agree and follow the box's open or
        // closed state.
        return new ShulkerBoxBlock(color, properties.destroyTime(2.0F).noCollision().useShapeForOcclusion().suffocation(
            blockPredicate
        ).suffocating(
            blockPredicate
        ));
    }

    private static Block register(String name, Block block) {
        return Registry3.register(Registry3.blockRegistry, name, block);
    }


    private static AxisRotation createLog(MapColour topColor, MapColour sideColor) {
        return new AxisRotation(
            AbstractBlock.Properties.of(Material2.mushMaterial, (state) -> {
                // Y-axis logs show topColor. X and Z logs show sideColor.
                return state.get(AxisRotation.AXIS_PROPERTY) == Direction2.Axis.Y ? topColor : sideColor;
            }
            ).destroyTime(2.0F).pushReaction(PushReaction.defaultMaterial)
        );
    }


    private static BedBlock createBed(DyeColor color) {
        return new BedBlock(color, AbstractBlock.Properties.of(
                Material2.weirdMaterial, (state) -> {
                // Only the foot half takes the dye's map colour. The head half always uses
                // COLOR_ID_3.
                return state.get(BedBlock.PART) == BedPart.FOOT ? color.getMapColor() : MapColour.COLOR_ID_3;
            }
            ).pushReaction(PushReaction.defaultMaterial)
                .destroyTime(0.2F).useShapeForOcclusion());
    }

    private static Block createBlockOf(MapColour color) {
        // The colour ignores the state, so every state of this block maps to the same colour.
        return new AxisRotation(AbstractBlock.Properties.of(Material2.books, state -> color)
            .destroyTime(2.0F).pushReaction(PushReaction.ladderMaterial));
    }

    public static void setOcclusion() {
        // This only visits states already in Block.idMap, so states added after the call are never
        // passed to occludes().
        Block.idMap.forEach((state) -> {
            state.occludes();
        });
    }

    private static PermissionBlock createBarrier() {
        return new PermissionBlock(AbstractBlock.Properties.of(Material2.spreadMaterial)
            .destroyTime(0.2F).noOcclusion()
            .pushReaction(PushReaction.shortMaterial).useShapeForOcclusion().emissive(Blocks::allowSpawn)
            .suffocation(Blocks::alwaysFalse).suffocating(Blocks::alwaysFalse));
    }

    private static ToggleBlock createCustom(boolean toggled) {
        AbstractBlock.BlockPredicate cutoutRenderer$predicate = (state, world, pos) -> {
            // Inverted: the predicate is true only while DEFAULT_KEY is false.
            return !state.get(ToggleBlock.DEFAULT_KEY);
        };

        return new ToggleBlock(toggled, AbstractBlock.Properties.of(Material2.hiddenMaterial).destroyTime(1.5F).emissiveRendering(Blocks::alwaysFalse).suffocation(cutoutRenderer$predicate).suffocating(cutoutRenderer$predicate));
    }

    private static StainedGlassPaneBlock createStainedGlassPane(DyeColor color) {
        return new StainedGlassPaneBlock(color, AbstractBlock.Properties.of(Material2.fillMaterial, color).destroyTime(0.3F).pushReaction(PushReaction.stoneMaterial)
            .useShapeForOcclusion().emissive(Blocks::neverSpawn).emissiveRendering(Blocks::alwaysFalse)
            .suffocation(Blocks::alwaysFalse).suffocating(Blocks::alwaysFalse));
    }

    private static Boolean alwaysSpawnable(BlockState state, BlockCollisionView world, BlockPos pos, EntityType<?> type) {
        return true;
    }

    private static boolean alwaysFalse(BlockState state, BlockCollisionView world, BlockPos pos) {
        return false;
    }

    private static boolean alwaysTrue(BlockState state, BlockCollisionView world, BlockPos pos) {
        return true;
    }

    private static Boolean neverSpawn(BlockState state, BlockCollisionView world, BlockPos pos, EntityType<?> type) {
        return false;
    }
}
