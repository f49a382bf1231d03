/*
 * Forwards light work to an optional block engine and an optional sky engine, either left null by
 * the constructor flags. Every method null-checks before delegating, so a missing engine is
 * skipped rather than failing. Per-type calls pick the engine by LightType, and any type other
 * than BLOCK goes to the sky engine. Calls that touch both engines always run the block engine
 * first. spreadLight shares one step budget between the engines.
 */
package game.entity;

public class CombinedLightEngine implements SectionLightSetter {
    /**
     * Null when the constructor was given pHasSkyLight false; the block field is likewise null
     * without pHasBlockLight.
     */
    private final LightEngineBase<?, ?> skyEngine;
    private final LightEngineBase<?, ?> blockEngine;

    public boolean hasPendingWork() {
        if (this.skyEngine != null && this.skyEngine.hasUpdates()) {
            return true;
        } else {
            return this.blockEngine != null && this.blockEngine.hasUpdates();
        }
    }

    public String getDebugString(LightType lightloom, SectionPos pWorldRef2) {
        if (lightloom == LightType.BLOCK) {
            if (this.blockEngine != null) {
                return this.blockEngine.describeLevel(pWorldRef2.asLong());
            }
        } else if (this.skyEngine != null) {
            return this.skyEngine.describeLevel(pWorldRef2.asLong());
        }

        // Reached when the engine for the requested type is absent.
        return "n/a";
    }

    public CombinedLightEngine(ChunkView pLightChunkGetter, boolean pHasBlockLight, boolean pHasSkyLight) {
        this.blockEngine = pHasBlockLight ? new BlockLightEngine(pLightChunkGetter) : null;
        this.skyEngine = pHasSkyLight ? new SkyLightEngine(pLightChunkGetter) : null;
    }

    public void setBlockLightSource(BlockPos src, int level) {
        if (this.blockEngine != null) {
            this.blockEngine.setSource(src, level);
        }

    }

    /**
     * Returns the unused part of maxSteps, taking each runUpdates result as the steps that engine
     * left over.
     */
    public int spreadLight(int maxSteps, boolean applyPending, boolean flag) {
        if (this.blockEngine != null && this.skyEngine != null) {
            // the block engine gets half the budget, the sky engine the rest plus whatever the block engine left over
            int i = maxSteps / 2;
            int j = this.blockEngine.runUpdates(i, applyPending, flag);
            int k = this.skyEngine.runUpdates(maxSteps - i + j, applyPending, flag);
            // If the block engine used its whole share but sky left steps, block runs again with
            // them: with maxSteps 10, block gets 5 and returns 0, sky gets 5 and returns 2, block
            // then runs with 2.
            return j == 0 && k > 0 ? this.blockEngine.runUpdates(k, applyPending, flag) : k;
        } else {
            if (this.blockEngine != null) {
                return this.blockEngine.runUpdates(maxSteps, applyPending, flag);
            }

            // With no engines at all, the whole budget comes back unused.
            return this.skyEngine != null ? this.skyEngine.runUpdates(maxSteps, applyPending, flag) : maxSteps;
        }
    }

    public void setLightData(LightType lightLoc, SectionPos sectionPos2, NibbleArray lightArray, boolean flag) {
        if (lightLoc == LightType.BLOCK) {
            if (this.blockEngine != null) {
                this.blockEngine.setLayer(sectionPos2.asLong(), lightArray, flag);
            }
        } else if (this.skyEngine != null) {
            this.skyEngine.setLayer(sectionPos2.asLong(), lightArray, flag);
        }

    }

    public void onChunkUnloaded(BlockPos arg) {
        if (this.blockEngine != null) {
            this.blockEngine.darkenNeighbors(arg);
        }

        if (this.skyEngine != null) {
            this.skyEngine.darkenNeighbors(arg);
        }
    }

    public void setChunkEnabled(ChunkPos chunkPos, boolean enabled) {
        if (this.blockEngine != null) {
            this.blockEngine.setLightAt(chunkPos, enabled);
        }

        if (this.skyEngine != null) {
            this.skyEngine.setLightAt(chunkPos, enabled);
        }
    }

    public LightEngine getLightEngine(LightType lightType) {
        if (lightType == LightType.BLOCK) {
            // A shared empty engine stands in for a missing one, so callers never receive null.
            return this.blockEngine == null ? LightEngine.Empty.INSTANCE : this.blockEngine;
        } else {
            return this.skyEngine == null ? LightEngine.Empty.INSTANCE : this.skyEngine;
        }
    }

    @Override
    public void setSectionLight(SectionPos sectionPos, boolean flag) {
        if (this.blockEngine != null) {
            this.blockEngine.setSectionLight(sectionPos, flag);
        }
        if (this.skyEngine != null) {
            this.skyEngine.setSectionLight(sectionPos, flag);
        }
    }

    public void onChunkStatusChange(ChunkPos chunkPos, boolean flag) {
        if (this.blockEngine != null) {
            this.blockEngine.enqueueLightAt(chunkPos, flag);
        }

        if (this.skyEngine != null) {
            this.skyEngine.enqueueLightAt(chunkPos, flag);
        }
    }

    /**
     * Only sky light is reduced by darken. A missing engine counts as 0, so with sky 15, darken 11
     * and block 7 the result is max(7, 4) = 7.
     */
    public int getCombinedLevel(BlockPos blockPos, int darken) {
        int i = this.skyEngine == null ? 0 : this.skyEngine.getLightLevel(blockPos) - darken;
        int j = this.blockEngine == null ? 0 : this.blockEngine.getLightLevel(blockPos);
        return Math.max(j, i);
    }
}
