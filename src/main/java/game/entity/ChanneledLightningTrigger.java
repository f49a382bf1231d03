/*
 * Defines an advancement criterion that fires for a player and a group of victim entities. On each
 * trigger, every victim is paired with the player as a loot context, and each listening instance
 * is tested against that shared list. An instance passes when each of its victim predicates
 * matches at least one of the contexts. Instances are read from and written to JSON under the
 * "victims" key.
 */
package game.entity;

import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ChanneledLightningTrigger extends AbstractCriterionTrigger<ChanneledLightningTrigger.Instance> {
	/**
	 * Shared with Instance, which passes it to its super constructor so serialized instances carry
	 * this trigger's id.
	 */
	static final ResourceLocation channeledLightningTrigger = new ResourceLocation("channeled_lightning");

	@Override
	public ResourceLocation getId() {
		return channeledLightningTrigger;
	}

	public ChanneledLightningTrigger.Instance deserialize(JsonObject json, EntityPredicate.PredicateArray playerPredicate, AdvancementCriteria context) {
		// Parses "victims" as an array of predicate arrays, one entry per required victim; the
		// player predicate arrives already parsed.
		EntityPredicate.PredicateArray[] victimPredicates = EntityPredicate.PredicateArray.fromJson(json, "victims", context);
		return new ChanneledLightningTrigger.Instance(playerPredicate, victimPredicates);
	}

	public void trigger(Animal player, Collection<? extends Entity> victims) {
		this.triggerForVictims(player, victims);
	}

	public void triggerForVictims(Animal player, Collection<? extends Entity> victims) {
		// The contexts are built once, before any listener is tested, so every instance checks the
		// same list, in the collection's iteration order.
		List<LootContext> list = victims.stream().map((victim) -> {
			return EntityPredicate.createTargetTask(player, victim);
		}).collect(Collectors.toList());
		// The lambda is the per-instance test handed to triggerListeners.
		this.triggerListeners(player, (instance) -> {
			return instance.matchesVictims(list);
		});
	}

	@Override
	public ChanneledLightningTrigger.Instance createInstance(JsonObject json, EntityPredicate.PredicateArray playerPredicate, AdvancementCriteria context) {
		return this.deserialize(json, playerPredicate, context);
	}

	public static class Instance extends AbstractCriterionInstance {
		private final EntityPredicate.PredicateArray[] victims;

		// Every victim predicate must match at least one of the given contexts
		public boolean matchesVictims(Collection<? extends LootContext> contexts) {
			// Example: predicates [A, B] and contexts [x, y], where A matches y and B matches
			// neither, returns false. An empty predicate array returns true for any contexts, and
			// empty contexts with any predicate return false.
			for(EntityPredicate.PredicateArray victimPredicate : this.victims) {
				boolean flag = false;

				for(LootContext lootcontext : contexts) {
					if (victimPredicate.test(lootcontext)) {
						flag = true;
						break;
					}
				}

				if (!flag) {
					return false;
				}
			}

			return true;
		}

		public Instance(EntityPredicate.PredicateArray playerPredicate, EntityPredicate.PredicateArray[] victims) {
			super(ChanneledLightningTrigger.channeledLightningTrigger, playerPredicate);
			this.victims = victims;
		}

		@Override
		public JsonObject serialize(JsonSerializationContext2 context) {
			JsonObject jsonobject = super.serialize(context);
			jsonobject.add("victims", EntityPredicate.PredicateArray.serialize(this.victims, context));
			return jsonobject;
		}

		public static ChanneledLightningTrigger.Instance create(EntityPredicate... victims) {
			// Uses the EMPTY player predicate and wraps each entity predicate into its own array,
			// giving one required victim per argument.
			return new ChanneledLightningTrigger.Instance(EntityPredicate.PredicateArray.EMPTY, Stream.of(victims).map(EntityPredicate.PredicateArray::wrap).toArray((size) -> {
				return new EntityPredicate.PredicateArray[size];
			}));
		}
	}
}
