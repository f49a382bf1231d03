/*
 * Slider widget base that keeps a GameSettings definition for subclasses and starts with an empty
 * label.
 */
package game.entity;

public abstract class AbstractDefinedEntity extends AbstractSliderWidget {
   protected final GameSettings definition;

   protected AbstractDefinedEntity(GameSettings definition, int x, int y, int width, int height, double value) {
      super(x, y, width, height, LiteralComponent.EMPTY, value);
      this.definition = definition;
   }
}
