/*
 * Groups slot entries into batches, one IntArrayPair per mapper, and returns them wrapped in a
 * BatchResult. build walks the first slotCount / 4 entries and passes each new FloatMapper to
 * placeSlot. placeSlot scans forward, adds the batch to the shared list and returns where build
 * resumes. All working state lives in fields, so one instance should not run two builds at once.
 */
package game.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BatchBuilder
{
    private IntMap primaryMap;
    private IntMap secondaryMap;
    private boolean isSplit;
    /**
     * Indexed by FloatMapper.getIndex and cleared on every build; grown to maxSlots + 1 entries so
     * any index up to the configured maximum fits.
     */
    private boolean[]        seen = new boolean[256];
    private FloatMapper[]          slots;
    private BufferKeys       region;
    private int           slotCount;
    private List<IntArrayPair>  batches;
    
    public BatchBuilder() 
    {
        this.batches = new ArrayList<>();
        this.primaryMap = new IntMap(16);
        this.secondaryMap = new IntMap(16);
    }
    
    public BatchResult build(int slotCount, BufferKeys region, FloatMapper[] slots)
    {
        if(slots == null) return null;
        
        this.slotCount = slotCount;
        this.region = region;
        this.slots = slots;
        
        // In split mode (any region other than KIND_E) placeSlot gathers every run of a mapper
        // into one batch, so the mapper is marked seen and its later entries are skipped;
        // otherwise each run gets its own batch.
        this.isSplit = this.region != KindConstants.KIND_E;
        
        int slotMax = Config.getSettings().getMaxSlots();
        
        if(seen.length <= slotMax)
            seen = new boolean[slotMax + 1];
        
        Arrays.fill(seen, false);
        
        this.batches.clear();
        int batchCount = 0;
        int pendingStart = -1;
        // Only a quarter of slotCount is visited: slotCount 24 gives rows 6, covering slots[0] to
        // slots[5].
        int rows = this.slotCount / 4;
        
        for(int i = 0; i < rows; i++)
        {
            FloatMapper slot = this.slots[i];
            
            if(slot != null) 
            {
                int slotId = slot.getIndex();
                if(!this.seen[slotId])
                {
                    if(slot == MathUtil.NONE)
                    {
                        if(pendingStart < 0)
                        {
                            pendingStart = i;
                        }
                        
                    }
                    else
                    {
                        // The -1 offsets the loop increment. With slots A,A,B,A both modes return
                        // 2, so the walk resumes at B; non-split then gives A at index 3 a second
                        // batch, while split skips it as seen.
                        i = this.placeSlot(slot, i) - 1;
                        batchCount++;
                        if(this.isSplit) 
                            this.seen[slotId] = true;
                    }
                }
            }
        }
        
        // the NONE slot's batch is placed last
        if(pendingStart >= 0)
        {
            this.placeSlot(MathUtil.NONE, pendingStart);
            batchCount++;
        }
        
        IntArrayPair[] batches = this.batches.toArray(new IntArrayPair[this.batches.size()]);

        return new BatchResult(batches);
    }
    
    private void flushRange(int start, int end)
    {
        int len  = end - start;
        if(len > 0)
        {
            // Slot indexes scale by four, so start 3 and end 5 give startOffset 12 and endOffset
            // 8, the range length in offsets.
            int startOffset = start * 4;
            int endOffset = len * 4;
            
            this.primaryMap.remove(startOffset);
            this.secondaryMap.remove(endOffset);
        }
    }
    
    /**
     * Runs are entries identical to slot; a run closes at the first different entry. Non-split
     * returns just past the first run, while split keeps scanning and returns the first index past
     * the first run. Either mode returns limitOffset when no different entry follows, which ends
     * build's loop.
     */
    private int placeSlot(FloatMapper slot, int start)
    {
        this.primaryMap.clear();
        this.secondaryMap.clear();
        
        int pendingSlot = -1;
        int startSlot = -1;
        final int limitOffset = this.slotCount / 4;
        
        for(int i = start; i < limitOffset; i++)
        {
            if(this.slots[i] == slot)
            {
                if(startSlot < 0) startSlot = i;
            }
            else if(startSlot >= 0)
            {
                this.flushRange(startSlot, i);
                if(!this.isSplit)
                {
                    this.batches.add(new IntArrayPair(slot, primaryMap.getValues(), secondaryMap.getValues()));
                    return i;
                }
                else
                {
                    startSlot = -1;
                    if(pendingSlot < 0) pendingSlot = i;
                }
            }
        }
        if(startSlot >= 0)
        {
            this.flushRange(startSlot, limitOffset);
        }
        if(pendingSlot < 0) pendingSlot = limitOffset;
        this.batches.add(new IntArrayPair(slot, primaryMap.getValues(), secondaryMap.getValues()));
        return pendingSlot;
    }
}
