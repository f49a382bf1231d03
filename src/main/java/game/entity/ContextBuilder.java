/*
 * Collects string entries into one multimap shared by a tree of derived builders, each entry keyed
 * by its builder's lazily built name. The with methods return new builders that share the entries,
 * resolvers and usually the handler, but extend the parent's name with a suffix and may add an id
 * to the required or excluded set. apply hands this builder to the handler, which can look up
 * conditions and items through the two resolver functions and record entries.
 */
package game.entity;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Multimap;

import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

public class ContextBuilder {
	private final Set<ResourceLocation> required;
	private String name;
	private final Function<ResourceLocation, LootCondition> resolver;
	private final ContextHandler handler;
	private final Multimap<String, String> entries;
	private final Function<ResourceLocation, ResolvedItem> itemResolver;
	private final Supplier<String> nameSupplier;
	private final Set<ResourceLocation> excluded;

	public ContextBuilder withHandler(ContextHandler handler) {
		// Reuses the same name supplier, so the new builder's name equals this one's; only the
		// handler differs.
		return new ContextBuilder(this.entries, this.nameSupplier, handler, this.resolver, this.required, this.itemResolver, this.excluded);
	}

	public void addEntry(String entry) {
		// Entries from every derived builder land in the one shared multimap under the adding
		// builder's name; with the default constructor's HashMultimap, a repeated name and entry
		// pair is stored once.
		this.entries.put(this.computeName(), entry);
	}

	public LootCondition resolve(ResourceLocation id) {
		return this.resolver.apply(id);
	}

	private String computeName() {
		// Computed once and cached; the supplier may chain through parents, so from the root's
		// empty name, withSuffix("a") then withSuffix("b") yields "ab".
		if (this.name == null) {
			this.name = this.nameSupplier.get();
		}

		return this.name;
	}

	public ContextBuilder withRequired(String suffix, ResourceLocation id) {
		// Builds a new immutable set instead of mutating, so the parent's required set is
		// unchanged.
		ImmutableSet requiredSet = ImmutableSet.builder().addAll(this.required).add(id).build();
		// The lambda captures this builder, so the child's name is taken from the parent only when
		// first needed.
		return new ContextBuilder(this.entries, () -> {
			return this.computeName() + suffix;
		}, this.handler, this.resolver, requiredSet, this.itemResolver, this.excluded);
	}

	public ResolvedItem resolveItem(ResourceLocation id) {
		return this.itemResolver.apply(id);
	}

	public void apply(Combinable combinable) {
		this.handler.apply(this, combinable);
	}

	public ContextBuilder withExcluded(String suffix, ResourceLocation id) {
		ImmutableSet excludedSet = ImmutableSet.builder().addAll(this.excluded).add(id).build();
		return new ContextBuilder(this.entries, () -> {
			return this.computeName() + suffix;
		}, this.handler, this.resolver, this.required, this.itemResolver, excludedSet);
	}

	public ContextBuilder(Multimap<String, String> entries, Supplier<String> nameSupplier, ContextHandler handler, Function<ResourceLocation, LootCondition> resolver, Set<ResourceLocation> required, Function<ResourceLocation, ResolvedItem> itemResolver, Set<ResourceLocation> excluded) {
		this.entries = entries;
		this.nameSupplier = nameSupplier;
		this.handler = handler;
		this.resolver = resolver;
		this.required = required;
		this.itemResolver = itemResolver;
		this.excluded = excluded;
	}

	public Multimap<String, String> getEntries() {
		// Returns a snapshot; later addEntry calls do not appear in it.
		return ImmutableMultimap.copyOf(this.entries);
	}

	public ContextBuilder withSuffix(String suffix) {
		return new ContextBuilder(this.entries, () -> {
			return this.computeName() + suffix;
		}, this.handler, this.resolver, this.required, this.itemResolver, this.excluded);
	}

	public boolean isRequired(ResourceLocation id) {
		return this.required.contains(id);
	}

	public ContextBuilder(ContextHandler handler, Function<ResourceLocation, LootCondition> resolver, Function<ResourceLocation, ResolvedItem> itemResolver) {
		// Root builder with an empty name, empty required and excluded sets, and a fresh
		// HashMultimap that all derived builders will share.
		this(HashMultimap.create(), () -> {
			return "";
		}, handler, resolver, ImmutableSet.of(), itemResolver, ImmutableSet.of());
	}

	public boolean isExcluded(ResourceLocation id) {
		return this.excluded.contains(id);
	}
}
