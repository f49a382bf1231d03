/*
 * Maps objects to int ids by identity rather than equals, and back again. indexById answers
 * indexOf, while entries is a list padded with nulls so get(i) is a direct lookup. add assigns the
 * id one past the highest used so far.
 */
package game.entity;

import com.google.common.base.Predicates;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;

public class IndexedIdentityList<T> implements IndexedCollection<T> {
	private int nextIndex;
	private final List<T> entries;
	private final IdentityHashMap<T, Integer> indexById;

	@Override
	public Iterator<T> iterator() {
		return Iterators.filter(this.entries.iterator(), Predicates.notNull());
	}

	public int size() {
		return this.indexById.size();
	}

	@Override
	public int indexOf(T o) {
		Integer integer = this.indexById.get(o);
		return integer == null ? -1 : integer;
	}

	public IndexedIdentityList(int i) {
		this.entries = Lists.newArrayListWithExpectedSize(i);
		this.indexById = new IdentityHashMap(i);
	}

	public IndexedIdentityList() {
		this(512);
	}

	public void add(T o) {
		this.put(o, this.nextIndex);
	}

	public void put(T o, int i) {
		this.indexById.put(o, i);

		// Example: put(a, 3) on an empty list pads entries to [null, null, null, a] and sets
		// nextIndex to 4, so a following add takes id 4.
		while (this.entries.size() <= i) {
			this.entries.add((T) null);
		}

		this.entries.set(i, o);
		if (this.nextIndex <= i) {
			this.nextIndex = i + 1;
		}

	}

	@Override
	public final T get(int i) {
		return i >= 0 && i < this.entries.size() ? this.entries.get(i) : null;
	}
}
