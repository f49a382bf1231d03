/*
 * Defines a loot condition over an array of child conditions, with a builder and a JSON codec. It
 * matches a context by delegating to one predicate, which the constructor builds from the children
 * through LootConditions.allOf. Validation visits each child in turn under an indexed path suffix.
 * The builder builds each child as soon as it is added, and the serializer reads and writes the
 * children as the "terms" JSON property.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import java.util.List;
import java.util.function.Predicate;

public class AllOfCondition implements LootCondition {
	/**
	 * Stays package-visible so Serializer.toJson can write the same array back under "terms" that
	 * fromJson read in.
	 */
	final LootCondition[] children;
	private final Predicate<LootContext> predicate;

	@Override
	public void validate(final ContextBuilder tracker) {
		LootCondition.super.validate(tracker);
		for (int i = 0; i < children.length; ++i) {
			// Each child is checked under its own indexed path, so the third child reports under
			// ".term[2]" and a problem can be traced to its index.
			children[i].validate(tracker.withSuffix(".term[" + i + "]"));
		}
	}

	AllOfCondition(final LootCondition[] children) {
		this.children = children;
		// Built once here from the array; matches only calls this predicate, so the rule for
		// combining the children lives entirely in LootConditions.allOf.
		predicate = LootConditions.allOf(children);
	}

	@Override
	public TypedSerializer getType() {
		return LootConditions.ALL_OF;
	}

	@Override
	public boolean test(final Object context) {
		// Casts the raw argument, so passing anything other than a LootContext throws
		// ClassCastException.
		return matches((LootContext) context);
	}

	public static AllOfCondition.Builder allOf(final LootCondition.Builder... builders) {
		return new AllOfCondition.Builder(builders);
	}

	public final boolean matches(final LootContext context) {
		return predicate.test(context);
	}

	public static class Builder implements LootCondition.Builder {
		private final List<LootCondition> terms = Lists.newArrayList();

		public Builder(final LootCondition.Builder... builders) {
			for (final LootCondition.Builder builder : builders) {
				// Each builder is built at once, so changing that builder afterwards has no effect
				// on this one.
				terms.add(builder.build());
			}
		}

		@Override
		public AllOfCondition.Builder addTerm(final LootCondition.Builder term) {
			terms.add(term.build());
			return this;
		}

		@Override
		public LootCondition build() {
			// toArray copies the current terms into a new array, so every build() call returns a
			// separate condition holding the terms added so far.
			return new AllOfCondition(terms.toArray(new LootCondition[0]));
		}
	}

	public static class Serializer implements JsonCodec {
		@Override
		public Object deserialize(final JsonObject object, final JsonDeserializationContext context) {
			return fromJson(object, context);
		}

		@Override
		public void serialize(final JsonObject object, final Object value, final JsonSerializationContext context) {
			toJson(object, (AllOfCondition) value, context);
		}

		public AllOfCondition fromJson(final JsonObject json, final JsonDeserializationContext context) {
			// The "terms" property is decoded as a LootCondition array through the Gson context,
			// and each element is deserialized by its own registered type.
			final LootCondition[] conditions = GsonHelper.getTypedProperty(json, "terms", context, LootCondition[].class);
			return new AllOfCondition(conditions);
		}

		public void toJson(final JsonObject json, final AllOfCondition value, final JsonSerializationContext context) {
			json.add("terms", context.serialize(value.children));
		}
	}
}
