/*
 * Collects quads together with the block state each was added with, keeping the two lists
 * index-aligned, and offers one reusable single-element list.
 */
package game.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Parallel lists of quads and the block states they were added with.
 */
public class ResultBuffer {
  private List<QuadData> items;
  private List<BlockStateImpl> sources;
  private List<QuadData> singleton;

  public ResultBuffer() {
    this.items = new ArrayList<>();
    this.singleton = Arrays.asList(new QuadData[1]);
    this.sources = new ArrayList<>();
  }

  public int size() {
    return items.size();
  }

  public QuadData get(int i) {
    return items.get(i);
  }

  public BlockStateImpl sourceAt(int i) {
    // An index outside the sources list falls back to the air block's default state instead of
    // throwing.
    return i >= 0 && i < sources.size() ? sources.get(i) : Blocks.AIR.getDefaultState();
  }

  public void addPair(QuadData q, BlockStateImpl cfg) {
    // A null quad is dropped along with its state, so items and sources grow together and keep the
    // same length.
    if (q != null) {
      items.add(q);
      sources.add(cfg);
    }
  }

  /**
   * Returns the same fixed-size list on every call, so a list returned earlier is overwritten by
   * the next call.
   */
  public List<QuadData> setSingle(QuadData q) {
    singleton.set(0, q);
    return singleton;
  }

  public void clearAll() {
    items.clear();
    sources.clear();
  }
}
