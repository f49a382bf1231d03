/*
 * Sends one combat event type, and adds the player id and death message only for ENTITY_DIED. read
 * and write branch on the same test, so both sides agree on the layout. accept passes the packet
 * to handleCombatEvent.
 */
package game.entity;

import java.io.IOException;

/**
 * A combat event of the local player; a death carries the player's id and the death message.
 */
public class CombatEventPacket implements PacketCodec<PacketVisitor> {
    public CombatEventPacket.Event type;
    public int playerId;
    public TextComponent deathMessage;

    public CombatEventPacket() {
    }

    public CombatEventPacket(CombatEventPacket.Event type, int playerId, TextComponent deathMessage) {
        this.type = type;
        this.playerId = playerId;
        this.deathMessage = deathMessage;
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        this.type = buf.readEnum(CombatEventPacket.Event.class);
        // For ENTER_COMBAT and END_COMBAT nothing more is read, so a freshly made packet keeps
        // playerId at 0 and deathMessage at null.
        if (this.type == CombatEventPacket.Event.ENTITY_DIED) {
            this.playerId = buf.readVarInt();
            this.deathMessage = buf.readComponent();
        }
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeEnum(this.type);
        if (this.type == CombatEventPacket.Event.ENTITY_DIED) {
            buf.writeVarInt(this.playerId);
            buf.writeComponent(this.deathMessage);
        }
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.handleCombatEvent(this);
    }

    public static enum Event {
        ENTER_COMBAT,
        END_COMBAT,
        ENTITY_DIED;
    }
}
