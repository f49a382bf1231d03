/*
 * Static helpers that put debug payloads into custom-channel packets and send them to the players
 * of a ServerWorld. Only sendEvent and sendPlayerState build a buffer, and both pass it to
 * sendToWatchers, which wraps it in a CustomPayloadPacket and sends it player by player.
 * sendBroadcast, sendToAll and sendNearby all forward to sendLocal; sendLocal and the remaining
 * handlers send nothing.
 */
package game.entity;

import io.netty.buffer.Unpooled;

import java.util.Collection;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PacketBroadcaster
{
    private static final Logger LOGGER = LogManager.getLogger();

    public static void handlePacket(final ServerWorld world, final ChunkPos chunkPos)
    {

    }

    public static void handleReset(final Payload payload)
    {
    }

    /** The brain of a mob for the debug view; sent to nobody, like the call above. */
    public static void handleReset(final Entity2 mob)
    {
    }

    public static void handleExplosion(final WorldBase world, final LivingEntity4 mob, final NavigationPath path, final float value)
    {
    }

    /**
     * The same arguments go straight to sendLocal, as in sendToAll and sendNearby.
     */
    public static void sendBroadcast(final ServerWorld world, final BlockPos pos)
    {
        sendLocal(world, pos);
    }

    public static void sendToAll(final ServerWorld world, final BlockPos pos)
    {
        sendLocal(world, pos);
    }

    private static void sendToWatchers(final ServerWorld world, final PacketBuffer buffer, final ResourceLocation channel)
    {
        // A single packet instance is built and then sent to every player returned by the world's
        // level storage.
        final CustomPayloadPacket packet = new CustomPayloadPacket(channel, buffer);

        // Each player is cast to ServerPlayer, and the handler at a fixed index of its connections
        // to ServerPlayPacketHandler, so a player or handler of any other type throws
        // ClassCastException.
        for(final Animal player : world.getLevelStorage().getPlayers())
        {
            ((ServerPlayPacketHandler) ((ServerPlayer) player).connections[14]).send(packet);
        }

    }

    public static void sendNearby(final ServerWorld world, final BlockPos pos)
    {
        sendLocal(world, pos);
    }

    public static void handleInstance(final WorldBase world, final LivingEntity4 mob, final GoalSelector source)
    {
        if(world instanceof ServerWorld) {}
    }

    public static void sendEvent(final ServerWorld world, final BlockPos pos, final String name, final int first, final int second)
    {
        // Fields are written as position, first, name, second; a reader of this channel must read
        // them in the same order.
        final PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
        buffer.writeBlockPos(pos);
        buffer.writeInt(first);
        buffer.writeUtf(name);
        buffer.writeInt(second);
        sendToWatchers(world, buffer, CustomPayloadPacket.DEBUG_GAME_TEST_ADD_MARKER);
    }

    public static void handleMessage(final Message message)
    {
    }

    public static void handleSync(final WorldBase world, final BlockPos pos)
    {
    }

    public static void handleOpen(final GeneratorLevel level, final PieceStart<?> start)
    {

    }

    private static void sendLocal(final ServerWorld world, final BlockPos pos)
    {
    }

    public static void handleClose(final Bee bee)
    {
    }

    public static void sendPlayerState(final ServerWorld world)
    {
        // The clear message carries no fields, so an empty buffer is sent.
        final PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());

        sendToWatchers(world, buffer, CustomPayloadPacket.DEBUG_GAME_TEST_CLEAR);
    }

    public static void sendToPlayers(final ServerWorld world, final Collection<AbilityState> states)
    {
    }

}
