/*
 * Holds exactly one of two values, a left or a right, each wrapped in an Optional; the private
 * constructor rejects both-empty and both-present, so the two static factories are the only way to
 * build one.
 */
package game.entity;

import java.util.Optional;

public class Either2<L, R> {
    private Optional<R> right;
    private Optional<L> left;

    public Optional<L> getLeft() {
        return this.left;
    }

    /**
     * Optional.of throws NullPointerException on null, so neither side can hold null.
     */
    public static <L, R> Either2 right(R v) {
        return new Either2<>(Optional.empty(), Optional.of(v));
    }

    private Either2(Optional<L> left, Optional<R> right) {
        this.left = left;
        this.right = right;
        if (!this.left.isPresent() && !this.right.isPresent()) {
            throw new IllegalArgumentException("Both left and right are not present");
        } else if (this.left.isPresent() && this.right.isPresent()) {
            throw new IllegalArgumentException("Both left and right are present");
        }
    }

    public Optional<R> getRight() {
        return this.right;
    }

    public static <L, R> Either2<L, R> left(L v) {
        return new Either2<>(Optional.of(v), Optional.empty());
    }
}
