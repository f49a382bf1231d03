/*
 * ClientLoginNetHandler implements all five; a new login packet type needs an overload here and a
 * handler there.
 */
package game.entity;

/**
 * One handle overload per packet type. The call is chosen by the argument's declared type.
 */
public interface ClientLoginPacketListener extends Nameable
{
    void handle(IntPayload2 packetIn);

    void handle(ContainerPacket packetIn);

    void handle(EntityPacket packetIn);

    void handle(Payload packetIn);

    void handle(ScreenPacket packetIn);
}
