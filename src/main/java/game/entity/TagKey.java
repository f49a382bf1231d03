package game.entity;

/**
 * A tag under the name that part of the code uses; TagKey.NamedTag is Tag2.NamedTag.
 */
public interface TagKey<T> extends Tag2<T> {
}
