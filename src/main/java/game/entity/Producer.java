/*
 * Pairs the list of choices with the option that offers them.
 */
package game.entity;

import java.util.List;

/** An option that offers a list of items to choose from. */
public interface Producer<T> {
    List<T> items();

    Option<?> producer();
}
