package game.entity;

/**
 * A tag under the name that part of the code uses; TagKey.NamedTag is ElementTag.NamedTag.
 */
public interface TagKey<T> extends ElementTag<T> {
}
