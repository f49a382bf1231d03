/*
 * Does nothing on every logging and flush call and returns the shared null time source for
 * storage. The private constructor makes INSTANCE the only object.
 */
package game.entity;

import java.util.function.Supplier;

public class NoOpProfiler implements HasStorage {
	@Override
	public void warn(Supplier<String> message) {
	}

	@Override
	public void trace(Supplier<String> messageSupplier) {
	}

	@Override
	public void error(String message) {
	}

	@Override
	public void clear() {
	}

	private NoOpProfiler() {
	}

	@Override
	public void debug(String message) {
	}

	@Override
	public void log(Supplier<String> messageSupplier) {
	}

	@Override
	public void fatal(String message) {
	}

	@Override
	public void info() {
	}

	@Override
	public void flush() {
	}

	@Override
	public TimeSource getStorage() {
		return NullTimeSource.INSTANCE;
	}

	public static final NoOpProfiler INSTANCE = new NoOpProfiler();
}
