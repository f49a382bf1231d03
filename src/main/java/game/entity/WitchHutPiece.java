/*
 * Builds the witch hut piece block by block and spawns one witch and one cat in it, each at most
 * once. postProcess receives a bounding box that limits where it may place blocks, and every
 * placement and both spawns take effect only inside that box. The witchSpawned and catSpawned
 * flags record a spawn and travel through the save tag. Fill and place calls take local
 * coordinates, which the superclass offset helpers turn into world positions.
 */
package game.entity;

import java.util.Random;

public class WitchHutPiece extends ScatteredFeaturePiece {
    /**
     * A flag becomes true only once its spot lies in the given box. It is written as "Witch" and
     * "Cat" and read back by the tag constructor.
     */
    private boolean witchSpawned;
    private boolean catSpawned;

    /**
     * Uses the witch's local spot (2, 2, 5), so both appear together. It is skipped once
     * catSpawned is true or when the spot lies outside the box, and a later call with another box
     * may still spawn the cat.
     */
    private void trySpawnCat(WorldView levelAccessor, MutableBoundingBox boundingBox) {
        if (!catSpawned) {
            int i = getXWithOffset(2, 5);
            int j = getYWithOffset(2);
            int k = getZWithOffset(2, 5);
            if (boundingBox.contains(new BlockPos(i, j, k))) {
                catSpawned = true;
                Animatable cat = EntityType.CAT.create(levelAccessor.getLevelStorage());
                cat.setPersistent();
                cat.moveTo((double) i + 0.5, (double) j, (double) k + 0.5, 0.0F, 0.0F);
                cat.finalizeSpawn(levelAccessor, levelAccessor.getCurrentDifficultyAt(new BlockPos(i, j, k)), SpawnType.STRUCTURE, null, null);
                levelAccessor.addFreshEntity(cat);
            }
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("Witch", this.witchSpawned);
        tag.putBoolean("Cat", this.catSpawned);
    }

    /**
     * i and j are the block x and z from the start, and 64 and 7, 7, 9 go unchanged to the
     * superclass. Both spawn flags begin false.
     */
    public WitchHutPiece(Random random, int i, int j) {
        super(PieceType.WITCH_HUT, random, i, 64, j, 7, 7, 9);
    }

    /**
     * Restores both spawn flags so that a reloaded piece does not spawn its witch or cat again.
     */
    public WitchHutPiece(StructureManager structureManager, CompoundTag tag) {
        super(PieceType.WITCH_HUT, tag);
        this.witchSpawned = tag.getBoolean("Witch");
        this.catSpawned = tag.getBoolean("Cat");
    }

    @Override
    public boolean postProcess(GeneratorLevel level, StructureLookup structureLookup, ChunkGenerator chunkGenerator, Random random, MutableBoundingBox boundingBox, ChunkPos chunkPos, BlockPos blockPos) {
        // Returns false and places nothing when isInterior rejects the box at offset 0.
        if (!this.isInterior(level, boundingBox, 0)) {
            return false;
        } else {
            // Each fill takes local min x, y, z and then max x, y, z. The first two fills lay
            // planks across x 1 to 5 at y 1 and y 4.
            this.fillWithBlocks(level, boundingBox, 1, 1, 1, 5, 1, 7, Blocks.planks.getDefaultState(), Blocks.planks.getDefaultState(), false);
            this.fillWithBlocks(level, boundingBox, 1, 4, 2, 5, 4, 7, Blocks.planks.getDefaultState(), Blocks.planks.getDefaultState(), false);
            this.fillWithBlocks(level, boundingBox, 2, 1, 0, 4, 1, 0, Blocks.planks.getDefaultState(), Blocks.planks.getDefaultState(), false);
            this.fillWithBlocks(level, boundingBox, 2, 2, 2, 3, 3, 2, Blocks.planks.getDefaultState(), Blocks.planks.getDefaultState(), false);
            this.fillWithBlocks(level, boundingBox, 1, 2, 3, 1, 3, 6, Blocks.planks.getDefaultState(), Blocks.planks.getDefaultState(), false);
            this.fillWithBlocks(level, boundingBox, 5, 2, 3, 5, 3, 6, Blocks.planks.getDefaultState(), Blocks.planks.getDefaultState(), false);
            this.fillWithBlocks(level, boundingBox, 2, 2, 7, 4, 3, 7, Blocks.planks.getDefaultState(), Blocks.planks.getDefaultState(), false);
            // Four fence columns from y 0 to 3 stand at x 1 and 5, z 2 and 7, and the loop below
            // extends the same columns downward.
            this.fillWithBlocks(level, boundingBox, 1, 0, 2, 1, 3, 2, Blocks.fence.getDefaultState(), Blocks.fence.getDefaultState(), false);
            this.fillWithBlocks(level, boundingBox, 5, 0, 2, 5, 3, 2, Blocks.fence.getDefaultState(), Blocks.fence.getDefaultState(), false);
            this.fillWithBlocks(level, boundingBox, 1, 0, 7, 1, 3, 7, Blocks.fence.getDefaultState(), Blocks.fence.getDefaultState(), false);
            this.fillWithBlocks(level, boundingBox, 5, 0, 7, 5, 3, 7, Blocks.fence.getDefaultState(), Blocks.fence.getDefaultState(), false);
            this.placeBlock(level, Blocks.cauldron.getDefaultState(), 2, 3, 2, boundingBox);
            this.placeBlock(level, Blocks.cauldron.getDefaultState(), 3, 3, 7, boundingBox);
            this.placeBlock(level, Blocks.flowerPot.getDefaultState(), 1, 3, 4, boundingBox);
            this.placeBlock(level, Blocks.flowerPot.getDefaultState(), 5, 3, 4, boundingBox);
            this.placeBlock(level, Blocks.flowerPot.getDefaultState(), 5, 3, 5, boundingBox);
            this.placeBlock(level, Blocks.craftingTable.getDefaultState(), 1, 3, 5, boundingBox);
            this.placeBlock(level, Blocks.chest.getDefaultState(), 3, 2, 6, boundingBox);
            this.placeBlock(level, Blocks.brewingStand.getDefaultState(), 4, 2, 6, boundingBox);
            this.placeBlock(level, Blocks.cauldron.getDefaultState(), 1, 2, 1, boundingBox);
            this.placeBlock(level, Blocks.cauldron.getDefaultState(), 5, 2, 1, boundingBox);
            BlockState blockState = Blocks.stairs.getDefaultState().setValue(StairsBlock.FACING, Direction2.NORTH);
            BlockState blockState2 = Blocks.stairs.getDefaultState().setValue(StairsBlock.FACING, Direction2.EAST);
            BlockState blockState3 = Blocks.stairs.getDefaultState().setValue(StairsBlock.FACING, Direction2.WEST);
            BlockState blockState4 = Blocks.stairs.getDefaultState().setValue(StairsBlock.FACING, Direction2.SOUTH);
            // The four stair edge rows share their corner blocks, which are then overwritten with
            // outer shapes. Swapping these steps would lose those shapes.
            this.fillWithBlocks(level, boundingBox, 0, 4, 1, 6, 4, 1, blockState, blockState, false);
            this.fillWithBlocks(level, boundingBox, 0, 4, 2, 0, 4, 7, blockState2, blockState2, false);
            this.fillWithBlocks(level, boundingBox, 6, 4, 2, 6, 4, 7, blockState3, blockState3, false);
            this.fillWithBlocks(level, boundingBox, 0, 4, 8, 6, 4, 8, blockState4, blockState4, false);
            this.placeBlock(level, blockState.setValue(StairsBlock.SHAPE, ShapeEnum.OUTER_RIGHT), 0, 4, 1, boundingBox);
            this.placeBlock(level, blockState.setValue(StairsBlock.SHAPE, ShapeEnum.OUTER_LEFT), 6, 4, 1, boundingBox);
            this.placeBlock(level, blockState4.setValue(StairsBlock.SHAPE, ShapeEnum.OUTER_LEFT), 0, 4, 8, boundingBox);
            this.placeBlock(level, blockState4.setValue(StairsBlock.SHAPE, ShapeEnum.OUTER_RIGHT), 6, 4, 8, boundingBox);

            int i;
            int j;
            // i takes 2 then 7 and j takes 1 then 5, so the four calls fill down from y -1 under
            // (1, 2), (5, 2), (1, 7) and (5, 7).
            for(i = 2; i <= 7; i += 5) {
                for(j = 1; j <= 5; j += 4) {
                    this.fillColumnDown(level, Blocks.fence.getDefaultState(), j, -1, i, boundingBox);
                }
            }

            if (!this.witchSpawned) {
                i = this.getXWithOffset(2, 5);
                j = this.getYWithOffset(2);
                int k = this.getZWithOffset(2, 5);
                // Only a call whose box contains the spot spawns the witch. The witch is centred
                // on the block by adding 0.5 to x and z and gets the difficulty at that block.
                if (boundingBox.contains(new BlockPos(i, j, k))) {
                    this.witchSpawned = true;
                    PotionDrinkingMonster witch = EntityType.WITCH.create(level.getLevelStorage());
                    witch.setPersistent();
                    witch.moveTo((double) i + 0.5, (double) j, (double) k + 0.5, 0.0F, 0.0F);
                    witch.finalizeSpawn(level, level.getCurrentDifficultyAt(new BlockPos(i, j, k)), SpawnType.STRUCTURE, null, null);
                    level.addFreshEntity(witch);
                }
            }

            // Runs on every successful call because the cat keeps its own flag.
            this.trySpawnCat(level, boundingBox);
            return true;
        }
    }
}
