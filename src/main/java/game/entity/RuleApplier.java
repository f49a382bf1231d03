package game.entity;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Applies rule rewrites, redirects, expansion and filtering to quad lists.
 * The produced quads are collected in the state's reused result list; a
 * single unchanged quad without alternate leaves the source list as is.
 */
public class RuleApplier {
  private static final List<QuadData> EMPTY_LIST = ImmutableList.of();

  /**
   * Returns one of the state's shared arrays, which stays valid only until the next applyRules
   * call.
   */
  private static QuadData[] applyRules(QuadData q, LightingAccess ctx, BlockStateImpl user, BlockPos col, Direction2 face, long seed, TraversalState state) {
    // already transformed quads pass through unchanged
    if (state.checkTunnel(q)) {
      return state.singleOf(q);
    }

    QuadData result = q;
    if (Config.useRules()) {
      // Any result other than exactly [q] counts as a rule firing. Redirect is skipped in that
      // case.
      QuadData[] ruled = Rules.apply(ctx, user, col, q, state);
      // if nothing fired, keep going; otherwise return the result
      if (ruled.length != 1 || ruled[0] != q) {
        return ruled;
      }
    }
    // redirect as last step
    if (Config.useRedirect()) {
      result = Redirect.redirect(col, q);
      if (result != q) {
        return state.singleOf(result);
      }
    }

    return state.singleOf(result);
  }

  /**
   * Both a null kind and EMPTY fall back to DEFAULT.
   */
  private static BufferKeys orDefault(BufferKeys k) { return k == null || k == KindConstants.EMPTY ? KindConstants.DEFAULT : k; }

  // returns an empty list when the neighbour on the given face is filtered out
  public static List<QuadData> applyToList(List<QuadData> quads, LightingAccess ctx, BlockStateImpl user, BlockPos col, Direction2 face, BufferKeys kind, long seed, TraversalState state) {
    if (face != null) {
      if (state.isPermissionBlock() && Filter2.matches(ctx.getBlockState(col.offset(face)), user)) {
        return EMPTY_LIST;
      }
      // Whether the list counts as a tunnel list is decided by its first quad only. Tunnel lists
      // are not expanded.
      if (!state.isTunnelList(quads) && Config.useExpander()) {
        quads = Expander.expand(ctx, user, col, face, quads);
      }
    }

    // The state's shared list is returned, so the next call clears it.
    List<QuadData> result = state.getResultList();
    result.clear();
    for (int i = 0; i < quads.size(); ++i) {
      QuadData obj = quads.get(i);
      QuadData[] produced = applyRules(obj, ctx, user, col, face, seed, state);
      // early-out: one-to-one with no alternate means the list is unchanged
      if (i == 0 && quads.size() == 1 && produced.length == 1 && produced[0] == obj && obj.getOrCreateAlternate() == null) {
        return quads;
      }
      for (int idx = 0; idx < produced.length; ++idx) {
        QuadData p = produced[idx];
        result.add(p);
        if (p.getOrCreateAlternate() != null) {
          // Each alternate is recorded with user, and the state is flagged dirty.
          state.bufferFor(orDefault(kind)).addPair(p.getOrCreateAlternate(), user);
          state.setDirty(true);
        }
      }
    }

    return result;
  }

  public static Layer applyToChunk(Layer layer, BlockStateImpl state, TraversalState tstate) {
    if (tstate.isPermissionBlock()) {
      layer = Filter2.filter(layer, state);
    }
    return layer;
  }
}
