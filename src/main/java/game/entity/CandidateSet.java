/*
 * Tracks a fixed, ordered list of slot sources and three sets derived from it. Matched holds
 * sources found in a recipe book or tracked set. Candidates holds sources that fit the current
 * slot and are tracked, and confirmed holds candidates the solver can satisfy once. update
 * rebuilds candidates and confirmed from scratch for every item, so afterwards confirmed is a
 * subset of candidates; the list getters return members in the order of items.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import it.unimi.dsi.fastutil.ints.IntList;

import java.util.List;
import java.util.Set;

public class CandidateSet {
    private final Set<SlotSource<?>> matched;
    private final List<SlotSource<?>> items;
    private final Set<SlotSource<?>> confirmed = Sets.newHashSet();
    private final Set<SlotSource<?>> candidates = Sets.newHashSet();
    /**
     * True when every source's empty stack has the same item and share tag as the first, or when
     * there is at most one source.
     */
    private final boolean uniform;

    public List<SlotSource<?>> getItems() {
      return this.items;
   }

    public List<SlotSource<?>> getFiltered(boolean includeConfirmed) {
        List<SlotSource<?>> result = Lists.newArrayList();
        // true selects confirmed and false selects candidates; the result keeps the order of
        // items, not the set's order.
        Set<SlotSource<?>> set = includeConfirmed ? this.confirmed : this.candidates;

        for(SlotSource<?> sg : this.items) {
            if (set.contains(sg)) {
                result.add(sg);
            }
        }

        return result;
    }

    public boolean hasMatched() {
        return !this.matched.isEmpty();
    }

    public boolean isUniform() {
        return this.uniform;
    }

    public List<SlotSource<?>> getPending(boolean confirmedOnly) {
        List<SlotSource<?>> out = Lists.newArrayList();

        for(SlotSource<?> sg : this.items) {
            // Keeps candidates whose confirmed state equals the flag: true gives confirmed
            // candidates, false gives those that fit the slot but cannot be solved.
            if (this.candidates.contains(sg) && this.confirmed.contains(sg) == confirmedOnly) {
                out.add(sg);
            }
        }

        return out;
    }

    public boolean hasConfirmed() {
        return !this.confirmed.isEmpty();
    }

    public boolean hasCandidates() {
        return !this.candidates.isEmpty();
    }

    public boolean isConfirmed(SlotSource<?> sg) {
        return this.confirmed.contains(sg);
    }

    /** Marks the recipes of the collection that the player's book knows. */
    public void initialize(ClientRecipeBook book) {
        for(SlotSource<?> sg : this.items) {
            if (book.contains(sg)) {
                this.matched.add(sg);
            }
        }
    }

    public void collectMatches(TrackedChunkSet ctx) {
        for(SlotSource<?> sg : this.items) {
            if (ctx.isTracked(sg)) {
                this.matched.add(sg);
            }
        }
    }

    public CandidateSet(List<SlotSource<?>> sources) {
        this.matched = Sets.newHashSet();
        // ImmutableList.copyOf copies the list, so later changes to sources do not reach items.
        this.items = ImmutableList.copyOf(sources);
        // Sizes 0 and 1 count as uniform without calling allSameKind, which reads index 0 and
        // would throw on an empty list.
        if (sources.size() <= 1) {
            this.uniform = true;
        } else {
            this.uniform = allSameKind(sources);
        }
    }

    public void update(ResourceSolver table, int slot, int total, TrackedChunkSet ctx) {
        for(SlotSource<?> sg : this.items) {
            boolean flag = sg.isValidSlot(slot, total) && ctx.isTracked(sg);
            if (flag) {
                this.candidates.add(sg);
            } else {
                this.candidates.remove(sg);
            }

            // Confirmation requires flag, so a source that is not a candidate is always dropped
            // from confirmed.
            if (flag && table.canSolveOnce(sg, (IntList) null)) {
                this.confirmed.add(sg);
            } else {
                this.confirmed.remove(sg);
            }
        }
    }

    private static boolean allSameKind(List<SlotSource<?>> sources) {
        int j = sources.size();
        ItemStack itemstack = sources.get(0).getEmptyStack();

        for(int i = 1; i < j; ++i) {
            SlotSource<?> sg = sources.get(i);
            ItemStack itemstack1 = sg.getEmptyStack();
            // Each later source is compared with the first; one mismatch in item or share tag ends
            // the scan with false.
            if (!ItemStack.areItemsSame(itemstack, itemstack1) || !ItemStack.areShareTagsEqual(itemstack, itemstack1)) {
                return false;
            }
        }

        return true;
    }
}
