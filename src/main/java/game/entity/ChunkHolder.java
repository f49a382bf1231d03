/*
 * Tracks how far one chunk position has loaded, using a set of futures whose result is either a
 * chunk or an UnloadedChunk marker: one future per generation status, plus full, ticking and
 * entity-ticking futures. updateFutures compares the level seen at its last call with the current
 * level. For statuses the new level no longer reaches, it completes the futures as unloaded. As
 * the level type crosses BORDER, TICKING or ENTITY_TICKING, it asks the ChunkMap to prepare the
 * full, ticking or entity-ticking future, or drops it. Futures scheduled or prepared through the
 * ChunkMap are folded into saveFuture, which resolves to the latest loaded chunk. Separately,
 * markBlockChanged and markLightChanged queue changes per section, and broadcastChanges sends them
 * to tracking players.
 */
package game.entity;

import com.mojang.datafixers.util.Either;

import it.unimi.dsi.fastutil.shorts.ShortArraySet;
import it.unimi.dsi.fastutil.shorts.ShortSet;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;
import java.util.stream.Stream;

public class ChunkHolder
{
    /**
     * Shared unloaded results: the left side holds a chunk and the right side an UnloadedChunk
     * marker. The completed futures give callers an answer at once when a status is out of reach.
     */
    public static final Either<ChunkAccess, UnloadedChunk> unloadedValue = Either.right(UnloadedChunk.UNLOADED);
    public static final Either<WorldChunk, UnloadedChunk> unloadedResult = Either.right(UnloadedChunk.UNLOADED);
    private static final CompletableFuture<Either<WorldChunk, UnloadedChunk>> unloadedFullFuture = CompletableFuture.completedFuture(unloadedResult);
    public static final CompletableFuture<Either<ChunkAccess, UnloadedChunk>> unloadedChunkFuture = CompletableFuture.completedFuture(unloadedValue);
    /**
     * One slot per chunk status, indexed by ChunkStatus.getIndex; a null slot means nothing was
     * scheduled and is read as unloadedChunkFuture.
     */
    private final AtomicReferenceArray<CompletableFuture<Either<ChunkAccess, UnloadedChunk>>> futuresByStatus = new AtomicReferenceArray<>(statuses.size());
    /**
     * These three start as the shared completed unloaded future and are swapped for
     * ChunkMap-prepared futures when the level type rises to BORDER, TICKING or ENTITY_TICKING.
     */
    private volatile CompletableFuture<Either<WorldChunk, UnloadedChunk>> fullFuture = unloadedFullFuture;
    private volatile CompletableFuture<Either<WorldChunk, UnloadedChunk>> tickingFuture = unloadedFullFuture;
    private volatile CompletableFuture<Either<WorldChunk, UnloadedChunk>> entityTickingFuture = unloadedFullFuture;
    /**
     * Resolves to the most recent chunk that any chained future loaded; starts completed with
     * null.
     */
    private CompletableFuture<ChunkAccess> saveFuture = CompletableFuture.completedFuture((ChunkAccess)null);
    final ChunkPos pos;
    private boolean canTick;
    /**
     * lastLevel is the level seen at the last updateFutures call and level is the requested one;
     * updateFutures compares the two. previousLevel is only read and written through the ticket
     * callback.
     */
    private int lastLevel;
    private int level;
    private int previousLevel;
    /**
     * Per-section sets of packed local block positions changed since the last broadcast, for 16
     * sections.
     */
    private final ShortSet[] changedBlocks = new ShortSet[16];
    /**
     * Bit masks of sections with changed light, shifted up by one so that section -1 uses bit 0.
     */
    private int blockChangedMask;
    private int skyChangedMask;
    private boolean dirty;
    private boolean tooManyChanges;
    private final CombinedLightEngine chunkProvider;
    private final TicketCallback ticketCallback;
    private final TrackedPlayers playerProvider;
    private static final ChunkLevel[] levelTypes = ChunkLevel.values();
    private static final List<ChunkStatus> statuses = ChunkStatus.getStatusList();

    public ChunkHolder(ChunkPos pos, int level, CombinedLightEngine chunkProvider, TicketCallback ticketCallback, TrackedPlayers playerProvider)
    {
        this.pos = pos;
        this.chunkProvider = chunkProvider;
        this.ticketCallback = ticketCallback;
        this.playerProvider = playerProvider;
        // Starting one above MAX_LEVEL makes the first updateFutures treat the chunk as previously
        // out of range, so that call skips the unloading loop.
        this.lastLevel = ChunkMap.MAX_LEVEL + 1;
        this.level = this.lastLevel;
        this.previousLevel = this.lastLevel;
        // Only stores the level; futures change once updateFutures runs.
        this.setLevel(level);
    }

    /**
     * Swaps each status future that has already completed with a LevelChunk for one completed with
     * the given wrapper, then chains the wrapped delegate into saveFuture. Pending futures read as
     * unloaded through getNow and are left as they are.
     */
    public void completeFutures(ForwardingChunkAccess chunk)
    {
        for (int i = 0; i < this.futuresByStatus.length(); ++i)
        {
            CompletableFuture < Either < ChunkAccess, UnloadedChunk >> completablefuture = this.futuresByStatus.get(i);

            if (completablefuture != null)
            {
                Optional < ChunkAccess > optional = completablefuture.getNow(unloadedValue).left();

                if (optional.isPresent() && optional.get() instanceof LevelChunk)
                {
                    this.futuresByStatus.set(i, CompletableFuture.completedFuture(Either.left(chunk)));
                }
            }
        }

        this.chainSave(CompletableFuture.completedFuture(Either.left(chunk.getDelegate())));
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    public int getLevel()
    {
        return this.level;
    }

    private void setPreviousLevel(int previousLevel)
    {
        this.previousLevel = previousLevel;
    }

    /**
     * Walks statuses from last to first and returns the furthest one whose future already holds a
     * chunk; pending or unloaded futures are skipped, and null means none holds a chunk.
     */
    public ChunkStatus getLatestStatus()
    {
        for (int i = statuses.size() - 1; i >= 0; --i)
        {
            ChunkStatus chunkstatus = statuses.get(i);
            Optional<ChunkAccess> optional = this.getFuture(chunkstatus).getNow(unloadedValue).left();

            if (optional.isPresent())
            {
                return chunkstatus;
            }
        }

        return null;
    }

    public ChunkPos getPos()
    {
        return this.pos;
    }

    public ChunkLevel getLevelType()
    {
        return levelTypeFor(this.level);
    }

    public int getPreviousLevel()
    {
        return this.previousLevel;
    }

    public boolean getCanTick()
    {
        return this.canTick;
    }

    /**
     * Recomputes canTick from the current level, which can clear it; updateFutures only ever sets
     * it.
     */
    public void updateCanTick()
    {
        this.canTick = levelTypeFor(this.level).isAtLeast(ChunkLevel.BORDER);
    }

    /**
     * Never schedules: returns the stored or unloaded future if the level reaches the status, else
     * unloadedChunkFuture.
     */
    public CompletableFuture<Either<ChunkAccess, UnloadedChunk>> getFutureIfReachable(ChunkStatus status)
    {
        return statusForLevel(this.level).isOrAfter(status) ? this.getFuture(status) : unloadedChunkFuture;
    }

    /**
     * Reuses a slot that is still pending or already loaded. A slot completed as unloaded, or an
     * empty one, gets a fresh ChunkMap load when the level now reaches the status; otherwise the
     * stale future or unloadedChunkFuture is returned.
     */
    public CompletableFuture<Either<ChunkAccess, UnloadedChunk>> getOrScheduleFuture(ChunkStatus status, ChunkMap chunkMap)
    {
        int i = status.getIndex();
        CompletableFuture < Either < ChunkAccess, UnloadedChunk >> completablefuture = this.futuresByStatus.get(i);

        if (completablefuture != null)
        {
            Either < ChunkAccess, UnloadedChunk > either = completablefuture.getNow((Either<ChunkAccess, UnloadedChunk>)null);

            if (either == null || either.left().isPresent())
            {
                return completablefuture;
            }
        }

        if (statusForLevel(this.level).isOrAfter(status))
        {
            CompletableFuture < Either < ChunkAccess, UnloadedChunk >> scheduledFuture = chunkMap.scheduleChunkLoad(this, status);
            // Chained before storing, so saveFuture also waits on this load.
            this.chainSave(scheduledFuture);
            this.futuresByStatus.set(i, scheduledFuture);
            return scheduledFuture;
        }
        else
        {
            return completablefuture == null ? unloadedChunkFuture : completablefuture;
        }
    }

    public CompletableFuture<Either<ChunkAccess, UnloadedChunk>> getFuture(ChunkStatus status)
    {
        CompletableFuture < Either < ChunkAccess, UnloadedChunk >> completablefuture = this.futuresByStatus.get(status.getIndex());
        return completablefuture == null ? unloadedChunkFuture : completablefuture;
    }

    public CompletableFuture<Either<WorldChunk, UnloadedChunk>> getTickingFuture()
    {
        return this.tickingFuture;
    }

    public CompletableFuture<Either<WorldChunk, UnloadedChunk>> getEntityTickingFuture()
    {
        return this.entityTickingFuture;
    }

    public CompletableFuture<Either<WorldChunk, UnloadedChunk>> getFullChunkFuture()
    {
        return this.fullFuture;
    }

    /**
     * Reads the ticking future, not fullFuture, so it returns null until the chunk is at least
     * TICKING and its future has completed with a chunk.
     */
    public WorldChunk getFullChunkNow()
    {
        CompletableFuture<Either<WorldChunk, UnloadedChunk>> future = getTickingFuture();
        Either<WorldChunk, UnloadedChunk> either = future.getNow(null);

        return (either == null) ? null : either.left().orElse(null);
    }

    /**
     * Like getLatestStatus but returns the chunk, and skips futures that completed exceptionally,
     * since getNow would throw on them.
     */
    public ChunkAccess getChunkIfLoaded()
    {
        for (int i = statuses.size() - 1; i >= 0; --i)
        {
            ChunkStatus chunkstatus = statuses.get(i);
            CompletableFuture < Either < ChunkAccess, UnloadedChunk >> completablefuture = this.getFuture(chunkstatus);

            if (!completablefuture.isCompletedExceptionally())
            {
                Optional < ChunkAccess > optional = completablefuture.getNow(unloadedValue).left();

                if (optional.isPresent())
                {
                    return optional.get();
                }
            }
        }

        return null;
    }

    /**
     * Flushes queued changes to tracking players in a fixed order: light first, then block packets
     * per section, then block entity data. Example: with 70 changed positions across sections,
     * tooManyChanges is set, so the light packet is sent with boundaryOnly false.
     */
    public void broadcastChanges(WorldChunk chunk)
    {
        if (this.dirty || this.blockChangedMask != 0 || this.skyChangedMask != 0)
        {
            WorldBase level = chunk.getWorld();
            int i = 0;

            for (int j = 0; j < this.changedBlocks.length; ++j)
            {
                i += this.changedBlocks[j] != null ? this.changedBlocks[j].size() : 0;
            }

            // OR-ed in, so once a flush counts 64 or more changes the flag stays set for this
            // holder's later flushes.
            this.tooManyChanges |= i >= 64;

            if (this.blockChangedMask != 0 || this.skyChangedMask != 0)
            {
                LightUpdatePacket lightPacket = new LightUpdatePacket(chunk.getPos(), this.chunkProvider, this.skyChangedMask, this.blockChangedMask, true);
                sendToTrackers(lightPacket, !tooManyChanges);
                // Masks are cleared only after the packet has been built from them.
                this.blockChangedMask = 0;
                this.skyChangedMask = 0;
            }

            for (int k = 0; k < this.changedBlocks.length; ++k)
            {
                ShortSet shortset = this.changedBlocks[k];

                if (shortset != null)
                {
                    SectionPos sectionpos = SectionPos.of(chunk.getPos(), k);

                    // A single change goes out as one block packet; more than one go out as one
                    // section packet carrying every changed position.
                    if (shortset.size() == 1)
                    {
                        BlockPos blockpos = sectionpos.blockAt(shortset.iterator().nextShort());
                        BlockState blockstate = level.getBlockState(blockpos);
                        sendToTrackers(new BlockUpdatePacket(blockpos, blockstate), false);
                        this.updateBlockState(level, blockpos, blockstate);
                    }
                    else
                    {
                        LevelChunkSection levelchunksection = chunk.getSections()[sectionpos.getY()];
                        ChunkUpdatePacket clientboundsectionblocksupdatepacket = new ChunkUpdatePacket(sectionpos, shortset, levelchunksection, this.tooManyChanges);
                        sendToTrackers(clientboundsectionblocksupdatepacket, false);
                        clientboundsectionblocksupdatepacket.forEachBlock((changedPos, changedState) ->
                        {
                            this.updateBlockState(level, changedPos, changedState);
                        });
                    }

                    // Clearing the slot lets markBlockChanged set dirty again for the next change
                    // in this section.
                    this.changedBlocks[k] = null;
                }
            }

            this.dirty = false;
        }
    }

    /**
     * boundaryOnly is passed straight to the TrackedPlayers provider, which picks the recipients.
     */
    private void sendToTrackers(Packet<?> packet, boolean boundaryOnly)
    {
        this.playerProvider.getTrackedPlayers(this.pos, boundaryOnly).forEach((player) ->
        {
            ((ServerPlayPacketHandler)player.connection[14]).send(packet);
        });
    }

    private void handleBlockEntity(WorldBase world, BlockPos blockPos)
    {
        BlockEntity blockentity = world.getTileEntity(blockPos);

        if (blockentity != null)
        {
            ClientboundBlockEntityDataPacket clientboundblockentitydatapacket = blockentity.getUpdatePacket();

            if (clientboundblockentitydatapacket != null)
            {
                this.sendToTrackers(clientboundblockentitydatapacket, false);
            }
        }
    }

    /**
     * Extra data is sent only for blocks whose type has a block entity, and only when the world
     * returns an entity with a non-null update packet.
     */
    private void updateBlockState(WorldBase world, BlockPos blockPos, BlockState state)
    {
        if (state.getBlock().hasBlockEntity())
        {
            this.handleBlockEntity(world, blockPos);
        }
    }

    /**
     * Ignored until the ticking future holds a chunk. dirty is set only when a section's set is
     * first created, and repeated changes to the same position collapse into one entry in the set.
     */
    public void markBlockChanged(BlockPos blockPos)
    {
        WorldChunk levelchunk = this.getFullChunkNow();

        if (levelchunk != null)
        {
            byte sectionIndex = (byte)SectionPos.blockToSection(blockPos.getY());

            if (this.changedBlocks[sectionIndex] == null)
            {
                this.dirty = true;
                this.changedBlocks[sectionIndex] = new ShortArraySet();
            }

            this.changedBlocks[sectionIndex].add(SectionPos.packLocalPos(blockPos));
        }
    }

    /**
     * Sets the chunk's light-correct flag and records section sectionY in bit sectionY + 1 of the
     * matching mask; for example, sectionY 3 sets bit 4 (value 16). Changes are dropped while no
     * ticking chunk is available.
     */
    public void markLightChanged(LightType lightType, int sectionY)
    {
        WorldChunk levelchunk = this.getFullChunkNow();

        if (levelchunk != null)
        {
            levelchunk.setLightCorrect(true);

            if (lightType == LightType.SKY)
            {
                this.skyChangedMask |= 1 << sectionY - -1;
            }
            else
            {
                this.blockChangedMask |= 1 << sectionY - -1;
            }
        }
    }

    /**
     * Applies a level change made by setLevel. It handles status futures first, then full, ticking
     * and entity-ticking futures, then the ticket callback, and updates lastLevel last so the next
     * call compares against this level.
     */
    protected void updateFutures(ChunkMap chunkMap)
    {
        ChunkStatus oldStatus = statusForLevel(this.lastLevel);
        ChunkStatus newStatus = statusForLevel(this.level);
        boolean wasInRange = this.lastLevel <= ChunkMap.MAX_LEVEL;
        boolean isInRange = this.level <= ChunkMap.MAX_LEVEL;
        ChunkLevel oldLevelType = levelTypeFor(this.lastLevel);
        ChunkLevel newLevelType = levelTypeFor(this.level);

        if (wasInRange)
        {
            // One marker is made per call and names the position, so futures unloaded here can be
            // told apart from the shared UNLOADED.
            Either<ChunkAccess, UnloadedChunk> either = Either.right(new UnloadedChunk()
            {
                public String toString()
                {
                    return "Unloaded ticket level " + ChunkHolder.this.pos.toString();
                }
            });

            // Completes the statuses the new level no longer reaches: from just above the new
            // status up to the old one, or every status from 0 if the chunk left range. Example:
            // old index 5 and new index 3 complete slots 4 and 5. complete has no effect on
            // futures already done, and empty slots get a completed unloaded future.
            for (int i = isInRange ? newStatus.getIndex() + 1 : 0; i <= oldStatus.getIndex(); ++i)
            {
                CompletableFuture < Either < ChunkAccess, UnloadedChunk >> completablefuture = this.futuresByStatus.get(i);

                if (completablefuture != null)
                {
                    completablefuture.complete(either);
                }
                else
                {
                    this.futuresByStatus.set(i, CompletableFuture.completedFuture(either));
                }
            }
        }

        boolean wasBorder = oldLevelType.isAtLeast(ChunkLevel.BORDER);
        boolean isBorder = newLevelType.isAtLeast(ChunkLevel.BORDER);
        // Only raised here; it is cleared only by updateCanTick.
        this.canTick |= isBorder;

        if (!wasBorder && isBorder)
        {
            this.fullFuture = chunkMap.prepareAccessibleChunk(this);
            this.chainSave(this.fullFuture);
        }

        if (wasBorder && !isBorder)
        {
            // The old full future is chained with onFullChunkUnloaded applied once it yields a
            // chunk, so the unload hook runs after loading finishes and saveFuture waits for it.
            CompletableFuture<Either<WorldChunk, UnloadedChunk>> oldFullFuture = this.fullFuture;
            this.fullFuture = unloadedFullFuture;
            this.chainSave(oldFullFuture.thenApply((fullChunk) ->
            {
                return fullChunk.ifLeft(chunkMap::onFullChunkUnloaded);
            }));
        }

        boolean wasTicking = oldLevelType.isAtLeast(ChunkLevel.TICKING);
        boolean isTicking = newLevelType.isAtLeast(ChunkLevel.TICKING);

        if (!wasTicking && isTicking)
        {
            this.tickingFuture = chunkMap.prepareTickingChunk(this);
            this.chainSave(this.tickingFuture);
        }

        if (wasTicking && !isTicking)
        {
            // Completing a pending ticking future as unloaded releases anything waiting on it.
            this.tickingFuture.complete(unloadedResult);
            this.tickingFuture = unloadedFullFuture;
        }

        boolean wasEntityTicking = oldLevelType.isAtLeast(ChunkLevel.ENTITY_TICKING);
        boolean isEntityTicking = newLevelType.isAtLeast(ChunkLevel.ENTITY_TICKING);

        if (!wasEntityTicking && isEntityTicking)
        {
            // Precondition: no entity-ticking future may exist before a rise to ENTITY_TICKING;
            // otherwise a fatal error is thrown.
            if (this.entityTickingFuture != unloadedFullFuture)
            {
                throw Util.fatalError(new IllegalStateException());
            }

            this.entityTickingFuture = chunkMap.prepareEntityTickingChunk(this.pos);
            this.chainSave(this.entityTickingFuture);
        }

        if (wasEntityTicking && !isEntityTicking)
        {
            this.entityTickingFuture.complete(unloadedResult);
            this.entityTickingFuture = unloadedFullFuture;
        }

        // The callback receives accessors for previousLevel rather than its value, so it can read
        // and update it later.
        this.ticketCallback.schedule(this.pos, this::getPreviousLevel, this.level, this::setPreviousLevel);
        this.lastLevel = this.level;
    }

    /**
     * thenCombine waits for both the earlier save future and the new one. The result is the new
     * chunk if it loaded, else the earlier chunk. Example: chaining an unloaded future onto one
     * that held chunk A still resolves to A.
     */
    private void chainSave(CompletableFuture<? extends Either<? extends ChunkAccess, UnloadedChunk>> future)
    {
        this.saveFuture = this.saveFuture.thenCombine(future, (previous, either) ->
        {
            return either.map((loaded) ->
            {
                return loaded;
            }, (unloaded) ->
            {
                return previous;
            });
        });
    }

    public CompletableFuture<ChunkAccess> getSaveFuture()
    {
        return this.saveFuture;
    }

    /**
     * Maps a level to index 34 - level, clamped to the four entries: 34 or more is INACCESSIBLE,
     * 33 is BORDER, 32 is TICKING, and 31 or less is ENTITY_TICKING.
     */
    public static ChunkLevel levelTypeFor(int level)
    {
        return levelTypes[MathHelper.clamp(33 + 1 - level, 0, levelTypes.length - 1)];
    }

    /**
     * Every level below 33 is FULL; from 33 up, each step adds one distance from FULL, so level 35
     * is two away.
     */
    public static ChunkStatus statusForLevel(int level)
    {
        return level < 33 ? ChunkStatus.FULL : ChunkStatus.byDistanceFromFull(level - 33);
    }

    public interface TicketCallback
    {
        void schedule(ChunkPos pos, IntSupplier previousLevelGetter, int level, IntConsumer previousLevelSetter);
    }

    public static enum ChunkLevel
    {
        INACCESSIBLE,
        BORDER,
        TICKING,
        ENTITY_TICKING;

        /**
         * Compares by declaration order, so the order of the constants defines the ordering of
         * level types.
         */
        public boolean isAtLeast(ChunkLevel other)
        {
            return this.ordinal() >= other.ordinal();
        }
    }

    public static interface TrackedPlayers
    {
        Stream<ServerPlayer> getTrackedPlayers(ChunkPos pos, boolean boundaryOnly);
    }

    /**
     * Right-hand value of the futures' Either; UNLOADED is the shared instance.
     */
    public interface UnloadedChunk
    {
        UnloadedChunk UNLOADED = new UnloadedChunk()
        {
            public String toString()
            {
                return "UNLOADED";
            }
        };
    }
}
