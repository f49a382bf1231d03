/*
 * Single-method interface taking a TypeHolder consumer together with a Kind.
 */
package game.entity;

import java.util.function.Consumer;

public interface Registrar {
	void register(Consumer<TypeHolder> consumer, TypeHolder.Kind kind);
}
