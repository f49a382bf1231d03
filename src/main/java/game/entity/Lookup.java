/*
 * Resolves resource ids to resources, and also reports pack names, streams entries, finds every
 * match for an id and searches a directory by filename predicate. getResource simply delegates to
 * find. EmptyLookup is a singleton that holds nothing: its queries return empty immutable
 * collections or false, and find throws.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

public interface Lookup {
	Set<String> names();

	Stream<ResourcePack2> streamEntries();

	List<ResourcePack> findAll(ResourceLocation id) throws IOException;

	boolean contains(ResourceLocation id);

	Collection<ResourceLocation> search(String directory, Predicate<String> filenamePredicate);

	ResourcePack find(ResourceLocation id) throws IOException;

	default ResourcePack getResource(ResourceLocation id) throws IOException {
		return this.find(id);
	}

	enum EmptyLookup implements Lookup {
		INSTANCE;

		@Override
		public Collection<ResourceLocation> search(String directory, Predicate<String> filenamePredicate) {
			return ImmutableSet.of();
		}

		@Override
		public boolean contains(ResourceLocation id) {
			return false;
		}

		@Override
		public Set<String> names() {
			return ImmutableSet.of();
		}

		@Override
		public Stream<ResourcePack2> streamEntries() {
			return Stream.empty();
		}

		@Override
		public List<ResourcePack> findAll(ResourceLocation id) {
			return ImmutableList.of();
		}

		@Override
		public ResourcePack find(ResourceLocation id) throws IOException {
			// Because find has nothing to return, a missing resource is reported as
			// FileNotFoundException carrying the id text.
			throw new FileNotFoundException(id.toString());
		}
	}
}
