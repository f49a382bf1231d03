/*
 * Builds nothing: the constructor ignores both arguments, and getModelParts returns an empty list,
 * so anything walking its parts finds none.
 */
package game.entity;

/**
 * Stand-in for the model of a panda, which the code names and holds no geometry for: it is made
 * with the leg height and the box scale that its callers give, and has no parts to pose or draw.
 */
public class PandaModel<T extends Entity> extends CompositeModel<T> {
   public PandaModel(int legHeight, float scale) {
   }

   @Override
   public Iterable<ModelPart2> getModelParts() {
      return java.util.Collections.emptyList();
   }
}
