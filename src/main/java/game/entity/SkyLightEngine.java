/*
 * Computes sky light levels on top of LightEngineBase, with SkyLightStorage holding the section
 * arrays. Higher level values mean less light, and 15 means nothing gets through. computeLevel
 * prices one step from a block or from the Long.MAX_VALUE sky source. getPropagationLimit takes
 * the lowest level among a block's sources. propagateToNeighbors and darken jump over vertical
 * runs of sections that have no layer, so light can travel down through empty sections without
 * visiting each block.
 */
package game.entity;

import org.apache.commons.lang3.mutable.MutableInt;

public final class SkyLightEngine extends LightEngineBase<SkyLightStorage.SkyLightData, SkyLightStorage>
{
    private static final Direction2[] horizontalDirections = new Direction2[] {Direction2.NORTH, Direction2.SOUTH, Direction2.WEST, Direction2.EAST};
    private static final Direction2[] allDirections = Direction2.values();

    /**
     * Finds the lowest level a block can get from the sky source and its six neighbours, leaving
     * out toId. Any zero ends the search at once.
     */
    @Override
    protected int getPropagationLimit(long fromId, long toId, int currentLevel)
    {
        int i = currentLevel;

        if (Long.MAX_VALUE != toId)
        {
            // The sky source's contribution is computed with level 0 and caps the result.
            int j = this.computeLevel(Long.MAX_VALUE, fromId, 0);

            if (currentLevel > j)
            {
                i = j;
            }

            if (i == 0)
            {
                return i;
            }
        }

        long sectionFrom = SectionPos.blockToSectionLong(fromId);
        NibbleArray nibblearray = this.storage.getStorageData(sectionFrom, true);

        for (Direction2 direction : allDirections)
        {
            long blockTo = BlockPos.offset(fromId, direction);
            long sectionTo = SectionPos.blockToSectionLong(blockTo);
            NibbleArray nibblearray1;

            if (sectionFrom == sectionTo)
            {
                nibblearray1 = nibblearray;
            }
            else
            {
                nibblearray1 = this.storage.getStorageData(sectionTo, true);
            }

            // A neighbour's level is read from its section's array through getOpacity and passed
            // through computeLevel.
            if (nibblearray1 != null)
            {
                if (blockTo != toId)
                {
                    int l = this.computeLevel(blockTo, fromId, this.getOpacity(nibblearray1, blockTo));

                    if (i > l)
                    {
                        i = l;
                    }

                    if (i == 0)
                    {
                        return i;
                    }
                }
            }
            else if (direction != Direction2.DOWN)
            {
                // With no layer at the side or above, the search climbs section by section from
                // that section's bottom block. It stops at the first section with a layer or once
                // isAboveHeightmap holds. blockToBelow moves 16 blocks per step to stay at each
                // section's bottom.
                long blockToBelow = BlockPos.atSectionBottomY(blockTo);

                while (!this.storage.hasSectionData(sectionTo) && !this.storage.isAboveHeightmap(sectionTo))
                {
                    sectionTo = SectionPos.offsetPacked(sectionTo, Direction2.UP);
                    blockToBelow = BlockPos.offset(blockToBelow, 0, 16, 0);
                }

                NibbleArray nibblearray2 = this.storage.getStorageData(sectionTo, true);

                if (blockToBelow != toId)
                {
                    int k1;

                    if (nibblearray2 != null)
                    {
                        k1 = this.computeLevel(blockToBelow, fromId, this.getOpacity(nibblearray2, blockToBelow));
                    }
                    else
                    {
                        // Where no layer was found, the candidate level is 0 if
                        // storage.isSkyExposed holds for the reached section, otherwise 15.
                        k1 = this.storage.isSkyExposed(sectionTo) ? 0 : 15;
                    }

                    if (i > k1)
                    {
                        i = k1;
                    }

                    if (i == 0)
                    {
                        return i;
                    }
                }
            }
        }

        return i;
    }

    /**
     * Returns the level toId gets from fromId at currentLevel, with 15 meaning blocked. The value
     * is usually currentLevel + max(1, opacity of toId), and 15 when touching faces are separated.
     * Example: level 3 into a block with opacity 0 gives 4, and with opacity 2 gives 5.
     */
    @Override
    protected int computeLevel(long fromId, long toId, int currentLevel)
    {
        if (toId == Long.MAX_VALUE)
        {
            return 15;
        }
        else
        {
            if (fromId == Long.MAX_VALUE)
            {
                // The sky source only reaches positions where isTopOfColumn holds, and starts them
                // at level 0.
                if (!this.storage.isTopOfColumn(toId))
                {
                    return 15;
                }

                currentLevel = 0;
            }

            if (currentLevel >= 15)
            {
                return currentLevel;
            }
            else
            {
                MutableInt mutableint = new MutableInt();
                BlockStateImpl blockstate = this.getState(toId, mutableint);

                // getState stores the opacity of toId in mutableint; an opacity of 15 or more
                // blocks light completely.
                if (mutableint.getValue() >= 15)
                {
                    return 15;
                }
                else
                {
                    int i = BlockPos.unpackX(fromId);
                    int j = BlockPos.unpackY(fromId);
                    int k = BlockPos.unpackZ(fromId);
                    int l = BlockPos.unpackX(toId);
                    int i1 = BlockPos.unpackY(toId);
                    int j1 = BlockPos.unpackZ(toId);
                    boolean flag = i == l && k == j1;
                    int k1 = Integer.signum(l - i);
                    int l1 = Integer.signum(i1 - j);
                    int i2 = Integer.signum(j1 - k);
                    Direction2 direction;

                    if (fromId == Long.MAX_VALUE)
                    {
                        direction = Direction2.DOWN;
                    }
                    else
                    {
                        direction = Direction2.fromDeltas(k1, l1, i2);
                    }

                    BlockStateImpl blockstate1 = this.getState(fromId, (MutableInt)null);

                    // A single-axis step compares the two facing shapes. A step along several axes
                    // tests the DOWN face of fromId and the face of toId across from (dx, -1 or 0,
                    // dz), each against an empty shape.
                    if (direction != null)
                    {
                        VoxelShape voxelshape1 = this.getShape(blockstate1, fromId, direction);
                        VoxelShape voxelshape2 = this.getShape(blockstate, toId, direction.getOpposite());

                        if (VoxelShapes.isSeparated(voxelshape1, voxelshape2))
                        {
                            return 15;
                        }
                    }
                    else
                    {
                        VoxelShape voxelshape = this.getShape(blockstate1, fromId, Direction2.DOWN);

                        if (VoxelShapes.isSeparated(voxelshape, VoxelShapes.getEmpty()))
                        {
                            return 15;
                        }

                        Direction2 direction1 = Direction2.fromDeltas(k1, flag ? -1 : 0, i2);

                        if (direction1 == null)
                        {
                            return 15;
                        }

                        VoxelShape voxelshape3 = this.getShape(blockstate, toId, direction1.getOpposite());

                        if (VoxelShapes.isSeparated(VoxelShapes.getEmpty(), voxelshape3))
                        {
                            return 15;
                        }
                    }

                    // Light from the sky, or light moving straight down, keeps level 0 through
                    // blocks with opacity 0. This lets full sky light fall down a clear column
                    // without losing strength.
                    boolean flag1 = fromId == Long.MAX_VALUE || flag && j > i1;
                    return flag1 && currentLevel == 0 && mutableint.getValue() == 0 ? 0 : currentLevel + Math.max(1, mutableint.getValue());
                }
            }
        }
    }

    /**
     * Spreads from fromId to the block below, the block above and the four side blocks. A target
     * in another section is updated only if that section has a layer.
     */
    @Override
    protected void propagateToNeighbors(long fromId, int currentLevel, boolean schedule)
    {
        long i = SectionPos.blockToSectionLong(fromId);
        int j = BlockPos.unpackY(fromId);
        int k = SectionPos.toLocal(j);
        int l = SectionPos.blockToSection(j);
        int i1;

        // At a section's bottom (local y 0), counts the empty sections directly below, stopping at
        // storage.isAboveMinimum. The downward step skips them all. Example: two empty sections
        // below give i1 = 2, so the target is 1 + 32 = 33 blocks down.
        if (k != 0)
        {
            i1 = 0;
        }
        else
        {
            int j1;

            for (j1 = 0; !this.storage.hasSectionData(SectionPos.offsetPackedBy(i, 0, -j1 - 1, 0)) && this.storage.isAboveMinimum(l - j1 - 1); ++j1)
            {
                ;
            }

            i1 = j1;
        }

        long k1 = BlockPos.offset(fromId, 0, -1 - i1 * 16, 0);
        long l1 = SectionPos.blockToSectionLong(k1);

        if (i == l1 || this.storage.hasSectionData(l1))
        {
            this.updateLevel(fromId, k1, currentLevel, schedule);
        }

        long i2 = BlockPos.offset(fromId, Direction2.UP);
        long j2 = SectionPos.blockToSectionLong(i2);

        if (i == j2 || this.storage.hasSectionData(j2))
        {
            this.updateLevel(fromId, i2, currentLevel, schedule);
        }

        // Each side column is walked down from k2 = 0 to i1*16 blocks, updating positions in
        // sections that have a layer. A side block in fromId's own section is updated and ends
        // that column at once.
        for (Direction2 direction : horizontalDirections)
        {
            int k2 = 0;

            while (true)
            {
                long l2 = BlockPos.offset(fromId, direction.getStepX(), -k2, direction.getStepZ());
                long i3 = SectionPos.blockToSectionLong(l2);

                if (i == i3)
                {
                    this.updateLevel(fromId, l2, currentLevel, schedule);
                    break;
                }
                else if (this.storage.hasSectionData(i3))
                {
                    this.updateLevel(fromId, l2, currentLevel, schedule);
                }

                ++k2;

                if (k2 > i1 * 16)
                {
                    break;
                }
            }
        }
    }

    @Override
    public String describeLevel(long id)
    {
        // Adds "*" to the base description when storage.isAboveHeightmap holds for id.
        return super.describeLevel(id) + (this.storage.isAboveHeightmap(id) ? "*" : "");
    }

    public SkyLightEngine(ChunkView chunkProvider)
    {
        super(chunkProvider, LightType.SKY, new SkyLightStorage(chunkProvider));
    }

    /**
     * Moves the position up to the nearest section that has data before delegating.
     */
    @Override
    protected void darken(long id)
    {
        // Flushing first lets any section additions still queued in storage show up in the
        // hasSectionData checks below.
        this.storage.flushUpdates();
        long i = SectionPos.blockToSectionLong(id);

        if (this.storage.hasSectionData(i))
        {
            super.darken(id);
        }
        else
        {
            // Starts from the section's bottom block and moves up 16 blocks per section. Nothing
            // is darkened if no layer is found before isAboveHeightmap holds.
            for (id = BlockPos.atSectionBottomY(id); !this.storage.hasSectionData(i) && !this.storage.isAboveHeightmap(i); id = BlockPos.offset(id, 0, 16, 0))
            {
                i = SectionPos.offsetPacked(i, Direction2.UP);
            }

            if (this.storage.hasSectionData(i))
            {
                super.darken(id);
            }
        }
    }
}
