/*
 * Maps objects by identity to small integer indices and back. An open-addressed table with linear
 * probing stores each key beside its index, and a second array stores each key at its index. add
 * picks the lowest free index, and insert places the key in both arrays, growing both once the 0.8
 * load limit is reached. indexOf and get run the two lookups, and add, insert, resize and clear
 * all share nextFreeIndex and size.
 */
package game.entity;

import com.google.common.base.Predicates;
import com.google.common.collect.Iterators;

import java.util.Arrays;
import java.util.Iterator;

public class BitStorage<K> implements IndexedCollection<K> {
	private static final Object EMPTY = null;
	private int nextFreeIndex;
	private int size;
	private int[] values;
	private K[] keys;
	private K[] insertionOrder;
	
	public int add(K obj) {
		int n = findFreeIndex();
		insert(obj, n);
		return n;
	}

	@Override
	public int indexOf(K obj) {
		return getValue(findSlot(obj, hashIndex(obj)));
	}

	public BitStorage(int size) {
		// Capacity is set so the requested count stays under the 0.8 load limit, e.g. 16 gives 20
		// slots.
		int n = (int)((float)size / 0.8F);
		keys = (K[])(new Object[n]);
		values = new int[n];
		insertionOrder = (K[])(new Object[n]);
	}

	private int findFreeIndex() {
		// Scans upward from the last known free index past occupied ones, so add hands out the
		// lowest unused index at or above it.
		while(nextFreeIndex < insertionOrder.length && !(insertionOrder[nextFreeIndex] == null)) {
			++nextFreeIndex;
		}

		return nextFreeIndex;
	}

	@Override
	public Iterator<K> iterator() {
		// Yields keys in ascending index order, skipping unused indices.
		return Iterators.filter(Iterators.forArray(insertionOrder), Predicates.notNull());
	}

	private int findEmptySlot(int start) {
		int n;
		for(n = start; n < keys.length; ++n) {
			if (keys[n] == EMPTY) {
				return n;
			}
		}

		for(n = 0; n < start; ++n) {
			if (keys[n] == EMPTY) {
				return n;
			}
		}

		throw new RuntimeException("Overflowed :(");
	}

	private int findSlot(K key, int start) {
		int n;
		for(n = start; n < keys.length; ++n) {
			// Keys are compared by identity, matching hashIndex; reaching an empty slot ends the
			// probe with -1.
			if (keys[n] == key) {
				return n;
			}

			if (keys[n] == EMPTY) {
				return -1;
			}
		}

		for(n = 0; n < start; ++n) {
			if (keys[n] == key) {
				return n;
			}

			if (keys[n] == EMPTY) {
				return -1;
			}
		}

		return -1;
	}

	private int getValue(int i) {
		return i == -1 ? -1 : values[i];
	}

	private int hashIndex(K key) {
		// Clearing the sign bit keeps the modulo result non-negative.
		return (MathHelper.hash(System.identityHashCode(key)) & 2147483647) % keys.length;
	}

	@SuppressWarnings("unchecked")
	private void resize(int i) {
		Object[] oldKeys = keys;
		int[] oldValues = values;
		keys = (K[])(new Object[i]);
		values = new int[i];
		insertionOrder = (K[])(new Object[i]);
		nextFreeIndex = 0;
		size = 0;

		for(int n = 0; n < oldKeys.length; ++n) {
			if (oldKeys[n] != null) {
				// Each old key is re-inserted at its old index, which rebuilds both arrays and the
				// counters.
				insert((K)oldKeys[n], oldValues[n]);
			}
		}
	}

	public void insert(K obj, int index) {
		// Grows when either the index or the new count reaches 80% of capacity, doubling until
		// capacity reaches the index, e.g. 20 slots and index 100 give 40, 80, then 160.
		if (Math.max(index, size + 1) >= (float)keys.length * 0.8F) {
			int n;
			for(n = keys.length << 1; n < index; n <<= 1) {
			}

			resize(n);
		}

		int n = findEmptySlot(hashIndex(obj));
		keys[n] = obj;
		values[n] = index;
		insertionOrder[index] = obj;
		++size;
		if (index == nextFreeIndex) {
			++nextFreeIndex;
		}
	}

	@Override
	public K get(int index) {
		return index >= 0 && index < insertionOrder.length ? insertionOrder[index] : null;
	}

	public int size() {
		return size;
	}

	public void clear() {
		Arrays.fill(keys, null);
		Arrays.fill(insertionOrder, null);
		nextFreeIndex = 0;
		size = 0;
	}
}
