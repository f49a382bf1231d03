/*
 * Holds an immutable configuration of weighted effect entries together with a limit, a rate and
 * three flags, and the configuration is assembled through the nested Builder. Entries are kept as
 * effect/weight pairs in insertion order.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.mojang.datafixers.util.Pair;

import java.util.List;

public class WeightedSet {
    /**
     * This is the same list object the Builder filled, passed in by reference.
     */
    private final List<Pair<EffectInstance, Float>> entries;
    private final boolean enabled;
    private final int limit;
    private final boolean flagged;
    private final float rate;
    private final boolean silent;

    public List<Pair<EffectInstance, Float>> getEntries() {
        return this.entries;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getLimit() {
        return this.limit;
    }

    /**
     * The constructor is package-private, so code outside the package builds instances through
     * Builder.
     */
    WeightedSet(int limit, float rate, boolean flagged, boolean enabled, boolean silent, List<Pair<EffectInstance, Float>> entries) {
        this.limit = limit;
        this.rate = rate;
        this.flagged = flagged;
        this.enabled = enabled;
        this.silent = silent;
        this.entries = entries;
    }

    public float getRate() {
        return this.rate;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    public boolean isSilent() {
        return this.silent;
    }

    public static class Builder {
        /**
         * Unset options keep Java defaults: false flags, a limit of 0 and a rate of 0.
         */
        private boolean silent;
        private int limit;
        private final List<Pair<EffectInstance, Float>> entries = Lists.newArrayList();
        private float rate;
        private boolean enabled;
        private boolean flagged;

        public WeightedSet.Builder withLimit(int pMaxRolls) {
            this.limit = pMaxRolls;
            return this;
        }

        public WeightedSet.Builder withEnabled() {
            this.enabled = true;
            return this;
        }

        public WeightedSet.Builder withFlagged() {
            this.flagged = true;
            return this;
        }

        /**
         * Duplicate effects are kept as separate entries, and the weight is stored as given
         * without validation.
         */
        public WeightedSet.Builder addEntry(EffectInstance pEffect, float pWeight) {
            this.entries.add(Pair.of(pEffect, pWeight));
            return this;
        }

        public WeightedSet.Builder withSilent() {
            this.silent = true;
            return this;
        }

        public WeightedSet.Builder withRate(float pRate) {
            this.rate = pRate;
            return this;
        }

        /**
         * Every set built from one Builder shares its entries list, so entries added after build()
         * also appear in sets built earlier.
         */
        public WeightedSet build() {
            return new WeightedSet(this.limit, this.rate, this.flagged, this.enabled, this.silent, this.entries);
        }
    }
}
