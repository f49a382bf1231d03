/*
 * Interface for objects that supply a texture and serialize themselves to JSON.
 */
package game.entity;

import com.google.gson.JsonObject;

public interface RabbitDataSource
{
	ResourceLocation getTexture();

	JsonObject serialize(JsonSerializationContext2 context);
}
