/*
 * Each call builds a new DetailLevelHolder from whatever level DetailLevelHolder.Level.fromName
 * returns for the string.
 */
package game.entity;

import com.google.gson.JsonObject;

/**
 * Reads how much of a villager's hat is drawn from a texture's metadata: the level named under
 * "hat", none when it is absent.
 */
public class VillagerHatDeserializer {
    public DetailLevelHolder fromJson(JsonObject json) {
        return new DetailLevelHolder(DetailLevelHolder.Level.fromName(GsonHelper.getAsString(json, "hat", "none")));
    }
}
