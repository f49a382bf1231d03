package game.entity;

import baritone.api.event.events.PlayerUpdateEvent;
import baritone.api.event.events.type.EventState;

import ntf.native_.Loader;

public class PathingEventHandler extends ModuleMode<PathingController> {
    public Object[] values2;
    // Constant pools, filled in by the native class initializer.
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    static {
        Loader.registerNativesForClass(54, PathingEventHandler.class);
        PathingEventHandler.ntfLoader();
        PathingEventHandler.ntfClinit();
    }

    @Override
    public void onEvent(final ModuleBase bo) {
        this.ensureValues();
        if (bo instanceof PlayerUpdateEvent playerUpdateEvent) {
            if (playerUpdateEvent.getState() == EventState.PRE && (Boolean) this.values2[ints[0]]) {
                CameraShaker.fireDestroyEvents();
                this.values2[ints[2]] = ints[1] != 0;
            }
        } else if (bo instanceof CancellableEvent cancellableEvent) {
            final PacketCodec packetCodec = cancellableEvent.getEvent();
            if (packetCodec instanceof VelocityPacket velocityPacket
                    && velocityPacket.getEntityId() == ((LocalPlayer) ((Minecraft) Notifier.slots[ints[3]]).entities[ints[4]]).getEntityId()) {
                this.values2[ints[6]] = ints[5] != 0;
                cancellableEvent.setCancelled(ints[7] != 0);
            } else if (packetCodec instanceof ExplosionPacket compressedShape) {
                compressedShape.setPlayerVelocityX(floats[0]);
                compressedShape.setPlayerVelocityY(floats[1]);
                compressedShape.setPlayerVelocityZ(floats[2]);
                this.values2[ints[9]] = ints[8] != 0;
            } else if (packetCodec instanceof EntityStatusPacket entityInteraction && entityInteraction.getType() == ints[10]) {
                cancellableEvent.setCancelled(ints[11] != 0);
            }
        } else if (bo instanceof MoveEvent) {
            this.values2[ints[13]] = ints[12] != 0;
        }
    }

    public PathingEventHandler(final PathingController controller) {
        super(controller);
        this.ensureValues();
    }

    @Override
    public boolean isLocked() {
        this.ensureValues();
        this.values2[ints[15]] = ints[14] != 0;
        return super.isLocked();
    }

    public void ensureValues() {
        if (this.values2 == null) {
            this.values2 = new Object[ints[16]];
            this.values2[ints[17]] = ints[18] != 0;
        }
    }

    public static native void volatile__4();

    public static native void float__5();

    public static native void instanceof__2();

    public static native void protected__2();

    public static native void super__2();

    public static native String class__6(String p0) throws Exception;

    public static native long class__7(long p0);

    public static native int class__8(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();
}
