/*
 * Loot condition that passes only when the entity chosen from the loot context has, for every
 * named scoreboard objective, a score that lies in the given range. The entity comes from
 * entityType's context parameter, which is also the only parameter reported as referenced. The
 * nested Serializer reads a "scores" object of objective-name-to-range entries plus an "entity"
 * target, and writes them back in the same shape.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import java.util.Map;
import java.util.Set;

public class ScoresPredicate implements LootCondition {
    final Map<String, FloatRange2> scores;
    final LootContext.EntityTarget entityType;

    ScoresPredicate(Map<String, FloatRange2> map, LootContext.EntityTarget entityType) {
        // Copied into an ImmutableMap, so later changes to the caller's map have no effect, and
        // the insertion order from fromJson's LinkedHashMap is kept.
        this.scores = ImmutableMap.copyOf(map);
        this.entityType = entityType;
    }

    @Override
    public boolean test(Object o) {
        return this.matches((LootContext) o);
    }

    @Override
    public TypedSerializer getType() {
        return LootConditions.SCORES;
    }

    @Override
    public Set<ParameterHolder<?>> getReferencedContextParams() {
        return ImmutableSet.of(this.entityType.getParam());
    }

    public boolean matches(LootContext context) {
        Entity entity = context.getParamValue(this.entityType.getParam());

        // A missing entity fails the check rather than passing it.
        if (entity == null) {
            return false;
        } else {
            Scoreboard scoreboard = ((WorldBase) entity.state[26]).getTagManager();

            // Every entry must match; an empty map passes for any entity that is present.
            for (Map.Entry<String, FloatRange2> entry : this.scores.entrySet()) {
                if (!this.matchScore(entity, scoreboard, entry.getKey(), entry.getValue())) {
                    return false;
                }
            }

            return true;
        }
    }

    protected boolean matchScore(Entity entity, Scoreboard scoreboard, String scoreName, FloatRange2 scoreRange) {
        ScoreEntry scoreobjective = scoreboard.getObjective(scoreName);

        // An unknown objective, or an entity with no score for it, fails the check.
        if (scoreobjective == null) {
            return false;
        } else {
            String s = entity.getScoreboardName();
            return !scoreboard.hasScore(s, scoreobjective) ? false : scoreRange.test(scoreboard.getScore(s, scoreobjective).getScore());
        }
    }

    public static class Serializer implements JsonCodec {
        public ScoresPredicate fromJson(JsonObject jsonObject, JsonDeserializationContext context) {
            // Reads the "scores" object, whose entries map objective names to ranges.
            Set<Map.Entry<String, JsonElement>> set = GsonHelper.getAsJsonObject(jsonObject, "scores").entrySet();
            Map<String, FloatRange2> map = Maps.newLinkedHashMap();

            for (Map.Entry<String, JsonElement> entry : set) {
                // Each member value is turned into a FloatRange2 through the deserialization
                // context.
                map.put(entry.getKey(), GsonHelper.deserializeField(entry.getValue(), "score", context, FloatRange2.class));
            }

            return new ScoresPredicate(map, GsonHelper.getAsType(jsonObject, "entity", context, LootContext.EntityTarget.class));
        }

        @Override
        public void serialize(JsonObject json, Object value, JsonSerializationContext context) {
            // Casts the value and hands it to the typed overload below.
            this.serialize(json, (ScoresPredicate) value, context);
        }

        @Override
        public Object deserialize(JsonObject json, JsonDeserializationContext context) {
            return this.fromJson(json, context);
        }

        public void serialize(JsonObject json, ScoresPredicate value, JsonSerializationContext context) {
            JsonObject jsonobject = new JsonObject();

            for (Map.Entry<String, FloatRange2> entry : value.scores.entrySet()) {
                jsonobject.add(entry.getKey(), context.serialize(entry.getValue()));
            }

            json.add("scores", jsonobject);
            // The entity target is written next to the scores so fromJson can read both back.
            json.add("entity", context.serialize(value.entityType));
        }
    }
}
