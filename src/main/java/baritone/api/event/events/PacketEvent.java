/*
 * Immutable pair of a packet and its moment; the same class serves received and sent packets, and
 * the direction follows from which hook delivered it.
 */
package baritone.api.event.events;

import baritone.api.event.events.type.EventState;

import game.entity.Packet;

/**
 * A packet the client received or sent, before (PRE) or after (POST) it is handled.
 */
public class PacketEvent {

    private final EventState state;
    private final Packet<?> packet;

    public PacketEvent(EventState state, Packet<?> packet) {
        this.state = state;
        this.packet = packet;
    }

    public EventState getState() {
        return state;
    }

    public Packet<?> getPacket() {
        return packet;
    }
}
