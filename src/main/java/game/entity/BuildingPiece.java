/*
 * Base for one piece of a generated structure: a bounding box plus an optional horizontal
 * orientation that maps piece-local coordinates into world coordinates. Subclasses implement
 * generate and writeAdditional and build themselves from the protected fill and place helpers. All
 * of those helpers route through getXWithOrientation, getYWithOrientation and getZWithOrientation,
 * and they only write where the result lies inside the caller's clipping box. setOrientation
 * derives the mirror and rotation that placeBlock applies to each state. writeToNbt and the tag
 * constructor store and restore the same keys.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Random;
import java.util.Set;

public abstract class BuildingPiece {
    /**
     * World-space extent of the piece and the base of every local-to-world conversion once an
     * orientation is set; the genDepth constructor leaves it null, and the tag constructor sets it
     * only when BB is present.
     */
    protected MutableBoundingBox boundingBox;
    private final PieceType type;
    /**
     * Assigned only by setOrientation, together with mirror.
     */
    private BlockRotation rotation;
    protected int genDepth;
    // Placing one of these blocks marks its position in the chunk for post-processing
    private static final Set<Block> postProcessBlocks = ImmutableSet.<Block>builder().add(Blocks2.POST_PROCESS_BLOCK_1).add(Blocks2.POST_PROCESS_BLOCK_2).add(Blocks2.POST_PROCESS_BLOCK_3).add(Blocks2.POST_PROCESS_BLOCK_4).add(Blocks2.POST_PROCESS_BLOCK_5).add(Blocks2.POST_PROCESS_BLOCK_6).add(Blocks2.POST_PROCESS_BLOCK_7).add(Blocks2.POST_PROCESS_BLOCK_8).add(Blocks2.POST_PROCESS_BLOCK_9).add(Blocks2.POST_PROCESS_BLOCK_10).add(Blocks2.POST_PROCESS_BLOCK_11).build();
    private Mirror mirror;
    /**
     * Null means local coordinates are already world coordinates, and no mirror or rotation is
     * applied.
     */
    private Direction2 orientation;
    protected static final BlockStateImpl defaultBlock = Blocks2.FILLER.getDefaultState();

    /**
     * Restores a piece from the tag written by writeToNbt: GD, then BB when present, then O, where
     * -1 stands for no orientation; going through setOrientation also rebuilds mirror and
     * rotation.
     */
    public BuildingPiece(PieceType type, CompoundTag pTag) {
        this(type, pTag.getInt("GD"));
        if(pTag.contains("BB")) {
            this.boundingBox = new MutableBoundingBox(pTag.getIntArray("BB"));
        }

        int i = pTag.getInt("O");
        this.setOrientation(i == -1 ? null : Direction2.from2DDataValue(i));
    }

    /**
     * Draws the piece into the level, clipped to pSbb; PieceStart.postProcessPieces removes the
     * piece when this returns false and passes the anchor it computes from the first piece as
     * pPos.
     */
    public abstract boolean generate(GeneratorLevel pLevel, StructureLookup pStructureManager, ChunkGenerator pChunkGenerator, Random pRandom, MutableBoundingBox pSbb, ChunkPos pChunkPos, BlockPos pPos);

    // Turns the state away from the single solid horizontal neighbour, or else away from blocked sides
    public static BlockStateImpl getFacingState(BlockCollisionView pLevel, BlockPos pPos, BlockStateImpl pState) {
        Direction2 direction = null;

        // A chest on any side returns pState unchanged; a second solid neighbour clears the
        // candidate and stops the scan, so a facing is picked only when exactly one side is solid.
        for(Direction2 direction1 : Direction2.plane.HORIZONTAL) {
            BlockPos blockpos = pPos.offset(direction1);
            BlockStateImpl blockstate = pLevel.getBlockState(blockpos);
            if (blockstate.isSameBlock(Blocks2.CHEST)) {
                return pState;
            }

            if (blockstate.isSuffocating(pLevel, blockpos)) {
                if (direction != null) {
                    direction = null;
                    break;
                }

                direction = direction1;
            }
        }

        if (direction != null) {
            // Faces away from the single solid side, e.g. a solid block to the east gives a
            // west-facing state.
            return pState.setValue(AbstractStateBlock.FACING, direction.getOpposite());
        } else {
            // Fallback: keep the current facing if that side is open, otherwise try the opposite,
            // then that one's clockwise neighbour, then its opposite; the last candidate is used
            // even when it is blocked too.
            Direction2 direction2 = pState.getValue(AbstractStateBlock.FACING);
            BlockPos blockpos2 = pPos.offset(direction2);
            if (pLevel.getBlockState(blockpos2).isSuffocating(pLevel, blockpos2)) {
                direction2 = direction2.getOpposite();
                blockpos2 = pPos.offset(direction2);
            }

            if (pLevel.getBlockState(blockpos2).isSuffocating(pLevel, blockpos2)) {
                direction2 = direction2.getClockWise();
                blockpos2 = pPos.offset(direction2);
            }

            if (pLevel.getBlockState(blockpos2).isSuffocating(pLevel, blockpos2)) {
                direction2 = direction2.getOpposite();
                blockpos2 = pPos.offset(direction2);
            }

            return pState.setValue(AbstractStateBlock.FACING, direction2);
        }
    }

    /**
     * Shifts only this piece's box; PieceStart.moveInsideBounds and moveAboveGround call it for
     * every piece along with the start's own box.
     */
    public void move(int pX, int pY, int pZ) {
        this.boundingBox.move(pX, pY, pZ);
    }

    /**
     * Positions that convert to outside pSbb read as air rather than as the level's actual state.
     */
    protected BlockStateImpl getBlockStateInBox(BlockCollisionView pLevel, int pX, int pY, int pZ, MutableBoundingBox pSbb) {
        int i = this.getXWithOrientation(pX, pZ);
        int j = this.getYWithOrientation(pY);
        int k = this.getZWithOrientation(pX, pZ);
        BlockPos blockpos = new BlockPos(i, j, k);
        if (!pSbb.contains(blockpos)) {
            return Blocks2.AIR.getDefaultState();
        } else {
            return pLevel.getBlockState(blockpos);
        }
    }

    /**
     * Visits every position of the inclusive local box, y outermost; the selector picks a state
     * per position, with the defect flag true on the box's six faces, and that state is then
     * placed. When pSkipAir is set, positions whose current state reports isRandomlyTicking are
     * left as they are and chooseBlock is not called for them.
     */
    protected void fillRandomBlocks(GeneratorLevel pLevel, MutableBoundingBox pBox, int pX1, int pY1, int pZ1, int pX2, int pY2, int pZ2, boolean pSkipAir, Random pRand, BuildingPiece.BlockSelector pUtils) {
        for(int i = pY1; i <= pY2; ++i) {
            for(int j = pX1; j <= pX2; ++j) {
                for(int k = pZ1; k <= pZ2; ++k) {
                    if (!pSkipAir || !this.getBlockStateInBox(pLevel, j, i, k, pBox).isRandomlyTicking()) {
                        pUtils.chooseBlock(pRand, j, i, k, i == pY1 || i == pY2 || j == pX1 || j == pX2 || k == pZ1 || k == pZ2);
                        this.placeBlock(pLevel, pUtils.getBlock(), j, i, k, pBox);
                    }
                }
            }
        }

    }

    public BlockRotation getRotation(){
    	return rotation;
    }

    /**
     * Fits the shape to the inclusive box: x and z are normalised around the box centre, but the
     * vertical term runs from 0 at y1 toward 1 at y2, so the result is a dome widest at its bottom
     * layer. Example: x1=0, x2=9 gives width 10 and centre 5, so normalised x runs from -1 at j=0
     * to 0.8 at j=9.
     */
    protected void fillEllipsoid(GeneratorLevel world, MutableBoundingBox box, int x1, int y1, int z1, int x2, int y2, int z2, BlockStateImpl state, boolean skipAir) {
        float f = (float)(x2 - x1 + 1);
        float f1 = (float)(y2 - y1 + 1);
        float f2 = (float)(z2 - z1 + 1);
        float f3 = (float)x1 + f / 2.0F;
        float f4 = (float)z1 + f2 / 2.0F;

        for(int i = y1; i <= y2; ++i) {
            float f5 = (float)(i - y1) / f1;

            for(int j = x1; j <= x2; ++j) {
                float f6 = ((float)j - f3) / (f * 0.5F);

                for(int k = z1; k <= z2; ++k) {
                    float f7 = ((float)k - f4) / (f2 * 0.5F);
                    if (!skipAir || !this.getBlockStateInBox(world, j, i, k, box).isRandomlyTicking()) {
                        float f8 = f6 * f6 + f5 * f5 + f7 * f7;
                        // A limit of 1.05 rather than 1 also includes positions just outside the
                        // exact surface, slightly fattening the shape.
                        if (f8 <= 1.05F) {
                            this.placeBlock(world, state, j, i, k, box);
                        }
                    }
                }
            }
        }

    }

    public PieceType getType() {
        return this.type;
    }

    /**
     * Each position first draws one float and goes on only when it is at most pProbability;
     * because the draw comes first in the condition, every position consumes exactly one draw
     * whatever the flags say. Shell positions get pEdgeStone and inner ones pFillStone;
     * pOceanFloor limits placement to positions whose block above is still below the
     * OCEAN_FLOOR_WG height.
     */
    protected void fillWithProbability(GeneratorLevel pLevel, MutableBoundingBox pSbb, Random pRand, float pProbability, int pMinX, int pMinY, int pMinZ, int pMaxX, int pMaxY, int pMaxZ, BlockStateImpl pEdgeStone, BlockStateImpl pFillStone, boolean pAcceptableReplacements, boolean pOceanFloor) {
        for(int i = pMinY; i <= pMaxY; ++i) {
            for(int j = pMinX; j <= pMaxX; ++j) {
                for(int k = pMinZ; k <= pMaxZ; ++k) {
                    if (!(pRand.nextFloat() > pProbability) && (!pAcceptableReplacements || !this.getBlockStateInBox(pLevel, j, i, k, pSbb).isRandomlyTicking()) && (!pOceanFloor || this.isAboveOceanFloor(pLevel, j, i, k, pSbb))) {
                        if (i != pMinY && i != pMaxY && j != pMinX && j != pMaxX && k != pMinZ && k != pMaxZ) {
                            this.placeBlock(pLevel, pFillStone, j, i, k, pSbb);
                        } else {
                            this.placeBlock(pLevel, pEdgeStone, j, i, k, pSbb);
                        }
                    }
                }
            }
        }

    }

    /**
     * Grows this piece's box by one block on every side and clips it to pSbb. It then scans the
     * six faces of that shell (bottom and top, both z faces, both x faces) and returns true at the
     * first liquid state; interior positions are never read.
     */
    protected boolean hasLiquidAtEdge(BlockCollisionView pLevel, MutableBoundingBox pSbb) {
        int i = Math.max(this.boundingBox.minX - 1, pSbb.minX);
        int j = Math.max(this.boundingBox.minY - 1, pSbb.minY);
        int k = Math.max(this.boundingBox.minZ - 1, pSbb.minZ);
        int l = Math.min(this.boundingBox.maxX + 1, pSbb.maxX);
        int i1 = Math.min(this.boundingBox.maxY + 1, pSbb.maxY);
        int j1 = Math.min(this.boundingBox.maxZ + 1, pSbb.maxZ);
        BlockPos.MutableBlockPos blockpos$mutable = new BlockPos.MutableBlockPos();

        for(int k1 = i; k1 <= l; ++k1) {
            for(int l1 = k; l1 <= j1; ++l1) {
                if (pLevel.getBlockState(blockpos$mutable.set(k1, j, l1)).getKey().isLiquid()) {
                    return true;
                }

                if (pLevel.getBlockState(blockpos$mutable.set(k1, i1, l1)).getKey().isLiquid()) {
                    return true;
                }
            }
        }

        for(int i2 = i; i2 <= l; ++i2) {
            for(int k2 = j; k2 <= i1; ++k2) {
                if (pLevel.getBlockState(blockpos$mutable.set(i2, k2, k)).getKey().isLiquid()) {
                    return true;
                }

                if (pLevel.getBlockState(blockpos$mutable.set(i2, k2, j1)).getKey().isLiquid()) {
                    return true;
                }
            }
        }

        for(int j2 = k; j2 <= j1; ++j2) {
            for(int l2 = j; l2 <= i1; ++l2) {
                if (pLevel.getBlockState(blockpos$mutable.set(i, l2, j2)).getKey().isLiquid()) {
                    return true;
                }

                if (pLevel.getBlockState(blockpos$mutable.set(l, l2, j2)).getKey().isLiquid()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Writes the keys the tag constructor reads back: id from the structure piece registry, BB, O
     * with -1 for no orientation, and GD. The subclass then adds its own keys.
     */
    public final CompoundTag writeToNbt() {
        CompoundTag compoundnbt = new CompoundTag();
        compoundnbt.putString("id", Registry3.structurePiece.getKey(this.getType()).toString());
        compoundnbt.put("BB", this.boundingBox.toTag());
        Direction2 direction = this.getOrientation();
        compoundnbt.putInt("O", direction == null ? -1 : direction.get2DDataValue());
        compoundnbt.putInt("GD", this.genDepth);
        this.writeAdditional(compoundnbt);
        return compoundnbt;
    }

    public int getGenDepth() {
        return this.genDepth;
    }

    /**
     * Casts to BlockStateImpl, so a state of any other class throws ClassCastException.
     */
    protected void fillColumnDown(GeneratorLevel pLevel, BlockState pBlock, int pX, int pStartY, int pZ, MutableBoundingBox pSbb) {
        this.fillColumnDown(pLevel, (BlockStateImpl) pBlock, pX, pStartY, pZ, pSbb);
    }

    /**
     * Only the start position is checked against pSbb. From there it writes pBlock downward while
     * the position is empty or liquid and y stays above 1, so the lowest y written is 2. Example:
     * with air at y 10 to 7 and stone at 6, it fills y 10 to 7.
     */
    protected void fillColumnDown(GeneratorLevel pLevel, BlockStateImpl pBlock, int pX, int pStartY, int pZ, MutableBoundingBox pSbb) {
        int i = this.getXWithOrientation(pX, pZ);
        int j = this.getYWithOrientation(pStartY);
        int k = this.getZWithOrientation(pX, pZ);
        if (pSbb.contains(new BlockPos(i, j, k))) {
            while((pLevel.isBlockEmpty(new BlockPos(i, j, k)) || pLevel.getBlockState(new BlockPos(i, j, k)).getKey().isLiquid()) && j > 1) {
                pLevel.setBlockStateDefault(new BlockPos(i, j, k), pBlock, 2);
                --j;
            }

        }
    }

    /**
     * Writes air over the whole inclusive box with no skip check, still clipped to pSbb.
     */
    protected void fillWithAir(GeneratorLevel pLevel, MutableBoundingBox pSbb, int pMinX, int pMinY, int pMinZ, int pMaxX, int pMaxY, int pMaxZ) {
        for(int i = pMinY; i <= pMaxY; ++i) {
            for(int j = pMinX; j <= pMaxX; ++j) {
                for(int k = pMinZ; k <= pMaxZ; ++k) {
                    this.placeBlock(pLevel, Blocks2.AIR.getDefaultState(), j, i, k, pSbb);
                }
            }
        }

    }

    /**
     * Uses the same shell-and-inside split as fillWithProbability but without a random draw; with
     * pAlwaysReplace set, positions whose current state reports isRandomlyTicking are kept.
     */
    protected void fillOutline(GeneratorLevel pLevel, MutableBoundingBox pSbb, int pMinX, int pMinY, int pMinZ, int pMaxX, int pMaxY, int pMaxZ, BlockStateImpl pBoundaryBlock, BlockStateImpl pInsideBlock, boolean pAlwaysReplace) {
        for(int i = pMinY; i <= pMaxY; ++i) {
            for(int j = pMinX; j <= pMaxX; ++j) {
                for(int k = pMinZ; k <= pMaxZ; ++k) {
                    if (!pAlwaysReplace || !this.getBlockStateInBox(pLevel, j, i, k, pSbb).isRandomlyTicking()) {
                        if (i != pMinY && i != pMaxY && j != pMinX && j != pMaxX && k != pMinZ && k != pMaxZ) {
                            this.placeBlock(pLevel, pInsideBlock, j, i, k, pSbb);
                        } else {
                            this.placeBlock(pLevel, pBoundaryBlock, j, i, k, pSbb);
                        }
                    }
                }
            }
        }

    }

    /**
     * Maps the facing to the mirror and rotation that placeBlock applies: north, null and any
     * unlisted value leave states as they are, south mirrors, east rotates clockwise 90, and west
     * does both.
     */
    public void setOrientation(Direction2 pOrientation) {
        this.orientation = pOrientation;
        if (pOrientation == null) {
            this.rotation = BlockRotation.NONE;
            this.mirror = Mirror.NONE;
        } else {
            switch(pOrientation) {
                case SOUTH:
                    this.mirror = Mirror.LEFT_RIGHT;
                    this.rotation = BlockRotation.NONE;
                    break;
                case WEST:
                    this.mirror = Mirror.LEFT_RIGHT;
                    this.rotation = BlockRotation.CLOCKWISE_90;
                    break;
                case EAST:
                    this.mirror = Mirror.NONE;
                    this.rotation = BlockRotation.CLOCKWISE_90;
                    break;
                default:
                    this.mirror = Mirror.NONE;
                    this.rotation = BlockRotation.NONE;
            }
        }

    }

    /**
     * Any non-null orientation makes y relative to the box bottom; y is never mirrored.
     */
    protected int getYWithOrientation(int pY) {
        return this.getOrientation() == null ? pY : pY + this.boundingBox.minY;
    }

    /**
     * Sets neither the box nor the orientation; mirror and rotation stay null until setOrientation
     * is called.
     */
    protected BuildingPiece(PieceType type, int pGenDepth) {
        this.type = type;
        this.genDepth = pGenDepth;
    }

    /**
     * Unlike the other helpers, this takes a world position. It returns false without placing when
     * pPos is outside pSbb or is already a chest. A null pState gets its facing from
     * getFacingState, and the loot seed is drawn from pRand only when the placed block has a chest
     * block entity.
     */
    protected boolean placeChestBlock(WorldView pLevel, MutableBoundingBox pSbb, Random pRand, BlockPos pPos, ResourceLocation pLootTable, BlockStateImpl pState) {
        if (pSbb.contains(pPos) && !pLevel.getBlockState(pPos).isSameBlock(Blocks2.CHEST)) {
            if (pState == null) {
                pState = getFacingState(pLevel, pPos, Blocks2.CHEST.getDefaultState());
            }

            pLevel.setBlockStateDefault(pPos, pState, 2);
            BlockEntity blockentity = pLevel.getTileEntity(pPos);
            if (blockentity instanceof ChestBlockEntity) {
                ((ChestBlockEntity)blockentity).setLootTable(pLootTable, pRand.nextLong());
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Empty default; subclasses may override.
     */
    public void addChildren(BuildingPiece pComponent, List<BuildingPiece> pPieces, Random pRandom) {
    }

    protected abstract void writeAdditional(CompoundTag pTagCompound);

    /**
     * Like placeChestAt but for a dispenser facing pFacing; the facing passes through placeBlock,
     * so mirror and rotation turn it too. Returns false without placing when the spot is clipped
     * or is already a dispenser.
     */
    protected boolean placeLootBlock(GeneratorLevel pLevel, MutableBoundingBox pSbb, Random pRand, int pX, int pY, int pZ, Direction2 pFacing, ResourceLocation pLootTable) {
        BlockPos blockpos = new BlockPos(this.getXWithOrientation(pX, pZ), this.getYWithOrientation(pY), this.getZWithOrientation(pX, pZ));
        if (pSbb.contains(blockpos) && !pLevel.getBlockState(blockpos).isSameBlock(Blocks2.DISPENSER)) {
            this.placeBlock(pLevel, Blocks2.DISPENSER.getDefaultState().setValue(DispenserBlock.FACING, pFacing), pX, pY, pZ, pSbb);
            BlockEntity blockentity = pLevel.getTileEntity(blockpos);
            if (blockentity instanceof DispenserBlockEntity) {
                ((DispenserBlockEntity)blockentity).setLootTable(pLootTable, pRand.nextLong());
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * nextFloat lies in [0, 1), so a probability of 0 never places and 1 always does; one draw is
     * taken per call either way.
     */
    protected void maybePlaceBlock(GeneratorLevel pLevel, MutableBoundingBox pSbb, Random pRand, float pProbability, int pX, int pY, int pZ, BlockStateImpl pBlock) {
        if (pRand.nextFloat() < pProbability) {
            this.placeBlock(pLevel, pBlock, pX, pY, pZ, pSbb);
        }

    }

    /**
     * Shifting by 4 bits turns chunk coordinates into the chunk's first block, and the 16-block
     * square is widened by pOffset on every side. Example: chunk (2, -1) with offset 0 tests x
     * 32..47 and z -16..-1.
     */
    public boolean overlapsChunk(ChunkPos pPos, int pOffset) {
        int ix = pPos.chunkX << 4;
        int iz = pPos.chunkZ << 4;
        return this.boundingBox.intersectsXZ(ix - pOffset, iz - pOffset, ix + 15 + pOffset, iz + 15 + pOffset);
    }

    public Direction2 getOrientation() {
        return this.orientation;
    }

    /**
     * North and south keep local x along world x; east and west swap axes so that local z runs
     * along world x, with west counting down from maxX. Example: for a box with x 10..20 and z
     * 30..40 facing west, local (2, 3) maps to world x 17 and, through getZWithOrientation, z 32.
     */
    protected int getXWithOrientation(int pX, int pZ) {
        Direction2 direction = this.getOrientation();
        if (direction == null) {
            return pX;
        } else {
            switch(direction) {
                case NORTH:
                case SOUTH:
                    return this.boundingBox.minX + pX;
                case WEST:
                    return this.boundingBox.maxX - pZ;
                case EAST:
                    return this.boundingBox.minX + pZ;
                default:
                    return pX;
            }
        }
    }

	/**
	 * Returns the first piece in list order whose non-null box intersects pPiece2, or null when
	 * none does.
	 */
	public static BuildingPiece findIntersecting(List<BuildingPiece> pPieces, MutableBoundingBox pPiece2) {
		for (BuildingPiece c : pPieces) {
			if (c.getBoundingBox() != null && c.getBoundingBox().intersects(pPiece2)) {
				return c;
			}
		}

		return null;
	}

    public MutableBoundingBox getBoundingBox() {
        return this.boundingBox;
    }

    protected void placeBlock(GeneratorLevel pLevel, BlockState pState, int pX, int pY, int pZ, MutableBoundingBox pSbb) {
        this.placeBlock(pLevel, (BlockStateImpl) pState, pX, pY, pZ, pSbb);
    }

    protected void fillOutline(GeneratorLevel pLevel, MutableBoundingBox pSbb, int pMinX, int pMinY, int pMinZ, int pMaxX, int pMaxY, int pMaxZ, BlockState pBoundaryBlock, BlockState pInsideBlock, boolean pAlwaysReplace) {
        this.fillOutline(pLevel, pSbb, pMinX, pMinY, pMinZ, pMaxX, pMaxY, pMaxZ, (BlockStateImpl) pBoundaryBlock, (BlockStateImpl) pInsideBlock, pAlwaysReplace);
    }

    /**
     * Converts to world coordinates and writes only inside pSbb. The state is mirrored before it
     * is rotated, and the two operations do not commute in general. It is written with flag 2, and
     * a zero-delay fluid tick is scheduled when the fluid state there is not liquid. Blocks listed
     * in postProcessBlocks flag their position on the owning chunk.
     */
    protected void placeBlock(GeneratorLevel pLevel, BlockStateImpl pState, int pX, int pY, int pZ, MutableBoundingBox pSbb) {
        BlockPos blockpos = new BlockPos(this.getXWithOrientation(pX, pZ), this.getYWithOrientation(pY), this.getZWithOrientation(pX, pZ));
        if (pSbb.contains(blockpos)) {
            if (this.mirror != Mirror.NONE) {
                pState = pState.mirror(this.mirror);
            }

            if (this.rotation != BlockRotation.NONE) {
                pState = pState.rotate(this.rotation);
            }

            pLevel.setBlockStateDefault(blockpos, pState, 2);
            FluidState fluidstate = pLevel.getFluidState(blockpos);
            if (!fluidstate.isLiquid()) {
                pLevel.getFluidTickList().scheduleTick(blockpos, fluidstate.getBlock(), 0);
            }

            if (postProcessBlocks.contains(pState.getBlock())) {
                pLevel.getChunkAt(blockpos).markForPostProcessing(blockpos);
            }

        }
    }

    /**
     * Converts local coordinates, and placeChestBlock then chooses the facing from the
     * surroundings.
     */
    protected boolean placeChestAt(GeneratorLevel pLevel, MutableBoundingBox pSbb, Random pRand, int pX, int pY, int pZ, ResourceLocation pLootTable) {
        BlockPos blockpos = new BlockPos(this.getXWithOrientation(pX, pZ), this.getYWithOrientation(pY), this.getZWithOrientation(pX, pZ));
        return this.placeChestBlock(pLevel, pSbb, pRand, blockpos, pLootTable, (BlockStateImpl)null);
    }

    /**
     * North counts z down from maxZ and south counts up from minZ; east and west take world z from
     * local x.
     */
    protected int getZWithOrientation(int pX, int pZ) {
        Direction2 direction = this.getOrientation();
        if (direction == null) {
            return pZ;
        } else {
            switch(direction) {
            case NORTH:
                return this.boundingBox.maxZ - pZ;
            case SOUTH:
                return this.boundingBox.minZ + pZ;
            case WEST:
            case EAST:
                return this.boundingBox.minZ + pX;
            default:
                return pZ;
            }
        }
    }

    /**
     * Tests the position one above (x, y, z): false when that position is outside sbb, otherwise
     * true only while its world y is below the OCEAN_FLOOR_WG heightmap for that column.
     */
    protected boolean isAboveOceanFloor(RegionView reader, int x, int y, int z, MutableBoundingBox sbb) {
        int i = this.getXWithOrientation(x, z);
        int j = this.getYWithOrientation(y + 1);
        int k = this.getZWithOrientation(x, z);
        if (!sbb.contains(new BlockPos(i, j, k))) {
            return false;
        } else {
            return j < reader.getHeightmapY(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
        }
    }

    /**
     * Per-position chooser for fillRandomBlocks: chooseBlock stores its pick in fillBlock, and
     * getBlock returns it right after; defect is true on the fill box's faces.
     */
    public abstract static class BlockSelector {
        /**
         * Air until a chooseBlock call changes it.
         */
        protected BlockStateImpl fillBlock = Blocks2.AIR.getDefaultState();

        protected BlockSelector() {
        }

        public abstract void chooseBlock(Random rand, int x, int y, int z, boolean defect);

        public BlockStateImpl getBlock() {
            return this.fillBlock;
        }
    }
}
