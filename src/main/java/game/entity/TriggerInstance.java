/*
 * Turns a trigger instance into JSON: toJson writes "type" as the registry key of getCriterion and
 * then lets the implementation add its own conditions.
 */
package game.entity;

import com.google.gson.JsonObject;

public interface TriggerInstance {
    void serializeConditions(JsonObject json);

    ResourceLocation getIcon();

    ResourceLocation getBackground();

    RecipeSerializer<?> getCriterion();

    default JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", Registry3.RECIPE_SERIALIZER.getKey(this.getCriterion()).toString());
        // The conditions are added after "type", so an implementation that writes its own "type"
        // key replaces it.
        this.serializeConditions(json);
        return json;
    }

    JsonObject getConditions();
}
