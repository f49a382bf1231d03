/*
 * Advancement trigger that fires when an entity hurts a player. Each criterion instance wraps a
 * player predicate plus a DamagePredicate read from the JSON "damage" member. trigger hands the
 * damage details to triggerListeners, and each registered instance for that player tests them
 * through matches. serialize writes the same "damage" key back, so instances round-trip through
 * JSON.
 */
package game.entity;

import game.entity.EntityPredicate.PredicateArray;

import com.google.gson.JsonObject;

public class EntityHurtPlayerTrigger extends AbstractCriterionTrigger<EntityHurtPlayerTrigger.EntityHurtPlayerInstance>
{
    static final ResourceLocation ID = new ResourceLocation("entity_hurt_player");

    @Override
    public ResourceLocation getId()
    {
        return ID;
    }

    @Override
    public EntityHurtPlayerTrigger.EntityHurtPlayerInstance createInstance(JsonObject json, PredicateArray playerPredicate, AdvancementCriteria criteria)
    {
        return this.deserializeInstance(json, playerPredicate, criteria);
    }

    public EntityHurtPlayerTrigger.EntityHurtPlayerInstance deserializeInstance(JsonObject json, PredicateArray playerPredicate, AdvancementCriteria criteria)
    {
        // Whatever json.get returns for the "damage" key goes straight to
        // DamagePredicate.deserialize, so that method decides how a missing key is treated.
        DamagePredicate damagepredicate = DamagePredicate.deserialize(json.get("damage"));
        return new EntityHurtPlayerTrigger.EntityHurtPlayerInstance(playerPredicate, damagepredicate);
    }

    public void trigger(Animal player, DamageSource source, float damageDealt, float damageTaken, boolean blocked)
    {
        // The lambda is the condition each listening instance must meet for this player; all five
        // damage values reach the predicate unchanged.
        this.triggerListeners(player, (instance) ->
        {
            return instance.matches(player, source, damageDealt, damageTaken, blocked);
        });
    }

    public static class EntityHurtPlayerInstance extends AbstractCriterionInstance
    {
        private final DamagePredicate damage;

        public EntityHurtPlayerInstance(PredicateArray playerPredicate, DamagePredicate damage)
        {
            super(EntityHurtPlayerTrigger.ID, playerPredicate);
            this.damage = damage;
        }

        public static EntityHurtPlayerTrigger.EntityHurtPlayerInstance create(DamagePredicate.Builder builder)
        {
            // Uses PredicateArray.EMPTY as the player predicate, so only the damage conditions
            // built here restrict the match.
            return new EntityHurtPlayerTrigger.EntityHurtPlayerInstance(PredicateArray.EMPTY, builder.build());
        }

        @Override
        public JsonObject serialize(JsonSerializationContext2 context)
        {
            // Adds "damage" onto the base object, using the same key that deserializeInstance
            // reads.
            JsonObject jsonobject = super.serialize(context);
            jsonobject.add("damage", this.damage.serialize());
            return jsonobject;
        }

        public boolean matches(Animal player, DamageSource source, float damageDealt, float damageTaken, boolean blocked)
        {
            // The player predicate is not re-tested here; matching rests on the damage predicate
            // alone.
            return this.damage.test(player, source, damageDealt, damageTaken, blocked);
        }
    }
}
