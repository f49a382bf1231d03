/*
 * A component visitor with no content: both visit methods return an empty Optional without calling
 * the visitor they are given.
 */
package game.entity;

import java.util.Optional;

class EmptyComponentVisitor implements ComponentVisitor {
   @Override
   public <T> Optional<T> visitContents(ComponentVisitor.StyledVisitor<T> styledVisitor) {
      return Optional.empty();
   }

   @Override
   public <T> Optional<T> visitWithStyle(ComponentVisitor.ContentsVisitor<T> contentsVisitor, Style style) {
      return Optional.empty();
   }
}
