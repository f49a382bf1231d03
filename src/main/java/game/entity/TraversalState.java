/*
 * Scratch state for one traversal. It caches values read from the current block state, lazily
 * decides whether the quads are already transformed curves and whether the block is a permission
 * block, and lends out reused arrays and lists so the per-quad path allocates little. resetFor
 * clears the cached values only when the source state or position changes; the arrays, result
 * lists, per-key buffers, dirty flag and light cache survive it. Returned arrays and lists are
 * shared, so each call overwrites what the previous one returned.
 */
package game.entity;

import it.unimi.dsi.fastutil.longs.Long2ByteLinkedOpenHashMap;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

/**
 * Mutable scratch state that is reused across calls. Several buffers are
 * allocated lazily on first use.
 */
public class TraversalState {
  private BlockStateImpl level;
  private BlockPos position;

  /**
   * Hold NO_VALUE until first read; the getters treat any negative value as not yet computed.
   */
  private int cachedSize = NO_VALUE;
  private int cachedHeight = NO_VALUE;

  /**
   * Tri-state: NO_VALUE until decided, then STATE_ON or STATE_OFF until the next resetFor.
   */
  private int tunnelState = NO_VALUE;
  private int passableState = NO_VALUE;

  /**
   * Two entries per direction.
   */
  private float[] costs = new float[Direction2.ALL.length * 2];
  private BitSet visited = new BitSet(3);

  private Scratch.ScratchBuffer scratch = new Scratch.ScratchBuffer();
  private CachingMutablePos bounds = null;

  private boolean[] seenFlags = null;
  private boolean[] flagBuffer = null;
  private boolean[] mask = null;
  private Direction2[] edgeBuffer = null;

  private List<QuadData> resultList = new ArrayList<>();

  // reused list returned by setResults
  private List<QuadData> outputList = new ArrayList<>();

  // scratch arrays kept around to avoid reallocating
  private QuadData[] singleBuffer = new QuadData[1];
  private QuadData[] pairBuffer = new QuadData[2];
  private QuadData[] tripleBuffer = new QuadData[3];
  private QuadData[] quadBuffer = new QuadData[4];

  private PerKeyStateMap callback = null;

  /**
   * One slot per BufferKeys value, created on demand by bufferFor.
   */
  private ResultBuffer[] buffers;
  private boolean dirty = false;

  private Long2ByteLinkedOpenHashMap lightCache;

  private static final int NO_VALUE = -1;
  private static final int STATE_ON = 1;
  private static final int STATE_OFF = 0;

  public TraversalState(BlockStateImpl srcState, BlockPos position) {
    this.buffers = new ResultBuffer[BufferKeys.VALUES.length];
    this.lightCache = new Long2ByteLinkedOpenHashMap();
    this.level = srcState;
    this.position = position;
  }

  // accessors

  /**
   * Reset the state to represent a new source config/pos. If either of them
   * changed, all cached values are invalidated; otherwise nothing happens.
   */
  public void resetFor(BlockStateImpl newState, BlockPos newPos) {
    // Compares by reference, so an equal but distinct BlockPos object still invalidates the
    // caches.
    if (level == newState && position == newPos) {
      return;
    }
    level = newState;
    position = newPos;

    cachedSize = NO_VALUE;
    cachedHeight = NO_VALUE;

    tunnelState = NO_VALUE;
    passableState = NO_VALUE;

    // Only the visited set is cleared; bounds, flag arrays and buffers keep their contents.
    visited.clear();
  }

  public BlockStateImpl getLevel() {
    return level;
  }

  public int getCachedSize() {
    if (cachedSize < 0) {
      // If getStateId returns a negative number it is never cached and is read again on every
      // call.
      cachedSize = level.getStateId();
    }
    return cachedSize;
  }

  public int getCachedHeight() {
    if (cachedHeight < 0) {
      cachedHeight = level.getMetadata();
    }
    return cachedHeight;
  }

  public BitSet getVisited() {
    return visited;
  }

  public CachingMutablePos getBounds() {
    if (bounds == null) {
      bounds = new CachingMutablePos(0, 0, 0);
    }
    return bounds;
  }

  public float[] getCosts() {
    return costs;
  }

  public Scratch.ScratchBuffer getScratch() {
    return scratch;
  }

  // flags

  public boolean[] getFlags() {
    if (seenFlags == null) {
      seenFlags = new boolean[4];
    }
    return seenFlags;
  }

  public boolean[] getSeenFlags() {
    if (flagBuffer == null) {
      flagBuffer = new boolean[4];
    }
    return flagBuffer;
  }

  public boolean[] getMask() {
    if (mask == null) {
      mask = new boolean[4];
    }
    return mask;
  }

  // edge buffer

  public Direction2[] getEdgeBuffer() {
    if (edgeBuffer == null) {
      edgeBuffer = new Direction2[4];
    }
    return edgeBuffer;
  }

  /**
   * Writes into the shared edge buffer, so an array returned earlier changes too.
   */
  public Direction2[] setEdges(Direction2 e0, Direction2 e1, Direction2 e2, Direction2 e3) {
    Direction2[] b = getEdgeBuffer();
    b[0] = e0;
    b[1] = e1;
    b[2] = e2;
    b[3] = e3;
    return b;
  }

  // quad buffers

  public QuadData[] singleOf(QuadData q) {
    // Same one-element array each time; the caller must use it before the next singleOf.
    singleBuffer[0] = q;
    return singleBuffer;
  }

  public QuadData[] pairOf(QuadData q1, QuadData q2) {
    pairBuffer[0] = q1;
    pairBuffer[1] = q2;
    return pairBuffer;
  }

  public QuadData[] tripleOf(QuadData q1, QuadData q2, QuadData q3) {
    tripleBuffer[0] = q1;
    tripleBuffer[1] = q2;
    tripleBuffer[2] = q3;
    return tripleBuffer;
  }

  public QuadData[] packQuad(QuadData q1, QuadData q2, QuadData q3, QuadData q4) {
    quadBuffer[0] = q1;
    quadBuffer[1] = q2;
    quadBuffer[2] = q3;
    quadBuffer[3] = q4;
    return quadBuffer;
  }

  /**
   * A null array yields the cleared, empty list; otherwise the list holds the array's entries in
   * order, nulls included.
   */
  public List<QuadData> setResults(QuadData[] qs) {
    outputList.clear();
    if (qs == null) {
      return outputList;
    }
    for (int i = 0; i < qs.length; i++) {
      QuadData q = qs[i];
      outputList.add(q);
    }
    return outputList;
  }

  // tunnel check / cache

  public boolean checkTunnel(QuadData q) {
    if (tunnelState < 0) {
      // The first quad checked fixes the answer for every later quad until resetFor.
      tunnelState = q instanceof TransformedCurve ? STATE_ON : STATE_OFF;
    }
    return tunnelState == STATE_ON;
  }

  public boolean isTunnelList(List<QuadData> list) {
    // An empty list leaves the state undecided, so the result is false and nothing is cached.
    if (tunnelState == NO_VALUE && list.size() > 0) {
      tunnelState = list.get(0) instanceof TransformedCurve ? STATE_ON : STATE_OFF;
    }
    return tunnelState == STATE_ON;
  }

  public boolean isTunnel() {
    return tunnelState == STATE_ON;
  }

  public boolean isPermissionBlock() {
    if (passableState == NO_VALUE) {
      // Reads Config only on the first call, so a later change to usePermissions is not seen until
      // resetFor.
      passableState = Config.usePermissions() && level.getBlock() instanceof PermissionBlock ? STATE_ON : STATE_OFF;
    }
    return passableState == STATE_ON;
  }

  // output helpers

  public ResultBuffer bufferFor(BufferKeys key) {
    // key.index() must lie below BufferKeys.VALUES.length.
    ResultBuffer buf = buffers[key.index()];
    if (buf == null) {
      buf = new ResultBuffer();
      buffers[key.index()] = buf;
    }
    return buf;
  }

  public boolean isDirty() {
    return dirty;
  }

  public void setDirty(boolean d) {
    dirty = d;
  }

  public Long2ByteLinkedOpenHashMap getLightCache() {
    return lightCache;
  }

  public List<QuadData> getResultList() {
    return resultList;
  }

  public void setCallback(PerKeyStateMap cb) {
    this.callback = cb;
  }

  public PerKeyStateMap getCallback() {
    return callback;
  }
}
