/*
 * Stores per-section light arrays (NibbleArray) for one light type, and decides which sections
 * have data by running a small level tracker over section positions. Level 0 marks a position in
 * zeroLevelPositions, level 1 a section with a layer in storage, and level 2 a section without
 * one. setLevel queues sections to add or remove. runUpdates applies those changes to the working
 * storage, installs arrays held in sectionData, and asks the passed light engine to recompute
 * levels across section borders. setLightLevel writes into the working storage and records touched
 * sections. applyChanges then publishes a fresh copy as visibleStorage and reports each touched
 * section to chunkProvider.
 */
package game.entity;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectMaps;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongIterator;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;
import it.unimi.dsi.fastutil.objects.ObjectIterator;

/**
 * The level tracker part uses section positions as ids, with Long.MAX_VALUE as the source. The M
 * storages hold the actual arrays.
 */
public abstract class LayerLightSectionStorage<M extends LayerCache<M>> extends AbstractLightEngine
{
    private static final Direction2[] directionValues = Direction2.values();
    protected static final NibbleArray EMPTY_DATA = new NibbleArray();
    /**
     * Positions currently at level 0 in this tracker, maintained by setLevel. getLevel and
     * getSourceLevel read this set.
     */
    protected final LongSet zeroLevelPositions = new LongOpenHashSet();
    /**
     * Added by setOpacity when a position is not at level 0 and ignoreSelf is false.
     * getSourceLevel then reports 0 for it, and setLevel drops it once the position reaches 0.
     */
    protected final LongSet blockedPositions;
    /**
     * Added by setOpacity for a level-0 position when ignoreSelf is true. getSourceLevel reports 2
     * for it, and setLevel drops it when the position leaves 0.
     */
    protected final LongSet opaquePositions;
    /**
     * Sections changed in storage since the last applyChanges. A non-empty set makes applyChanges
     * publish a new visibleStorage.
     */
    protected final LongSet updatedSections;
    /**
     * Section positions to report to chunkProvider in applyChanges, collected around every added
     * section and every light write.
     */
    protected final LongSet pendingSections;
    private final LightType dimensionType;
    private final ChunkView chunkProvider;
    /**
     * Arrays waiting to be installed into storage, keyed by section. The map is wrapped with
     * Long2ObjectMaps.synchronize, so single calls such as the public getSectionData lock it.
     */
    protected final Long2ObjectMap<NibbleArray> sectionData;
    /**
     * Sections given data through setSectionData without skipBorderUpdate. runUpdates reads them
     * only when skipEdgeLightPropagation is true, and then clears the set.
     */
    private final LongSet changedSections;
    /**
     * Keys compared against SectionPos.clearLowBits(section) in runUpdates. A removed section
     * whose key is tracked keeps its array in sectionData.
     */
    private final LongSet trackedPositions;
    /**
     * Sections queued for removal. getLevel reports 2 for them, and runUpdates empties the set.
     */
    private final LongSet queuedPositions;
    /**
     * A copy of storage with its cache disabled, replaced as a whole by applyChanges. Reads with
     * cached=false go here.
     */
    protected volatile M visibleStorage;
    protected final M storage;
    /**
     * Set by setLevel while queuedPositions is non-empty, and cleared by runUpdates.
     */
    protected volatile boolean dirty;

    protected LayerLightSectionStorage(LightType lightType, ChunkView seaLevelSupplier, M storageIn)
    {
        super(3, 16, 256);
        this.opaquePositions = new LongOpenHashSet();
        this.blockedPositions = new LongOpenHashSet();
        this.updatedSections = new LongOpenHashSet();
        this.pendingSections = new LongOpenHashSet();
        this.sectionData = Long2ObjectMaps.synchronize(new Long2ObjectOpenHashMap<>());
        this.changedSections = new LongOpenHashSet();
        this.trackedPositions = new LongOpenHashSet();
        this.queuedPositions = new LongOpenHashSet();
        this.dimensionType = lightType;
        this.chunkProvider = seaLevelSupplier;
        this.storage = storageIn;
        // Readers start from a copy, so visibleStorage and storage are separate objects from the
        // beginning.
        this.visibleStorage = storageIn.copy();
        this.visibleStorage.disableCache();
    }

    protected boolean hasPendingWork()
    {
        return this.dirty;
    }

    /**
     * Reads a block's stored value from the working storage. The block's section must already have
     * a layer, because the returned array is used without a null check.
     */
    protected int getLightLevel(long id)
    {
        long i = SectionPos.blockToSectionLong(id);
        return this.getStorageData(i, true).get(SectionPos.toLocal(BlockPos.unpackX(id)), SectionPos.toLocal(BlockPos.unpackY(id)), SectionPos.toLocal(BlockPos.unpackZ(id)));
    }

    protected abstract int getLightEmission(long lightPos);

    /**
     * Keeps the side sets in step with the level change. Entering 0 adds the id to
     * zeroLevelPositions and drops it from blockedPositions; leaving 0 drops it from
     * zeroLevelPositions and opaquePositions.
     */
    @Override
    protected void setLevel(long id, int level)
    {
        int i = this.getLevel(id);

        if (i != 0 && level == 0)
        {
            this.zeroLevelPositions.add(id);
            this.blockedPositions.remove(id);
        }

        if (i == 0 && level != 0)
        {
            this.zeroLevelPositions.remove(id);
            this.opaquePositions.remove(id);
        }

        // Going from 2 (absent) to 0 or 1 means the section should exist. If it was only queued
        // for removal, un-queuing is enough and storage is left alone.
        if (i >= 2 && level != 2)
        {
            if (this.queuedPositions.contains(id))
            {
                this.queuedPositions.remove(id);
            }
            else
            {
                // The layer comes from a pending sectionData array if one exists; otherwise a new
                // empty array is used.
                this.storage.setLayer(id, this.getOrCreateSectionData(id));
                this.updatedSections.add(id);
                this.onPositionAdded(id);

                // Converts each of the 27 offsets of id (-1..1 on every axis) with
                // blockToSectionLong and queues it for the next applyChanges notification.
                for (int i1 = -1; i1 <= 1; ++i1)
                {
                    for (int j = -1; j <= 1; ++j)
                    {
                        for (int k = -1; k <= 1; ++k)
                        {
                            this.pendingSections.add(SectionPos.blockToSectionLong(BlockPos.offset(id, j, k, i1)));
                        }
                    }
                }
            }
        }

        // Any move to level 2 from another level queues a removal. Going from 1 to 2 and back to 1
        // before runUpdates cancels out through the branch above.
        if (i != 2 && level >= 2)
        {
            this.queuedPositions.add(id);
        }

        this.dirty = !this.queuedPositions.isEmpty();
    }

    @Override
    protected int getLevel(long id)
    {
        // Long.MAX_VALUE is the tracker's source id, and it always reads as absent.
        if (id == Long.MAX_VALUE)
        {
            return 2;
        }
        else if (this.zeroLevelPositions.contains(id))
        {
            return 0;
        }
        else
        {
            // A queued section reads as 2 even while its layer is still in storage, so pending
            // removals already look removed.
            return !this.queuedPositions.contains(id) && this.storage.containsLayer(id) ? 1 : 2;
        }
    }

    /**
     * Does nothing unless a removal is queued or sectionData holds arrays. The steps are:
     * removals, then installs, then border updates, then pruning of sectionData.
     */
    protected void runUpdates(LightEngineBase<M, ?> lightEngine, boolean doSkylight, boolean skipEdgeLightPropagation)
    {
        if (this.hasPendingWork() || !this.sectionData.isEmpty())
        {
            // Each removed section first has its levels reset in lightEngine, then loses both its
            // pending and its stored array.
            for (long pos : this.queuedPositions)
            {
                this.clearPosition(lightEngine, pos);
                NibbleArray nibblearray1 = this.sectionData.remove(pos);
                NibbleArray nibblearray = this.storage.removeLayer(pos);

                // For a tracked column the array is parked back in sectionData, preferring the
                // pending one over the removed stored one. A later pass can reinstall it once the
                // section has a layer again.
                if (this.trackedPositions.contains(SectionPos.clearLowBits(pos)))
                {
                    if (nibblearray1 != null)
                    {
                        this.sectionData.put(pos, nibblearray1);
                    }
                    else if (nibblearray != null)
                    {
                        this.sectionData.put(pos, nibblearray);
                    }
                }
            }

            this.storage.clearCache();

            for (long k : this.queuedPositions)
            {
                this.onPositionRemoved(k);
            }

            this.queuedPositions.clear();
            this.dirty = false;

            // Installs pending arrays only where storage already has a layer. The identity check
            // avoids resetting a section whose array is already in place.
            for (Long2ObjectMap.Entry<NibbleArray> entry : this.sectionData.long2ObjectEntrySet())
            {
                long j1 = entry.getLongKey();

                if (this.hasSectionData(j1))
                {
                    NibbleArray nibblearray2 = entry.getValue();

                    if (this.storage.getLayer(j1) != nibblearray2)
                    {
                        this.clearPosition(lightEngine, j1);
                        this.storage.setLayer(j1, nibblearray2);
                        this.updatedSections.add(j1);
                    }
                }
            }

            this.storage.clearCache();

            // Without skipping, every pending section gets its borders updated; otherwise only
            // sections marked through setSectionData do.
            if (!skipEdgeLightPropagation)
            {
                for (long k1 : this.sectionData.keySet())
                {
                    this.updateBorderEdges(lightEngine, k1);
                }
            }
            else
            {
                for (long l1 : this.changedSections)
                {
                    this.updateBorderEdges(lightEngine, l1);
                }
            }

            this.changedSections.clear();
            // Drops pending arrays that are now in storage. Entries whose section has no layer
            // stay for a later call.
            ObjectIterator<Long2ObjectMap.Entry<NibbleArray>> objectiterator = this.sectionData.long2ObjectEntrySet().iterator();

            while (objectiterator.hasNext())
            {
                Long2ObjectMap.Entry<NibbleArray> entry1 = objectiterator.next();
                long i2 = entry1.getLongKey();

                if (this.hasSectionData(i2))
                {
                    objectiterator.remove();
                }
            }
        }
    }

    /**
     * Hook invoked when a section is added to the storage.
     */
    protected void onPositionAdded(long pos)
    {
    }

    /**
     * Called once for each removed section, after the storage cache is cleared and before
     * queuedPositions is emptied.
     */
    protected void onPositionRemoved(long pos)
    {
    }

    /**
     * Returns the pending data for the given section if present, otherwise the data from the visible storage.
     */
    public NibbleArray getSectionData(long sectionPosIn)
    {
        NibbleArray nibblearray = this.sectionData.get(sectionPosIn);
        return nibblearray != null ? nibblearray : this.getStorageData(sectionPosIn, false);
    }

    /**
     * Schedules updates across the borders between a section and its neighbours that have no pending data.
     */
    private void updateBorderEdges(LightEngineBase<M, ?> storageIn, long sectionPosIn)
    {
        // Only neighbours that have a layer and no pending array are visited. For each of the
        // 16x16 face cells, updates are scheduled in both directions between the cell inside the
        // section and the touching cell outside.
        if (this.hasSectionData(sectionPosIn))
        {
            int i = SectionPos.sectionToBlock(SectionPos.unpackX(sectionPosIn));
            int j = SectionPos.sectionToBlock(SectionPos.unpackY(sectionPosIn));
            int k = SectionPos.sectionToBlock(SectionPos.unpackZ(sectionPosIn));

            for (Direction2 direction : directionValues)
            {
                long i1 = SectionPos.offsetPacked(sectionPosIn, direction);

                if (!this.sectionData.containsKey(i1) && this.hasSectionData(i1))
                {
                    for (int j1 = 0; j1 < 16; ++j1)
                    {
                        for (int k1 = 0; k1 < 16; ++k1)
                        {
                            long l;
                            long l1;

                            switch (direction)
                            {
                                case DOWN:
                                    // Example: for a section whose base y is 32, DOWN pairs y=32
                                    // inside with y=31 outside, while UP pairs y=47 with y=48.
                                    l = BlockPos.pack(i + k1, j, k + j1);
                                    l1 = BlockPos.pack(i + k1, j - 1, k + j1);
                                    break;

                                case UP:
                                    l = BlockPos.pack(i + k1, j + 16 - 1, k + j1);
                                    l1 = BlockPos.pack(i + k1, j + 16, k + j1);
                                    break;

                                case NORTH:
                                    l = BlockPos.pack(i + j1, j + k1, k);
                                    l1 = BlockPos.pack(i + j1, j + k1, k - 1);
                                    break;

                                case SOUTH:
                                    l = BlockPos.pack(i + j1, j + k1, k + 16 - 1);
                                    l1 = BlockPos.pack(i + j1, j + k1, k + 16);
                                    break;

                                case WEST:
                                    l = BlockPos.pack(i, j + j1, k + k1);
                                    l1 = BlockPos.pack(i - 1, j + j1, k + k1);
                                    break;

                                default:
                                    l = BlockPos.pack(i + 16 - 1, j + j1, k + k1);
                                    l1 = BlockPos.pack(i + 16, j + j1, k + k1);
                            }

                            boolean flag = false;
                            storageIn.scheduleUpdate(l, l1, storageIn.computeLevel(l, l1, storageIn.getLevel(l)), flag);
                            storageIn.scheduleUpdate(l1, l, storageIn.computeLevel(l1, l, storageIn.getLevel(l1)), flag);
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes one block's value into the working storage and queues the 27 sections around the
     * block for notification.
     */
    protected void setLightLevel(long id, int level)
    {
        long i = SectionPos.blockToSectionLong(id);

        // copyLayer runs only on the first write to a section since updatedSections was last
        // cleared by applyChanges.
        if (this.updatedSections.add(i))
        {
            this.storage.copyLayer(i);
        }

        this.getStorageData(i, true).set(SectionPos.toLocal(BlockPos.unpackX(id)), SectionPos.toLocal(BlockPos.unpackY(id)), SectionPos.toLocal(BlockPos.unpackZ(id)), level);

        for (int j = -1; j <= 1; ++j)
        {
            for (int k = -1; k <= 1; ++k)
            {
                for (int l = -1; l <= 1; ++l)
                {
                    this.pendingSections.add(SectionPos.blockToSectionLong(BlockPos.offset(id, k, l, j)));
                }
            }
        }
    }

    /**
     * Resets every level of the given section in storageIn. A tracker with fewer than 8192 entries
     * is filtered through resetWhere; a larger one gets each of the section's 16*16*16 = 4096
     * positions reset directly.
     */
    protected void clearPosition(LightEngineBase<?, ?> storageIn, long chunkPosIn)
    {
        if (storageIn.size() < 8192)
        {
            storageIn.resetWhere((id) ->
            {
                return SectionPos.blockToSectionLong(id) == chunkPosIn;
            });
        }
        else
        {
            int i = SectionPos.sectionToBlock(SectionPos.unpackX(chunkPosIn));
            int j = SectionPos.sectionToBlock(SectionPos.unpackY(chunkPosIn));
            int k = SectionPos.sectionToBlock(SectionPos.unpackZ(chunkPosIn));

            for (int l = 0; l < 16; ++l)
            {
                for (int i1 = 0; i1 < 16; ++i1)
                {
                    for (int j1 = 0; j1 < 16; ++j1)
                    {
                        long k1 = BlockPos.pack(i + l, j + i1, k + j1);
                        storageIn.resetLevel(k1);
                    }
                }
            }
        }
    }

    /**
     * A newly created array is returned without being stored in sectionData.
     */
    protected NibbleArray getOrCreateSectionData(long id)
    {
        NibbleArray nibblearray = this.sectionData.get(id);
        return nibblearray != null ? nibblearray : new NibbleArray();
    }

    protected void onBlockChanged(long blockPosIn, boolean flag)
    {
    }

    /**
     * Lookup used by getStorageData for both the working and the visible storage.
     */
    protected NibbleArray fetchSectionData(M updaterIn, long chunkPosIn)
    {
        return updaterIn.getLayer(chunkPosIn);
    }

    @Override
    protected int getSourceLevel(long id)
    {
        // Returns 2 for opaque positions, 0 for positions at level 0 or blocked, and 2 for all
        // others.
        return this.opaquePositions.contains(id) ? 2 : (!this.zeroLevelPositions.contains(id) && !this.blockedPositions.contains(id) ? 2 : 0);
    }

    protected boolean hasSectionData(long chunkPosIn)
    {
        return this.getStorageData(chunkPosIn, true) != null;
    }

    /**
     * Processes this tracker's queue with no limit, so all pending setLevel calls, and the layers
     * they add, take effect before returning.
     */
    protected void flushUpdates()
    {
        if (this.hasPending())
        {
            this.processQueue(Integer.MAX_VALUE);
        }
    }

    /**
     * cached=true reads the working storage that runUpdates and setLightLevel change; false reads
     * the published visibleStorage.
     */
    protected NibbleArray getStorageData(long chunkPosIn, boolean cached)
    {
        return this.fetchSectionData(cached ? this.storage : this.visibleStorage, chunkPosIn);
    }

    /**
     * Publishes a copy of storage only if some section changed, so readers of visibleStorage see
     * the work up to this call. Then each pending section is reported to chunkProvider with this
     * storage's light type.
     */
    protected void applyChanges()
    {
        if (!this.updatedSections.isEmpty())
        {
            M m = this.storage.copy();
            m.disableCache();
            this.visibleStorage = m;
            this.updatedSections.clear();
        }

        if (!this.pendingSections.isEmpty())
        {
            LongIterator longiterator = this.pendingSections.iterator();

            while (longiterator.hasNext())
            {
                long i = longiterator.nextLong();
                this.chunkProvider.handleLightUpdate(this.dimensionType, SectionPos.fromLong(i));
            }

            this.pendingSections.clear();
        }
    }

    /**
     * A level-0 position with ignoreSelf becomes opaque and gets a source update at level 2. A
     * position not at level 0 without ignoreSelf becomes blocked and gets a source update at level
     * 0. The other two cases change nothing.
     */
    protected void setOpacity(long blockpos, boolean ignoreSelf)
    {
        if (this.zeroLevelPositions.contains(blockpos))
        {
            if (ignoreSelf)
            {
                this.opaquePositions.add(blockpos);
                this.scheduleUpdate(Long.MAX_VALUE, blockpos, 2, false);
            }
        }
        else if (!ignoreSelf)
        {
            this.blockedPositions.add(blockpos);
            this.scheduleUpdate(Long.MAX_VALUE, blockpos, 0, true);
        }
    }

    /**
     * A null array only removes the pending entry; a non-null one replaces it.
     */
    protected void setSectionData(long sectionPosIn, NibbleArray newNibbleArray, boolean skipBorderUpdate)
    {
        if (newNibbleArray != null)
        {
            this.sectionData.put(sectionPosIn, newNibbleArray);

            if (!skipBorderUpdate)
            {
                this.changedSections.add(sectionPosIn);
            }
        }
        else
        {
            this.sectionData.remove(sectionPosIn);
        }
    }

    /**
     * Adds or removes a key from the set that runUpdates checks with clearLowBits.
     */
    public void setTrackedPosition(long chunkPosIn, boolean trackColumn)
    {
        if (trackColumn)
        {
            this.trackedPositions.add(chunkPosIn);
        }
        else
        {
            this.trackedPositions.remove(chunkPosIn);
        }
    }
}
