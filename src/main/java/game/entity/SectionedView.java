/*
 * Extends WorldChunk with two flags and an optional SectionArray. The dirty flag mirrors the last
 * setDirty argument and is set to true by setChunkData, while hidden mirrors setPersistent.
 * createSections builds per-section counts from any chunk.
 */
package game.entity;

public class SectionedView extends WorldChunk
{
    private SectionArray sectionData;
    private boolean dirty;
    private boolean hidden;

    public SectionedView(WorldBase world, ChunkPos pos, BiomeContainer biomes)
    {
        super(world, pos, biomes);
    }

    @Override
    public void setPersistent(boolean persistent)
    {
        this.hidden = persistent;
        super.setPersistent(persistent);
    }

    @Override
    public void setChunkData(Entity data)
    {
        this.dirty = true;
        super.setChunkData(data);
    }

    @Override
    public void setDirty(boolean lightCorrect)
    {
        this.dirty = lightCorrect;
        super.setDirty(lightCorrect);
    }

    public boolean isDirty()
    {
        return this.dirty;
    }

    public boolean isHidden()
    {
        return this.hidden;
    }

    /**
     * Allocates one slot per section up to and including the top one: a top section with yBase 48
     * gives (48 >> 4) + 1 = 4 slots. Null sections leave null slots, and a chunk with no top
     * section yields a SectionArray holding a null array.
     */
    public static SectionArray createSections(WorldChunk chunk)
    {
        ShortVec3[] shortvec3 = null;
        LevelChunkSection chunksection = chunk.getTopSection();

        if (chunksection != null)
        {
            int i = (chunksection.getYBase() >> 4) + 1;
            shortvec3 = new ShortVec3[i];
            LevelChunkSection[] achunksection = chunk.getSections();

            for (int j = 0; j < i; ++j)
            {
                LevelChunkSection chunksection1 = achunksection[j];

                if (chunksection1 != null)
                {
                    short short1 = chunksection1.getNonEmptyCount();
                    short short2 = chunksection1.getTickingCount();
                    short short3 = chunksection1.getLiquidCount();
                    // Stores the non-empty, ticking and liquid counts as x, y and z.
                    shortvec3[j] = new ShortVec3(short1, short2, short3);
                }
            }
        }

        return new SectionArray(shortvec3);
    }

    public SectionArray getSectionData()
    {
        return sectionData;
    }

    public void setSectionData(SectionArray sectionData)
    {
        this.sectionData = sectionData;
    }
}
