/*
 * Defines the advancement criterion for animal breeding. On a breed event, trigger builds one loot
 * context per entity (parent, partner and, if present, child), each relative to the player, and
 * passes the inherited trigger a test that checks each Conditions against those contexts.
 * Conditions come from createInstance, which reads the JSON properties "parent", "partner" and
 * "child", or from the static factories. serialize writes the same three properties back. Matching
 * accepts the two adults in either order.
 */
package game.entity;

import com.google.gson.JsonObject;

public class BredAnimalsTrigger extends AbstractCriterionTrigger<BredAnimalsTrigger.Conditions>
{
    /**
     * Shared identifier: getId returns it, and every Conditions passes it to its superclass.
     */
    static final ResourceLocation bredAnimals = new ResourceLocation("bred_animals");

    @Override
    public ResourceLocation getId()
    {
        return bredAnimals;
    }

    public void trigger(Animal player, BreedableAnimal parent, BreedableAnimal partner, AgeableMob child)
    {
        LootContext parentContext = EntityPredicate.createTargetTask(player, parent);
        LootContext partnerContext = EntityPredicate.createTargetTask(player, partner);
        // A missing child gives a null context, which matches only when the child predicate is
        // EMPTY.
        LootContext childContext = child != null ? EntityPredicate.createTargetTask(player, child) : null;
        trigger(player, (conditions) ->
        {
            return conditions.matches(parentContext, partnerContext, childContext);
        });
    }

    public BredAnimalsTrigger.Conditions parseConditions(JsonObject json, EntityPredicate.PredicateArray playerPredicate, AdvancementCriteria criteria)
    {
        // Each property is parsed with the same criteria object, so all three predicates are built
        // against one shared context.
        EntityPredicate.PredicateArray precondition = EntityPredicate.PredicateArray.fromJsonProperty(json, "parent", criteria);
        EntityPredicate.PredicateArray precondition1 = EntityPredicate.PredicateArray.fromJsonProperty(json, "partner", criteria);
        EntityPredicate.PredicateArray precondition2 = EntityPredicate.PredicateArray.fromJsonProperty(json, "child", criteria);
        return new BredAnimalsTrigger.Conditions(playerPredicate, precondition, precondition1, precondition2);
    }

    @Override
    public BredAnimalsTrigger.Conditions createInstance(JsonObject json, EntityPredicate.PredicateArray playerPredicate, AdvancementCriteria criteria)
    {
        return parseConditions(json, playerPredicate, criteria);
    }

    public static class Conditions extends AbstractCriterionInstance
    {
        private final EntityPredicate.PredicateArray parent;
        private final EntityPredicate.PredicateArray partner;
        private final EntityPredicate.PredicateArray child;

        public static BredAnimalsTrigger.Conditions createDefault()
        {
            // Every predicate, the player's included, is EMPTY.
            return new BredAnimalsTrigger.Conditions(EntityPredicate.PredicateArray.EMPTY, EntityPredicate.PredicateArray.EMPTY, EntityPredicate.PredicateArray.EMPTY, EntityPredicate.PredicateArray.EMPTY);
        }

        public Conditions(EntityPredicate.PredicateArray playerPredicate, EntityPredicate.PredicateArray parent, EntityPredicate.PredicateArray partner, EntityPredicate.PredicateArray child)
        {
            super(bredAnimals, playerPredicate);
            this.parent = parent;
            this.partner = partner;
            this.child = child;
        }

        public static BredAnimalsTrigger.Conditions of(EntityPredicate parent, EntityPredicate partner, EntityPredicate child)
        {
            // The player predicate stays EMPTY; only the three entity predicates are wrapped.
            return new BredAnimalsTrigger.Conditions(EntityPredicate.PredicateArray.EMPTY, EntityPredicate.PredicateArray.wrap(parent), EntityPredicate.PredicateArray.wrap(partner), EntityPredicate.PredicateArray.wrap(child));
        }

        @Override
        public JsonObject serialize(JsonSerializationContext2 context)
        {
            JsonObject jsonobject = super.serialize(context);
            jsonobject.add("parent", parent.toJson(context));
            jsonobject.add("partner", partner.toJson(context));
            jsonobject.add("child", child.toJson(context));
            return jsonobject;
        }

        public boolean matches(LootContext parentContext, LootContext partnerContext, LootContext childContext)
        {
            // This is a reference comparison with the EMPTY sentinel. A non-EMPTY child predicate
            // needs a non-null context that passes it; an EMPTY one skips the child check
            // entirely.
            if (child != EntityPredicate.PredicateArray.EMPTY)
            {
                if (childContext == null || !child.test(childContext))
                {
                    return false;
                }
            }

            // && binds tighter than ||, so either pairing may pass. For example, with a parent
            // predicate of "cow" and an empty partner predicate, a breed where the cow arrives as
            // partner still matches through the swapped pair.
            return parent.test(parentContext) && partner.test(partnerContext) || parent.test(partnerContext) && partner.test(parentContext);
        }

        public static BredAnimalsTrigger.Conditions fromChild(EntityPredicate.Builder childBuilder)
        {
            // Only the child is constrained; the parent, partner and player predicates stay EMPTY.
            return new BredAnimalsTrigger.Conditions(EntityPredicate.PredicateArray.EMPTY, EntityPredicate.PredicateArray.EMPTY, EntityPredicate.PredicateArray.EMPTY, EntityPredicate.PredicateArray.wrap(childBuilder.build()));
        }
    }
}
