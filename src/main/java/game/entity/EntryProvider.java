/*
 * Supplies an optional list of Condition entries to its callers.
 */
package game.entity;

import java.util.List;
import java.util.Optional;

public interface EntryProvider {
	Optional<List<Condition>> getEntries();
}
