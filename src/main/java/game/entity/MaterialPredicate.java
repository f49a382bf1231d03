/*
 * Tests a block state by identity against one material fixed at creation through of; a null state
 * gives false instead of throwing.
 */
package game.entity;

import java.util.function.Predicate;

/**
 * Matches a block state whose material is the given one.
 */
public class MaterialPredicate implements Predicate<BlockStateImpl> {
   private final BlockStateFlags material;

   private MaterialPredicate(BlockStateFlags material) {
      this.material = material;
   }

   public static MaterialPredicate of(BlockStateFlags material) {
      return new MaterialPredicate(material);
   }

   @Override
   public boolean test(BlockStateImpl state) {
      return state != null && state.getMaterial() == this.material;
   }
}
