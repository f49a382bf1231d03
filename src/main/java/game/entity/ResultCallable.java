/*
 * Callable subtype that declares no methods of its own.
 */
package game.entity;

import java.util.concurrent.Callable;

public interface ResultCallable<V>
   extends Callable<V> {
}
