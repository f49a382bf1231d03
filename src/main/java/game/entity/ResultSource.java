/*
 * Generic producer of a T, either through a combinator factory or directly.
 */
package game.entity;

public interface ResultSource<T> {
    T getResultFor(CombinableBiFunction.Factory combinator);

    T build3();
}
