package game.entity;

public class ShapeTypes {

    /**
     * Adds no members beyond those of ElementTag.NamedTag.
     */
    public interface Registry<T> extends ElementTag.NamedTag<T> {
    }
}
