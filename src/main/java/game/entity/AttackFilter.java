/*
 * Cancels an outgoing attack on a player when a registry object reports that it contains that
 * player. onAttach narrows the event in three steps: a wrapper, then a use-entity packet, then the
 * ATTACK action. It then takes the target from the client's current hit result and requires that
 * target to be a client player. Only after the registry lookup succeeds does it set the cancel
 * flag, whose value comes from the loaded int table.
 */
package game.entity;

import ntf.native_.Loader;

public class AttackFilter
extends Tab {
    // Constant tables filled in by the native loader
    public static String[] super__2;
    public static int[] finally__2;
    public static long[] else__2;
    public static double[] import__2;
    public static float[] catch__3;

    static {
        // Natives are registered before ntfLoader and ntfClinit run, because both are native. The
        // static tables are usable only after this block.
        Loader.registerNativesForClass(71, AttackFilter.class);
        ntfLoader();
        ntfClinit();
    }

    @Override
    public void onAttach(ModuleBase event) {
        if (!(event instanceof EventWrapper event2)) return;
        if (!(event2.getEvent() instanceof UseEntityPacket event1)) return;
        if (event1.getAction() != UseEntityPacket.Action.ATTACK) return;

        // The target comes from the hit result held in the client's fields, not from the packet,
        // so the packet's own entity is never inspected.
        HitResult hitResult = (HitResult) ((Minecraft) Notifier.a_[finally__2[0]]).fields[finally__2[1]];
        if (!(hitResult instanceof EntityHitResult entityHitResult)) {
            return;
        }

        Entity target = entityHitResult.getEntity();
        if (!(target instanceof AbstractClientPlayer player)) {
            return;
        }
        if (((ChatListenerRegistry) ChatListenerRegistry.volatile__3[finally__2[2]]).containsPlayer(player)) {
            // The flag passed is finally__2[3] != 0, so whether the event ends up cancelled
            // depends on that table entry.
            event2.setCancelled(finally__2[3] != 0);
        }
        
    }

    public AttackFilter() {
        // The name, description and category index all come from the static tables, which the
        // static block fills before any instance can be built.
        super(super__2[0], super__2[1], (Category) Category.volatile__3[finally__2[4]]);
    }

    public static native void long__2();

    public static native void package__2();

    public static native void strictfp__2();

    public static native void throw__2();

    public static native void void__2();

    public static native String volatile__5(String p0) throws Exception;

    public static native long volatile__6(long p0);

    public static native int volatile__7(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();

}
