/*
 * Keeps one shared list of entity listeners; each tick updates all of them, then drops the
 * finished ones.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.Collection;

public class EntityListenerRegistry {
	/**
	 * Copy-on-write lets listeners be registered during the tick loop without a
	 * concurrent-modification failure.
	 */
	private final Collection<EntityListener> listeners = Lists.newCopyOnWriteArrayList();
	public static final EntityListenerRegistry INSTANCE = new EntityListenerRegistry();

	public void tick() {
		listeners.forEach(EntityListener::update);
		listeners.removeIf(EntityListener::isFinished);
	}

	public void clear() {
		listeners.clear();
	}

	public void register(EntityListener entityListener) {
		listeners.add(entityListener);
	}
}
