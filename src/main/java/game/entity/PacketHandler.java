/*
 * Runs a packet's handler on the executor's thread and records in the static world field which
 * world key the last handled packet named. Off that thread, ensureOnThread queues a task that does
 * this work and throws RunningThreadException so the caller stops. On the thread it only updates
 * world and returns, and the caller goes on to handle the packet.
 */
package game.entity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PacketHandler {
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Every handled packet overwrites this field; packets other than WorldSettings and
     * SnapshotPacket reset it to null.
     */
    public static ResourceKey<WorldBase> world = null;

    protected static void updateWorld(Packet<?> packet) {
        if (packet instanceof PositionLookPacket) {
            ((ClientPlayer) Minecraft.getInstance().players[74]).onPositionPacket();
        }

        if (packet instanceof WorldSettings settings) {
            world = settings.getWorldState();
        } else if (packet instanceof SnapshotPacket snapshot) {
            world = snapshot.getWorldKey();
        } else {
            world = null;
        }

    }

    public static <T extends Nameable> void ensureOnThread(Packet<T> packet, T listener,
            TaskExecutor executor)
            throws RunningThreadException {
        if (!executor.isOnExecutionThread()) {
            executor.execute(new PacketTask(packet, () -> {
                updateWorld(packet);
                // The connection is checked when the task runs, not when it is queued, so a packet
                // queued before a disconnect is dropped with a debug log.
                if (listener.getInventory().isConnected()) {
                    packet.handle(listener);
                } else {
                    LOGGER.debug("Ignoring packet due to disconnection: " + packet);
                }
            }));
            // Thrown after queuing so that handling stops on the current thread.
            throw RunningThreadException.INSTANCE;
        } else {
            updateWorld(packet);
        }
    }

    public static <T extends Nameable> void handlePacket(Packet<T> packet, T listener, ServerWorld world)
            throws RunningThreadException {
        ensureOnThread(packet, listener, world.getAdditionalInfo());
    }
}
