/*
 * Drops velocity packets aimed at the local player by marking the event that wraps them as
 * cancelled. Packets for any other entity id, and events of any other kind, pass through
 * untouched.
 */
package game.entity;

/** A mode of {@link PathingController}: cancels the velocity packets sent for the local player. */
public class PacketCancelModule extends ModuleMode<PathingController> {
    public PacketCancelModule(PathingController controller) {
        super(controller);
    }

    @Override
    public void onEvent(ModuleBase event) {
        if (event instanceof CancellableEvent cancellableEvent
                && cancellableEvent.getEvent() instanceof VelocityPacket velocityPacket
                && velocityPacket.getEntityId() == ((LocalPlayer) Minecraft.getInstance().fields[24]).getEntityId()) {
            cancellableEvent.setCancelled(true);
        }
    }
}
