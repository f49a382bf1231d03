/*
 * Builds a branching structure out of fixed-size rooms, corridors and stairways. Each piece class
 * supplies three things. A create factory fits a box at a given point and returns null if the box
 * would overlap an existing piece or sit at minY 10 or lower. A generate method writes the piece's
 * blocks, clipped to the box currently being filled. An addChildren method asks PieceBase to grow
 * neighbours from chosen sides, and PieceBase turns a side plus offsets into a child origin, then
 * picks the child by a weighted roll from lists held by the StartPiece, counting placements per
 * entry and falling back to SeededRoom. Per-piece random choices such as chests, spawners and
 * seeds are saved in NBT, so regenerating a piece repeats them.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Random;

public class PieceRegistry {
    /**
     * Table drawn from when a parent asks for a primary child. Each entry is class, weight,
     * maxCount (0 means uncapped) and whether it may follow itself directly. The weights sum to
     * 30+10+10+10+5+5 = 70, so a Corridor wins about 30 of every 70 rolls. These PieceWeight
     * objects are shared: every StartPiece puts the same instances into its own list and resets
     * their placeCount.
     */
    static final PieceWeight[] primaryWeights = new PieceWeight[] { new PieceWeight(Corridor.class, 30, 0, true),
            new PieceWeight(Foyer.class, 10, 4), new PieceWeight(Tower.class, 10, 4),
            new PieceWeight(SideRoom.class, 10, 3), new PieceWeight(MonsterRoom.class, 5, 2),
            new PieceWeight(Keep.class, 5, 1) };
    /**
     * Table drawn from when useSecondary is true; its weights total 25+15+5+5+10+7+5 = 72. Hall is
     * uncapped and may repeat, Crossing is capped at 3 but may also follow itself, and every other
     * entry is barred from following itself. As with the primary table, the placeCount stored on
     * these shared entries is what enforces the caps.
     */
    static final PieceWeight[] secondaryWeights = new PieceWeight[] { new PieceWeight(Hall.class, 25, 0, true),
            new PieceWeight(Cross.class, 15, 5), new PieceWeight(StorageRoom.class, 5, 10),
            new PieceWeight(ChestRoom.class, 5, 10), new PieceWeight(Crossing.class, 10, 3, true),
            new PieceWeight(Shrine.class, 7, 2), new PieceWeight(GreatHall.class, 5, 2) };

    /**
     * Maps the class stored in a PieceWeight to that class's create factory and returns whatever
     * the factory gives, which is null when the box is rejected. Only Corridor, Keep, StorageRoom
     * and ChestRoom take the Random, and SideRoom and MonsterRoom take genDepth before direction,
     * so the argument order differs per branch. A class with no branch, such as SeededRoom, also
     * yields null, which pickPiece handles the same way as a rejected box.
     */
    static PieceBase createPiece(PieceWeight weights, List<BuildingPiece> pieces, Random random, int offsetX,
            int offsetY, int offsetZ, Direction2 direction, int genDepth) {

        Class pieceClass = weights.pieceClass;
        PieceBase piece = null;
        if (pieceClass == Corridor.class) {
            piece = Corridor.create(pieces, random, offsetX, offsetY, offsetZ, direction, genDepth);
        } else if (pieceClass == Foyer.class) {
            piece = Foyer.create(pieces, offsetX, offsetY, offsetZ, direction, genDepth);
        } else if (pieceClass == Tower.class) {
            piece = Tower.create(pieces, offsetX, offsetY, offsetZ, direction, genDepth);
        } else if (pieceClass == SideRoom.class) {
            piece = SideRoom.create(pieces, offsetX, offsetY, offsetZ, genDepth, direction);
        } else if (pieceClass == MonsterRoom.class) {
            piece = MonsterRoom.create(pieces, offsetX, offsetY, offsetZ, genDepth, direction);
        } else if (pieceClass == Keep.class) {
            piece = Keep.create(pieces, random, offsetX, offsetY, offsetZ, direction, genDepth);
        } else if (pieceClass == Hall.class) {
            piece = Hall.create(pieces, offsetX, offsetY, offsetZ, direction, genDepth);
        } else if (pieceClass == StorageRoom.class) {
            piece = StorageRoom.create(pieces, random, offsetX, offsetY, offsetZ, direction, genDepth);
        } else if (pieceClass == ChestRoom.class) {
            piece = ChestRoom.create(pieces, random, offsetX, offsetY, offsetZ, direction, genDepth);
        } else if (pieceClass == Crossing.class) {
            piece = Crossing.create(pieces, offsetX, offsetY, offsetZ, direction, genDepth);
        } else if (pieceClass == Shrine.class) {
            piece = Shrine.create(pieces, offsetX, offsetY, offsetZ, direction, genDepth);
        } else if (pieceClass == Cross.class) {
            piece = Cross.create(pieces, offsetX, offsetY, offsetZ, direction, genDepth);
        } else if (pieceClass == GreatHall.class) {
            piece = GreatHall.create(pieces, offsetX, offsetY, offsetZ, direction, genDepth);
        }

        return piece;
    }

    /**
     * A 5×5 room, 7 tall, walled on its local x=4 and z=4 sides with fence windows, with a corner
     * pillar at local (0,0) and a one-in-three chance of a loot chest at local (3,2,3). The chest
     * flag is saved under Chest and cleared once the chest is placed, so the chest appears at most
     * once even when generate runs for several boxes.
     */
    public static class ChestRoom extends PieceBase {
        /**
         * True while a chest is still owed. It is set once from the Random at creation or read
         * back from NBT, and generate turns it false the moment the chest is written.
         */
        private boolean hasChest;

        /**
         * Rebuilds a saved piece: the shared fields come from the PieceBase NBT constructor and
         * only the Chest flag is read here, matching what writeAdditional stores.
         */
        public ChestRoom(StructureManager manager, CompoundTag nbt) {
            super(PieceType.CHEST_ROOM, nbt);
            this.hasChest = nbt.getBoolean("Chest");
        }

        /**
         * Called by create once the box has passed its checks. nextInt(3) == 0 holds for one of
         * its three outcomes (0, 1, 2), so about a third of chest rooms get a chest.
         */
        public ChestRoom(int genDepth, Random random, MutableBoundingBox boundingBox, Direction2 direction) {
            super(PieceType.CHEST_ROOM, genDepth);
            this.setOrientation(direction);
            this.boundingBox = boundingBox;
            this.hasChest = random.nextInt(3) == 0;
        }

        /**
         * Calls super first so the base fields are written, then adds the flag the NBT constructor
         * reads; the key must stay Chest in both places.
         */
        @Override
        protected void writeAdditional(CompoundTag tag) {
            super.writeAdditional(tag);
            tag.putBoolean("Chest", this.hasChest);
        }

        /**
         * Draws the room in local coordinates 0..4 on x and z. Order matters: the interior volume
         * y 2..5 is filled with the secondary block before the walls, fences and roof, because
         * each later fill overwrites what an earlier one put in the same cell. The method returns
         * true in every case.
         */
        @Override
        public boolean generate(GeneratorLevel world, StructureLookup structureManager, ChunkGenerator chunkGenerator,
                Random random, MutableBoundingBox box, ChunkPos chunkPos, BlockPos blockPos) {
            // Floor two blocks thick at local y 0..1.
            this.fillOutline(world, box, 0, 0, 0, 4, 1, 4, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            // Fills the whole interior first; the walls drawn below replace parts of it.
            this.fillOutline(world, box, 0, 2, 0, 4, 5, 4, Blocks2.secondaryBlock.getDefaultState(),
                    Blocks2.secondaryBlock.getDefaultState(),
                    false);

            // Fence states linked east-west and north-south, used for windows in walls that run
            // along x and along z respectively.
            BlockStateImpl fenceEW = Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.WEST, true)
                    .withProperty(FenceBlock2.EAST, true);
            BlockStateImpl fenceNS = Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.NORTH, true)
                    .withProperty(FenceBlock2.SOUTH, true);

            // Solid wall on the x=4 side; the two fence fills that follow cut windows into it at z
            // 1 and 3, y 3..4.
            this.fillOutline(world, box, 4, 2, 0, 4, 5, 4, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(),
                    false);
            this.fillOutline(world, box, 4, 3, 1, 4, 4, 1, fenceNS, fenceNS, false);
            this.fillOutline(world, box, 4, 3, 3, 4, 4, 3, fenceNS, fenceNS, false);
            // Single corner pillar at local (0,0); the rest of the x=0 and z=0 sides stays open.
            this.fillOutline(world, box, 0, 2, 0, 0, 5, 0, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(),
                    false);
            // Wall on the z=4 side from x 0 to 3; x=4 is already covered by the wall above.
            this.fillOutline(world, box, 0, 2, 4, 3, 5, 4, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(),
                    false);
            // Windows in the z=4 wall at x 1 and 3, y 3..4.
            this.fillOutline(world, box, 1, 3, 4, 1, 4, 4, fenceEW, fenceEW, false);
            this.fillOutline(world, box, 3, 3, 4, 3, 4, 4, fenceEW, fenceEW, false);

            // The chest spot is converted to world coordinates and checked against the box being
            // filled, so only the generate call whose box contains it places the chest.
            if (this.hasChest && box.contains(new BlockPos(this.getXWithOrientation(3, 3), this.getYWithOrientation(2),
                    this.getZWithOrientation(3, 3)))) {
                // Cleared before placing, so a later generate call for another box, or a reload of
                // the saved flag, does not place a second chest.
                this.hasChest = false;
                this.placeChestAt(world, box, random, 3, 2, 3, LootTableIds.CHEST);
            }

            // Roof at y 6, the top layer of the 7-tall box.
            this.fillOutline(world, box, 0, 6, 0, 4, 6, 4, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(),
                    false);

            // Calls fillColumnDown from local y -1 for each of the 25 cells of the 5×5 footprint,
            // below the floor layer.
            for (int x = 0; x <= 4; ++x) {
                for (int z = 0; z <= 4; ++z) {
                    this.fillColumnDown(world, Blocks2.primaryBlock.getDefaultState(), x, -1, z, box);
                }
            }

            return true;
        }

        /**
         * Box sized 5×7×5 with offsets -1, 0, 0 from the given point, matching the 0..4, 0..6,
         * 0..4 ranges generate draws in. Returns null when the box fails isLargeEnough or overlaps
         * any piece already in the list; pickPiece then moves on to the next entry in its table.
         */
        public static ChestRoom create(List<BuildingPiece> pieces, Random random, int x, int y, int z, Direction2 direction,
                int genDepth) {
            MutableBoundingBox box = MutableBoundingBox.boxForFace(x, y, z, -1, 0, 0, 5, 7, 5, direction);
            return (isLargeEnough(box) && BuildingPiece.findIntersecting(pieces, box) == null)
                    ? new ChestRoom(genDepth, random, box, direction)
                    : null;
        }

        /**
         * Asks for one secondary child from the left-hand helper, with offsetY 0 and offsetXZ 1.
         */
        @Override
        public void addChildren(BuildingPiece structureStart, List<BuildingPiece> list, Random random) {
            this.generateLeftChild((StartPiece) structureStart, list, random, 0, 1, true);
        }
    }

    /**
     * Mirror of ChestRoom. The full wall with windows is on the x=0 side, the pillar sits at local
     * (4,0), the back wall runs along x 1..4 and the one-in-three chest goes at local (1,2,3). It
     * grows its child forward rather than left.
     */
    public static class StorageRoom extends PieceBase {
        /**
         * Same meaning as in ChestRoom: true until the chest is placed, saved under Chest.
         */
        private boolean hasChest;

        /**
         * Reads only the Chest flag; the key must match writeAdditional.
         */
        public StorageRoom(StructureManager manager, CompoundTag nbt) {
            super(PieceType.STORAGE_ROOM, nbt);
            this.hasChest = nbt.getBoolean("Chest");
        }

        /**
         * The chest chance is one in three, drawn once at creation from the generation Random.
         */
        public StorageRoom(int genDepth, Random random, MutableBoundingBox boundingBox, Direction2 direction) {
            super(PieceType.STORAGE_ROOM, genDepth);
            this.setOrientation(direction);
            this.boundingBox = boundingBox;
            this.hasChest = random.nextInt(3) == 0;
        }

        /**
         * Writes the base fields first, then the chest flag.
         */
        @Override
        protected void writeAdditional(CompoundTag tag) {
            super.writeAdditional(tag);
            tag.putBoolean("Chest", this.hasChest);
        }

        /**
         * Same layering as ChestRoom: floor, interior fill, walls and windows drawn over it, then
         * chest, roof and supports.
         */
        @Override
        public boolean generate(GeneratorLevel world, StructureLookup structureManager, ChunkGenerator chunkGenerator,
                Random random, MutableBoundingBox box, ChunkPos chunkPos, BlockPos blockPos) {
            this.fillOutline(world, box, 0, 0, 0, 4, 1, 4, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 0, 2, 0, 4, 5, 4, Blocks2.secondaryBlock.getDefaultState(),
                    Blocks2.secondaryBlock.getDefaultState(),
                    false);

            BlockStateImpl fenceEW = Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.WEST, true)
                    .withProperty(FenceBlock2.EAST, true);
            BlockStateImpl fenceNS = Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.NORTH, true)
                    .withProperty(FenceBlock2.SOUTH, true);

            // Full wall on the x=0 side; the next two fills put fence windows into it at z 1 and
            // 3.
            this.fillOutline(world, box, 0, 2, 0, 0, 5, 4, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(),
                    false);
            this.fillOutline(world, box, 0, 3, 1, 0, 4, 1, fenceNS, fenceNS, false);
            this.fillOutline(world, box, 0, 3, 3, 0, 4, 3, fenceNS, fenceNS, false);
            // Corner pillar at local (4,0).
            this.fillOutline(world, box, 4, 2, 0, 4, 5, 0, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(),
                    false);
            // Back wall along z=4 from x 1 to 4, followed by fence windows at x 1 and 3.
            this.fillOutline(world, box, 1, 2, 4, 4, 5, 4, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(),
                    false);
            this.fillOutline(world, box, 1, 3, 4, 1, 4, 4, fenceEW, fenceEW, false);
            this.fillOutline(world, box, 3, 3, 4, 3, 4, 4, fenceEW, fenceEW, false);

            // The chest position, local (1,2,3), is converted to world coordinates and must lie in
            // the current box before anything is placed.
            if (this.hasChest && box.contains(new BlockPos(this.getXWithOrientation(1, 3), this.getYWithOrientation(2),
                    this.getZWithOrientation(1, 3)))) {
                // The flag is cleared first so the chest is written at most once.
                this.hasChest = false;
                this.placeChestAt(world, box, random, 1, 2, 3, LootTableIds.CHEST);
            }

            // Roof at y 6.
            this.fillOutline(world, box, 0, 6, 0, 4, 6, 4, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(),
                    false);

            // Supports under all 25 footprint cells from local y -1.
            for (int x = 0; x <= 4; ++x) {
                for (int z = 0; z <= 4; ++z) {
                    this.fillColumnDown(world, Blocks2.primaryBlock.getDefaultState(), x, -1, z, box);
                }
            }

            return true;
        }

        /**
         * One secondary child from generateForwardChild, with offsetY 0 and offsetXZ 1.
         */
        @Override
        public void addChildren(BuildingPiece structureStart, List<BuildingPiece> list, Random random) {
            this.generateForwardChild((StartPiece) structureStart, list, random, 0, 1, true);
        }

        /**
         * 5×7×5 box with offsets -1, 0, 0, the same as ChestRoom; returns null when the box is too
         * low or overlaps an existing piece.
         */
        public static StorageRoom create(List<BuildingPiece> pieces, Random random, int x, int y, int z,
                Direction2 orientation, int genDepth) {
            MutableBoundingBox box = MutableBoundingBox.boxForFace(x, y, z, -1, 0, 0, 5, 7, 5, orientation);
            return (isLargeEnough(box) && BuildingPiece.findIntersecting(pieces, box) == null)
                    ? new StorageRoom(genDepth, random, box, orientation)
                    : null;
        }
    }

    /**
     * A 5-wide, 10-long stairway. Its floor top is at y 7 for z=0 and drops by one per slice to y
     * 1 from z=6 on, and the ceiling follows the slope. It stores nothing beyond the base fields
     * and extends the path with a secondary child that keeps its orientation.
     */
    public static class Crossing extends PieceBase {

        /**
         * Uses generateRightChild with offsetXZ 1 and offsetY 0, so the child keeps this piece's
         * orientation and starts one block past the box in that direction.
         */
        @Override
        public void addChildren(BuildingPiece piece, List<BuildingPiece> pieces, Random random) {
            this.generateRightChild((StartPiece) piece, pieces, random, 1, 0, true);
        }

        public Crossing(StructureManager manager, CompoundTag nbt) {
            super(PieceType.CROSSING, nbt);
        }

        public Crossing(int genDepth, MutableBoundingBox boundingBox, Direction2 direction) {
            super(PieceType.CROSSING, genDepth);
            this.setOrientation(direction);
            this.boundingBox = boundingBox;
        }

        /**
         * Box of 5×14×10 with offsets -1, -7, 0, matching generate's local ranges x 0..4, y 0..13,
         * z 0..9. Returns null when the box is too low or overlaps an existing piece.
         */
        public static Crossing create(List<BuildingPiece> pieces, int x, int y, int z, Direction2 direction, int genDepth) {
            MutableBoundingBox box = MutableBoundingBox.boxForFace(x, y, z, -1, -7, 0, 5, 14, 10, direction);
            return (isLargeEnough(box) && BuildingPiece.findIntersecting(pieces, box) == null)
                    ? new Crossing(genDepth, box, direction)
                    : null;
        }

        /**
         * Builds the stair one z-slice at a time, so each slice gets its own floor height yi and
         * ceiling height yj.
         */
        @Override
        public boolean generate(GeneratorLevel world, StructureLookup structureManager, ChunkGenerator chunkGenerator,
                Random random, MutableBoundingBox box, ChunkPos chunkPos, BlockPos blockPos) {
            // Stair blocks facing south, laid on the sloped floor surface.
            BlockStateImpl stairsSouth = Blocks2.stairBlock.getDefaultState().withProperty(StairsBlock.FACING,
                    Direction2.SOUTH);
            BlockStateImpl fenceNS = Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.NORTH, true)
                    .withProperty(FenceBlock2.SOUTH, true);

            for (int z = 0; z <= 9; ++z) {
                // Floor top is 7 - z until it reaches 1: z=0 gives 7, z=3 gives 4, and z=6 and
                // later give 1.
                int yi = Math.max(1, 7 - z);
                // Ceiling is the larger of yi + 5 and 14 - z, capped at 13. Worked values: z=0
                // gives max(12, 14) = 14, capped to 13; z=5 has yi 2 and gives max(7, 9) = 9; z=9
                // has yi 1 and gives max(6, 5) = 6.
                int yj = Math.min(Math.max(yi + 5, 14 - z), 13);
                int ztmp = z;

                // Solid primary from y 0 up to the floor top across the full width.
                this.fillOutline(world, box, 0, 0, z, 4, yi, z, Blocks2.primaryBlock.getDefaultState(),
                        Blocks2.primaryBlock.getDefaultState(), false);
                // Interior fill between floor and ceiling, inside the side walls at x 0 and 4.
                this.fillOutline(world, box, 1, yi + 1, z, 3, yj - 1, z, Blocks2.secondaryBlock.getDefaultState(),
                        Blocks2.secondaryBlock.getDefaultState(), false);

                // Only the sloped slices z 0..6 get stair blocks on the floor surface; from z=7
                // the floor is flat at y 1.
                if (z <= 6) {
                    this.placeBlock(world, stairsSouth, 1, yi + 1, z, box);
                    this.placeBlock(world, stairsSouth, 2, yi + 1, z, box);
                    this.placeBlock(world, stairsSouth, 3, yi + 1, z, box);
                }

                // Ceiling row at yj across the full width.
                this.fillOutline(world, box, 0, yj, z, 4, yj, z, Blocks2.primaryBlock.getDefaultState(),
                        Blocks2.primaryBlock.getDefaultState(), false);
                // Side walls at x 0 and 4 between floor and ceiling.
                this.fillOutline(world, box, 0, yi + 1, z, 0, yj - 1, z, Blocks2.primaryBlock.getDefaultState(),
                        Blocks2.primaryBlock.getDefaultState(), false);
                this.fillOutline(world, box, 4, yi + 1, z, 4, yj - 1, z, Blocks2.primaryBlock.getDefaultState(),
                        Blocks2.primaryBlock.getDefaultState(), false);

                // Every even z gets a two-high fence window in both side walls, two and three
                // blocks above the floor top.
                if ((z & 1) == 0) {
                    this.fillOutline(world, box, 0, yi + 2, z, 0, yi + 3, z, fenceNS, fenceNS, false);
                    this.fillOutline(world, box, 4, yi + 2, z, 4, yi + 3, z, fenceNS, fenceNS, false);
                }

                // Supports under this slice from local y -1.
                for (int x = 0; x <= 4; ++x) {
                    this.fillColumnDown(world, Blocks2.primaryBlock.getDefaultState(), x, -1, ztmp, box);
                }
            }

            return true;
        }
    }

    /**
     * A 9×9 room whose roof at y 6 covers only z 0..5. Beyond that, a platform at y 2 spans z 4..8
     * with a fence rail along z=8. The front wall at z=0 has a 3-wide opening at x 3..5 and fence
     * windows at x 1 and 7. Children branch left and forward at an offset that depends on
     * orientation.
     */
    public static class Shrine extends PieceBase {

        public Shrine(int genDepth, MutableBoundingBox boundingBox, Direction2 direction) {
            super(PieceType.SHRINE, genDepth);
            this.setOrientation(direction);
            this.boundingBox = boundingBox;
        }

        /**
         * Layering relies on order: the whole interior y 2..5 is filled with the secondary block
         * before the partial roof, walls, platform and fences are drawn over it.
         */
        @Override
        public boolean generate(GeneratorLevel world, StructureLookup structureManager, ChunkGenerator chunkGenerator,
                Random random, MutableBoundingBox box, ChunkPos chunkPos, BlockPos blockPos) {
            BlockStateImpl fenceNS = Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.NORTH, true)
                    .withProperty(FenceBlock2.SOUTH, true);
            BlockStateImpl fenceEW = Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.WEST, true)
                    .withProperty(FenceBlock2.EAST, true);

            this.fillOutline(world, box, 0, 0, 0, 8, 1, 8, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 0, 2, 0, 8, 5, 8, Blocks2.secondaryBlock.getDefaultState(),
                    Blocks2.secondaryBlock.getDefaultState(), false);
            // The roof at y 6 stops at z 5; the back part of the box gets no roof layer.
            this.fillOutline(world, box, 0, 6, 0, 8, 6, 5, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 0, 2, 0, 2, 5, 0, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 6, 2, 0, 8, 5, 0, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);

            this.fillOutline(world, box, 1, 3, 0, 1, 4, 0, fenceEW, fenceEW, false);
            this.fillOutline(world, box, 7, 3, 0, 7, 4, 0, fenceEW, fenceEW, false);
            // Raised platform at y 2 covering z 4..8 across the full width.
            this.fillOutline(world, box, 0, 2, 4, 8, 2, 8, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            // Two 2-wide notches, at x 1..2 and x 6..7, are cut back into the platform edge at z
            // 4, y 1..2.
            this.fillOutline(world, box, 1, 1, 4, 2, 2, 4, Blocks2.secondaryBlock.getDefaultState(),
                    Blocks2.secondaryBlock.getDefaultState(),
                    false);
            this.fillOutline(world, box, 6, 1, 4, 7, 2, 4, Blocks2.secondaryBlock.getDefaultState(),
                    Blocks2.secondaryBlock.getDefaultState(),
                    false);
            // Fence rail along the back edge z=8 at y 3; the two corner pieces placed next link
            // east or west and south.
            this.fillOutline(world, box, 1, 3, 8, 7, 3, 8, fenceEW, fenceEW, false);

            this.placeBlock(world, Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.EAST, true)
                    .withProperty(FenceBlock2.SOUTH, true), 0, 3, 8, box);
            this.placeBlock(world, Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.WEST, true)
                    .withProperty(FenceBlock2.SOUTH, true), 8, 3, 8, box);

            // Side rails at x 0 and 8 over z 6..7, y 3.
            this.fillOutline(world, box, 0, 3, 6, 0, 3, 7, fenceNS, fenceNS, false);
            this.fillOutline(world, box, 8, 3, 6, 8, 3, 7, fenceNS, fenceNS, false);
            // Solid side walls at x 0 and 8 over z 4..5 up to y 5, with inner walls along z 5
            // beside them.
            this.fillOutline(world, box, 0, 3, 4, 0, 5, 5, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 8, 3, 4, 8, 5, 5, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 1, 3, 5, 2, 5, 5, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 6, 3, 5, 7, 5, 5, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            // Fence windows at y 4..5 in the inner z=5 walls, at x 1 and 7.
            this.fillOutline(world, box, 1, 4, 5, 1, 5, 5, fenceEW, fenceEW, false);
            this.fillOutline(world, box, 7, 4, 5, 7, 5, 5, fenceEW, fenceEW, false);

            // Supports only under z 0..5, the roofed part of the footprint.
            for (int z = 0; z <= 5; ++z) {
                for (int x = 0; x <= 8; ++x) {
                    this.fillColumnDown(world, Blocks2.primaryBlock.getDefaultState(), x, -1, z, box);
                }
            }

            return true;
        }

        public Shrine(StructureManager manager, CompoundTag nbt) {
            super(PieceType.SHRINE, nbt);
        }

        /**
         * 9×7×9 box with offsets -3, 0, 0; returns null when the box is too low or overlaps an
         * existing piece.
         */
        public static Shrine create(List<BuildingPiece> list, int x, int y, int z, Direction2 direction, int genDepth) {
            MutableBoundingBox box = MutableBoundingBox.boxForFace(x, y, z, -3, 0, 0, 9, 7, 9, direction);
            return (isLargeEnough(box) && BuildingPiece.findIntersecting(list, box) == null) ? new Shrine(genDepth, box, direction)
                    : null;
        }

        /**
         * Both children use offsetY 0 and offsetXZ i, where i is 5 when facing WEST or NORTH and 1
         * otherwise. Each child comes from the secondary table with probability 7/8, because
         * nextInt(8) > 0 fails only on 0, and from the primary table otherwise. The first nextInt
         * is drawn before the left child is built and the second only after it, so the left
         * child's own use of random falls between them.
         */
        @Override
        public void addChildren(BuildingPiece structureStart, List<BuildingPiece> list, Random random) {
            int i = 1;
            Direction2 orientation = this.getOrientation();
            if (orientation == Direction2.WEST || orientation == Direction2.NORTH) {
                i = 5;
            }

            this.generateLeftChild((StartPiece) structureStart, list, random, 0, i, random.nextInt(8) > 0);
            this.generateForwardChild((StartPiece) structureStart, list, random, 0, i, random.nextInt(8) > 0);
        }
    }

    /**
     * A plain 5×5 passage, 7 tall, walled on x 0 and x 4 with two fence windows in each wall and
     * open at both z ends. It continues with a same-direction secondary child.
     */
    public static class Hall extends PieceBase {

        public Hall(StructureManager manager, CompoundTag nbt) {
            super(PieceType.HALL, nbt);
        }

        /**
         * Floor, interior fill, side walls, fence windows, roof, then supports, in that order.
         */
        @Override
        public boolean generate(GeneratorLevel world, StructureLookup structureManager, ChunkGenerator chunkGenerator,
                Random random, MutableBoundingBox box, ChunkPos chunkPos, BlockPos blockPos) {
            this.fillOutline(world, box, 0, 0, 0, 4, 1, 4, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 0, 2, 0, 4, 5, 4, Blocks2.secondaryBlock.getDefaultState(),
                    Blocks2.secondaryBlock.getDefaultState(),
                    false);

            // Only the north-south fence is needed here because both window walls run along z.
            BlockStateImpl state = Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.NORTH, true)
                    .withProperty(FenceBlock2.SOUTH, true);

            // Side walls at x 0 and 4; the four fence fills after them cut windows at z 1 and 3, y
            // 3..4.
            this.fillOutline(world, box, 0, 2, 0, 0, 5, 4, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(),
                    false);
            this.fillOutline(world, box, 4, 2, 0, 4, 5, 4, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(),
                    false);
            this.fillOutline(world, box, 0, 3, 1, 0, 4, 1, state, state, false);
            this.fillOutline(world, box, 0, 3, 3, 0, 4, 3, state, state, false);
            this.fillOutline(world, box, 4, 3, 1, 4, 4, 1, state, state, false);
            this.fillOutline(world, box, 4, 3, 3, 4, 4, 3, state, state, false);
            // Roof at y 6.
            this.fillOutline(world, box, 0, 6, 0, 4, 6, 4, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(),
                    false);

            // Supports under all 25 footprint cells from local y -1.
            for (int x = 0; x <= 4; ++x) {
                for (int z = 0; z <= 4; ++z) {
                    this.fillColumnDown(world, Blocks2.primaryBlock.getDefaultState(), x, -1, z, box);
                }
            }

            return true;
        }

        /**
         * Same-direction secondary child with offsetXZ 1 and offsetY 0. Hall is uncapped and
         * allowed in a row in the secondary table, so halls can chain.
         */
        @Override
        public void addChildren(BuildingPiece structureStart, List<BuildingPiece> list, Random random) {
            this.generateRightChild((StartPiece) structureStart, list, random, 1, 0, true);
        }

        /**
         * 5×7×5 box with offsets -1, 0, 0; returns null when the box is too low or overlaps an
         * existing piece.
         */
        public static Hall create(List<BuildingPiece> list, int x, int y, int z, Direction2 direction, int genDepth) {
            MutableBoundingBox box = MutableBoundingBox.boxForFace(x, y, z, -1, 0, 0, 5, 7, 5, direction);
            return (isLargeEnough(box) && BuildingPiece.findIntersecting(list, box) == null) ? new Hall(genDepth, box, direction)
                    : null;
        }

        public Hall(int genDepth, MutableBoundingBox boundingBox, Direction2 direction) {
            super(PieceType.HALL, genDepth);
            this.setOrientation(direction);
            this.boundingBox = boundingBox;
        }
    }

    /**
     * A 7×7 room, 9 tall, with solid L-shaped posts at the corners and a 3-wide opening in the
     * middle of every side, each topped by a fence row and a solid lintel. It branches three ways,
     * all from the primary table, at a horizontal offset of 2 and no vertical offset.
     */
    public static class Tower extends PieceBase {
        /**
         * 7×9×7 box with offsets -2, 0, 0; returns null when the box is too low or overlaps an
         * existing piece.
         */
        public static Tower create(List<BuildingPiece> list, int x, int y, int z, Direction2 direction,
                int genDepth) {
            MutableBoundingBox box = MutableBoundingBox.boxForFace(x, y, z, -2, 0, 0, 7, 9, 7, direction);
            return (isLargeEnough(box) && BuildingPiece.findIntersecting(list, box) == null)
                    ? new Tower(genDepth, box, direction)
                    : null;
        }

        /**
         * Argument order differs: generateRightChild takes offsetXZ then offsetY, while the other
         * two take offsetY then offsetXZ. So (2, 0) and (0, 2) both mean 2 across and 0 up.
         */
        @Override
        public void addChildren(BuildingPiece structureStart, List<BuildingPiece> list, Random random) {
            this.generateRightChild((StartPiece) structureStart, list, random, 2, 0, false);
            this.generateLeftChild((StartPiece) structureStart, list, random, 0, 2, false);
            this.generateForwardChild((StartPiece) structureStart, list, random, 0, 2, false);
        }

        /**
         * Floor, interior, corner posts, then lintels with fence rows over the openings, then
         * supports.
         */
        @Override
        public boolean generate(GeneratorLevel world, StructureLookup structureManager, ChunkGenerator chunkGenerator,
                Random random, MutableBoundingBox box, ChunkPos chunkPos, BlockPos blockPos) {
            // Floor at y 0..1.
            this.fillOutline(world, box, 0, 0, 0, 6, 1, 6, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            // Interior fill at y 2..7.
            this.fillOutline(world, box, 0, 2, 0, 6, 7, 6, Blocks2.secondaryBlock.getDefaultState(),
                    Blocks2.secondaryBlock.getDefaultState(),
                    false);
            // These eight fills build L-shaped posts at the four corners, each reaching two blocks
            // along each wall from y 2 to 6.
            this.fillOutline(world, box, 0, 2, 0, 1, 6, 0, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 0, 2, 6, 1, 6, 6, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 5, 2, 0, 6, 6, 0, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(),
                    false);
            this.fillOutline(world, box, 5, 2, 6, 6, 6, 6, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(),
                    false);
            this.fillOutline(world, box, 0, 2, 0, 0, 6, 1, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(),
                    false);
            this.fillOutline(world, box, 0, 2, 5, 0, 6, 6, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(),
                    false);
            this.fillOutline(world, box, 6, 2, 0, 6, 6, 1, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(),
                    false);
            this.fillOutline(world, box, 6, 2, 5, 6, 6, 6, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(),
                    false);

            BlockStateImpl fenceEW = Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.WEST, true)
                    .withProperty(FenceBlock2.EAST, true);
            BlockStateImpl fenceNS = Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.NORTH, true)
                    .withProperty(FenceBlock2.SOUTH, true);

            // Over each opening: a solid lintel at y 6 across x or z 2..4 with a fence row at y 5
            // beneath it, leaving y 2..4 open.
            this.fillOutline(world, box, 2, 6, 0, 4, 6, 0, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 2, 5, 0, 4, 5, 0, fenceEW, fenceEW, false);
            this.fillOutline(world, box, 2, 6, 6, 4, 6, 6, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 2, 5, 6, 4, 5, 6, fenceEW, fenceEW, false);
            this.fillOutline(world, box, 0, 6, 2, 0, 6, 4, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 0, 5, 2, 0, 5, 4, fenceNS, fenceNS, false);
            this.fillOutline(world, box, 6, 6, 2, 6, 6, 4, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 6, 5, 2, 6, 5, 4, fenceNS, fenceNS, false);

            // Supports under all 49 footprint cells from local y -1.
            for (int x = 0; x <= 6; ++x) {
                for (int z = 0; z <= 6; ++z) {
                    this.fillColumnDown(world, Blocks2.primaryBlock.getDefaultState(), x, -1, z, box);
                }
            }

            return true;
        }

        public Tower(int genDepth, MutableBoundingBox boundingBox, Direction2 direction) {
            super(PieceType.TOWER, genDepth);
            this.setOrientation(direction);
            this.boundingBox = boundingBox;
        }

        public Tower(StructureManager manager, CompoundTag nbt) {
            super(PieceType.TOWER, nbt);
        }
    }

    /**
     * A 5×5 junction room with only four corner pillars, so all four sides stay open. It requests
     * three secondary children: one continuing in its direction and one turned to each side.
     */
    public static class Cross extends PieceBase {

        public Cross(StructureManager manager, CompoundTag nbt) {
            super(PieceType.CROSS, nbt);
        }

        /**
         * 5×7×5 box with offsets -1, 0, 0; returns null when the box is too low or overlaps an
         * existing piece.
         */
        public static Cross create(List<BuildingPiece> list, int x, int y, int z, Direction2 direction, int genDepth) {
            MutableBoundingBox box = MutableBoundingBox.boxForFace(x, y, z, -1, 0, 0, 5, 7, 5, direction);
            return (isLargeEnough(box) && BuildingPiece.findIntersecting(list, box) == null) ? new Cross(genDepth, box, direction)
                    : null;
        }

        /**
         * Floor, interior, pillars, roof, supports.
         */
        @Override
        public boolean generate(GeneratorLevel world, StructureLookup structureManager, ChunkGenerator chunkGenerator,
                Random random, MutableBoundingBox box, ChunkPos chunkPos, BlockPos blockPos) {
            this.fillOutline(world, box, 0, 0, 0, 4, 1, 4, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 0, 2, 0, 4, 5, 4, Blocks2.secondaryBlock.getDefaultState(),
                    Blocks2.secondaryBlock.getDefaultState(), false);
            // Four single-column pillars at the corners, y 2..5.
            this.fillOutline(world, box, 0, 2, 0, 0, 5, 0, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 4, 2, 0, 4, 5, 0, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 0, 2, 4, 0, 5, 4, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 4, 2, 4, 4, 5, 4, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            // Roof at y 6.
            this.fillOutline(world, box, 0, 6, 0, 4, 6, 4, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);

            for (int x = 0; x <= 4; ++x) {
                for (int z = 0; z <= 4; ++z) {
                    this.fillColumnDown(world, Blocks2.primaryBlock.getDefaultState(), x, -1, z, box);
                }
            }

            return true;
        }

        /**
         * Each child is secondary: the right one with offsetXZ 1 and offsetY 0, the left and
         * forward ones with offsetY 0 and offsetXZ 1. Cross itself is capped at 5 in the secondary
         * table.
         */
        @Override
        public void addChildren(BuildingPiece structureStart, List<BuildingPiece> list, Random random) {
            this.generateRightChild((StartPiece) structureStart, list, random, 1, 0, true);
            this.generateLeftChild((StartPiece) structureStart, list, random, 0, 1, true);
            this.generateForwardChild((StartPiece) structureStart, list, random, 0, 1, true);
        }

        public Cross(int genDepth, MutableBoundingBox boundingBox, Direction2 direction) {
            super(PieceType.CROSS, genDepth);
            this.setOrientation(direction);
            this.boundingBox = boundingBox;
        }
    }

    /**
     * A plus-shaped junction, 19×19 in plan. Two 5-wide arms with floors at y 3..4 cross at the
     * centre, each with a 3-wide interior and a rim at y 5. StartPiece extends it, so the first
     * piece of every structure has this shape. It branches three ways from the primary table, 8
     * across and 3 up.
     */
    public static class Foyer extends PieceBase {

        /**
         * (8, 3) for generateRightChild and (3, 8) for the other two both mean offsetXZ 8 and
         * offsetY 3, because of the helpers' differing parameter order. Foyer is capped at 4 in
         * the primary table.
         */
        @Override
        public void addChildren(BuildingPiece structureStart, List<BuildingPiece> list, Random random) {
            this.generateRightChild((StartPiece) structureStart, list, random, 8, 3, false);
            this.generateLeftChild((StartPiece) structureStart, list, random, 3, 8, false);
            this.generateForwardChild((StartPiece) structureStart, list, random, 3, 8, false);
        }

        /**
         * 19×10×19 box with offsets -8, -3, 0; returns null when the box is too low or overlaps an
         * existing piece.
         */
        public static Foyer create(List<BuildingPiece> list, int x, int y, int z, Direction2 direction, int genDepth) {
            MutableBoundingBox box = MutableBoundingBox.boxForFace(x, y, z, -8, -3, 0, 19, 10, 19, direction);
            return (isLargeEnough(box) && BuildingPiece.findIntersecting(list, box) == null) ? new Foyer(genDepth, box, direction)
                    : null;
        }

        /**
         * Builds the structure's first piece: genDepth 0, a random horizontal orientation, and a
         * fixed box from y 64 to 73 spanning x..x+18 and z..z+18. The footprint is square and both
         * axis branches assign the same box. The box is set directly, without the height and
         * overlap checks that create applies.
         */
        protected Foyer(Random random, int x, int z) {
            super(PieceType.FOYER, 0);
            this.setOrientation(Direction2.Plane.HORIZONTAL.getRandomDirection(random));
            if (this.getOrientation().getAxis() == Direction2.Axis.Z) {
                this.boundingBox = new MutableBoundingBox(x, 64, z, x + 19 - 1, 73, z + 19 - 1);
            } else {
                this.boundingBox = new MutableBoundingBox(x, 64, z, x + 19 - 1, 73, z + 19 - 1);
            }
        }

        public Foyer(int genDepth, MutableBoundingBox boundingBox, Direction2 direction) {
            super(PieceType.FOYER, genDepth);
            this.setOrientation(direction);
            this.boundingBox = boundingBox;
        }

        /**
         * Lets StartPiece load with its own PieceType.START while reusing Foyer's shape.
         */
        protected Foyer(PieceType type, CompoundTag nbt) {
            super(type, nbt);
        }

        /**
         * Draws the two arms separately and lets them overlap at the centre: floors, interiors,
         * rims, then stepped supports under each of the four arm ends.
         */
        @Override
        public boolean generate(GeneratorLevel world, StructureLookup structureManager, ChunkGenerator chunkGenerator,
                Random random, MutableBoundingBox box, ChunkPos chunkPos, BlockPos blockPos) {
            // Floor of the arm running along z (x 7..11, y 3..4, full length); the next fill does
            // the arm running along x.
            this.fillOutline(world, box, 7, 3, 0, 11, 4, 18, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 0, 3, 7, 18, 4, 11, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            // The 3-wide interior y 5..7 of each arm.
            this.fillOutline(world, box, 8, 5, 0, 10, 7, 18, Blocks2.secondaryBlock.getDefaultState(),
                    Blocks2.secondaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 0, 5, 8, 18, 7, 10, Blocks2.secondaryBlock.getDefaultState(),
                    Blocks2.secondaryBlock.getDefaultState(), false);
            // Rim blocks at y 5 along both edges of each arm, stopping where the other arm crosses
            // (0..7 and 11..18).
            this.fillOutline(world, box, 7, 5, 0, 7, 5, 7, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 7, 5, 11, 7, 5, 18, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 11, 5, 0, 11, 5, 7, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 11, 5, 11, 11, 5, 18, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 0, 5, 7, 7, 5, 7, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 11, 5, 7, 18, 5, 7, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 0, 5, 11, 7, 5, 11, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 11, 5, 11, 18, 5, 11, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            // Stepped foundation at the z ends: y 2 under z 0..5 and 13..18, y 0..1 under z 0..3
            // and 15..18, then columns under the outer three rows.
            this.fillOutline(world, box, 7, 2, 0, 11, 2, 5, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 7, 2, 13, 11, 2, 18, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 7, 0, 0, 11, 1, 3, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 7, 0, 15, 11, 1, 18, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);

            // Columns under the outer three rows of each z end; 18 - z mirrors z 0..2 onto 18..16.
            for (int x = 7; x <= 11; ++x) {
                for (int z = 0; z <= 2; ++z) {
                    this.fillColumnDown(world, Blocks2.primaryBlock.getDefaultState(), x, -1, z, box);
                    this.fillColumnDown(world, Blocks2.primaryBlock.getDefaultState(), x, -1, 18 - z, box);
                }
            }

            // Same stepped foundation at the x ends of the other arm.
            this.fillOutline(world, box, 0, 2, 7, 5, 2, 11, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 13, 2, 7, 18, 2, 11, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 0, 0, 7, 3, 1, 11, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 15, 0, 7, 18, 1, 11, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);

            // Columns under x 0..2 and their mirror 18 - x, over z 7..11.
            for (int x = 0; x <= 2; ++x) {
                for (int z = 7; z <= 11; ++z) {
                    this.fillColumnDown(world, Blocks2.primaryBlock.getDefaultState(), x, -1, z, box);
                    this.fillColumnDown(world, Blocks2.primaryBlock.getDefaultState(), 18 - x, -1, z, box);
                }
            }

            return true;
        }

        /**
         * Loads a plain Foyer by delegating with FOYER to the protected constructor that
         * StartPiece also uses.
         */
        public Foyer(StructureManager manager, CompoundTag nbt) {
            this(PieceType.FOYER, nbt);
        }
    }

    /**
     * Fallback piece returned whenever pickPiece cannot place a weighted entry or a child origin
     * lies too far from the start. It stores one random int and rebuilds a Random from it in every
     * generate call, so each call lays out the same ragged blocks whatever box it is clipped to.
     * It appears in neither weight table and does not override addChildren.
     */
    public static class SeededRoom extends PieceBase {
        /**
         * Drawn once at creation and saved under Seed; the whole layout follows from it.
         */
        private final int seed;

        /**
         * 5×10×8 box with offsets -1, -3, 0; its z range 0..7 matches the largest bound,
         * nextInt(8), used in generate. Returns null when the box is too low or overlaps an
         * existing piece.
         */
        public static SeededRoom create(List<BuildingPiece> list, Random random, int x, int y, int z,
                Direction2 direction, int genDepth) {
            MutableBoundingBox box = MutableBoundingBox.boxForFace(x, y, z, -1, -3, 0, 5, 10, 8, direction);
            return (isLargeEnough(box) && BuildingPiece.findIntersecting(list, box) == null)
                    ? new SeededRoom(genDepth, random, box, direction)
                    : null;
        }

        @Override
        public boolean generate(GeneratorLevel world, StructureLookup structureManager, ChunkGenerator chunkGenerator,
                Random random, MutableBoundingBox box, ChunkPos chunkPos, BlockPos blockPos) {
            // A fresh Random on each call. The sequence of nextInt calls below must keep its order
            // and count, or saved seeds would produce a different shape.
            Random seededRandom = new Random(this.seed);

            // For each x at y 3 and 4, a row from z 0 to a random end in 0..7; an end of 0 gives a
            // single block.
            for (int x = 0; x <= 4; ++x) {
                for (int y = 3; y <= 4; ++y) {
                    this.fillOutline(world, box, x, y, 0, x, y, seededRandom.nextInt(8),
                            Blocks2.primaryBlock.getDefaultState(), Blocks2.primaryBlock.getDefaultState(), false);
                }
            }

            // Edge rows at y 5 on x 0 and x 4, each with its own random length in 0..7.
            this.fillOutline(world, box, 0, 5, 0, 0, 5, seededRandom.nextInt(8),
                    Blocks2.primaryBlock.getDefaultState(), Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 4, 5, 0, 4, 5, seededRandom.nextInt(8),
                    Blocks2.primaryBlock.getDefaultState(), Blocks2.primaryBlock.getDefaultState(), false);

            // Layer y 2, with row ends in 0..4.
            for (int x = 0; x <= 4; ++x) {
                this.fillOutline(world, box, x, 2, 0, x, 2, seededRandom.nextInt(5),
                        Blocks2.primaryBlock.getDefaultState(), Blocks2.primaryBlock.getDefaultState(), false);
            }

            // Layers y 0..1, with row ends in 0..2, so the lowest layers reach the least far.
            for (int x = 0; x <= 4; ++x) {
                for (int y = 0; y <= 1; ++y) {
                    this.fillOutline(world, box, x, y, 0, x, y, seededRandom.nextInt(3),
                            Blocks2.primaryBlock.getDefaultState(), Blocks2.primaryBlock.getDefaultState(), false);
                }
            }

            return true;
        }

        /**
         * The Seed key must match the NBT constructor.
         */
        @Override
        protected void writeAdditional(CompoundTag tag) {
            super.writeAdditional(tag);
            tag.putInt("Seed", this.seed);
        }

        public SeededRoom(StructureManager manager, CompoundTag nbt) {
            super(PieceType.SEEDED_ROOM, nbt);
            this.seed = nbt.getInt("Seed");
        }

        /**
         * random.nextInt() can return any int, negatives included, and the Random constructor
         * accepts any of them as a seed.
         */
        public SeededRoom(int genDepth, Random random, MutableBoundingBox boundingBox, Direction2 direction) {
            super(PieceType.SEEDED_ROOM, genDepth);
            this.setOrientation(direction);
            this.boundingBox = boundingBox;
            this.seed = random.nextInt();
        }
    }

    /**
     * A 13×13 hall, 14 tall, with crenellated walls, fence windows and a central feature: a column
     * under a 3×3 slab at y 5 whose centre is the accent block, with a water fluid tick scheduled
     * at that spot. Its outer shell is the same as GreatHall's apart from one extra fence row
     * across the front doorway. It is capped at one per structure in the primary table.
     */
    public static class Keep extends PieceBase {

        public Keep(int genDepth, Random random, MutableBoundingBox boundingBox, Direction2 direction) {
            super(PieceType.KEEP, genDepth);
            this.setOrientation(direction);
            this.boundingBox = boundingBox;
        }

        public Keep(StructureManager manager, CompoundTag nbt) {
            super(PieceType.KEEP, nbt);
        }

        /**
         * 13×14×13 box with offsets -5, -3, 0; returns null when the box is too low or overlaps an
         * existing piece.
         */
        public static Keep create(List<BuildingPiece> list, Random random, int x, int y, int z, Direction2 direction,
                int genDepth) {
            MutableBoundingBox box = MutableBoundingBox.boxForFace(x, y, z, -5, -3, 0, 13, 14, 13, direction);
            return (isLargeEnough(box) && BuildingPiece.findIntersecting(list, box) == null)
                    ? new Keep(genDepth, random, box, direction)
                    : null;
        }

        /**
         * One same-direction secondary child with offsetXZ 5 and offsetY 3.
         */
        @Override
        public void addChildren(BuildingPiece structureStart, List<BuildingPiece> list, Random random) {
            this.generateRightChild((StartPiece) structureStart, list, random, 5, 3, true);
        }

        /**
         * Shell, crenellations, windows, foundation, then the centre feature, in that order.
         */
        @Override
        public boolean generate(GeneratorLevel world, StructureLookup structureManager, ChunkGenerator chunkGenerator,
                Random random, MutableBoundingBox box, ChunkPos chunkPos, BlockPos blockPos) {
            // Floor at y 3..4.
            this.fillOutline(world, box, 0, 3, 0, 12, 4, 12, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            // Interior fill at y 5..13.
            this.fillOutline(world, box, 0, 5, 0, 12, 13, 12, Blocks2.secondaryBlock.getDefaultState(),
                    Blocks2.secondaryBlock.getDefaultState(),
                    false);
            // Side walls at x 0..1 and 11..12, up to y 12.
            this.fillOutline(world, box, 0, 5, 0, 1, 12, 12, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(),
                    false);
            this.fillOutline(world, box, 11, 5, 0, 12, 12, 12, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(),
                    false);
            // The end walls at z 11..12 and z 0..1 each come in three parts. The x 2..4 and 8..10
            // parts reach down to y 5, while the x 5..7 part starts at y 9, leaving a 3-wide
            // doorway from y 5 to 8 in both ends.
            this.fillOutline(world, box, 2, 5, 11, 4, 12, 12, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(),
                    false);
            this.fillOutline(world, box, 8, 5, 11, 10, 12, 12, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(),
                    false);
            this.fillOutline(world, box, 5, 9, 11, 7, 12, 12, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(),
                    false);
            this.fillOutline(world, box, 2, 5, 0, 4, 12, 1, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(),
                    false);
            this.fillOutline(world, box, 8, 5, 0, 10, 12, 1, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(),
                    false);
            this.fillOutline(world, box, 5, 9, 0, 7, 12, 1, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(),
                    false);
            // Ceiling slab at y 11..12 over x and z 2..10.
            this.fillOutline(world, box, 2, 11, 2, 10, 12, 10, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(),
                    false);
            // Plain fence row across the front doorway at y 8, x 5..7, filling the doorway's top
            // row.
            this.fillOutline(world, box, 5, 8, 0, 7, 8, 0, Blocks2.fenceBlock.getDefaultState(),
                    Blocks2.fenceBlock.getDefaultState(),
                    false);

            BlockStateImpl fenceEW = Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.WEST, true)
                    .withProperty(FenceBlock2.EAST, true);
            BlockStateImpl fenceNS = Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.NORTH, true)
                    .withProperty(FenceBlock2.SOUTH, true);

            // Odd j from 1 to 11 puts fence windows at y 10..11 in all four walls and primary
            // merlons at y 13. The even positions j + 1 between them get fence pieces at y 13, and
            // the j != 11 test skips 12, which is a corner. Worked cases: j=1 sets a merlon at 1
            // and a fence at 2, while j=11 sets only the merlon at 11.
            for (int j = 1; j <= 11; j += 2) {
                this.fillOutline(world, box, j, 10, 0, j, 11, 0, fenceEW, fenceEW, false);
                this.fillOutline(world, box, j, 10, 12, j, 11, 12, fenceEW, fenceEW, false);
                this.fillOutline(world, box, 0, 10, j, 0, 11, j, fenceNS, fenceNS, false);
                this.fillOutline(world, box, 12, 10, j, 12, 11, j, fenceNS, fenceNS, false);
                this.placeBlock(world, Blocks2.primaryBlock.getDefaultState(), j, 13, 0, box);
                this.placeBlock(world, Blocks2.primaryBlock.getDefaultState(), j, 13, 12, box);
                this.placeBlock(world, Blocks2.primaryBlock.getDefaultState(), 0, 13, j, box);
                this.placeBlock(world, Blocks2.primaryBlock.getDefaultState(), 12, 13, j, box);
                if (j != 11) {
                    this.placeBlock(world, fenceEW, j + 1, 13, 0, box);
                    this.placeBlock(world, fenceEW, j + 1, 13, 12, box);
                    this.placeBlock(world, fenceNS, 0, 13, j + 1, box);
                    this.placeBlock(world, fenceNS, 12, 13, j + 1, box);
                }
            }

            // Corner fences at y 13, each linked toward its two neighbouring wall runs.
            this.placeBlock(world, Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.NORTH, true)
                    .withProperty(FenceBlock2.EAST, true), 0, 13, 0, box);
            this.placeBlock(world, Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.SOUTH, true)
                    .withProperty(FenceBlock2.EAST, true), 0, 13, 12, box);
            this.placeBlock(world, Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.SOUTH, true)
                    .withProperty(FenceBlock2.WEST, true), 12, 13, 12, box);
            this.placeBlock(world, Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.NORTH, true)
                    .withProperty(FenceBlock2.WEST, true), 12, 13, 0, box);

            // Windows cut into the side walls at y 7..8 for z 3, 5, 7 and 9; each fence is also
            // linked toward the outer wall block at x 0 or x 12.
            for (int j = 3; j <= 9; j += 2) {
                this.fillOutline(world, box, 1, 7, j, 1, 8, j,
                        fenceNS.withProperty(FenceBlock2.WEST, true),
                        fenceNS.withProperty(FenceBlock2.WEST, true), false);
                this.fillOutline(world, box, 11, 7, j, 11, 8, j,
                        fenceNS.withProperty(FenceBlock2.EAST, true),
                        fenceNS.withProperty(FenceBlock2.EAST, true), false);
            }

            // Foundation: y 2 slabs along both centre strips, then y 0..1 under the four arm ends,
            // then columns under the outer three rows.
            this.fillOutline(world, box, 4, 2, 0, 8, 2, 12, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 0, 2, 4, 12, 2, 8, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 4, 0, 0, 8, 1, 3, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 4, 0, 9, 8, 1, 12, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 0, 0, 4, 3, 1, 8, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 9, 0, 4, 12, 1, 8, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);

            // Columns under x 4..8 for z 0..2 and their mirror 12 - z = 12..10.
            for (int x = 4; x <= 8; ++x) {
                for (int z = 0; z <= 2; ++z) {
                    this.fillColumnDown(world, Blocks2.primaryBlock.getDefaultState(), x, -1, z, box);
                    this.fillColumnDown(world, Blocks2.primaryBlock.getDefaultState(), x, -1, 12 - z, box);
                }
            }

            // Columns under z 4..8 for x 0..2 and their mirror 12 - x = 12..10.
            for (int x = 0; x <= 2; ++x) {
                for (int z = 4; z <= 8; ++z) {
                    this.fillColumnDown(world, Blocks2.primaryBlock.getDefaultState(), x, -1, z, box);
                    this.fillColumnDown(world, Blocks2.primaryBlock.getDefaultState(), 12 - x, -1, z, box);
                }
            }

            // Centre feature: a 3×3 primary slab at y 5, a secondary column at y 1..4 under its
            // middle and primary at y 0. The accent block is placed last so it replaces the slab's
            // centre.
            this.fillOutline(world, box, 5, 5, 5, 7, 5, 7, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 6, 1, 6, 6, 4, 6, Blocks2.secondaryBlock.getDefaultState(),
                    Blocks2.secondaryBlock.getDefaultState(), false);
            this.placeBlock(world, Blocks2.primaryBlock.getDefaultState(), 6, 0, 6, box);
            this.placeBlock(world, Blocks2.accentBlock.getDefaultState(), 6, 5, 6, box);

            // World position of the accent block at local (6,5,6).
            BlockPos fluidPos = new BlockPos(this.getXWithOrientation(6, 6), this.getYWithOrientation(5),
                    this.getZWithOrientation(6, 6));

            // Scheduled only when that position lies in the box being filled, with a delay of 0.
            if (box.contains(fluidPos)) {
                world.getFluidTickList().scheduleTick(fluidPos, Fluids.WATER, 0);
            }

            return true;
        }
    }

    /**
     * Keep's 13×13 shell without the front fence row or centre feature. Inside are a three-wide
     * staircase from y 5 at z 4 up to y 12 at z 11, raised planters of soil and crops on both
     * sides, and children at two heights. It is capped at 2 in the secondary table.
     */
    public static class GreatHall extends PieceBase {
        /**
         * 13×14×13 box with offsets -5, -3, 0; returns null when the box is too low or overlaps an
         * existing piece.
         */
        public static GreatHall create(List<BuildingPiece> list, int x, int y, int z, Direction2 direction, int genDepth) {
            MutableBoundingBox box = MutableBoundingBox.boxForFace(x, y, z, -5, -3, 0, 13, 14, 13, direction);
            return (isLargeEnough(box) && BuildingPiece.findIntersecting(list, box) == null)
                    ? new GreatHall(genDepth, box, direction)
                    : null;
        }

        /**
         * Two same-direction secondary children, both with offsetXZ 5: one at offsetY 3 and one at
         * offsetY 11.
         */
        @Override
        public void addChildren(BuildingPiece structureStart, List<BuildingPiece> list, Random random) {
            this.generateRightChild((StartPiece) structureStart, list, random, 5, 3, true);
            this.generateRightChild((StartPiece) structureStart, list, random, 5, 11, true);
        }

        /**
         * Shell first, then staircase, trim, planters and foundation; later fills overwrite the
         * shell where they overlap.
         */
        @Override
        public boolean generate(GeneratorLevel world, StructureLookup structureManager, ChunkGenerator chunkGenerator,
                Random random, MutableBoundingBox box, ChunkPos chunkPos, BlockPos blockPos) {
            // Floor, interior, walls with 3-wide doorways at both ends, and the ceiling slab, with
            // the same extents and order as in Keep.
            this.fillOutline(world, box, 0, 3, 0, 12, 4, 12, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 0, 5, 0, 12, 13, 12, Blocks2.secondaryBlock.getDefaultState(),
                    Blocks2.secondaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 0, 5, 0, 1, 12, 12, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 11, 5, 0, 12, 12, 12, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 2, 5, 11, 4, 12, 12, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 8, 5, 11, 10, 12, 12, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 5, 9, 11, 7, 12, 12, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 2, 5, 0, 4, 12, 1, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 8, 5, 0, 10, 12, 1, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 5, 9, 0, 7, 12, 1, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 2, 11, 2, 10, 12, 10, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);

            BlockStateImpl fenceEW = Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.WEST, true)
                    .withProperty(FenceBlock2.EAST, true);
            BlockStateImpl fenceNS = Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.NORTH, true)
                    .withProperty(FenceBlock2.SOUTH, true);
            // North-south fences with one extra side linked, for the windows on x 1 (west) and x
            // 11 (east).
            BlockStateImpl fenceNSW = fenceNS.withProperty(FenceBlock2.WEST, true);
            BlockStateImpl fenceNSE = fenceNS.withProperty(FenceBlock2.EAST, true);

            // Crenellation loop identical to Keep's: windows and merlons on odd j, fence pieces on
            // even j up to 10.
            for (int j = 1; j <= 11; j += 2) {
                this.fillOutline(world, box, j, 10, 0, j, 11, 0, fenceEW, fenceEW, false);
                this.fillOutline(world, box, j, 10, 12, j, 11, 12, fenceEW, fenceEW, false);
                this.fillOutline(world, box, 0, 10, j, 0, 11, j, fenceNS, fenceNS, false);
                this.fillOutline(world, box, 12, 10, j, 12, 11, j, fenceNS, fenceNS, false);
                this.placeBlock(world, Blocks2.primaryBlock.getDefaultState(), j, 13, 0, box);
                this.placeBlock(world, Blocks2.primaryBlock.getDefaultState(), j, 13, 12, box);
                this.placeBlock(world, Blocks2.primaryBlock.getDefaultState(), 0, 13, j, box);
                this.placeBlock(world, Blocks2.primaryBlock.getDefaultState(), 12, 13, j, box);
                if (j != 11) {
                    this.placeBlock(world, fenceEW, j + 1, 13, 0, box);
                    this.placeBlock(world, fenceEW, j + 1, 13, 12, box);
                    this.placeBlock(world, fenceNS, 0, 13, j + 1, box);
                    this.placeBlock(world, fenceNS, 12, 13, j + 1, box);
                }
            }

            this.placeBlock(world, Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.NORTH, true)
                    .withProperty(FenceBlock2.EAST, true), 0, 13, 0, box);
            this.placeBlock(world, Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.SOUTH, true)
                    .withProperty(FenceBlock2.EAST, true), 0, 13, 12, box);
            this.placeBlock(world, Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.SOUTH, true)
                    .withProperty(FenceBlock2.WEST, true), 12, 13, 12, box);
            this.placeBlock(world, Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.NORTH, true)
                    .withProperty(FenceBlock2.WEST, true), 12, 13, 0, box);

            // Side-wall windows at y 7..8 for z 3, 5, 7 and 9.
            for (int j = 3; j <= 9; j += 2) {
                this.fillOutline(world, box, 1, 7, j, 1, 8, j, fenceNSW, fenceNSW, false);
                this.fillOutline(world, box, 11, 7, j, 11, 8, j, fenceNSE, fenceNSE, false);
            }

            BlockStateImpl stairsNorth = Blocks2.stairBlock.getDefaultState().withProperty(StairsBlock.FACING,
                    Direction2.NORTH);

            // Staircase rising towards the back wall
            for (int step = 0; step <= 6; ++step) {
                // Each step sits one further back and one higher: step 0 is at z 4, y 5, and step
                // 6 is at z 10, y 11.
                int z = step + 4;

                for (int x = 5; x <= 7; ++x) {
                    this.placeBlock(world, stairsNorth, x, 5 + step, z, box);
                }

                // Solid fill under the stairs. For z 5..8 it runs from y 5 up to step + 4, one
                // below the stair; for step 3 at z 7 it fills y 5..7 under the stair at y 8.
                if (z >= 5 && z <= 8) {
                    this.fillOutline(world, box, 5, 5, z, 7, step + 4, z, Blocks2.primaryBlock.getDefaultState(),
                            Blocks2.primaryBlock.getDefaultState(), false);
                } else if (z >= 9 && z <= 10) {
                    this.fillOutline(world, box, 5, 8, z, 7, step + 4, z, Blocks2.primaryBlock.getDefaultState(),
                            Blocks2.primaryBlock.getDefaultState(), false);
                }

                // From step 1 on, refills y 6 + step to 9 + step above each stair with the
                // interior block. This overwrites shell blocks such as the ceiling slab at y
                // 11..12 where the staircase passes.
                if (step >= 1) {
                    this.fillOutline(world, box, 5, 6 + step, z, 7, 9 + step, z, Blocks2.secondaryBlock.getDefaultState(),
                            Blocks2.secondaryBlock.getDefaultState(), false);
                }
            }

            // Top stair at y 12, z 11, set into the back wall at x 5..7.
            for (int x = 5; x <= 7; ++x) {
                this.placeBlock(world, stairsNorth, x, 12, 11, box);
            }

            // Fence posts at y 6..7, z 7 on either side of the staircase, each linked toward it.
            this.fillOutline(world, box, 5, 6, 7, 5, 7, 7, fenceNSE, fenceNSE, false);
            this.fillOutline(world, box, 7, 6, 7, 7, 7, 7, fenceNSW, fenceNSW, false);
            // Interior block at y 13, x 5..7 in the back wall, above the top stair.
            this.fillOutline(world, box, 5, 13, 12, 7, 13, 12, Blocks2.secondaryBlock.getDefaultState(),
                    Blocks2.secondaryBlock.getDefaultState(), false);
            // Primary borders at y 5 framing the planters: 2×2 pads at x 2..3 and 9..10 for z 2..3
            // and 9..10, plus x 2 and x 10 along z 4..8.
            this.fillOutline(world, box, 2, 5, 2, 3, 5, 3, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 2, 5, 9, 3, 5, 10, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 2, 5, 4, 2, 5, 8, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 9, 5, 2, 10, 5, 3, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 9, 5, 9, 10, 5, 10, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 10, 5, 4, 10, 5, 8, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);

            // Copies of the north-facing stair with FACING changed to east and to west.
            BlockStateImpl stairsEast = stairsNorth.withProperty(StairsBlock.FACING, Direction2.EAST);
            BlockStateImpl stairsWest = stairsNorth.withProperty(StairsBlock.FACING, Direction2.WEST);

            // Stair blocks at x 4 facing west and at x 8 facing east, at z 2, 3, 9 and 10, all on
            // y 5.
            this.placeBlock(world, stairsWest, 4, 5, 2, box);
            this.placeBlock(world, stairsWest, 4, 5, 3, box);
            this.placeBlock(world, stairsWest, 4, 5, 9, box);
            this.placeBlock(world, stairsWest, 4, 5, 10, box);
            this.placeBlock(world, stairsEast, 8, 5, 2, box);
            this.placeBlock(world, stairsEast, 8, 5, 3, box);
            this.placeBlock(world, stairsEast, 8, 5, 9, box);
            this.placeBlock(world, stairsEast, 8, 5, 10, box);

            // Soil at y 4 replaces the top of the floor layer (y 3..4) under the planters, and
            // crops go on top at y 5, over x 3..4 and 8..9 for z 4..8.
            this.fillOutline(world, box, 3, 4, 4, 4, 4, 8, Blocks2.soilBlock.getDefaultState(),
                    Blocks2.soilBlock.getDefaultState(), false);
            this.fillOutline(world, box, 8, 4, 4, 9, 4, 8, Blocks2.soilBlock.getDefaultState(),
                    Blocks2.soilBlock.getDefaultState(), false);
            this.fillOutline(world, box, 3, 5, 4, 4, 5, 8, Blocks2.cropBlock.getDefaultState(),
                    Blocks2.cropBlock.getDefaultState(), false);
            this.fillOutline(world, box, 8, 5, 4, 9, 5, 8, Blocks2.cropBlock.getDefaultState(),
                    Blocks2.cropBlock.getDefaultState(), false);

            // Same foundation as Keep: slabs, arm-end fills, then mirrored columns.
            this.fillOutline(world, box, 4, 2, 0, 8, 2, 12, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 0, 2, 4, 12, 2, 8, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 4, 0, 0, 8, 1, 3, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 4, 0, 9, 8, 1, 12, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 0, 0, 4, 3, 1, 8, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 9, 0, 4, 12, 1, 8, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);

            for (int x = 4; x <= 8; ++x) {
                for (int z = 0; z <= 2; ++z) {
                    this.fillColumnDown(world, Blocks2.primaryBlock.getDefaultState(), x, -1, z, box);
                    this.fillColumnDown(world, Blocks2.primaryBlock.getDefaultState(), x, -1, 12 - z, box);
                }
            }

            for (int x = 0; x <= 2; ++x) {
                for (int z = 4; z <= 8; ++z) {
                    this.fillColumnDown(world, Blocks2.primaryBlock.getDefaultState(), x, -1, z, box);
                    this.fillColumnDown(world, Blocks2.primaryBlock.getDefaultState(), 12 - x, -1, z, box);
                }
            }

            return true;
        }

        public GreatHall(StructureManager manager, CompoundTag nbt) {
            super(PieceType.GREAT_HALL, nbt);
        }

        public GreatHall(int genDepth, MutableBoundingBox boundingBox, Direction2 direction) {
            super(PieceType.GREAT_HALL, genDepth);
            this.setOrientation(direction);
            this.boundingBox = boundingBox;
        }
    }

    /**
     * Shared base of every piece. It owns the three child-placement helpers, the weighted pick and
     * the height check used by every create. Each helper works out a child origin on one side of
     * this piece's bounding box and hands it to generateChild, which chooses the piece and records
     * it.
     */
    abstract static class PieceBase extends BuildingPiece {
        /**
         * Places a child that keeps this piece's orientation, one block past the box face it
         * points to. offsetXZ shifts along that face from minX or minZ, and offsetY shifts up from
         * minY. For example, facing NORTH with minX 100, minY 20, minZ 50 and offsets (1, 3) gives
         * origin (101, 23, 49). Returns null when orientation is null or not one of the four
         * listed.
         */
        protected BuildingPiece generateRightChild(StartPiece start, List<BuildingPiece> pieces, Random random,
                int offsetXZ, int offsetY, boolean useSecondary) {
            Direction2 orientation = this.getOrientation();
            if (orientation != null) {
                switch (orientation) {
                    case NORTH:
                        return this.generateChild(start, pieces, random, this.boundingBox.minX + offsetXZ,
                                this.boundingBox.minY + offsetY, this.boundingBox.minZ - 1, orientation,
                                this.getGenDepth(), useSecondary);
                    case SOUTH:
                        return this.generateChild(start, pieces, random, this.boundingBox.minX + offsetXZ,
                                this.boundingBox.minY + offsetY, this.boundingBox.maxZ + 1, orientation,
                                this.getGenDepth(), useSecondary);
                    case WEST:
                        return this.generateChild(start, pieces, random, this.boundingBox.minX - 1,
                                this.boundingBox.minY + offsetY, this.boundingBox.minZ + offsetXZ, orientation,
                                this.getGenDepth(), useSecondary);
                    case EAST:
                        return this.generateChild(start, pieces, random, this.boundingBox.maxX + 1,
                                this.boundingBox.minY + offsetY, this.boundingBox.minZ + offsetXZ, orientation,
                                this.getGenDepth(), useSecondary);
                    default:
                        break;
                }
            }
            return null;
        }

        /**
         * Within 112 blocks of the start's minimum corner on both x and z, it picks from the
         * primary or secondary list at one depth above this piece and adds any result to both
         * pieces and start.pendingChildren. Beyond that range it returns a SeededRoom at this
         * piece's own depth, which is not added to either list here.
         */
        private BuildingPiece generateChild(StartPiece start, List<BuildingPiece> pieces, Random random, int x, int y,
                int z, Direction2 direction, int genDepth, boolean useSecondary) {
            // Pieces too far away from the start fall back to a seeded room
            if (Math.abs(x - start.getBoundingBox().minX) <= 112
                    && Math.abs(z - start.getBoundingBox().minZ) <= 112) {
                List<PieceWeight> weights = start.primaryWeights;
                if (useSecondary) {
                    weights = start.secondaryWeights;
                }
                // genDepth + 1 is the child's depth, which pickPiece compares with its limit of
                // 30.
                PieceBase piece = this.pickPiece(start, weights, pieces, random, x, y, z, direction, genDepth + 1);
                if (piece != null) {
                    // The piece joins pieces right away, so later findIntersecting checks in any
                    // create see its box.
                    pieces.add(piece);
                    start.pendingChildren.add(piece);
                }
                return piece;
            }
            return SeededRoom.create(pieces, random, x, y, z, direction, genDepth);
        }

        /**
         * Passes only a non-null box whose minY exceeds 10: minY 11 passes and 10 fails. Every
         * create runs this before the overlap test.
         */
        protected static boolean isLargeEnough(MutableBoundingBox box) {
            return box != null && box.minY > 10;
        }

        /**
         * Writes nothing; subclasses with extra state call it first and then add their own keys.
         */
        @Override
        protected void writeAdditional(CompoundTag tag) {}

        public PieceBase(PieceType type, CompoundTag nbt) {
            super(type, nbt);
        }

        /**
         * Turns the child. Facing NORTH or SOUTH, it starts one past maxX heading EAST, offset
         * along z from minZ. Facing WEST or EAST, it starts one past maxZ heading SOUTH, offset
         * along x from minX. The parameters are offsetY then offsetXZ, the reverse of
         * generateRightChild.
         */
        protected BuildingPiece generateForwardChild(StartPiece start, List<BuildingPiece> pieces, Random random,
                int offsetY, int offsetXZ, boolean useSecondary) {
            Direction2 orientation = this.getOrientation();
            if (orientation != null) {
                switch (orientation) {
                    case NORTH:
                        return this.generateChild(start, pieces, random, this.boundingBox.maxX + 1,
                                this.boundingBox.minY + offsetY, this.boundingBox.minZ + offsetXZ, Direction2.EAST,
                                this.getGenDepth(), useSecondary);
                    case SOUTH:
                        return this.generateChild(start, pieces, random, this.boundingBox.maxX + 1,
                                this.boundingBox.minY + offsetY, this.boundingBox.minZ + offsetXZ, Direction2.EAST,
                                this.getGenDepth(), useSecondary);
                    case WEST:
                        return this.generateChild(start, pieces, random, this.boundingBox.minX + offsetXZ,
                                this.boundingBox.minY + offsetY, this.boundingBox.maxZ + 1, Direction2.SOUTH,
                                this.getGenDepth(), useSecondary);
                    case EAST:
                        return this.generateChild(start, pieces, random, this.boundingBox.minX + offsetXZ,
                                this.boundingBox.minY + offsetY, this.boundingBox.maxZ + 1, Direction2.SOUTH,
                                this.getGenDepth(), useSecondary);
                    default:
                        break;
                }
            }
            return null;
        }

        protected PieceBase(PieceType type, int genDepth) {
            super(type, genDepth);
        }

        // Sum of all weights, or -1 when no limited piece can be placed any more
        private int getTotalWeight(List<PieceWeight> weights) {
            boolean hasRemaining = false;
            int totalWeight = 0;
            for (PieceWeight weight : weights) {
                // Uncapped entries (maxCount 0) never set hasRemaining. Once every capped entry
                // has reached its limit the result is -1 and pickPiece goes straight to
                // SeededRoom.
                if (weight.maxCount > 0 && weight.placeCount < weight.maxCount) {
                    hasRemaining = true;
                }
                // The sum includes every entry still in the list, capped or not.
                totalWeight += weight.weight;
            }
            return hasRemaining ? totalWeight : -1;
        }

        /**
         * Rolls up to five times while the total is positive and the depth is at most 30. A roll
         * lands on the entry where the running subtraction first goes negative: in the full
         * primary list, a roll of 35 passes Corridor (35 - 30 = 5) and lands on Foyer (5 - 10 =
         * -5). When the attempts run out or picking is not allowed, a SeededRoom is tried instead,
         * which may itself be null.
         */
        private PieceBase pickPiece(StartPiece start, List<PieceWeight> weights, List<BuildingPiece> pieces,
                Random random, int x, int y, int z, Direction2 direction, int genDepth) {
            int totalWeight = this.getTotalWeight(weights);
            // getTotalWeight returns -1 when no capped entry remains, and nextInt needs a positive
            // bound, so both conditions guard the loop.
            boolean canPick = totalWeight > 0 && genDepth <= 30;
            int attempts = 0;
            while (attempts < 5 && canPick) {
                attempts++;
                int roll = random.nextInt(totalWeight);
                for (PieceWeight weight : weights) {
                    roll -= weight.weight;
                    if (roll < 0) {
                        // An entry at its cap, or one equal to the last placed entry without
                        // allowInRow, ends this attempt through the break below, and a fresh roll
                        // follows.
                        if (weight.canPlace(genDepth) && (weight != start.lastPlaced || weight.allowInRow)) {
                            PieceBase piece = PieceRegistry.createPiece(weight, pieces, random, x, y, z, direction,
                                    genDepth);
                            if (piece != null) {
                                // placeCount lives on the shared PieceWeight and lastPlaced on the
                                // start, so both limits hold across the whole structure.
                                weight.placeCount++;
                                start.lastPlaced = weight;
                                // Entries that reach their cap leave this start's list. The method
                                // returns right after the removal, so the for-each iterator is not
                                // advanced past it.
                                if (!weight.isValid()) {
                                    weights.remove(weight);
                                }
                                return piece;
                            }
                            // A null from the factory keeps the loop going with roll still
                            // negative, so the next entry in the list is tried at once.
                            continue;
                        }
                        break;
                    }
                }
            }
            // Reached after five failed attempts, or when picking was not allowed at all.
            return SeededRoom.create(pieces, random, x, y, z, direction, genDepth);
        }

        /**
         * Also turns the child. Facing NORTH or SOUTH, it starts one before minX heading WEST,
         * offset along z from minZ. Facing WEST or EAST, it starts one before minZ heading NORTH,
         * offset along x from minX. Both facings on one axis therefore turn the same way. The
         * parameters are offsetY then offsetXZ.
         */
        protected BuildingPiece generateLeftChild(StartPiece start, List<BuildingPiece> pieces, Random random,
                int offsetY, int offsetXZ, boolean useSecondary) {
            Direction2 orientation = this.getOrientation();
            if (orientation != null) {
                switch (orientation) {
                    case NORTH:
                        return this.generateChild(start, pieces, random, this.boundingBox.minX - 1,
                                this.boundingBox.minY + offsetY, this.boundingBox.minZ + offsetXZ, Direction2.WEST,
                                this.getGenDepth(), useSecondary);
                    case SOUTH:
                        return this.generateChild(start, pieces, random, this.boundingBox.minX - 1,
                                this.boundingBox.minY + offsetY, this.boundingBox.minZ + offsetXZ, Direction2.WEST,
                                this.getGenDepth(), useSecondary);
                    case WEST:
                        return this.generateChild(start, pieces, random, this.boundingBox.minX + offsetXZ,
                                this.boundingBox.minY + offsetY, this.boundingBox.minZ - 1, Direction2.NORTH,
                                this.getGenDepth(), useSecondary);
                    case EAST:
                        return this.generateChild(start, pieces, random, this.boundingBox.minX + offsetXZ,
                                this.boundingBox.minY + offsetY, this.boundingBox.minZ - 1, Direction2.NORTH,
                                this.getGenDepth(), useSecondary);
                    default:
                        break;
                }
            }
            return null;
        }
    }

    /**
     * One entry of a weight table plus its running placeCount, where maxCount 0 means uncapped.
     * Instances come from the static arrays and are shared by every StartPiece, which resets
     * placeCount when it is constructed.
     */
    static class PieceWeight {
        /**
         * Incremented by pickPiece on each successful placement and compared with maxCount by
         * isValid and canPlace.
         */
        public int placeCount;
        public final Class<? extends PieceBase> pieceClass;
        public final int weight;
        public final int maxCount;
        /**
         * When false, pickPiece refuses this entry if it was also the last one placed for the
         * start.
         */
        public final boolean allowInRow;

        /**
         * True while the entry is uncapped or under its cap: with maxCount 2 it is valid at
         * placeCount 0 and 1 but not at 2.
         */
        public boolean isValid() {
            return this.maxCount == 0 || this.placeCount < this.maxCount;
        }

        /**
         * Same test as isValid, checked by pickPiece before it builds a piece.
         */
        public boolean canPlace(int genDepth) {
            return this.maxCount == 0 || this.placeCount < this.maxCount;
        }

        public PieceWeight(Class<? extends PieceBase> pieceClass, int weight, int maxCount, boolean allowInRow) {
            this.pieceClass = pieceClass;
            this.weight = weight;
            this.maxCount = maxCount;
            this.allowInRow = allowInRow;
        }

        /**
         * Three-argument form, with allowInRow false.
         */
        public PieceWeight(Class<? extends PieceBase> pieceClass, int weight, int maxCount) {
            this(pieceClass, weight, maxCount, false);
        }
    }

    /**
     * A 7×7 room, 11 tall. A stair of primary blocks along z 5 rises from y 2 at x 5 to y 6 at x
     * 1, a ceiling at y 7 covers z 1..4, and the z=0 wall has a doorway at x 2..4. Its single
     * primary child leaves forward, 6 blocks up.
     */
    public static class SideRoom extends PieceBase {
        /**
         * Forward primary child with offsetY 6 and offsetXZ 2.
         */
        @Override
        public void addChildren(BuildingPiece structureStart, List<BuildingPiece> list, Random random) {
            this.generateForwardChild((StartPiece) structureStart, list, random, 6, 2, false);
        }

        public SideRoom(int genDepth, MutableBoundingBox boundingBox, Direction2 direction) {
            super(PieceType.SIDE_ROOM, genDepth);
            this.setOrientation(direction);
            this.boundingBox = boundingBox;
        }

        /**
         * Floor, interior, walls, windows, stair, ceiling, openings, then supports.
         */
        @Override
        public boolean generate(GeneratorLevel world, StructureLookup structureManager, ChunkGenerator chunkGenerator,
                Random random, MutableBoundingBox box, ChunkPos chunkPos, BlockPos blockPos) {
            this.fillOutline(world, box, 0, 0, 0, 6, 1, 6, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            // Interior fill at y 2..10.
            this.fillOutline(world, box, 0, 2, 0, 6, 10, 6, Blocks2.secondaryBlock.getDefaultState(),
                    Blocks2.secondaryBlock.getDefaultState(), false);
            // Front posts at x 0..1 and 5..6 on z 0, then full walls at x 0, x 6 and z 6, all y
            // 2..8.
            this.fillOutline(world, box, 0, 2, 0, 1, 8, 0, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 5, 2, 0, 6, 8, 0, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 0, 2, 1, 0, 8, 6, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 6, 2, 1, 6, 8, 6, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 1, 2, 6, 5, 8, 6, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);

            BlockStateImpl fenceEW = Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.WEST, true)
                    .withProperty(FenceBlock2.EAST, true);
            BlockStateImpl fenceNS = Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.NORTH, true)
                    .withProperty(FenceBlock2.SOUTH, true);

            // Fence windows at y 3..5: z 2..4 in the x=0 wall, and single columns at z 2 and 4 in
            // the x=6 wall.
            this.fillOutline(world, box, 0, 3, 2, 0, 5, 4, fenceNS, fenceNS, false);
            this.fillOutline(world, box, 6, 3, 2, 6, 5, 2, fenceNS, fenceNS, false);
            this.fillOutline(world, box, 6, 3, 4, 6, 5, 4, fenceNS, fenceNS, false);
            // Stair of solid blocks along z 5, one block higher per step toward x 1: y 2 at x 5,
            // up to y 2..6 at x 1.
            this.placeBlock(world, Blocks2.primaryBlock.getDefaultState(), 5, 2, 5, box);
            this.fillOutline(world, box, 4, 2, 5, 4, 3, 5, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 3, 2, 5, 3, 4, 5, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 2, 2, 5, 2, 5, 5, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 1, 2, 5, 1, 6, 5, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            // Ceiling at y 7 over z 1..4; z 5 is left open so the stair rises past it.
            this.fillOutline(world, box, 1, 7, 1, 5, 7, 4, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            // Opening at y 8 in the x=6 wall over z 2..4.
            this.fillOutline(world, box, 6, 8, 2, 6, 8, 4, Blocks2.secondaryBlock.getDefaultState(),
                    Blocks2.secondaryBlock.getDefaultState(), false);
            // Above the front doorway x 2..4: primary at y 6..8 with fences at y 5, leaving y 2..4
            // open.
            this.fillOutline(world, box, 2, 6, 0, 4, 8, 0, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 2, 5, 0, 4, 5, 0, fenceEW, fenceEW, false);

            // Supports under all 49 footprint cells from local y -1.
            for (int x = 0; x <= 6; ++x) {
                for (int z = 0; z <= 6; ++z) {
                    this.fillColumnDown(world, Blocks2.primaryBlock.getDefaultState(), x, -1, z, box);
                }
            }

            return true;
        }

        public SideRoom(StructureManager manager, CompoundTag nbt) {
            super(PieceType.SIDE_ROOM, nbt);
        }

        /**
         * 7×11×7 box with offsets -2, 0, 0; in this factory genDepth comes before direction.
         */
        public static SideRoom create(List<BuildingPiece> list, int x, int y, int z, int genDepth, Direction2 direction) {
            MutableBoundingBox box = MutableBoundingBox.boxForFace(x, y, z, -2, 0, 0, 7, 11, 7, direction);
            return (isLargeEnough(box) && BuildingPiece.findIntersecting(list, box) == null)
                    ? new SideRoom(genDepth, box, direction)
                    : null;
        }
    }

    /**
     * The first piece, shaped as a Foyer. It also carries the generation state that other pieces
     * reach through generateChild: the two working weight lists, the last entry placed and the
     * list of newly added pieces.
     */
    public static class StartPiece extends Foyer {
        /**
         * Set by pickPiece after each placement and compared against the rolled entry to enforce
         * allowInRow.
         */
        public PieceWeight lastPlaced;
        /**
         * Working copies of the static tables. pickPiece removes entries from these lists as they
         * reach their caps; the static arrays keep all of them.
         */
        public List<PieceWeight> secondaryWeights;
        public List<PieceWeight> primaryWeights;
        /**
         * generateChild appends every piece placed by pickPiece here as well as to the caller's
         * pieces list.
         */
        public final List<BuildingPiece> pendingChildren = Lists.newArrayList();

        /**
         * Resets placeCount on each shared entry before copying it in, so the caps count from zero
         * for this structure.
         */
        public StartPiece(Random random, int x, int z) {
            super(random, x, z);
            this.primaryWeights = Lists.newArrayList();
            for (PieceWeight weight : PieceRegistry.primaryWeights) {
                weight.placeCount = 0;
                this.primaryWeights.add(weight);
            }
            this.secondaryWeights = Lists.newArrayList();
            for (PieceWeight weight : PieceRegistry.secondaryWeights) {
                weight.placeCount = 0;
                this.secondaryWeights.add(weight);
            }
        }

        /**
         * Loaded pieces come back with PieceType.START; the weight lists and lastPlaced stay null,
         * and pendingChildren starts empty.
         */
        public StartPiece(StructureManager manager, CompoundTag nbt) {
            super(PieceType.START, nbt);
        }
    }

    /**
     * A 5-wide, 19-long bridge. The floor at y 3..4 runs the whole length, with a 3-wide interior
     * above it and rims at y 5, and stepped supports sit only under the first and last few rows.
     * Fence posts line both sides at z 1, 4, 14 and 17.
     */
    public static class Corridor extends PieceBase {

        public Corridor(int genDepth, Random random, MutableBoundingBox boundingBox, Direction2 direction) {
            super(PieceType.CORRIDOR, genDepth);
            this.setOrientation(direction);
            this.boundingBox = boundingBox;
        }

        /**
         * 5×10×19 box with offsets -1, -3, 0; returns null when the box is too low or overlaps an
         * existing piece.
         */
        public static Corridor create(List<BuildingPiece> list, Random random, int x, int y, int z, Direction2 direction,
                int genDepth) {
            MutableBoundingBox box = MutableBoundingBox.boxForFace(x, y, z, -1, -3, 0, 5, 10, 19, direction);
            return (isLargeEnough(box) && BuildingPiece.findIntersecting(list, box) == null)
                    ? new Corridor(genDepth, random, box, direction)
                    : null;
        }

        /**
         * Deck, interior, rims, end supports, then fence posts.
         */
        @Override
        public boolean generate(GeneratorLevel world, StructureLookup structureManager, ChunkGenerator chunkGenerator,
                Random random, MutableBoundingBox box, ChunkPos chunkPos, BlockPos blockPos) {
            this.fillOutline(world, box, 0, 3, 0, 4, 4, 18, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            // Interior fill at x 1..3, y 5..7 for the full length.
            this.fillOutline(world, box, 1, 5, 0, 3, 7, 18, Blocks2.secondaryBlock.getDefaultState(),
                    Blocks2.secondaryBlock.getDefaultState(),
                    false);
            // Rims at y 5 on x 0 and x 4.
            this.fillOutline(world, box, 0, 5, 0, 0, 5, 18, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 4, 5, 0, 4, 5, 18, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            // Supports at each end: y 2 under z 0..5 and 13..18, y 0..1 under z 0..3 and 15..18,
            // then columns under z 0..2 and their mirror 18 - z = 16..18.
            this.fillOutline(world, box, 0, 2, 0, 4, 2, 5, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 0, 2, 13, 4, 2, 18, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 0, 0, 0, 4, 1, 3, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(),
                    false);
            this.fillOutline(world, box, 0, 0, 15, 4, 1, 18, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(),
                    false);

            for (int x = 0; x <= 4; ++x) {
                for (int z = 0; z <= 2; ++z) {
                    this.fillColumnDown(world, Blocks2.primaryBlock.getDefaultState(), x, -1, z, box);
                    this.fillColumnDown(world, Blocks2.primaryBlock.getDefaultState(), x, -1, 18 - z, box);
                }
            }

            // North-south fence state, followed by variants also linked east or west for the posts
            // on x 0 and x 4.
            BlockStateImpl stoneNS = Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.NORTH, true)
                    .withProperty(FenceBlock2.SOUTH, true);
            BlockStateImpl fenceNSE = stoneNS.withProperty(FenceBlock2.EAST, true);
            BlockStateImpl fenceNSW = stoneNS.withProperty(FenceBlock2.WEST, true);

            // Posts on x 0 and x 4: at z 1 and 17 they run from y 1 up to 4 beside the supports,
            // and at z 4 and 14 they cover only y 3..4.
            this.fillOutline(world, box, 0, 1, 1, 0, 4, 1, fenceNSE, fenceNSE, false);
            this.fillOutline(world, box, 0, 3, 4, 0, 4, 4, fenceNSE, fenceNSE, false);
            this.fillOutline(world, box, 0, 3, 14, 0, 4, 14, fenceNSE, fenceNSE, false);
            this.fillOutline(world, box, 0, 1, 17, 0, 4, 17, fenceNSE, fenceNSE, false);
            this.fillOutline(world, box, 4, 1, 1, 4, 4, 1, fenceNSW, fenceNSW, false);
            this.fillOutline(world, box, 4, 3, 4, 4, 4, 4, fenceNSW, fenceNSW, false);
            this.fillOutline(world, box, 4, 3, 14, 4, 4, 14, fenceNSW, fenceNSW, false);
            this.fillOutline(world, box, 4, 1, 17, 4, 4, 17, fenceNSW, fenceNSW, false);

            return true;
        }

        /**
         * Same-direction primary child with offsetXZ 1 and offsetY 3. Corridor is uncapped and may
         * repeat, so corridors can chain until the depth limit, the range check or an overlap
         * stops them.
         */
        @Override
        public void addChildren(BuildingPiece structureStart, List<BuildingPiece> list, Random random) {
            this.generateRightChild((StartPiece) structureStart, list, random, 1, 3, false);
        }

        public Corridor(StructureManager manager, CompoundTag nbt) {
            super(PieceType.CORRIDOR, nbt);
        }
    }

    /**
     * A 7-wide room whose floor rises in steps toward the back, with fence rails around an upper
     * landing and one spawner, set to zombies, at local (3,5,5). The spawner flag stays false
     * until the spawner is placed and is saved under Mob.
     */
    public static class MonsterRoom extends PieceBase {
        /**
         * Opposite sense to the chest flags: false means the spawner is still owed, and true means
         * it has been placed.
         */
        private boolean hasSpawner;

        /**
         * Reads back the Mob flag that writeAdditional stores.
         */
        public MonsterRoom(StructureManager manager, CompoundTag nbt) {
            super(PieceType.MONSTER_ROOM, nbt);
            this.hasSpawner = nbt.getBoolean("Mob");
        }

        /**
         * The Mob key must match the NBT constructor.
         */
        @Override
        protected void writeAdditional(CompoundTag tag) {
            super.writeAdditional(tag);
            tag.putBoolean("Mob", this.hasSpawner);
        }

        /**
         * The flag starts false, so the first generate call whose box contains the spot places the
         * spawner.
         */
        public MonsterRoom(int genDepth, MutableBoundingBox boundingBox, Direction2 direction) {
            super(PieceType.MONSTER_ROOM, genDepth);
            this.setOrientation(direction);
            this.boundingBox = boundingBox;
        }

        /**
         * Interior fill first, then the stepped floor, side walls, rims, fences, spawner and
         * supports.
         */
        @Override
        public boolean generate(GeneratorLevel world, StructureLookup structureManager, ChunkGenerator chunkGenerator,
                Random random, MutableBoundingBox box, ChunkPos chunkPos, BlockPos blockPos) {
            // The interior fill comes first so the steps and walls below replace it.
            this.fillOutline(world, box, 0, 2, 0, 6, 7, 7, Blocks2.secondaryBlock.getDefaultState(),
                    Blocks2.secondaryBlock.getDefaultState(), false);
            // Steps: y 0..1 from z 0, y 2 from z 1, y 3 from z 2 and y 4 from z 3, each running to
            // z 7, so the floor rises by one per row.
            this.fillOutline(world, box, 1, 0, 0, 5, 1, 7, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 1, 2, 1, 5, 2, 7, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 1, 3, 2, 5, 3, 7, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 1, 4, 3, 5, 4, 7, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            // Low side walls at x 1 and 5 over z 0..2, y 2..4, beside the lower steps.
            this.fillOutline(world, box, 1, 2, 0, 1, 4, 2, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(),
                    false);
            this.fillOutline(world, box, 5, 2, 0, 5, 4, 2, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(),
                    false);
            // Rim at y 5 around the upper landing: short pieces at z 2..3, sides at x 0 and 6 over
            // z 3..8, and the back along z 8.
            this.fillOutline(world, box, 1, 5, 2, 1, 5, 3, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(),
                    false);
            this.fillOutline(world, box, 5, 5, 2, 5, 5, 3, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(),
                    false);
            this.fillOutline(world, box, 0, 5, 3, 0, 5, 8, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 6, 5, 3, 6, 5, 8, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);
            this.fillOutline(world, box, 1, 5, 8, 5, 5, 8, Blocks2.primaryBlock.getDefaultState(),
                    Blocks2.primaryBlock.getDefaultState(), false);

            BlockStateImpl fenceEW = Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.WEST, true)
                    .withProperty(FenceBlock2.EAST, true);
            BlockStateImpl fenceNS = Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.NORTH, true)
                    .withProperty(FenceBlock2.SOUTH, true);

            // Fence rail at y 6: end pieces along the z=3 edge, corner pieces, then runs along
            // both sides over z 4..7.
            this.placeBlock(world, Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.WEST, true), 1, 6, 3, box);
            this.placeBlock(world, Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.EAST, true), 5, 6, 3, box);
            this.placeBlock(world, Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.EAST, true)
                    .withProperty(FenceBlock2.NORTH, true), 0, 6, 3, box);
            this.placeBlock(world, Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.WEST, true)
                    .withProperty(FenceBlock2.NORTH, true), 6, 6, 3, box);
            this.fillOutline(world, box, 0, 6, 4, 0, 6, 7, fenceNS, fenceNS, false);
            this.fillOutline(world, box, 6, 6, 4, 6, 6, 7, fenceNS, fenceNS, false);
            this.placeBlock(world, Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.EAST, true)
                    .withProperty(FenceBlock2.SOUTH, true), 0, 6, 8, box);
            this.placeBlock(world, Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.WEST, true)
                    .withProperty(FenceBlock2.SOUTH, true), 6, 6, 8, box);
            // The back fence rises as a gable: y 6 across x 1..5, y 7 across x 1..5 with end
            // pieces at 1 and 5, and y 8 across x 2..4 with end pieces at 2 and 4.
            this.fillOutline(world, box, 1, 6, 8, 5, 6, 8, fenceEW, fenceEW, false);
            this.placeBlock(world, Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.EAST, true), 1, 7, 8, box);
            this.fillOutline(world, box, 2, 7, 8, 4, 7, 8, fenceEW, fenceEW, false);
            this.placeBlock(world, Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.WEST, true), 5, 7, 8, box);
            this.placeBlock(world, Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.EAST, true), 2, 8, 8, box);
            this.placeBlock(world, fenceEW, 3, 8, 8, box);
            this.placeBlock(world, Blocks2.fenceBlock.getDefaultState().withProperty(FenceBlock2.WEST, true), 4, 8, 8, box);

            // Runs only until the spawner is placed; the spot is converted to world coordinates
            // and must lie in the current box.
            if (!this.hasSpawner) {
                BlockPos spawnerPos = new BlockPos(this.getXWithOrientation(3, 5), this.getYWithOrientation(5),
                        this.getZWithOrientation(3, 5));
                if (box.contains(spawnerPos)) {
                    // The flag is set before the block is written, so later calls skip this
                    // branch.
                    this.hasSpawner = true;
                    world.setBlockStateDefault(spawnerPos, Blocks2.spawnerBlock.getDefaultState(), 2);

                    // The entity type is set only when the block entity found at that spot is a
                    // SpawnerBlockEntity; otherwise no type is set.
                    BlockEntity blockEntity = world.getTileEntity(spawnerPos);
                    if (blockEntity instanceof SpawnerBlockEntity) {
                        ((SpawnerBlockEntity) blockEntity).getSpawner().setEntityId(EntityType.ZOMBIE);
                    }
                }
            }

            // Supports under z 0..6 only, though the box reaches z 8.
            for (int x = 0; x <= 6; ++x) {
                for (int z = 0; z <= 6; ++z) {
                    this.fillColumnDown(world, Blocks2.primaryBlock.getDefaultState(), x, -1, z, box);
                }
            }

            return true;
        }

        /**
         * 7×8×9 box with offsets -2, 0, 0; as in SideRoom, genDepth comes before direction in the
         * parameters.
         */
        public static MonsterRoom create(List<BuildingPiece> list, int x, int y, int z, int genDepth, Direction2 direction) {
            MutableBoundingBox box = MutableBoundingBox.boxForFace(x, y, z, -2, 0, 0, 7, 8, 9, direction);
            return (isLargeEnough(box) && BuildingPiece.findIntersecting(list, box) == null) ? new MonsterRoom(genDepth, box, direction)
                    : null;
        }
    }
}
