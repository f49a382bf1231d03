/*
 * LootCondition serializer that only passes its JSON codec to Serializer.
 */
package game.entity;

public class TypedSerializer extends Serializer<LootCondition> {
    public TypedSerializer(JsonCodec<? extends LootCondition> jsonDeserializer) {
        super(jsonDeserializer);
    }
}
