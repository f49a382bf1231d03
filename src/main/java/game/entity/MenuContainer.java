/*
 * Wraps a JSON codec for conditional-group entries by passing it unchanged to the Serializer base.
 */
package game.entity;

/**
 * A kind of loot pool entry: the codec that reads and writes entries of that kind.
 */
public class MenuContainer extends Serializer<ConditionalGroup> {
    public MenuContainer(JsonCodec<? extends ConditionalGroup> serializer) {
        super(serializer);
    }
}
