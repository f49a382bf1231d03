/*
 * Keeps sky light for each section and drives the light engine as columns gain or lose sky
 * exposure. The callbacks onPositionAdded, onPositionRemoved and onBlockChanged keep a per-column
 * heightmap up to date. They also queue section keys into pendingAdditions or pendingRemovals and
 * then refresh dirty2. When runUpdates is told to apply pending work, it fills or seeds the queued
 * sections, schedules border updates on the engine and clears both queues. getLightEmission and
 * getOrCreateSectionData read the heightmap to give full light above a column's top, or to take
 * light from the nearest section above.
 */
package game.entity;

import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.Arrays;

/**
 * Sky light section storage. Its heightmap maps a column key to the Y of that column's top section
 * plus one. It also tracks sky-exposed columns, plus sections queued for addition or removal,
 * which runUpdates applies.
 */
public class SkyLightStorage extends LayerLightSectionStorage<SkyLightStorage.SkyLightData> {

    /**
     * Only the four side faces are listed; runUpdates gives the bottom face a loop of its own and
     * seeds no top face in its level-1 branch.
     */
    private static final Direction2[] horizontalDirections = new Direction2[]{Direction2.NORTH, Direction2.SOUTH, Direction2.WEST, Direction2.EAST};
    /**
     * Kept disjoint from pendingRemovals by queueAddition and queueRemoval.
     */
    private final LongSet pendingAdditions = new LongOpenHashSet();
    /**
     * Holds section keys whose light runUpdates withdraws. queueRemoval adds a key here, and
     * queueAddition takes it out again.
     */
    private final LongSet pendingRemovals;
    /**
     * Holds column keys, which are section keys with their low bits cleared, that onBlockChanged
     * marked as exposed. Sections are queued only in these columns, so an unexposed column never
     * reaches runUpdates.
     */
    private final LongSet skyExposed;
    /**
     * Sections already lit by runUpdates. Entries leave only when the section is queued for
     * removal and processed.
     */
    private final LongSet processed = new LongOpenHashSet();
    /**
     * updateDirtyFlag sets this flag, and an applying runUpdates clears it. It is volatile, so a
     * write on one thread is seen by hasPendingWork on another.
     */
    private volatile boolean dirty2;

    /**
     * Adding cancels any pending removal of the same section, so the last request wins.
     */
    private void queueAddition(long pos) {
        this.pendingAdditions.add(pos);
        this.pendingRemovals.remove(pos);
    }

    /**
     * True for a column with no heightmap entry (get returns defaultHeight) or a section at or
     * above the stored height. With height 5, section 5 and up qualify.
     */
    protected boolean isAboveHeightmap(long sectionPos) {
        // Example: for a column stored at height 5, section Y 5 and above pass, while section Y 4,
        // the top section itself, returns false.
        long columnKey = SectionPos.clearLowBits(sectionPos);
        int height = this.storage.heightmap.get(columnKey);
        return height == this.storage.defaultHeight || SectionPos.unpackY(sectionPos) >= height;
    }

    @Override
    protected void runUpdates(LightEngineBase<SkyLightData, ?> engine, boolean applyPending, boolean flag) {
        // The base class update runs first, before this class touches its own queues.
        super.runUpdates(engine, applyPending, flag);
        // When applyPending is false, both queues and dirty2 stay as they are, so hasPendingWork
        // keeps reporting work until a later call applies them.
        if (applyPending) {
            if (!this.pendingAdditions.isEmpty()) {
                for (long l : this.pendingAdditions) {
                    // The level picks the branch: level 2 skips the section, level 1 fills it
                    // fully and lights its faces, and any other level seeds only its top layer.
                    int i = this.getLevel(l);
                    // processed.add returns false for a repeat, so each section is lit at most
                    // once until it is removed.
                    if (i != 2 && !this.pendingRemovals.contains(l) && this.processed.add(l)) {
                        if (i == 1) {
                            // clearPosition runs on the engine before the section's nibbles are
                            // overwritten with full light.
                            this.clearPosition(engine, l);
                            // copyLayer runs only when the section is newly added to
                            // updatedSections.
                            if (this.updatedSections.add(l)) {
                                this.storage.copyLayer(l);
                            }

                            // Byte -1 sets both nibbles to 15, so every block in the section is
                            // full light.
                            Arrays.fill(this.getStorageData(l, true).getData(), (byte) -1);
                            // Minimum block corner of the section. Section X 3 starts at block X
                            // 48.
                            int j = SectionPos.sectionToBlock(SectionPos.unpackX(l));
                            int k = SectionPos.sectionToBlock(SectionPos.unpackY(l));
                            int i1 = SectionPos.sectionToBlock(SectionPos.unpackZ(l));

                            for (Direction2 direction : horizontalDirections) {
                                // j1 is the neighbour section at the same height across this face.
                                long j1 = SectionPos.offsetPacked(l, direction);
                                // Only neighbours that stay dark in this pass get border updates.
                                // These are neighbours queued for removal, or neither processed
                                // nor about to be added. A neighbour lit in the same batch needs
                                // none.
                                if ((this.pendingRemovals.contains(j1) || !this.processed.contains(j1) && !this.pendingAdditions.contains(j1)) && hasSectionData(j1)) {
                                    // k1 and l1 each run from 0 to 15 across the face, which gives
                                    // 256 block pairs per face. Example: section (3, 2, -1) has
                                    // j=48, k=32 and i1=-16, so NORTH pairs z -16 with z -17 and
                                    // SOUTH pairs z -1 with z 0.
                                    for (int k1 = 0; k1 < 16; ++k1) {
                                        for (int l1 = 0; l1 < 16; ++l1) {
                                            long i2;
                                            long j2;
                                            // i2 is a block on this section's face, j2 the block
                                            // across it in the neighbour. SOUTH and EAST use
                                            // offset 15 inside and 16 outside.
                                            switch (direction) {
                                                case NORTH:
                                                    i2 = BlockPos.pack(j + k1, k + l1, i1);
                                                    j2 = BlockPos.pack(j + k1, k + l1, i1 - 1);
                                                    break;
                                                case SOUTH:
                                                    i2 = BlockPos.pack(j + k1, k + l1, i1 + 16 - 1);
                                                    j2 = BlockPos.pack(j + k1, k + l1, i1 + 16);
                                                    break;
                                                case WEST:
                                                    i2 = BlockPos.pack(j, k + k1, i1 + l1);
                                                    j2 = BlockPos.pack(j - 1, k + k1, i1 + l1);
                                                    break;
                                                default:
                                                    i2 = BlockPos.pack(j + 16 - 1, k + k1, i1 + l1);
                                                    j2 = BlockPos.pack(j + 16, k + k1, i1 + l1);
                                            }

                                            // Each pair is scheduled with the level that
                                            // computeLevel returns for the step from i2 to j2.
                                            engine.scheduleUpdate(i2, j2, engine.computeLevel(i2, j2, 0), true);
                                        }
                                    }
                                }
                            }

                            // Bottom face: each of the 16×16 blocks at the section's lowest Y
                            // feeds the block one below.
                            for (int l2 = 0; l2 < 16; ++l2) {
                                for (int i3 = 0; i3 < 16; ++i3) {
                                    // The section's minimum corner is worked out again here
                                    // instead of reusing j, k and i1, but the coordinates are the
                                    // same; the block one below has Y k - 1.
                                    long j3 = BlockPos.pack(SectionPos.sectionToBlock(SectionPos.unpackX(l)) + l2, SectionPos.sectionToBlock(SectionPos.unpackY(l)), SectionPos.sectionToBlock(SectionPos.unpackZ(l)) + i3);
                                    long k3 = BlockPos.pack(SectionPos.sectionToBlock(SectionPos.unpackX(l)) + l2, SectionPos.sectionToBlock(SectionPos.unpackY(l)) - 1, SectionPos.sectionToBlock(SectionPos.unpackZ(l)) + i3);
                                    engine.scheduleUpdate(j3, k3, engine.computeLevel(j3, k3, 0), true);
                                }
                            }
                        } else {
                            // Other levels only seed the top layer (Y offset 15) of the section,
                            // 256 updates.
                            for (int j4 = 0; j4 < 16; ++j4) {
                                for (int k2 = 0; k2 < 16; ++k2) {
                                    // Example: section Y 2 gives block Y 32 + 15 = 47 for each of
                                    // the 256 top-layer blocks, each scheduled with Long.MAX_VALUE
                                    // as the source and level 0.
                                    long l3 = BlockPos.pack(SectionPos.sectionToBlock(SectionPos.unpackX(l)) + j4, SectionPos.sectionToBlock(SectionPos.unpackY(l)) + 16 - 1, SectionPos.sectionToBlock(SectionPos.unpackZ(l)) + k2);
                                    engine.scheduleUpdate(Long.MAX_VALUE, l3, 0, true);
                                }
                            }
                        }
                    }
                }
            }

            // Cleared after the loop, not inside it. The neighbour checks above need the whole
            // batch visible while iterating.
            this.pendingAdditions.clear();
            if (!this.pendingRemovals.isEmpty()) {
                for (long j5 : this.pendingRemovals) {
                    // processed.remove is true only for sections lit earlier, so removal never
                    // touches a section that was never added.
                    if (this.processed.remove(j5) && hasSectionData(j5)) {
                        for (int k4 = 0; k4 < 16; ++k4) {
                            for (int l4 = 0; l4 < 16; ++l4) {
                                // These are the same 256 top-layer blocks that the non-level-1
                                // addition branch seeds, scheduled here with level 15 and false
                                // instead of 0 and true.
                                long i5 = BlockPos.pack(SectionPos.sectionToBlock(SectionPos.unpackX(j5)) + k4, SectionPos.sectionToBlock(SectionPos.unpackY(j5)) + 16 - 1, SectionPos.sectionToBlock(SectionPos.unpackZ(j5)) + l4);
                                engine.scheduleUpdate(Long.MAX_VALUE, i5, 15, false);
                            }
                        }
                    }
                }
            }

            this.pendingRemovals.clear();
            // Both queues are empty here, matching what updateDirtyFlag would compute.
            this.dirty2 = false;
        }
    }

    protected SkyLightStorage(ChunkView chunkView) {
        // defaultHeight starts at Integer.MAX_VALUE and only decreases, to the lowest section Y
        // added.
        super(LightType.SKY, chunkView, new SkyLightData(new Long2ObjectOpenHashMap(), new Long2IntOpenHashMap(), Integer.MAX_VALUE));
        this.pendingRemovals = new LongOpenHashSet();
        this.skyExposed = new LongOpenHashSet();
    }

    @Override
    protected int getLightEmission(long blockPos) {
        // The block is turned into its section key. Example: block y 37 lies in section Y 2 at
        // local y 5.
        long i1 = SectionPos.blockToSectionLong(blockPos);
        int i2 = SectionPos.unpackY(i1);
        // The lookup reads visibleStorage, not the storage that the callbacks change. Holding it
        // in a local means the heightmap check and every fetch use one object.
        SkyLightData visibleData = this.visibleStorage;
        int l = visibleData.heightmap.get(SectionPos.clearLowBits(i1));
        // A block in a column with no heightmap entry, or at or above its top section, gets 15.
        if (l != visibleData.defaultHeight && i2 < l) {
            NibbleArray sectionLight = fetchSectionData(visibleData, i1);
            if (sectionLight == null) {
                // walk upwards until a section with data is found or the column top is reached
                for (blockPos = BlockPos.atSectionBottomY(blockPos); sectionLight == null; blockPos = BlockPos.offset(blockPos, 0, 16, 0)) {
                    i1 = SectionPos.offsetPacked(i1, Direction2.UP);
                    // Reaching the height means every section up to the top was empty.
                    if (++i2 >= l) {
                        return 15;
                    }

                    sectionLight = fetchSectionData(visibleData, i1);
                }
            }

            // After the upward walk, blockPos sits at the bottom of the section that was found, so
            // the value read is that section's bottom layer. Otherwise it is the block's own local
            // cell.
            return sectionLight.get(SectionPos.toLocal(BlockPos.unpackX(blockPos)), SectionPos.toLocal(BlockPos.unpackY(blockPos)), SectionPos.toLocal(BlockPos.unpackZ(blockPos)));
        } else {
            return 15;
        }
    }

    /**
     * Removing cancels any pending addition of the same section.
     */
    private void queueRemoval(long pos) {
        this.pendingRemovals.add(pos);
        this.pendingAdditions.remove(pos);
    }

    protected boolean isTopOfColumn(long blockPos) {
        int y = BlockPos.unpackY(blockPos);
        // Only the top layer of a section passes, e.g. y 31 or y -1.
        if ((y & 15) != 15) {
            return false;
        } else {
            // This is the column key of the block's section, in the form that skyExposed and the
            // heightmap use.
            long columnKey = SectionPos.clearLowBits(SectionPos.blockToSectionLong(blockPos));
            if (!this.skyExposed.contains(columnKey)) {
                return false;
            } else {
                return SectionPos.sectionToBlock(this.storage.heightmap.get(columnKey)) == y+16;
            }
        }
    }

    /**
     * defaultHeight is the lowest section Y ever added.
     */
    protected boolean isAboveMinimum(int sectionY) {
        // Example: with defaultHeight -4, section Y -4 passes and -5 fails; onPositionRemoved uses
        // this to stop its downward walk.
        return sectionY >= this.storage.defaultHeight;
    }

    @Override
    protected void onPositionAdded(long sectionPos) {
        // Lowers defaultHeight and the map's default return value together. Callers detect a
        // missing column by comparing get() with defaultHeight.
        int i = SectionPos.unpackY(sectionPos);
        if (this.storage.defaultHeight > i) {
            this.storage.defaultHeight = i;
            this.storage.heightmap.defaultReturnValue(this.storage.defaultHeight);
        }

        long j = SectionPos.clearLowBits(sectionPos);
        // A missing column reads back as defaultHeight, which after the step above is at most i.
        // So a new column always passes the height check below.
        int k = this.storage.heightmap.get(j);
        // A new section above the top raises the height to Y+1. Adding section 4 to a column at 3
        // stores 5. In an exposed column, the new top is queued and the old top (k-1) is queued
        // for removal.
        if (k < i + 1) {
            this.storage.heightmap.put(j, i + 1);
            if (this.skyExposed.contains(j)) {
                this.queueAddition(sectionPos);
                // A column that was missing reads k equal to defaultHeight, so no old top is
                // queued for removal for it.
                if (k > this.storage.defaultHeight) {
                    this.queueRemoval(SectionPos.pack(SectionPos.unpackX(sectionPos), k - 1, SectionPos.unpackZ(sectionPos)));
                }

                // Only exposed columns change the queues, so only they refresh dirty2.
                this.updateDirtyFlag();
            }
        }
    }

    @Override
    protected NibbleArray getOrCreateSectionData(long sectionPos) {
        // An existing array is returned as it is; the branches below only build a new array and do
        // not put it into sectionData.
        NibbleArray existing = this.sectionData.get(sectionPos);
        if (existing != null) {
            return existing;
        } else {
            // The search starts at the section directly above and moves up one section for each
            // null that getStorageData returns.
            long i = SectionPos.offsetPacked(sectionPos, Direction2.UP);
            int height = this.storage.heightmap.get(SectionPos.clearLowBits(sectionPos));
            // Copies from the nearest section above that has data, below the column's height.
            // Otherwise the new section is empty.
            if (height != this.storage.defaultHeight && SectionPos.unpackY(i) < height) {
                NibbleArray above;
                while((above=this.getStorageData(i, true)) == null) {
                    i = SectionPos.offsetPacked(i, Direction2.UP);
                }
                return new NibbleArray(new ExpandedNibbleArray(above, 0).getData());
            } else {
                return new NibbleArray();
            }
        }
    }

    protected boolean isSkyExposed(long sectionPos) {
        // Exposure is kept per column, so every section in a column gives the same answer.
        long columnKey = SectionPos.clearLowBits(sectionPos);
        return this.skyExposed.contains(columnKey);
    }

    /**
     * Newly exposed columns queue their top section (height 5 gives section 4). skyExposed.add
     * returns false for an already exposed column, so nothing is re-queued. Unexposing queues
     * nothing.
     */
    @Override
    protected void onBlockChanged(long columnKey, boolean exposed) {
        // flushUpdates runs on every call, before the exposure set or the queues change.
        this.flushUpdates();
        if (exposed && this.skyExposed.add(columnKey)) {
            int i = this.storage.heightmap.get(columnKey);
            // A column with no heightmap entry has no section to queue, but it is still marked
            // exposed.
            if (i != this.storage.defaultHeight) {
                this.queueAddition(SectionPos.pack(SectionPos.unpackX(columnKey), i - 1, SectionPos.unpackZ(columnKey)));
                this.updateDirtyFlag();
            }
        } else if (!exposed) {
            // Removing the column stops later callbacks from queueing its sections. Its processed
            // entries stay until a removal is queued for them.
            this.skyExposed.remove(columnKey);
        }

    }

    @Override
    protected void onPositionRemoved(long sectionPos) {
        long j = SectionPos.clearLowBits(sectionPos);
        // Exposure is read once, before any change, so the queued removal and the re-added top
        // both follow the same answer.
        boolean flag = this.skyExposed.contains(j);
        if (flag) {
            this.queueRemoval(sectionPos);
        }

        int i = SectionPos.unpackY(sectionPos);
        // Only removing the top section moves the height. The loop walks down to the next section
        // with data, stopping below defaultHeight.
        if (this.storage.heightmap.get(j) == i + 1) {
            long k;
            // Example: with height 5, removing section 4 when sections 4 and 3 have no data and 2
            // does stops the walk with k at section 2 and i = 2, and height 3 is stored.
            for (k = sectionPos; !this.hasSectionData(k) && this.isAboveMinimum(i); k = SectionPos.offsetPacked(k, Direction2.DOWN)) {
                --i;
            }

            if (this.hasSectionData(k)) {
                this.storage.heightmap.put(j, i + 1);
                if (flag) {
                    // In an exposed column, the new top section is queued so that it gets lit.
                    this.queueAddition(k);
                }
            } else {
                // No section with data remains, so the column falls back to the default return
                // value.
                this.storage.heightmap.remove(j);
            }
        }

        if (flag) {
            this.updateDirtyFlag();
        }

    }

    @Override
    protected boolean hasPendingWork() {
        // Also reports work while additions or removals are queued.
        return super.hasPendingWork() || this.dirty2;
    }


    private void updateDirtyFlag() {
        // queueAddition and queueRemoval never touch dirty2, so every caller that queues must call
        // this afterwards.
        this.dirty2 = !this.pendingAdditions.isEmpty() || !this.pendingRemovals.isEmpty();
    }

    /**
     * defaultHeight doubles as the heightmap's missing-column value.
     */
    public static final class SkyLightData extends LayerCache<SkyLightData> {
        /**
         * onPositionAdded writes this field and keeps the heightmap's default return value equal
         * to it.
         */
        int defaultHeight;
        /**
         * Maps a column key to its top section Y plus one; an absent key reads as defaultHeight.
         */
        final Long2IntOpenHashMap heightmap;

        /**
         * The constructor reapplies defaultHeight as the cloned heightmap's default return value.
         */
        public SkyLightData copyStorage() {
            // Both maps are cloned, so later puts and removes on this storage's maps do not show
            // up in the copy.
            return new SkyLightData(this.data.clone(), this.heightmap.clone(), this.defaultHeight);
        }

        public SkyLightData(Long2ObjectOpenHashMap<NibbleArray> data, Long2IntOpenHashMap heightmap, int defaultHeight) {
            super(data);
            this.heightmap = heightmap;
            // fastutil's own default return value is 0, which a real height could equal; setting
            // it to defaultHeight keeps missing columns recognisable.
            this.heightmap.defaultReturnValue(defaultHeight);
            this.defaultHeight = defaultHeight;
        }

        @Override
        public SkyLightData copy() {
            // copy and copyStorage build the same result.
            return this.copyStorage();
        }
    }
}
