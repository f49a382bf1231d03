/*
 * visit only calls getContents, whose default does nothing, so an implementation overrides
 * getContents and callers may use either name.
 */
package game.entity;

/**
 * A container that hands each of its stacks to a recipe solver, under either name.
 */
public interface TagVisitor2 {
   default void visit(ResourceSolver solver) {
      this.getContents(solver);
   }

   default void getContents(ResourceSolver solver) {
   }
}
