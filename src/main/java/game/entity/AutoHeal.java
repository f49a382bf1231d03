/*
 * Holds one float setting. On each PRE player update, if healing is allowed for the client player
 * and their health is above the slider value, it tells the interaction controller to release the
 * item in use. The slider lives in the slots array, which ensureSlots creates lazily. The
 * constructor and onAttach both call ensureSlots before touching slots.
 */
package game.entity;

import baritone.api.event.events.PlayerUpdateEvent;
import baritone.api.event.events.type.EventState;

import ntf.native_.Loader;

public class AutoHeal extends Tab {
    // Per-instance storage for settings, created on first use by ensureSlots()
    public Object[] slots;
    // Constant tables filled in by the native loader
    public static String[] finally__2;
    public static int[] else__2;
    public static long[] import__2;
    public static double[] catch__3;
    public static float[] static__2;

    static {
        Loader.registerNativesForClass(161, AutoHeal.class);
        ntfLoader();
        ntfClinit();
    }
    
    public AutoHeal() {
        super(finally__2[0], finally__2[1], (Category) Category.volatile__3[else__2[9]]);
        ensureSlots();

        // The name comes from the string table. Two constructor arguments are literal 2.0F and the
        // last two come from the float table.
        FloatSlider healthPercent = new FloatSlider(finally__2[2], 2.0F, 2.0F, static__2[0], static__2[1]);
        slots[else__2[10]] = healthPercent;
        addSetting((FloatSlider) slots[else__2[11]]);
    }
    /**
     * Reads only the client player's healing-allowed flag. No slot state is involved, so this can
     * run before the slider exists.
     */
    private boolean isEnabled() {
        if (!((ClientPlayer) ((Minecraft) Notifier.a_[else__2[0]]).fields[else__2[1]]).isHealingAllowed()) return false;
        return true;
    }
    @Override
    public void onAttach(ModuleBase event) {
        ensureSlots();
        if (event instanceof PlayerUpdateEvent updateEvent) {
            // POST updates are ignored, so the health check runs once per update cycle.
            if (updateEvent.getState() != EventState.PRE) return;
            if (!isEnabled()) return;

            // The comparison is strict. For example, with the slider at 10.0 and health at 14.0
            // the item is released, but at health exactly 10.0 nothing happens.
            if (((ClientPlayer) ((Minecraft) Notifier.a_[else__2[2]]).fields[else__2[3]]).getHealth()
                    > ((FloatSlider) slots[else__2[4]]).getValue().floatValue()) {
                ((PlayerInteractionController) ((Minecraft) Notifier.a_[else__2[5]]).fields[else__2[6]])
                        .releaseUseItem((ClientPlayer) ((Minecraft) Notifier.a_[else__2[7]]).fields[else__2[8]]);
            }
        }
        
    }

    /**
     * The array length is read from the int table, so every slot index used elsewhere must stay
     * below it.
     */
    public void ensureSlots() {
        if (slots == null) {
            slots = new Object[else__2[12]];
        }
    }

    public static native void package__2();

    public static native void strictfp__2();

    public static native void throw__2();

    public static native void void__2();

    public static native void byte__2();

    public static native String volatile__5(String p0) throws Exception;

    public static native long volatile__6(long p0);

    public static native int volatile__7(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();
    
}
