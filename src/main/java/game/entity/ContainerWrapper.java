/*
 * Ties a JSON codec of loot functions to the Serializer base, which keeps the codec and uses it.
 */
package game.entity;

/**
 * The kind of a loot function: pins the serialized type to CombinableBiFunction and hands the
 * codec straight to the superclass.
 */
public class ContainerWrapper extends Serializer<CombinableBiFunction> {
    public ContainerWrapper(JsonCodec<? extends CombinableBiFunction> serializer) {
        super(serializer);
    }
}
