/*
 * Model layer that picks one of several layers by weight each time quads are requested, while
 * every other property comes from the first entry. The Builder gathers non-null layers with
 * weights; build returns null when none were added, the sole layer when there is one, and a pool
 * otherwise.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Random;

public class WeightedPool implements Layer {
   private final Layer delegate;
   private final List<WeightedEntry> entries;
   private final int totalWeight;

   public WeightedPool(List<WeightedEntry> entries) {
      this.entries = entries;
      // Cached total; getQuads takes a remainder by it, so it must be above zero or the division
      // throws ArithmeticException.
      this.totalWeight = WeightedRandom.getTotalWeight(entries);
      // The first entry answers all non-quad questions; the list must not be empty, and the
      // Builder never passes an empty one.
      this.delegate = entries.get(0).model;
   }

   @Override
   public boolean isLazy() {
      return this.delegate.isLazy();
   }

   @Override
   public ChainedSelector getPrimaryItem() {
      return this.delegate.getPrimaryItem();
   }

   @Override
   public Decoration getModelType() {
      return this.delegate.getModelType();
   }

   // picks one of the models by weight and returns its quads
   @Override
   public List<QuadData> getQuads(BlockStateImpl state, Direction2 side, Random rand) {
      // The cast keeps the low 32 bits of the long; e.g. 10 with totalWeight 4 gives 2, and the
      // same rand is passed on to the chosen model.
      int i = Math.abs((int)rand.nextLong()) % this.totalWeight;
      return WeightedRandom.<WeightedEntry>getWeightedEntry(this.entries, i).model.getQuads(state, side, rand);
   }

   @Override
   public boolean hasAmbientOcclusion() {
      return this.delegate.hasAmbientOcclusion();
   }

   @Override
   public boolean isGui3d() {
      return this.delegate.isGui3d();
   }

   @Override
   public boolean isTranslucent() {
      return this.delegate.isTranslucent();
   }

   @Override
   public FloatMapper getRenderType() {
      return this.delegate.getRenderType();
   }

   public static class Builder {
      private final List<WeightedEntry> entries = Lists.newArrayList();

      public Layer build() {
         if (this.entries.isEmpty()) {
            return null;
         } else {
            // A single entry is returned unwrapped, so no pool is made for one model.
            return this.entries.size() == 1 ? this.entries.get(0).model : new WeightedPool(this.entries);
         }
      }

      public Builder add(Layer model, int weight) {
         // Null models are dropped and their weight is not counted.
         if (model != null) {
            this.entries.add(new WeightedEntry(model, weight));
         }

         return this;
      }
   }

   static class WeightedEntry extends WeightedRandom.Item {
      protected final Layer model;

      public WeightedEntry(Layer model, int weight) {
         super(weight);
         this.model = model;
      }
   }
}
