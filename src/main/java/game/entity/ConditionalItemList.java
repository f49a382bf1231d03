/*
 * Combines several models into one. getQuads gathers the quads of every part whose predicate
 * accepts the block state. Every other property comes from the first part alone. The nested
 * builder collects predicate and model pairs in order and hands its list to the model.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.mojang.datafixers.util.Pair;

import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

/**
 * A baked model made of parts, each drawn when its predicate holds for the block state. The first
 * part answers every query except getQuads.
 */
public class ConditionalItemList implements Layer {
   private final List<Pair<Predicate<BlockStateImpl>, Layer>> parts;
   private final Layer delegate;

   public ConditionalItemList(List<Pair<Predicate<BlockStateImpl>, Layer>> parts) {
      this.parts = parts;
      // Needs at least one part: an empty list throws IndexOutOfBoundsException here, which build
      // avoids by answering null.
      this.delegate = parts.get(0).getSecond();
   }

   // the quads of every part whose predicate holds, in the order of the parts
   @Override
   public List<QuadData> getQuads(BlockStateImpl state, Direction2 side, Random rand) {
      // A fresh list on each call, empty when no predicate holds; side and rand go to each part
      // unchanged.
      List<QuadData> quads = Lists.newArrayList();
      for(Pair<Predicate<BlockStateImpl>, Layer> part : this.parts) {
         if (part.getFirst().test(state)) {
            quads.addAll(part.getSecond().getQuads(state, side, rand));
         }
      }
      return quads;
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
   public boolean isLazy() {
      return this.delegate.isLazy();
   }

   @Override
   public FloatMapper getRenderType() {
      return this.delegate.getRenderType();
   }

   @Override
   public Decoration getModelType() {
      return this.delegate.getModelType();
   }

   @Override
   public ChainedSelector getPrimaryItem() {
      return this.delegate.getPrimaryItem();
   }

   public static class ConditionalItemListBuilder {
      private final List<Pair<Predicate<BlockStateImpl>, Layer>> parts = Lists.newArrayList();

      public void add(Predicate<BlockStateImpl> predicate, Layer model) {
         this.parts.add(Pair.of(predicate, model));
      }

      /** Null when no part was added. */
      public Layer build() {
         // The builder's own list is passed, not a copy, so parts added after build also appear in
         // the built model.
         return this.parts.isEmpty() ? null : new ConditionalItemList(this.parts);
      }
   }
}
