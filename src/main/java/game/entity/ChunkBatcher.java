/*
 * Compiles 16-block chunk sections on a worker executor and hands their GPU uploads back to a
 * queue that the owner drains. The number of sections in flight is capped by a fixed pool of
 * per-layer buffer sets. RenderChunk creates rebuild and translucent-resort tasks, which enter a
 * priority queue through the mailbox. runNextTask pairs the nearest task with a free buffer set
 * and runs it on the executor. On completion it posts back through the mailbox to reset or flush
 * the set, return it to the pool and dispatch again. A rebuild walks every block of the section,
 * tessellates fluids and models into layer builders, records occlusion and block entities into a
 * CompiledChunk, and publishes that result once every upload queued through runMainThreadTasks has
 * finished.
 */
package game.entity;

import game.entity.BlockPos.MutableBlockPos;

import com.google.common.collect.Lists;
import com.google.common.collect.Queues;
import com.google.common.collect.Sets;
import com.google.common.primitives.Doubles;

import it.unimi.dsi.fastutil.objects.ObjectArraySet;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ChunkBatcher {
   /**
    * Read once in the static initializer. When set, every layer chosen during a rebuild is
    * reported through Config2.fire, and a null report follows each non-air block.
    */
   static final boolean ALLOWED_LAYERS_CHECK;
   private static final Logger LOGGER = LogManager.getLogger();
   WorldBase world;
   /**
    * Filled by the executor that scheduleUpload passes in and emptied only by runMainThreadTasks,
    * so no upload starts until the owner drains this queue.
    */
   private final Queue<Runnable> mainThreadQueue;
   /**
    * Mirrors pendingTasks.size() after each enqueue and dispatch. It is volatile so that isIdle
    * and getDebugString can read it from any thread.
    */
   private volatile int pendingChunks;
   /**
    * The number of buffer sets that survived allocation in the constructor.
    * waitForAvailableBuffers stops once it has gathered this many.
    */
   private final int totalBuffers;
   private Vec3 camera;
   final LevelRenderer chunkSource;
   /**
    * Serialises enqueue messages and completion callbacks. Each message ends by calling
    * runNextTask.
    */
   private final TaskMailbox<Runnable> mailbox;
   static final boolean forceAllLayers;
   static final boolean forceAllFluidLayers;
   /**
    * Buffer set used by uploadTo for synchronous rebuilds outside the pool.
    */
   final PerKeyStateMap bufferStorage;
   private final Executor executor;
   static final boolean useRegions;
   /**
    * Ordered by ChunkTask.compareTo, so poll returns the task with the smallest distanceSq. Every
    * access holds this object's monitor. Tasks with equal distance have no fixed order among
    * themselves.
    */
   private final PriorityQueue<RenderChunk.ChunkTask> pendingTasks = Queues.newPriorityQueue();
   /**
    * Idle buffer sets. A task owns one exclusively from the poll in runNextTask until its
    * completion callback adds it back.
    */
   private final Queue<PerKeyStateMap> freeBuffers;
   /**
    * A plain ArrayList holding sets withdrawn by waitForAvailableBuffers until reclaimBuffers
    * returns them. Both methods should run on the same thread.
    */
   private final List<PerKeyStateMap> returnedBuffers;
   /**
    * Snapshot of freeBuffers.size(), used only by getDebugString.
    */
   private volatile int availableBuffers;
   /**
    * Counts every rebuild that actually walks blocks. Nothing here resets it.
    */
   public static int totalRebuilds;
   public static final BufferKeys[] allLayers = BufferKeys.getAll().toArray(new BufferKeys[0]);
   private CompletableFuture<Void> uploadBuffer(BufferBuilder builder, VertexBuffer buffer) {
      return buffer.uploadAsync(builder);
   }

   /**
    * Returns false without queuing anything when no buffer set is idle. The check is only a
    * snapshot: if the last set is taken first, the task simply waits in pendingTasks.
    */
   public boolean tryDispatch(RenderChunk chunk) {
      if (this.freeBuffers.isEmpty()) {
         return false;
      } else {
         chunk.submitTo(this);
         return true;
      }
   }

   /**
    * A threadCount above zero replaces the computed pool size outright, even beyond the memory
    * bound. Zero or a negative value keeps the computed size.
    */
   public ChunkBatcher
           (WorldBase world, LevelRenderer chunkSource, Executor executor, boolean useAllProcessors, PerKeyStateMap bufferStorage, int threadCount) {
      this.mainThreadQueue = Queues.newConcurrentLinkedQueue();
      this.camera = Vec3.ZERO;
      this.returnedBuffers = new ArrayList();
      this.world = world;
      this.chunkSource = chunkSource;
      // Limit the number of buffer sets to roughly 30% of the maximum heap
      int maxByMemory = Math.max(1, (int)((double)Runtime.getRuntime().maxMemory() * 0.3) / (BufferKeys.getAll().stream().mapToInt(BufferKeys::getBufferSize).sum() * 4) - 1);
      int availableProcessors = Runtime.getRuntime().availableProcessors();
      // Example: with 8 processors and useAllProcessors false, min(8, 4) gives 4, which is then
      // capped by the memory bound, so a bound of 2 yields 2. The outer max keeps the result at
      // least 1.
      int maxThreads = Math.max(1, Math.min(useAllProcessors ? availableProcessors : Math.min(availableProcessors, 4), maxByMemory));
      if (threadCount > 0) {
         maxThreads = threadCount;
      }

      this.bufferStorage = bufferStorage;
      // One buffer set per worker slot. The number of sets, not the executor, limits how many
      // tasks run at once.
      List buffers = Lists.newArrayListWithExpectedSize(maxThreads);

      try {
         for(int i = 0; i < maxThreads; ++i) {
            buffers.add(new PerKeyStateMap());
         }
      } catch (OutOfMemoryError e) {
         LOGGER.warn("Allocated only {}/{} buffers", buffers.size(), maxThreads);
         // Keeps about a third of what was allocated, and always keeps at least one set once any
         // exists. With 9 sets, min(6, 8) removes 6 and keeps 3. With 1 set, min(0, 0) removes
         // none. With 0 sets the bound is -1, so nothing is removed and the pool stays empty, in
         // which case runNextTask never dispatches.
         int min = Math.min(buffers.size() * 2 / 3, buffers.size() - 1);

         for(int i = 0; i < min; ++i) {
            buffers.remove(buffers.size() - 1);
         }

         // Asks the JVM to collect the sets that were just dropped.
         System.gc();
      }

      this.freeBuffers = Queues.newConcurrentLinkedQueue(buffers);
      // Both counters come from the trimmed list, not from maxThreads.
      this.availableBuffers = this.freeBuffers.size();
      this.totalBuffers = this.availableBuffers;
      this.executor = executor;
      this.mailbox = TaskMailbox.create(executor, "Chunk Renderer");
      // Starts the dispatch chain. This is a no-op while the queue is empty.
      this.mailbox.tell(this::runNextTask);
   }

   /**
    * Running tasks are not counted: pendingChunks drops as soon as runNextTask polls a task. Only
    * queued tasks and queued uploads keep this false.
    */
   public boolean isIdle() {
      return this.pendingChunks == 0 && this.mainThreadQueue.isEmpty();
   }

   /**
    * Cancels queued tasks only. Tasks already holding a buffer set keep running.
    */
   public void flushTasks() {
      this.clearTasks();
   }

   public void setCamera(Vec3 camera) {
      this.camera = camera;
   }

   /**
    * The empty runAsync, with mainThreadQueue::add as its executor, only queues a trigger.
    * uploadBuffer then starts on whichever thread calls runMainThreadTasks, so the returned future
    * completes after that drain and the asynchronous upload.
    */
   public CompletableFuture<Void> scheduleUpload(BufferBuilder builder, VertexBuffer buffer) {
      return CompletableFuture.runAsync(() -> {
      }, this.mainThreadQueue::add).thenCompose((v) -> {
         return this.uploadBuffer(builder, buffer) ;
      });
   }

   public void enqueueTask(RenderChunk.ChunkTask task) {
      // Runs on the mailbox. It adds the task and immediately tries to dispatch under the monitor,
      // so pendingChunks and the queue change together.
      this.mailbox.tell(() -> {
         synchronized (this) {
            this.pendingTasks.offer(task);
            this.pendingChunks = this.pendingTasks.size();
            this.runNextTask();
         }
      });
   }

   /**
    * Delegates to cancelChunk, which rebuilds the chunk synchronously through uploadTo. The result
    * is always true.
    */
   public boolean cancelChunkRebuild(RenderChunk chunk) {
      this.cancelChunk(chunk);
      return true;
   }

   /**
    * Each cancelled RebuildTask also marks its chunk with markRebuild(false). The counter is
    * zeroed because the queue is now empty.
    */
   private synchronized void clearTasks() {
      while (!this.pendingTasks.isEmpty()) {
         RenderChunk.ChunkTask chunkTask = this.pendingTasks.poll();
         if (chunkTask != null) {
            chunkTask.cancel();
         }
      }

      this.pendingChunks = 0;
   }

   /**
    * The free-set check comes first, so when no set is idle no resort is queued. Otherwise
    * scheduleResort queues a resort for KIND_E, and the result is false when the chunk's compiled
    * layers lack it.
    */
   public boolean canRebuildChunk(RenderChunk chunk) {
      return !this.freeBuffers.isEmpty() && chunk.scheduleResort(KindConstants.KIND_E, this);
   }

   public ChunkBatcher(WorldBase world, LevelRenderer chunkSource, Executor executor, boolean useAllProcessors, PerKeyStateMap bufferStorage) {
      // The value -1 selects the pool size derived from processors and heap.
      this(world, chunkSource, executor, useAllProcessors, bufferStorage, -1);
   }

   public void setWorld(WorldBase world) {
      this.world = world;
   }

   /**
    * Queued tasks are cancelled before the mailbox closes, so no new dispatch starts. Sets held by
    * running tasks or parked in returnedBuffers are not cleared here.
    */
   public void destroy() {
      this.clearTasks();
      this.mailbox.close();
      this.freeBuffers.clear();
   }

   public Vec3 getCamera() {
      return this.camera;
   }

   /**
    * Runs a full rebuild on the caller's thread using bufferStorage instead of a pooled set. The
    * returned future is discarded.
    */
   public void cancelChunk(RenderChunk chunk) {
      chunk.uploadTo();
   }

   /**
    * Counterpart of waitForAvailableBuffers: it puts every withdrawn set back into the pool.
    */
   public void reclaimBuffers() {
      this.freeBuffers.addAll(this.returnedBuffers);
      this.returnedBuffers.clear();
   }

   /**
    * Dispatches at most one task per call. Each completion posts another call, so the pool keeps
    * draining until the queue or the free sets run out.
    */
   private synchronized void runNextTask() {
      if (!this.freeBuffers.isEmpty()) {
         RenderChunk.ChunkTask chunkTask = this.pendingTasks.poll();
         if (chunkTask != null) {
            PerKeyStateMap storage = this.freeBuffers.poll();
            // The isEmpty check and the poll are separate steps on a concurrent queue. If the set
            // vanished in between, the task goes back into the queue.
            if (storage == null) {
               this.pendingTasks.add(chunkTask);
               return;
            }

            this.pendingChunks = this.pendingTasks.size();
            this.availableBuffers = this.freeBuffers.size();
            // The empty runAsync moves onto a worker thread, so chunkTask.run executes there
            // rather than on the mailbox.
            CompletableFuture.runAsync(() -> {
            }, this.executor).thenCompose((v) -> {
               return chunkTask.run(storage);
            }).whenComplete((result, e) -> {
               if (e != null) {
                  // A failed task is reported as a delayed crash.
                  CrashReport crash = CrashReport.forThrowable(e, "Batching chunks");
                  Minecraft.getInstance().delayCrash(Minecraft.getInstance().wrapCrash(crash));
               } else {
                  // Returning the set goes through the mailbox so it is serialised with enqueue
                  // messages. A SUCCESSFUL result resets the set; a CANCELLED one flushes it.
                  this.mailbox.tell(() -> {
                     if (result == ChunkBatcher.TaskResult.SUCCESSFUL) {
                        storage.reset();
                     } else {
                        storage.flush();
                     }

                     this.freeBuffers.add(storage);
                     this.availableBuffers = this.freeBuffers.size();
                     this.runNextTask();
                  });
               }
            });
         }
      }
   }

   /**
    * Keeps polling until the queue is empty, so it also runs uploads queued during the drain.
    * Returns whether at least one ran.
    */
   public boolean runMainThreadTasks() {
      boolean ran = false;

      Runnable runnable;
      while((runnable = this.mainThreadQueue.poll()) != null) {
         runnable.run();
         ran = true;
      }

      return ran;
   }

   /**
    * Acts only when no sets are already withdrawn. It then loops for roughly one second, running
    * queued uploads so tasks can finish and free their sets, and moves every free set into
    * returnedBuffers. It returns early once all totalBuffers sets are held. The body runs at least
    * once because the time check comes after it. Example: with 4 sets, 3 of them busy, it returns
    * as soon as the third one finishes within the second.
    */
   public void waitForAvailableBuffers() {
      long currentTimeMillis = System.currentTimeMillis();
      if (this.returnedBuffers.size() <= 0) {
         do {
            if (this.returnedBuffers.size() == this.totalBuffers) {
               return;
            }

            this.runMainThreadTasks();
            PerKeyStateMap storage = this.freeBuffers.poll();
            if (storage != null) {
               this.returnedBuffers.add(storage);
            }
         } while(System.currentTimeMillis() <= currentTimeMillis + 1000L);
      }
   }

   public String getDebugString() {
      // pC is the number of queued tasks, pU the number of queued uploads and aB the number of
      // free sets, each zero-padded.
      return String.format("pC: %03d, pU: %02d, aB: %02d", this.pendingChunks, this.mainThreadQueue.size(), this.availableBuffers);
   }

   static {
      // Read once when the class loads, so later changes to Config2 are not seen here.
      useRegions = Config2.USE_REGIONS.isEnabled();
      forceAllLayers = Config2.FORCE_LAYERS.isEnabled();
      forceAllFluidLayers = Config2.FORCE_LAYERS.isEnabled();
      ALLOWED_LAYERS_CHECK = Config2.ALLOWED_LAYERS_CHECK.isEnabled();
   }

   /**
    * One 16-block cube section. It is an inner class so that it can reach the batcher's world,
    * chunkSource and camera. It holds per-layer vertex buffers, the latest compiled result,
    * neighbour links, and at most one live rebuild task and one live resort task.
    */
   public class RenderChunk implements ChunkGenHelper {
      /**
       * Starts at -1 so the first setFrameIndex call with a non-negative frame returns true.
       */
      private int frameIndex;
      private boolean hasPendingUpdate;
      private final RenderChunk[] neighbors;
      /**
       * Written by a task's completion on a worker thread and read by callers of getCompiled.
       */
      public final AtomicReference<CompiledChunk> currentResult;
      /**
       * With useSections, this field and offsetZ hold the region origin aligned to 256 blocks,
       * while offsetX and offsetZ2 hold this section's offset inside that region.
       */
      public int x;
      /**
       * Fancy-graphics setting captured at construction. adjustLayer reads it.
       */
      private final boolean ready;
      private final RenderChunk[] neighborChunks;
      private boolean neighborsSet;
      /**
       * Six positions, each one section away in one direction. setPosition recomputes them.
       */
      private final MutableBlockPos[] neighborBoxes;
      int offsetX;
      public AxisAlignedBox renderBounds;
      /**
       * Copy of neighborChunks with every entry that is not exactly one section away replaced by
       * null. It is rebuilt lazily when neighborsValid is false.
       */
      private final RenderChunk[] neighborsCache;
      private boolean neighborsValid;
      final MutableBlockPos position;
      public CachedVisibilityBox region;
      public int offsetY;
      private boolean dirty;
      /**
       * Block entities found by the previous rebuild, kept so updateVisibility can report
       * differences.
       */
      private final Set<BlockEntity> visibleBlocks;
      private ChunkBatcher.RenderChunk.RebuildTask currentRebuild;
      private WorldChunk chunkDataCache;
      private ChunkBatcher.RenderChunk.ResortTask currentResort;
      private final boolean useSections;
      private final LevelRenderer.Updater lightingListener;
      public int offsetZ;
      private final LookupTable<VertexBuffer> buffers;
      /**
       * Set true by resetFlags and markRebuild, and cleared only by reset.
       */
      private boolean compiled;
      int offsetZ2;
      /**
       * Holds the negation of ENABLE_CULLING. When false, adjustLayer returns the layer unchanged.
       */
      private final boolean fancyEnabled;

      /**
       * Keeps a horizontal neighbour only when it sits exactly 16 blocks away on the matching
       * axis. Example: at z 32, the north slot is kept only if that chunk's z is 16. All four
       * horizontal slots of neighborChunks must be set beforehand, since each one is dereferenced.
       */
      private void updateNeighbors() {
         int x = this.getPosition().getX();
         int z = this.getPosition().getZ();
         int ordinal = Direction2.NORTH.ordinal();
         int ordinal1 = Direction2.SOUTH.ordinal();
         int ordinal2 = Direction2.WEST.ordinal();
         int ordinal3 = Direction2.EAST.ordinal();
         this.neighborsCache[ordinal] = this.neighborChunks[ordinal].getPosition().getZ() == z - 16 ? this.neighborChunks[ordinal] : null;
         this.neighborsCache[ordinal1] = this.neighborChunks[ordinal1].getPosition().getZ() == z + 16 ? this.neighborChunks[ordinal1] : null;
         this.neighborsCache[ordinal2] = this.neighborChunks[ordinal2].getPosition().getX() == x - 16 ? this.neighborChunks[ordinal2] : null;
         this.neighborsCache[ordinal3] = this.neighborChunks[ordinal3].getPosition().getX() == x + 16 ? this.neighborChunks[ordinal3] : null;
         this.neighborsValid = true;
      }

      /**
       * Writes into the caller's one-element scratch array, so the result is valid only until the
       * next call. When layers are forced, the shared allLayers array is returned and must not be
       * modified.
       */
      BufferKeys[] getLayersForBlock(BlockStateImpl state, BufferKeys[] layers) {
         if (ChunkBatcher.forceAllLayers) {
            return ChunkBatcher.allLayers;
         }

         layers[0] = PermissionResolver.lookupPermission(state);
         return layers;
      }

      public void setPosition(int newX, int newY, int newZ) {
         // The method is a no-op when the position is unchanged.
         if (newX != this.position.getX() || newY != this.position.getY() || newZ != this.position.getZ()) {
            ModuleManager.dispatchModule(ColorHolder.wrap(this, newX, newY, newZ));
            // Tasks for the old position are cancelled and the result cleared before the position
            // changes.
            this.resetFlags();
            this.position.set(newX, newY, newZ);
            if (this.useSections) {
               int shift = 8;
               // Example: newX 300 gives 300 >> 8 = 1, shifted back to 256, so offsetX is 44. newZ
               // -10 gives -1, shifted back to -256, so offsetZ2 is 246. The y value is not
               // aligned.
               this.x = (newX >> 8) << shift;
               this.offsetZ = (newZ >> 8) << shift;
               this.offsetX = newX - this.x;
               this.offsetY = newY;
               this.offsetZ2 = newZ - this.offsetZ;
            }

            this.renderBounds = new AxisAlignedBox(newX, newY, newZ, newX + 16, newY + 16, newZ + 16);

            for (Direction2 direction : Direction2.DIRECTIONS) {
               this.neighborBoxes[direction.ordinal()].setFrom(this.position).move(direction, 16);
            }

            this.neighborsSet = false;
            this.neighborsValid = false;

            // Former neighbours may have cached this chunk under its old position, so they are
            // forced to recheck.
            for(int i = 0; i < this.neighborChunks.length; ++i) {
               RenderChunk neighbor = this.neighborChunks[i];
               if (neighbor != null) {
                  neighbor.neighborsValid = false;
               }
            }

            // Chunk data and the shared region box belong to the old position, so both are dropped
            // and fetched again on demand.
            this.chunkDataCache = null;
            this.region = null;
         }
      }

      public WorldChunk getChunkData() {
         return getChunkDataCached(this.position);
      }

      private boolean isNeighborLoaded(BlockPos pos) {
         // The block position becomes a chunk position by shifting right 4 bits, which floors, so
         // x -1 maps to chunk -1.
         return ChunkBatcher.this.world.getChunkOrCreate(pos.getX() >> 4, pos.getZ() >> 4, ChunkStatus.FULL, false) != null;
      }

      public boolean isDirtyMarked() {
         return this.dirty;
      }

      public boolean isVisible() {
         // Delegates to isInHeightRange, which asks the chunk whether the section range y to y+15
         // is empty.
         return this.isInHeightRange(this.position);
      }

      private void resetFlags() {
         this.cancelTasks();
         this.currentResult.set(CompiledChunk.EMPTY);
         this.compiled = true;
      }

      /**
       * The references are cleared so a later createRebuildTask or scheduleResort does not cancel
       * them again. RebuildTask.cancel also calls markRebuild(false).
       */
      protected void cancelTasks() {
         if (this.currentRebuild != null) {
            this.currentRebuild.cancel();
            this.currentRebuild = null;
         }

         if (this.currentResort != null) {
            this.currentResort.cancel();
            this.currentResort = null;
         }
      }

      /**
       * Returns true only the first time a given frame index is seen, so a caller can visit the
       * chunk once per frame.
       */
      public boolean setFrameIndex(int frameIndex) {
         if (this.frameIndex == frameIndex) {
            return false;
         } else {
            this.frameIndex = frameIndex;
            return true;
         }
      }

      @Override
      public ChunkCache getLightingData(WorldBase world, BlockPos start, BlockPos end, int margin) {
         return ChunkCache.createRegionWithOptions(world, start, end, margin,false);
      }

      /**
       * Only layers whose builder is currently building are added to the result. Among those, any
       * layer that holds vertices is also flagged.
       */
      private void addLayerTasks(BufferKeys layer, PerKeyStateMap storage, ChunkBatcher.CompiledChunk result) {
         BufferBuilder builder = storage.getState(layer) ;
         if (builder.isBuilding()) {
            result.addLayer(layer);
            if (builder.getVertexCount() > 0) {
               result.addTileEntityLayer(layer);
            }
         }
      }

      /**
       * Same scratch-array contract as getLayersForBlock, applied to fluids.
       */
      BufferKeys[] getRenderLayersForTile(FluidState fluid, BufferKeys[] layers) {
         if (ChunkBatcher.forceAllFluidLayers) {
            return ChunkBatcher.allLayers;
         }

         layers[0] = PermissionResolver.resolveFromFlag(fluid);
         return layers;
      }

      /**
       * The neighbour cache is recomputed lazily after setPosition or after a neighbour moves.
       */
      public ChunkBatcher.RenderChunk getNeighbor(Direction2 direction) {
         if (!this.neighborsValid) {
            this.updateNeighbors();
         }

         return this.neighborsCache[direction.ordinal()];
      }

      public boolean isPendingInit() {
         return this.compiled;
      }

      /**
       * Builds a new rebuild task, which cancels any current one, and runs it on the caller's
       * thread with the shared buffer set. Uploads still go through mainThreadQueue.
       */
      public void uploadTo() {
         this.createRebuildTask().run(ChunkBatcher.this.bufferStorage);
      }

      public ChunkBatcher.CompiledChunk getCompiled() {
         return this.currentResult.get();
      }

      RegionCache createRegion(BlockPos pos) {
         // The region covers a one-block margin on each side. Example: pos (16,0,32) spans
         // (15,-1,31) to (32,16,48).
         BlockPos from = pos.add(-1, -1, -1);
         BlockPos to  = pos.add(16, 16, 16);
         ChunkCache lightingData = this.getLightingData(ChunkBatcher.this.world, from, to, 1);
         return new RegionCache(lightingData, from, to, 1);
      }

      public ChunkBatcher.RenderChunk.ChunkTask createRebuildTask() {
         // Both live tasks are cancelled first, so at most one rebuild per chunk is ever current.
         this.cancelTasks();
         this.position.toImmutable();
         int one = 1;
         ChunkCache chunkCache = null;
         // Passing a ChunkPos makes the task build a light-shape map. Without one, the map stays
         // empty.
         if (ChunkBatcher.useRegions) {
            this.currentRebuild = new ChunkBatcher.RenderChunk.RebuildTask(new ChunkPos(this.getPosition()),  this.getDistanceSq(), chunkCache);
         } else {
            this.currentRebuild = new ChunkBatcher.RenderChunk.RebuildTask(this.getDistanceSq(), chunkCache);
         }

         return this.currentRebuild;
      }

      public void setNeighbor(Direction2 direction, ChunkBatcher.RenderChunk chunk) {
         // Writes both arrays. The cached copy is not range-checked until updateNeighbors next
         // runs.
         this.neighborChunks[direction.ordinal()] = chunk;
         this.neighborsCache[direction.ordinal()] = chunk;
      }

      public CachedVisibilityBox getRegion() {
         if (this.region == null) {
            BlockPos pos = this.getPosition();
            int x = pos.getX();
            int y = pos.getY();
            int z = pos.getZ();
            int shift = 5;
            // Aligns to 32 blocks. Example: pos (48,16,-16) gives corner (32,0,-32). That section
            // reuses the box of the chunk at the corner if its minimum matches; otherwise it
            // creates (32,0,-32) to (64,32,0). A section that sits on the corner always creates
            // its own box.
            int ax = x >> shift << 5;
            int ay = y >> shift << 5;
            int az = z >> shift << 5;
            // Share the bounding box of the chunk at the aligned corner when possible
            if (ax != x || ay != y || az != z) {
               CachedVisibilityBox h = ChunkBatcher.this.chunkSource.getRegionAt(new BlockPos(ax, ay, az)).getRegion();
               if (h != null && h.minX == ax && h.minY == ay && h.minZ == az) {
                  this.region = h;
               }
            }

            if (this.region == null) {
               int size = 1 << shift;
               this.region = new CachedVisibilityBox(ax, ay, az, ax + size, ay + size, az + size);
            }
         }

         return this.region;
      }

      public VertexBuffer getBuffer(BufferKeys layer) {
         return this.buffers.get(layer);
      }

      /**
       * Begins the builder with mode 7 and the BLOCK format. Callers do this only when a layer
       * first enters a result, so each builder begins once per task.
       */
      void markFinished(BufferBuilder builder) {
         builder.begin(7, DefaultVertexFormat.BLOCK);
      }

      public boolean isReady() {
         return this.compiled && this.hasPendingUpdate;
      }

      public boolean hasNeighborsLoaded() {
         // 576 is 24 squared. A section within 24 blocks of the camera passes without checks;
         // beyond that, all four horizontal neighbour chunks must be loaded.
         int maxDistance = 24;
         if (!(this.getDistanceSq() > 576.0)) {
            return true;
         } else {
            return this.isNeighborLoaded(this.neighborBoxes[Direction2.WEST.ordinal()]) && this.isNeighborLoaded(this.neighborBoxes[Direction2.NORTH.ordinal()]) && this.isNeighborLoaded(this.neighborBoxes[Direction2.EAST.ordinal()]) && this.isNeighborLoaded(this.neighborBoxes[Direction2.SOUTH.ordinal()]);
         }
      }

      public BlockPos getNeighborPos(Direction2 direction) {
         return this.neighborBoxes[direction.ordinal()];
      }

      void updateVisibility(Set<BlockEntity> blockEntities) {
         // Example: previous {A,B} and new {B,C} give added {C} and removed {A}. The stored set is
         // then replaced.
         Set added = Sets.newHashSet(blockEntities);
         Set removed = Sets.newHashSet(this.visibleBlocks);
         added.removeAll(this.visibleBlocks);
         removed.removeAll(blockEntities);
         this.visibleBlocks.clear();
         this.visibleBlocks.addAll(blockEntities);
         ChunkBatcher.this.chunkSource.onBlockEntitiesChanged(removed, added);
      }

      boolean isInHeightRange(BlockPos pos) {
         int y = pos.getY();
         return this.getChunkDataCached(pos).isSectionRangeEmpty(y, y + 15);
      }

      public BlockPos getPosition() {
         return this.position;
      }

      public ChunkBatcher.RenderChunk getNeighborPositions(ChunkLookup lookup, Direction2 direction) {
         // Filled from the lookup on the first call and cached until setPosition resets
         // neighborsSet. Entries are stored in DIRECTIONS order and read by ordinal, so those two
         // orders must agree.
         if (!this.neighborsSet) {
            for(int i = 0; i < Direction2.DIRECTIONS.length; ++i) {
               BlockPos neighborPos = this.getNeighborPos(Direction2.DIRECTIONS[i]);
               this.neighbors[i] = lookup.lookup(neighborPos);
            }

            this.neighborsSet = true;
         }

         return this.neighbors[direction.ordinal()];
      }

      void scheduleSectionUpdates(PerKeyStateMap storage, ChunkBatcher.CompiledChunk result) {
         this.addLayerTasks(KindConstants.KIND_D, storage, result);
         this.addLayerTasks(KindConstants.DEFAULT, storage, result);
         this.addLayerTasks(KindConstants.KIND_E, storage, result);
      }

      public boolean isVisibleFrom(ShapeVisitor visitor, int distance) {
         // The shared 32-block box is tested first. The section's own bounds are consulted only if
         // that test fails.
         return this.getRegion().isVisible(visitor, distance) || visitor.accept(this.renderBounds);
      }

      @Override
      public String toString() {
         return "pos: " + this.getPosition() + ", frameIndex: " + this.frameIndex;
      }

      public void markRebuild(boolean urgent) {
         boolean wasCompiled = this.compiled;
         this.compiled = true;
         // Pending survives only if the chunk was already marked and pending, or the new mark is
         // urgent. Example: after reset, markRebuild(false) leaves pending false, while
         // markRebuild(true) sets it.
         this.hasPendingUpdate = urgent | (wasCompiled && this.hasPendingUpdate);
         if (this.hasPendingCallback()) {
            // The dirty flag is raised only during prepass rendering, and only reset clears it.
            this.dirty = true;
         }

      }

      /**
       * Clears all three rebuild flags together.
       */
      public void reset() {
         this.compiled = false;
         this.hasPendingUpdate = false;
         this.dirty = false;
      }

      private boolean hasPendingCallback() {
         if (ChunkBatcher.this.world instanceof WorldBase) {
            WorldBase level = ChunkBatcher.this.world;
            return level.isPrepassRendering();
         } else {
            return false;
         }
      }

      public void submitTo(ChunkBatcher batcher) {
         batcher.enqueueTask(this.createRebuildTask());
      }

      public RenderChunk() {
         this.frameIndex = -1;
         this.currentResult = new AtomicReference<>(CompiledChunk.EMPTY);
         this.compiled = true;
         // Starts at (-1,-1,-1), so a first setPosition to exactly that point changes nothing and
         // leaves renderBounds unset.
         this.position = new MutableBlockPos(-1, -1, -1);
         this.neighborBoxes = Util.fill(new MutableBlockPos[6], (boxes) -> {
            for(int i = 0; i < boxes.length; ++i) {
               boxes[i] = new MutableBlockPos();
            }

         });
         this.buffers = new LookupTable<>(d -> {
            return new VertexBuffer(DefaultVertexFormat.BLOCK);
         });
         this.visibleBlocks = Sets.newHashSet();
         // Graphics and culling settings are captured once per chunk and are not reread.
         this.ready = Config.isFancyGraphics();
         this.fancyEnabled = !Config2.ENABLE_CULLING.isEnabled();
         this.dirty = false;
         this.useSections = Config.isRenderRegions();
         this.neighbors = new RenderChunk[6];
         this.neighborsSet = false;
         this.neighborChunks = new RenderChunk[Direction2.DIRECTIONS.length];
         this.neighborsCache = new RenderChunk[Direction2.DIRECTIONS.length];
         this.neighborsValid = false;
         this.lightingListener = new LevelRenderer.Updater(this, null, 0);
      }

      /**
       * Squared distance from the section centre, min + 8 on each axis, to the camera.
       * renderBounds must already be set by setPosition. Example: min (0,0,0) with the camera at
       * (8,8,20) gives 144.
       */
      protected double getDistanceSq() {
         Camera camera = ((GameRenderer)Minecraft.getInstance().renderers[72]).getCamera();
         double dx = this.renderBounds.minX + 8.0D - camera.getPosition().x;
         double dy = this.renderBounds.minY + 8.0D - camera.getPosition().y;
         double dz = this.renderBounds.minZ + 8.0D - camera.getPosition().z;
         return dx * dx + dy * dy + dz * dz;
      }

      private WorldChunk getChunkDataCached(BlockPos pos) {
         // The cache is not keyed by position. setPosition clears it, and any value
         // FilterUtils.acceptsFinal rejects is fetched again and stored.
         WorldChunk chunkData =  this.chunkDataCache;
         if (FilterUtils.acceptsFinal(chunkData)) {
            return chunkData;
         } else {
            chunkData = ChunkBatcher.this.world.getChunkAtBlock(pos);
            this.chunkDataCache = chunkData;
            return chunkData;
         }
      }

      public LevelRenderer.Updater getLightingListener() {
         return this.lightingListener;
      }

      public void clear() {
         this.resetFlags();
         // Also closes every vertex buffer, after tasks are cancelled.
         this.buffers.asCollection().forEach(VertexBuffer::close);
      }

      public BufferKeys adjustLayer(BlockGetter level, BlockState state, BlockPos pos, BufferKeys layer) {
         // An enabled override wins over everything else. Without one and with fancyEnabled set,
         // fancy graphics maps KIND_D to DEFAULT except for redstone wire and cactus, and
         // non-fancy graphics maps DEFAULT to KIND_D.
         if (LayerOverrides.isEnabled()) {
            BufferKeys layerOverride = LayerOverrides.getLayer(level, state, pos);
            if (layerOverride != null) {
               return layerOverride;
            }
         }

         if (!this.fancyEnabled) {
            return layer;
         } else {
            if (this.ready) {
               if (layer == KindConstants.KIND_D) {
                  Block block = state.getBlock();
                  if (block instanceof RedstoneWire) {
                     return layer;
                  }

                  if (block instanceof CactusBlock) {
                     return layer;
                  }

                  return KindConstants.DEFAULT;
               }
            } else if (layer == KindConstants.DEFAULT) {
               return KindConstants.KIND_D;
            }

            return layer;
         }
      }

      public boolean scheduleResort(BufferKeys layer, ChunkBatcher batcher) {
         ChunkBatcher.CompiledChunk result = this.getCompiled();
         // The previous resort is cancelled even when this call then returns false.
         if (this.currentResort != null) {
            this.currentResort.cancel();
         }

         // Only a compiled result that already contains the layer is resorted.
         if (!result.renderLayers.contains(layer)) {
            return false;
         } else {
            if (ChunkBatcher.useRegions) {
               this.currentResort = new ChunkBatcher.RenderChunk.ResortTask(new ChunkPos(this.getPosition()), this.getDistanceSq(), result);
            } else {
               this.currentResort = new ChunkBatcher.RenderChunk.ResortTask(this.getDistanceSq(), result);
            }

            batcher.enqueueTask(this.currentResort);
            return true;
         }
      }

      /**
       * Orders tasks by ascending squared camera distance at creation. The cancelled flag is
       * atomic because cancel can arrive from another thread while run is executing.
       */
      abstract class ChunkTask implements Comparable<RenderChunk.ChunkTask> {
         protected final double distanceSq;
         protected Map<BlockPos, Shape> lightMap;
         protected final AtomicBoolean cancelled = new AtomicBoolean(false);

         @Override
         public int compareTo(RenderChunk.ChunkTask chunkTask) {
            return compareDistance(chunkTask);
         }

         /**
          * Without a position the light map is empty, so getLight returns EmptyShape.EMPTY for
          * every block.
          */
         public ChunkTask(double distanceSq) {
            this((ChunkPos)null, distanceSq);
         }

         public Shape getLight(BlockPos pos) {
            return this.lightMap.getOrDefault(pos, EmptyShape.EMPTY);
         }

         public ChunkTask(ChunkPos pos, double distanceSq) {
            this.distanceSq = distanceSq;
            if (pos == null) {
               this.lightMap = Collections.emptyMap();
            } else {
               this.lightMap = ShapeMapFactory.getEmptyShapes((WorldBase)Minecraft.getInstance().renderers[16], pos);
            }

         }

         /**
          * The batcher resets the buffer set on SUCCESSFUL and flushes it otherwise.
          */
         public abstract CompletableFuture<TaskResult> run(PerKeyStateMap storage);

         public abstract void cancel();

         public int compareDistance(RenderChunk.ChunkTask task) {
            return Doubles.compare(this.distanceSq, task.distanceSq);
         }

      }

      class RebuildTask extends RenderChunk.ChunkTask {
         /**
          * Set from the constructor and cleared by cancel and at the start of each block walk.
          */
         protected ChunkCache renderResult;

         /**
          * Entities without a renderer are skipped. Those whose renderer accepts them go into the
          * set passed to updateVisibility; the rest are kept on the result's own list.
          */
         private <E extends BlockEntity> void collectBlockEntity(CompiledChunk result, Set<BlockEntity> blockEntities, E blockEntity) {
            AbstractRenderer renderer = EntityRenderDispatcher.instance.getEntityRenderer(blockEntity);
            if (renderer != null) {
               if (renderer.shouldRender(blockEntity)) {
                  blockEntities.add(blockEntity);
               } else {
                  result.tileEntities.add(blockEntity);
               }
            }

         }

         @Override
         public CompletableFuture<TaskResult> run(PerKeyStateMap storage) {
            // Cancellation is checked again before each costly stage, because cancel may land at
            // any moment.
            if (this.cancelled.get()) {
               return CompletableFuture.completedFuture(TaskResult.CANCELLED);
            } else {
               // When neighbours are missing, the task re-marks the chunk as non-urgent and
               // cancels itself, so it ends CANCELLED.
               if (!RenderChunk.this.hasNeighborsLoaded()) {
                  this.renderResult = null;
                  RenderChunk.this.markRebuild(false);
                  this.cancelled.set(true);
                  return CompletableFuture.completedFuture(TaskResult.CANCELLED);
               }

               if (this.cancelled.get()) {
                  return CompletableFuture.completedFuture(TaskResult.CANCELLED);
               }

               Vec3 cameraPos = ChunkBatcher.this.getCamera();
               float camX = (float)cameraPos.x;
               float camY = (float)cameraPos.y;
               float camZ = (float)cameraPos.z;
               CompiledChunk result = new CompiledChunk();
               Set blockEntities = this.collectVisibleSets(camX, camY, camZ, result, storage);

               // This runs before the cancellation check below, so a cancelled task can still
               // update the visible block entities.
               RenderChunk.this.updateVisibility(blockEntities);
               if (this.cancelled.get()) {
                  return CompletableFuture.completedFuture(TaskResult.CANCELLED);
               } else {
                  // One upload future per rendered layer. Each one waits for runMainThreadTasks.
                  List<CompletableFuture<Void>> futures = Lists.newArrayList();
                  result.renderLayers.forEach(d -> {
                     futures.add(ChunkBatcher.this.scheduleUpload(storage.getState(d), RenderChunk.this.getBuffer(d)));
                  });
                  return ArrayUtil.allOf(futures).handle((ignored, e) -> {
                     // Cancellation and interruption are expected and ignored. Any other error
                     // becomes a delayed crash, and the result is decided by the cancelled flag
                     // either way.
                     if (e != null && !(e instanceof CancellationException) && !(e instanceof InterruptedException)) {
                        Minecraft.getInstance().delayCrash(CrashReport.forThrowable(e, "Rendering chunk"));
                     }

                     if (this.cancelled.get()) {
                        return TaskResult.CANCELLED;
                     } else {
                        // The new result is published only once all uploads have finished and the
                        // task is still live.
                        RenderChunk.this.currentResult.set(result);
                        return TaskResult.SUCCESSFUL;
                     }
                  });
               }
            }
         }

         public RebuildTask(double distanceSq, ChunkCache chunkCache) {
            this((ChunkPos)null, distanceSq, chunkCache);
         }

         @Override
         public void cancel() {
            this.renderResult = null;
            // compareAndSet makes markRebuild run only once, even when cancel is called
            // repeatedly.
            if (this.cancelled.compareAndSet(false, true)) {
               RenderChunk.this.markRebuild(false);
            }

         }

         private Set<BlockEntity> collectVisibleSets(float camX, float camY, float camZ, ChunkBatcher.CompiledChunk result, PerKeyStateMap storage) {
            BlockPos origin = RenderChunk.this.position.toImmutable();
            // The box covers origin to origin+15 inclusive, 4096 positions. When
            // isInHeightRange(origin) is true the walk is skipped and only an untouched occlusion
            // graph is stored.
            BlockPos end = origin.add(15, 15, 15);
            OcclusionGraph fileDependencyGraph = new OcclusionGraph();
            HashSet blockEntities = Sets.newHashSet();
            this.renderResult = null;
            MatrixStack matrices = new MatrixStack();
            if (!RenderChunk.this.isInHeightRange(origin)) {
               ChunkBatcher.totalRebuilds++;
               RegionCache regionCache = RenderChunk.this.createRegion(origin);
               regionCache.clearCache();
               // One-element scratch array reused by getLayersForBlock and getRenderLayersForTile
               // for every block.
               BufferKeys[] layerArray = new BufferKeys[1];
               int debugOutline = Config.isDebugEnabled() && TextureSettings.debugPositions ? 1 : 0;
               RenderFlagsKt.enableCaching();
               Random randomSource = new Random();
               BlockRenderer blockDispatcher = Minecraft.getInstance().getBlockRenderer();

               for (BlockPos blockPos : BlockPos.getAllInBoxMutable(origin, end)) {
                  BlockStateImpl blockState = regionCache.getBlockState(blockPos);
                  if (!blockState.isAir()) {
                     blockState.getBlock();
                     if (blockState.isSuffocating(regionCache, blockPos)) {
                        // Suffocating blocks are marked in the occlusion graph that
                        // computeVisibilityGraph reads at the end.
                        fileDependencyGraph.markVisited(blockPos);
                     }

                     if (blockState.getBlock().hasBlockEntity()) {
                        BlockEntity blockEntity = regionCache.getBlockEntity(blockPos, WorldChunk.EntityCreationType.CHECK);
                        if (blockEntity != null) {
                           this.collectBlockEntity(result, blockEntities, blockEntity);
                        }
                     }

                     FluidState fluidState = blockState.getFluidState();
                     // A light shape is looked up only with regions on; otherwise tesselateModel
                     // receives null.
                     Shape shape  = ChunkBatcher.useRegions ? getLight(blockPos) : null;
                     if (!fluidState.isLiquid()) {
                        BufferKeys[] fluidLayers = RenderChunk.this.getRenderLayersForTile(fluidState, layerArray);

                        for(int i = 0; i < fluidLayers.length; ++i) {
                           BufferKeys layer = fluidLayers[i];
                           if (!ChunkBatcher.forceAllFluidLayers || Config2.isEnabled(Config2.LAYER_MATCH, fluidState, layer)) {
                              if (ChunkBatcher.ALLOWED_LAYERS_CHECK ) {
                                 Config2.fire(Config2.ALLOWED_LAYERS_CHECK, layer);
                              }

                              BufferBuilder builder = storage.getState(layer);
                              builder.attachConsumer(layer);
                              TraversalState consumer = builder.obtainPooled(blockState, blockPos);
                              consumer.setCallback(storage);
                              regionCache.setLightingListener(consumer);
                              // add is true only the first time a layer appears, so the builder
                              // begins exactly once per rebuild.
                              if (result.renderLayers.add(layer)) {
                                 RenderChunk.this.markFinished(builder);
                              }

                              if (blockDispatcher.tesselateLiquid(blockPos, regionCache, builder, fluidState)) {
                                 result.empty = false;
                                 result.blockEntityRenderers.setFlag(layer);
                              }
                           }
                        }
                     }

                     if (blockState.getRenderShape() != RenderType.INVISIBLE) {
                        BufferKeys[] blockLayers = RenderChunk.this.getLayersForBlock(blockState, layerArray);

                        for(int i = 0; i < blockLayers.length; ++i) {
                           BufferKeys initialLayer = blockLayers[i];
                           if (!ChunkBatcher.forceAllLayers || Config2.isEnabled(Config2.FORCE_LAYERS, blockState, initialLayer)) {
                              if (ChunkBatcher.ALLOWED_LAYERS_CHECK ) {
                                 Config2.fire(Config2.ALLOWED_LAYERS_CHECK, initialLayer);
                              }

                              // The layer chosen for the block can be remapped by adjustLayer
                              // before its builder is picked.
                              BufferKeys adjusted = RenderChunk.this.adjustLayer(regionCache, blockState, blockPos, initialLayer);
                              BufferBuilder builder = storage.getState(adjusted);
                              builder.attachConsumer(adjusted);
                              TraversalState consumer = builder.obtainPooled(blockState, blockPos);
                              consumer.setCallback(storage);
                              // The pooled consumer reports to storage and becomes the region's
                              // lighting listener for this block.
                              regionCache.setLightingListener(consumer);
                              if (result.renderLayers.add(adjusted)) {
                                 RenderChunk.this.markFinished(builder);
                              }

                              matrices.push();
                              // Example: with useSections, a section at x 304 has offsetX 48, and
                              // block x 305 gives 305 & 15 = 1, so the block lands at 49, which is
                              // 305 - 256 in region space. Without sections the offsets stay 0 and
                              // coordinates run from 0 to 15.
                              matrices.translate((double) RenderChunk.this.offsetX  + (double) (blockPos.getX() & 15), (double) RenderChunk.this.offsetY  + (double) (blockPos.getY() & 15), (double) RenderChunk.this.offsetZ2  + (double) (blockPos.getZ() & 15));
                              if (debugOutline != 0) {
                                 builder.onPosition(0.5F + RenderChunk.this.offsetX  + (float) (blockPos.getX() & 15), 0.5F + RenderChunk.this.offsetY  + (float) (blockPos.getY() & 15), 0.5F + RenderChunk.this.offsetZ2 + (float) (blockPos.getZ() & 15));
                              }

                              if (blockDispatcher.tesselateModel(blockState, blockPos,   regionCache, matrices, builder, true, randomSource, shape)) {
                                 result.empty = false;
                                 result.blockEntityRenderers.setFlag(adjusted);
                                 // A dirty consumer triggers scheduleSectionUpdates once, and the
                                 // flag is then cleared.
                                 if (consumer.isDirty()) {
                                    RenderChunk.this.scheduleSectionUpdates(storage, result);
                                    consumer.setDirty(false);
                                 }
                              }

                              matrices.pop();
                           }
                        }
                     }

                     if (ChunkBatcher.ALLOWED_LAYERS_CHECK) {
                        Config2.fire(Config2.ALLOWED_LAYERS_CHECK, new Object[]{null});
                     }
                  }
               }

               // The camera is moved into the same space as the vertices. Example: camera x 310.5,
               // origin 304 and offsetX 48 give 54.5. The built sort state is kept for later
               // resorts.
               if (result.blockEntityRenderers.isFlagged(BufferKeys.getTranslucentLayer())) {
                  BufferBuilder bufferBuilder = storage.getState(BufferKeys.getTranslucentLayer());
                  bufferBuilder.sortQuads(
                     RenderChunk.this.offsetX  + camX - (float)origin.getX(),
                           RenderChunk.this.offsetY  + camY - (float)origin.getY(),
                           RenderChunk.this.offsetZ2 + camZ - (float)origin.getZ()
                  );
                  result.tileEntityResult = bufferBuilder.build();
               }

               // Every builder that was begun is ended before its dirty bits are read.
               result.renderLayers.stream().map(storage::getState).forEach(BufferBuilder::end);

               for (BufferKeys layer : ChunkBatcher.allLayers) {
                  // All layer bits are cleared first, so layers without dirty quads end up null.
                  result.setLayerBits(layer, (BitSet)null);
               }

               for (BufferKeys layer : result.renderLayers) {
                  if (Config.isDebugEnabled()) {
                     BufferDebugger.verify(storage.getState(layer));
                  }

                  BufferBuilder builder = storage.getState(layer);
                  if (builder.dirtyQuads  != null && !builder.dirtyQuads.isEmpty()) {
                     // A clone is stored so that later reuse of the builder cannot change the
                     // result.
                     result.setLayerBits(layer, (BitSet)builder.dirtyQuads.clone());
                  }
               }

               // Closes the pair opened by RenderFlagsKt.enableCaching and releases the region caches.
               regionCache.releaseCaches();
               RenderFlagsKt.clearCache();
            }

            // Computed even when the walk was skipped.
            result.visibilityGraph = fileDependencyGraph.computeVisibilityGraph();
            return blockEntities;
         }

         public RebuildTask(ChunkPos pos, double distanceSq, ChunkCache region) {
            super(pos, distanceSq);
            this.renderResult = region;
         }
      }

      /**
       * Re-sorts the translucent quads of an existing result for the current camera without
       * walking the blocks again.
       */
      class ResortTask extends RenderChunk.ChunkTask {
         private final ChunkBatcher.CompiledChunk previousResult;

         public ResortTask(ChunkPos pos, double distanceSq, ChunkBatcher.CompiledChunk compiledChunk) {
            super(pos, distanceSq);
            this.previousResult = compiledChunk;
         }

         @Override
         public CompletableFuture<TaskResult> run(PerKeyStateMap buffers) {
            if (this.cancelled.get()) {
               return CompletableFuture.completedFuture(TaskResult.CANCELLED);
            } else {
               if (!RenderChunk.this.hasNeighborsLoaded()) {
                  this.cancelled.set(true);
                  return CompletableFuture.completedFuture(TaskResult.CANCELLED);
               }

               if (this.cancelled.get()) {
                  return CompletableFuture.completedFuture(TaskResult.CANCELLED);
               }

               Vec3 cameraPos = ChunkBatcher.this.getCamera();
               float camX = (float)cameraPos.x;
               float camY = (float)cameraPos.y;
               float camZ = (float)cameraPos.z;
               BufferBuilder.SortState sortState = this.previousResult.tileEntityResult;
               // Without a saved sort state and a flagged translucent layer there is nothing to
               // resort, so CANCELLED is returned and the set is flushed.
               if (sortState != null && this.previousResult.blockEntityRenderers.isFlagged(BufferKeys.getTranslucentLayer())) {
                  BufferBuilder bufferBuilder = buffers.getState(BufferKeys.getTranslucentLayer());
                  bufferBuilder.attachConsumer(BufferKeys.getTranslucentLayer());
                  RenderChunk.this.markFinished(bufferBuilder);
                  // Restores the saved quads, sorts them for the current camera, and writes the
                  // new state back so the next resort starts from it.
                  bufferBuilder.restoreState(sortState);
                  bufferBuilder.sortQuads(RenderChunk.this.offsetX  + camX - (float)RenderChunk.this.position.getX(), RenderChunk.this.offsetY  + camY - (float)RenderChunk.this.position.getY(), RenderChunk.this.offsetZ2 + camZ - (float)RenderChunk.this.position.getZ());
                  this.previousResult.tileEntityResult = bufferBuilder.build();
                  bufferBuilder.end();
                  if (this.cancelled.get()) {
                     return CompletableFuture.completedFuture(TaskResult.CANCELLED);
                  } else {
                     return ChunkBatcher.this.scheduleUpload(buffers.getState(BufferKeys.getTranslucentLayer()), RenderChunk.this.getBuffer(BufferKeys.getTranslucentLayer())).thenApply((v) -> {
                        return TaskResult.CANCELLED;
                     }).handle((ignored, e) -> {
                        if (e != null && !(e instanceof CancellationException) && !(e instanceof InterruptedException)) {
                           Minecraft.getInstance().delayCrash(CrashReport.forThrowable(e, "Rendering chunk"));
                        }

                        // The final result depends only on the cancelled flag after the upload.
                        return this.cancelled.get() ? TaskResult.CANCELLED : TaskResult.SUCCESSFUL;
                     });
                  }
               } else {
                  return CompletableFuture.completedFuture(TaskResult.CANCELLED);
               }
            }
         }

         @Override
         public void cancel() {
            // Only the flag is set. Unlike RebuildTask.cancel, the chunk is not re-marked.
            this.cancelled.set(true);
         }

         public ResortTask(double distanceSq, CompiledChunk compiledChunk) {
            this((ChunkPos)null, distanceSq, compiledChunk);
         }
      }
   }

   static enum TaskResult {
      SUCCESSFUL,
      CANCELLED;
   }

   public static class CompiledChunk {
      /**
       * One entry per layer index. A null entry means that layer has no dirty quads.
       */
      private final BitSet[] layerBits;
      FaceConnections visibilityGraph;
      /**
       * Holds a flag for each layer into which something was tessellated.
       */
      final FlagSet blockEntityRenderers = new FlagSet();
      boolean empty;
      BufferBuilder.SortState tileEntityResult;
      final Set<BufferKeys> renderLayers;
      final List<BlockEntity> tileEntities;
      /**
       * Shared placeholder result. It connects no pair of faces, and setLayerBits throws, so
       * rebuilds must always write into a fresh instance.
       */
      public static final ChunkBatcher.CompiledChunk EMPTY = new ChunkBatcher.CompiledChunk() {
         @Override
         public boolean isVisibleBetween(Direction2 from, Direction2 to) {
            return false;
         }

         @Override
         public void setLayerBits(BufferKeys layer, BitSet bits) {
            throw new UnsupportedOperationException();
         }
      };

      public boolean hasLayer(BufferKeys layer) {
         return this.renderLayers.contains(layer);
      }

      public boolean isEmpty() {
         return this.empty;
      }

      public BitSet getLayerBits(BufferKeys layer) {
         // Layer ids must be below BufferKeys.LAYERS.length, the size of the array.
         return this.layerBits[layer.getIndex()];
      }

      public boolean isLayerVisible(BufferKeys layer) {
         // True when the layer is not flagged.
         return !this.blockEntityRenderers.isFlagged(layer);
      }

      public List<BlockEntity> getTileEntities() {
         return this.tileEntities;
      }

      public void setLayerBits(BufferKeys layer, BitSet bits) {
         this.layerBits[layer.getIndex()] = bits;
      }

      public CompiledChunk() {
         this.renderLayers =  new ObjectArraySet<BufferKeys>();
         // Stays empty until a tessellation call succeeds during a rebuild.
         this.empty = true;
         this.tileEntities = Lists.newArrayList();
         this.visibilityGraph = new FaceConnections();
         this.layerBits = new BitSet[BufferKeys.LAYERS.length];
      }

      public boolean isVisibleBetween(Direction2 from, Direction2 to) {
         return this.visibilityGraph.isConnected(from, to);
      }

      public void addLayer(BufferKeys layer) {
         this.renderLayers.add(layer);
      }

      public void addTileEntityLayer(BufferKeys layer) {
         this.blockEntityRenderers.setFlag(layer);
      }
   }
}
