/*
 * A composite model whose getModelParts returns an empty, immutable list, so any pass over its
 * parts does nothing.
 */
package game.entity;

/**
 * Stand-in for the model of a sheep's wool, which the code names and holds no geometry for: it has
 * no parts to pose or draw.
 */
public class WoolModel<T extends Entity> extends CompositeModel<T> {
   @Override
   public Iterable<ModelPart2> getModelParts() {
      return java.util.Collections.emptyList();
   }
}
