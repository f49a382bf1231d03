/*
 * Reads JSON metadata of type "texture": the blur and clamp flags each default to false when
 * absent, and the result is built into texture metadata.
 */
package game.entity;

import com.google.gson.JsonObject;

public class TextureDeserializer implements TypedJsonReader
{
	@Override
	public Object parse(JsonObject object)
	{
		return this.parseTexture(object);
	}

	public TextureMetadata parseTexture(JsonObject jsonFile)
	{
		boolean isBlur = GsonHelper.getAsBoolean(jsonFile, "blur", false);
		boolean isClamp = GsonHelper.getAsBoolean(jsonFile, "clamp", false);
		return new TextureMetadata(isBlur, isClamp);
	}

	@Override
	public String getType()
	{
		return "texture";
	}
}
