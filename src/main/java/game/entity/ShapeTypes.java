package game.entity;

public class ShapeTypes {

    /**
     * Adds no members beyond those of Tag2.NamedTag.
     */
    public interface Registry<T> extends Tag2.NamedTag<T> {
    }
}
