/*
 * Runs deferred work that needs a world and a position: of() binds a pair and runs functions on
 * it, while EMPTY runs nothing and returns empty results.
 */
package game.entity;

import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

public interface WorldAccess {
	public static final WorldAccess EMPTY = new WorldAccess(){

		@Override
		public <T> Optional<T> apply(BiFunction<WorldBase, BlockPos, T> function) {
			return Optional.empty();
		}
	};

	public static WorldAccess of(final WorldBase world, final BlockPos pos) {
		return new WorldAccess(){

			@Override
			public <T> Optional<T> apply(BiFunction<WorldBase, BlockPos, T> func) {
				// Optional.of throws NullPointerException if the function returns null.
				return Optional.of(func.apply(world, pos));
			}
		};
	}

	public <T> Optional<T> apply(BiFunction<WorldBase, BlockPos, T> function);

	default public void execute(final BiConsumer<WorldBase, BlockPos> consumer) {
		this.apply((world, pos) -> {
			consumer.accept(world, pos);
			// The returned value is thrown away; only the consumer's side effect matters.
			return Optional.empty();
		});
	}

	default public <T> T applyOrElse(BiFunction<WorldBase, BlockPos, T> function, T defaultValue) {
		// Through EMPTY this always returns defaultValue.
		return this.apply(function).orElse(defaultValue);
	}
}
