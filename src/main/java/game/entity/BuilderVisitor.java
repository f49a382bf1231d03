/*
 * Single-method callback that is handed a QuadBuilder, so a lambda can implement it.
 */
package game.entity;

public interface BuilderVisitor {
   void build(QuadBuilder builder);
}
