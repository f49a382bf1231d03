/*
 * Tracks load tickets per packed chunk position and turns them into chunk holder levels. Adding or
 * removing a ticket updates that chunk's TicketSet and feeds the level of its first ticket into
 * levelPropagator. levelPropagator's setLevel calls the abstract updateChunkLevel and queues
 * changed holders in pendingHolders. Player presence is tracked separately in playerLevels and
 * chunkLevels. When chunkLevels sees a chunk cross the force threshold, it posts tasks through the
 * scheduler's mailboxes that add or remove a PLAYER ticket on the main thread. processUpdates must
 * be called regularly to drain all three trackers and then handle pendingHolders or
 * chunksToUnload, while tick expires timed-out tickets.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Sets;

import it.unimi.dsi.fastutil.longs.Long2ByteMap;
import it.unimi.dsi.fastutil.longs.Long2ByteOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2IntMap;
import it.unimi.dsi.fastutil.longs.Long2IntMaps;
import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongIterator;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;
import it.unimi.dsi.fastutil.objects.ObjectIterator;
import it.unimi.dsi.fastutil.objects.ObjectOpenHashSet;
import it.unimi.dsi.fastutil.objects.ObjectSet;

import java.util.Set;
import java.util.concurrent.Executor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class TicketManager {
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Ticket sets keyed by packed chunk position; an entry can be left empty by
     * getOrCreateTickets, and tick drops empty entries.
     */
    final Long2ObjectOpenHashMap<TicketSet<Ticket<?>>> tickets = new Long2ObjectOpenHashMap<>();
    /**
     * Second index holding only tickets that pass ReflectorHelper.check with FLAG; its sets stay
     * in the map when emptied, so hasForcedTickets also checks emptiness.
     */
    private final Long2ObjectOpenHashMap<TicketSet<Ticket<?>>> forcedTickets;
    private final LevelTracker levelPropagator;

    private final ByteLevelTracker playerLevels;
    private final ForcedLevelTracker chunkLevels;
    /**
     * Players per packed chunk position; a non-empty set gives that chunk computed level 0 in both
     * player trackers.
     */
    final Long2ObjectMap<ObjectSet<Animal>> playerTicketsByChunk;
    /**
     * Holders whose level changed during propagation; processUpdates calls updateFutures on each
     * and then clears the set.
     */
    final Set<ChunkHolder> pendingHolders;
    /**
     * Chunks that just received a forced PLAYER ticket; processUpdates consumes them only on a
     * call where pendingHolders is empty.
     */
    final LongSet chunksToUnload;
    static final int maxTicketLevel;
    final Executor mainThreadExecutor;
    final Mailbox<ChunkTaskScheduler.Message> mailbox;
    final Mailbox<ChunkTaskScheduler.Job<Runnable>> prioritizedMailbox;
    final ChunkTaskScheduler scheduler;
    /**
     * Incremented once per tick and stamped onto tickets as their created tick, against which
     * isTimedOut is checked.
     */
    private long tickCounter;

    protected TicketManager(Executor backgroundExecutor, Executor mainThreadExecutor) {
        this.levelPropagator = new LevelTracker();
        // playerLevels keeps levels up to 8 and chunkLevels up to 65; levels above these bounds
        // are not stored in their maps.
        this.playerLevels = new ByteLevelTracker(8);
        this.chunkLevels = new ForcedLevelTracker(65);
        this.playerTicketsByChunk = new Long2ObjectOpenHashMap<>();
        this.pendingHolders = Sets.newHashSet();
        this.chunksToUnload = new LongOpenHashSet();
        this.forcedTickets = new Long2ObjectOpenHashMap<>();
        // A single throttler mailbox runs its work on the main thread executor; both mailbox and
        // prioritizedMailbox below are built from it by the scheduler.
        Mailbox<Runnable> mailbox = Mailbox.of("player ticket throttler", mainThreadExecutor::execute);
        ChunkTaskScheduler chunktaskscheduler = new ChunkTaskScheduler(ImmutableList.of(mailbox), backgroundExecutor, 4);
        this.scheduler = chunktaskscheduler;
        this.prioritizedMailbox = chunktaskscheduler.createPrioritized(mailbox, true);
        this.mailbox = chunktaskscheduler.createMailbox(mailbox);
        this.mainThreadExecutor = mainThreadExecutor;
    }

    /**
     * Changing the threshold makes chunkLevels re-evaluate every stored chunk and post add or
     * remove tasks for those whose forced state flips.
     */
    protected void updateLevels(int threshold) {
        this.chunkLevels.setForceThreshold(threshold);
    }

    protected void tick() {
        // The counter is advanced first, so every timeout check in this pass sees the new tick
        // value.
        ++this.tickCounter;
        ObjectIterator<Long2ObjectMap.Entry<TicketSet<Ticket<?>>>> objectiterator = this.tickets.long2ObjectEntrySet().fastIterator();

        while (objectiterator.hasNext()) {
            Long2ObjectMap.Entry<TicketSet<Ticket<?>>> entry = objectiterator.next();
            // removeIf returns true only when something expired, so the level is recomputed only
            // then, passing false as removals do.
            if (entry.getValue().removeIf((ticket) -> {
                return ticket.isTimedOut(this.tickCounter);
            })) {
                this.levelPropagator.setLevelOf(entry.getLongKey(), computeTicketLevel(entry.getValue()), false);
            }

            // Emptied entries are dropped through the iterator itself, the only way to remove them
            // while walking the entry set.
            if (entry.getValue().isEmpty()) {
                objectiterator.remove();
            }
        }
    }

    private static int computeTicketLevel(TicketSet<Ticket<?>> tickets) {
        // An empty set yields ChunkMap.MAX_LEVEL + 1, the same value LevelTracker.getLevel reports
        // for a chunk without a holder.
        return !tickets.isEmpty() ? tickets.first().getTicketLevel() : ChunkMap.MAX_LEVEL + 1;
    }

    protected abstract ChunkHolder getChunkHolder(long pos);

    protected abstract ChunkHolder updateChunkLevel(long pos, int newLevel, ChunkHolder holder, int oldLevel);

    public boolean processUpdates(ChunkMap chunkMap) {
        // The player trackers are drained first, so forced-level changes they post are scheduled
        // before ticket levels propagate.
        this.playerLevels.propagateAll();
        this.chunkLevels.propagateAll();
        // changed is false only when propagateLevels returns exactly Integer.MAX_VALUE; for
        // example, a return of Integer.MAX_VALUE - 3 gives remaining 3 and changed true.
        int remaining = Integer.MAX_VALUE - this.levelPropagator.propagateLevels(Integer.MAX_VALUE);
        boolean changed = remaining != 0;
        // Pending holders take precedence: their futures are refreshed and true is returned,
        // leaving chunksToUnload for a later call.
        if (!this.pendingHolders.isEmpty()) {
            this.pendingHolders.forEach((holder) -> {
                holder.updateFutures(chunkMap);
            });
            this.pendingHolders.clear();
            return true;
        } else {
            if (!this.chunksToUnload.isEmpty()) {
                LongIterator longiterator = this.chunksToUnload.iterator();

                while (longiterator.hasNext()) {
                    long chunkPos = longiterator.nextLong();
                    // getOrCreateTickets inserts an empty set when the chunk has none; tick
                    // removes such empty entries later.
                    if (this.getOrCreateTickets(chunkPos).stream().anyMatch((ticket) -> {
                        return ticket.getType() == TicketType.PLAYER;
                    })) {
                        ChunkHolder chunkholder = chunkMap.getUpdatingChunkIfPresent(chunkPos);
                        // A chunk holding a PLAYER ticket must have an updating holder in
                        // chunkMap; if it has none, this throws.
                        if (chunkholder == null) {
                            throw new IllegalStateException();
                        }

                        // Once the holder's entity ticking future completes, an empty chunk task
                        // is sent to the throttler mailbox from the main thread.
                        chunkholder.getEntityTickingFuture().thenAccept((either) -> {
                            this.mainThreadExecutor.execute(() -> {
                                this.mailbox.tell(ChunkTaskScheduler.chunkTask(() -> {
                                }, chunkPos, false));
                            });
                        });
                    }
                }

                // The whole set is cleared after one pass, whether or not each chunk still had a
                // PLAYER ticket.
                this.chunksToUnload.clear();
            }

            return changed;
        }
    }

    private TicketSet<Ticket<?>> getOrCreateTickets(long chunkPos) {
        return this.tickets.computeIfAbsent(chunkPos, (key) -> {
            return TicketSet.create(4);
        });
    }

    protected void updateChunkForced(ChunkPos pos, boolean add) {
        // Forced tickets always use level 31; add and remove each build a fresh ticket with the
        // same type, level and position.
        Ticket<ChunkPos> ticket = new Ticket<>(TicketType.FORCED, 31, pos);
        long packedPos = pos.toLong();
        if (add) {
            this.addTicketToChunk(packedPos, ticket);
        } else {
            this.removeTicketFromChunk(packedPos, ticket);
        }

    }

    public <T> void addTicket(TicketType<T> type, ChunkPos pos, int level, T value) {
        this.addTicketToChunk(pos.toLong(), new Ticket<>(type, level, value));
    }

    public <T> void removeTicket(TicketType<T> type, ChunkPos pos, int level, T value) {
        Ticket<T> ticket = new Ticket<>(type, 33 - level, value);
        this.removeTicketFromChunk(pos.toLong(), ticket);
    }

    public <T> void addSharedTicket(TicketType<T> type, ChunkPos pos, int level, T value) {
        // Built through ReflectorHelper.TICKET_FACTORY with a trailing true argument, with the
        // level converted as 33 - level.
        Ticket<T> ticket = (Ticket)ReflectorHelper.TICKET_FACTORY.create(type, 33 - level, value, true);
        this.addTicketToChunk(pos.toLong(), ticket);
    }

    public <T> void removeSharedTicket(TicketType<T> type, ChunkPos pos, int level, T value) {
        Ticket<T> ticket = (Ticket)ReflectorHelper.TICKET_FACTORY.create(type, 33 - level, value, true);
        this.removeTicketFromChunk(pos.toLong(), ticket);
    }

    public <T> void removeUniqueTicket(TicketType<T> type, ChunkPos pos, int level, T value) {
        Ticket<T> ticket = new Ticket<>(type, level, value);
        this.removeTicketFromChunk(pos.toLong(), ticket);
    }

    public <T> void addLevelTicket(TicketType<T> type, ChunkPos pos, int level, T value) {
        // Converts the given level to a ticket level as 33 - level, so 2 becomes 31, the level
        // forced tickets use.
        this.addTicketToChunk(pos.toLong(), new Ticket<>(type, 33 - level, value));
    }

    void addTicketToChunk(long position, Ticket<?> ticket) {
        TicketSet<Ticket<?>> ticketset = this.getOrCreateTickets(position);
        // Read before insertion so propagation happens only when the new ticket is lower: old 33
        // and new 31 pushes 31, while new 35 pushes nothing.
        int currentLevel = computeTicketLevel(ticketset);
        // addOrGet returns the stored equal ticket if there is one, and that stored ticket gets
        // its created tick reset to the current tick.
        Ticket<?> existing = ticketset.addOrGet(ticket);
        existing.setCreatedTick(this.tickCounter);
        if (ticket.getTicketLevel() < currentLevel) {
            this.levelPropagator.setLevelOf(position, ticket.getTicketLevel(), true);
        }

        // Tickets passing this check are also indexed in forcedTickets, using the stored instance
        // returned above.
        if (ReflectorHelper.check(ticket, ReflectorHelper.FLAG)) {
            this.forcedTickets.computeIfAbsent(position, (key) -> {
                return TicketSet.create(4);
            }).addOrGet(existing);
        }

    }

    void removeTicketFromChunk(long position, Ticket<?> ticket) {
        // Uses getOrCreateTickets, so a chunk with no set briefly gets an empty one, which the
        // emptiness check below deletes again.
        TicketSet<Ticket<?>> ticketset = this.getOrCreateTickets(position);
        if (ticketset.remove(ticket)) {
        }

        if (ticketset.isEmpty()) {
            this.tickets.remove(position);
        }

        // The level is pushed on every removal, with false, and becomes ChunkMap.MAX_LEVEL + 1
        // once no tickets remain.
        this.levelPropagator.setLevelOf(position, computeTicketLevel(ticketset), false);
        if (ReflectorHelper.check(ticket, ReflectorHelper.FLAG)) {
            TicketSet<Ticket<?>> forced = this.forcedTickets.get(position);
            if (forced != null) {
                forced.remove(ticket);
            }
        }

    }

    public void addPlayerTicket(SectionPos sectionPos, Animal player) {
        long chunkPos = sectionPos.asChunkPos().toLong();
        this.playerTicketsByChunk.computeIfAbsent(chunkPos, (key) -> {
            return new ObjectOpenHashSet<>();
        }).add(player);
        // Level 0 makes the chunk a player source in both trackers, passed with true as other
        // level decreases are.
        this.playerLevels.setLevelOf(chunkPos, 0, true);
        this.chunkLevels.setLevelOf(chunkPos, 0, true);
    }

    public void removePlayerTicket(SectionPos sectionPos, Animal player) {
        long chunkPos = sectionPos.asChunkPos().toLong();
        // Requires an earlier addPlayerTicket for this chunk; otherwise get returns null and the
        // remove call throws.
        ObjectSet<Animal> objectset = this.playerTicketsByChunk.get(chunkPos);
        objectset.remove(player);
        if (objectset.isEmpty()) {
            this.playerTicketsByChunk.remove(chunkPos);
            // Levels are raised to Integer.MAX_VALUE only when the last player in the chunk
            // leaves.
            this.playerLevels.setLevelOf(chunkPos, Integer.MAX_VALUE, false);
            this.chunkLevels.setLevelOf(chunkPos, Integer.MAX_VALUE, false);
        }

    }

    protected String describeTicket(long pos) {
        TicketSet<Ticket<?>> ticketset = this.tickets.get(pos);
        String s;
        if (ticketset != null && !ticketset.isEmpty()) {
            s = ticketset.first().toString();
        } else {
            s = "no_ticket";
        }

        return s;
    }

    public int getPlayerChunkCount() {
        // Propagates first so the count includes pending changes; it counts chunks whose stored
        // level is at most 8.
        this.playerLevels.propagateAll();
        return this.playerLevels.levels3.size();
    }

    public boolean isChunkTracked(long chunkId) {
        this.playerLevels.propagateAll();
        return this.playerLevels.levels3.containsKey(chunkId);
    }

    protected abstract boolean isChunkLoaded(long chunkId);

    public String getDebugStatus() {
        return this.scheduler.getDebugStatus();
    }

    public boolean hasForcedTickets(long pos) {
        TicketSet<Ticket<?>> ticketset = this.forcedTickets.get(pos);
        return ticketset != null && !ticketset.isEmpty();
    }

    /**
     * Level tracker storing byte levels up to maxStoredLevel in levels3, computed as 0 where
     * players are present and Integer.MAX_VALUE elsewhere.
     */
    class ByteLevelTracker extends AbstractLightPropagator {
        protected final Long2ByteMap levels3 = new Long2ByteOpenHashMap();
        protected final int maxStoredLevel;

        protected ByteLevelTracker(int maxStoredLevel) {
            super((maxStoredLevel + 2), 2048, 2048);
            this.maxStoredLevel = maxStoredLevel;
            // Unknown positions read as maxStoredLevel + 2, so with 8 an untracked chunk reports
            // 10.
            this.levels3.defaultReturnValue((byte) (maxStoredLevel + 2));
        }

        /**
         * No-op hook receiving each stored change; ForcedLevelTracker overrides it to collect
         * changed chunks.
         */
        protected void enqueue(long pos, int oldLevel, int newLevel) {
        }

        @Override
        protected int getLevel(long pos) {
            return this.levels3.get(pos);
        }

        @Override
        protected void setLevel(long pos, int level) {
            byte oldLevel;
            // Levels above the bound are removed rather than stored; remove returns the default
            // when absent, so oldLevel is then maxStoredLevel + 2.
            if (level > this.maxStoredLevel) {
                oldLevel = this.levels3.remove(pos);
            } else {
                oldLevel = this.levels3.put(pos, (byte) level);
            }

            this.enqueue(pos, oldLevel, level);
        }

        @Override
        protected int getComputedLevel(long pos) {
            return this.hasPlayerTickets(pos) ? 0 : Integer.MAX_VALUE;
        }

        private boolean hasPlayerTickets(long pos) {
            ObjectSet<Animal> objectset = TicketManager.this.playerTicketsByChunk.get(pos);
            return objectset != null && !objectset.isEmpty();
        }

        public void propagateAll() {
            this.processQueue(Integer.MAX_VALUE);
        }
    }

    class ForcedLevelTracker extends TicketManager.ByteLevelTracker {
        /**
         * Last level handed to the scheduler per chunk, wrapped with Long2IntMaps.synchronize; it
         * is read and written inside the lambdas passed to scheduler.schedule.
         */
        private final Long2IntMap pendingLevels = Long2IntMaps.synchronize(new Long2IntOpenHashMap());
        /**
         * Starting at 0 means a level counts as forced only at -2 or below, so no chunk is forced
         * until updateLevels sets a threshold.
         */
        private int forceThreshold = 0;
        private final LongSet changedChunks = new LongOpenHashSet();

        protected ForcedLevelTracker(int maxStoredLevel) {
            super(maxStoredLevel);
            this.pendingLevels.defaultReturnValue(maxStoredLevel + 2);
        }

        @Override
        protected void enqueue(long pos, int oldLevel, int newLevel) {
            this.changedChunks.add(pos);
        }

        private boolean isForcedLevel(int level) {
            // With threshold 10, levels up to 8 are forced and 9 is not.
            return level <= this.forceThreshold - 2;
        }

        public void setForceThreshold(int forceThreshold) {
            // Old states are judged with the current threshold before the new one is stored;
            // assigning first would make old and new states equal and suppress every change.
            ObjectIterator<Long2ByteMap.Entry> objectiterator = this.levels3.long2ByteEntrySet().iterator();

            while (objectiterator.hasNext()) {
                Long2ByteMap.Entry entry = objectiterator.next();
                byte level = entry.getByteValue();
                this.notifyForcedChange(entry.getLongKey(), level, this.isForcedLevel(level), level <= forceThreshold - 2);
            }

            this.forceThreshold = forceThreshold;
        }

        private void notifyForcedChange(long chunkPos, int level, boolean oldState, boolean state) {
            // Only a flip in forced state produces work; the same state at a new level posts
            // nothing.
            if (oldState != state) {
                Ticket<?> ticket = new Ticket<>(TicketType.PLAYER, TicketManager.maxTicketLevel, new ChunkPos(chunkPos));
                if (state) {
                    TicketManager.this.prioritizedMailbox.tell(ChunkTaskScheduler.levelUpdate(() -> {
                        TicketManager.this.mainThreadExecutor.execute(() -> {
                            // Rechecked on the main thread because the level may have changed
                            // since the task was queued; if it is no longer forced, only an empty
                            // chunk task is sent.
                            if (this.isForcedLevel(this.getLevel(chunkPos))) {
                                TicketManager.this.addTicketToChunk(chunkPos, ticket);
                                // Marks the chunk so processUpdates later waits on its entity
                                // ticking future.
                                TicketManager.this.chunksToUnload.add(chunkPos);
                            } else {
                                TicketManager.this.mailbox.tell(ChunkTaskScheduler.chunkTask(() -> {
                                }, chunkPos, false));
                            }

                        });
                    }, chunkPos, () -> {
                        // Supplies the level captured when the change was detected, not the level
                        // at run time.
                        return level;
                    }));
                } else {
                    // Leaving the forced state queues a chunk task, flagged true, whose body
                    // removes the PLAYER ticket on the main thread.
                    TicketManager.this.mailbox.tell(ChunkTaskScheduler.chunkTask(() -> {
                        TicketManager.this.mainThreadExecutor.execute(() -> {
                            TicketManager.this.removeTicketFromChunk(chunkPos, ticket);
                        });
                    }, chunkPos, true));
                }
            }

        }

        @Override
        public void propagateAll() {
            // super.propagateAll runs setLevel, which through the overridden enqueue fills
            // changedChunks for the loop below.
            super.propagateAll();
            if (!this.changedChunks.isEmpty()) {
                LongIterator longiterator = this.changedChunks.iterator();

                while (longiterator.hasNext()) {
                    long chunkPos = longiterator.nextLong();
                    // Compares the last scheduled level, or maxStoredLevel + 2 if none, against
                    // the current level; an equal pair needs no scheduling.
                    int oldLevel = this.pendingLevels.get(chunkPos);
                    int newLevel = this.getLevel(chunkPos);
                    if (oldLevel != newLevel) {
                        TicketManager.this.scheduler.schedule(new ChunkPos(chunkPos), () -> {
                            return this.pendingLevels.get(chunkPos);
                        }, newLevel, (level) -> {
                            // With maxStoredLevel 65 the default is 67, so a callback level of 67
                            // or more deletes the entry instead of storing it.
                            if (level >= this.pendingLevels.defaultReturnValue()) {
                                this.pendingLevels.remove(chunkPos);
                            } else {
                                this.pendingLevels.put(chunkPos, level);
                            }

                        });
                        // Forced state is judged by the old and new levels using the current
                        // threshold.
                        this.notifyForcedChange(chunkPos, newLevel, this.isForcedLevel(oldLevel), this.isForcedLevel(newLevel));
                    }
                }

                // Cleared only after all chunks are handled, so each change is scheduled once per
                // propagation.
                this.changedChunks.clear();
            }

        }
    }

    /**
     * Propagates ticket levels into chunk holders through the abstract getChunkHolder and
     * updateChunkLevel.
     */
    class LevelTracker extends AbstractLightPropagator {
        public LevelTracker() {
            super(ChunkMap.MAX_LEVEL + 2, 256, 256);
        }

        @Override
        protected int getLevel(long pos) {
            // Only unloaded chunks with a holder report the holder's level; loaded chunks and
            // chunks without a holder report ChunkMap.MAX_LEVEL + 1.
            if (!TicketManager.this.isChunkLoaded(pos)) {
                ChunkHolder chunkholder = TicketManager.this.getChunkHolder(pos);
                if (chunkholder != null) {
                    return chunkholder.getLevel();
                }
            }

            return ChunkMap.MAX_LEVEL + 1;
        }

        @Override
        protected void setLevel(long pos, int level) {
            ChunkHolder chunkholder = TicketManager.this.getChunkHolder(pos);
            int currentLevel = chunkholder == null ? ChunkMap.MAX_LEVEL + 1 : chunkholder.getLevel();
            if (currentLevel != level) {
                // updateChunkLevel may return a different holder or null; only a non-null result
                // is queued for processUpdates.
                chunkholder = TicketManager.this.updateChunkLevel(pos, level, chunkholder, currentLevel);
                if (chunkholder != null) {
                    TicketManager.this.pendingHolders.add(chunkholder);
                }

            }
        }

        /**
         * Returns processQueue's result unchanged; processUpdates subtracts it from
         * Integer.MAX_VALUE to decide whether anything changed.
         */
        public int propagateLevels(int pendingLimit) {
            return this.processQueue(pendingLimit);
        }

        @Override
        protected int getComputedLevel(long pos) {
            // A missing or empty ticket set computes to Integer.MAX_VALUE; otherwise the first
            // ticket's level is used.
            TicketSet<Ticket<?>> ticketset = TicketManager.this.tickets.get(pos);
            if (ticketset == null) {
                return Integer.MAX_VALUE;
            } else {
                return ticketset.isEmpty() ? Integer.MAX_VALUE : ticketset.first().getTicketLevel();
            }
        }
    }

    static {
        // Computed once at class load from ChunkStatus's distance for FULL; every forced PLAYER
        // ticket uses this level.
        maxTicketLevel = 33 + ChunkStatus.getDistanceFromFull(ChunkStatus.FULL) - 2;
    }
}
