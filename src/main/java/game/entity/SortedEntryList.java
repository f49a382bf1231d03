/*
 * Holds an immutable, append-only list of block-property entries. with, of and concat each build a
 * new list in insertion order. Equality and hashing follow that order, but describe prints the
 * entries sorted by property name. So two lists with the same entries in different order are
 * unequal yet print the same.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public final class SortedEntryList {
	private static final Comparator<BlockProperty.Entry<?>> ORDER = Comparator.comparing(entry -> {
		return entry.getProperty().getName();
	});
	/**
	 * A single shared empty instance, which is safe to reuse because the list is immutable.
	 */
	private static final SortedEntryList EMPTY = new SortedEntryList(ImmutableList.of());
	private final List<BlockProperty.Entry<?>> entries;

	private SortedEntryList(List<BlockProperty.Entry<?>> entries) {
		this.entries = entries;
	}

	@Override
	public boolean equals(Object o) {
		return this == o || o instanceof SortedEntryList && this.entries.equals(((SortedEntryList)o).entries);
	}

	@Override
	public int hashCode() {
		return this.entries.hashCode();
	}

	public SortedEntryList with(BlockProperty.Entry<?> entry) {
		// Copies the existing entries and appends the new one, leaving this instance unchanged;
		// duplicates are kept.
		return new SortedEntryList(ImmutableList.<BlockProperty.Entry<?>>builder().addAll(this.entries).add(entry).build());
	}

	public static SortedEntryList empty() {
		return EMPTY;
	}

	@Override
	public String toString() {
		return this.describe();
	}

	public String describe() {
		// Sorting is done only for output, so entries for properties named facing and axis print
		// axis first. Entries with the same name keep their insertion order because the stream
		// sort is stable.
		return this.entries.stream().sorted(ORDER).map(BlockProperty.Entry::toString).collect(Collectors.joining(","));
	}

	public static SortedEntryList of(BlockProperty.Entry<?>... entries) {
		// Copies the array, so changing it later does not affect the list.
		return new SortedEntryList(ImmutableList.copyOf(entries));
	}

	public SortedEntryList concat(SortedEntryList other) {
		return new SortedEntryList(ImmutableList.<BlockProperty.Entry<?>>builder().addAll(this.entries).addAll(other.entries).build());
	}
}
