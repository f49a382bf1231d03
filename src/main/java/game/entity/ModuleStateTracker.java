package game.entity;

import ntf.native_.Loader;

public class ModuleStateTracker implements Notifier {

    // Boxed flags and the timer, addressed through indices from intConstants.
    public Object[] stateValues;

    public static String[] stringConstants;
    public static int[] intConstants;
    public static long[] longConstants;
    public static double[] doubleConstants;
    public static float[] floatConstants;

    public void resetState() {
        this.stateValues[intConstants[1]] = intConstants[0] != 0;
        this.initDefaultStates();
        ((ElapsedTimer)this.stateValues[intConstants[2]]).mark();
    }

    public ModuleStateTracker() {
        this.initStates();
        ElapsedTimer timer = new ElapsedTimer();
        this.stateValues[intConstants[3]] = timer;
    }

    private void initDefaultStates() {
        this.stateValues[intConstants[5]] = intConstants[4] != 0;
        this.stateValues[intConstants[7]] = intConstants[6] != 0;
        this.stateValues[intConstants[9]] = intConstants[8] != 0;
        this.stateValues[intConstants[11]] = intConstants[10] != 0;
    }

    private boolean isBlocked() {
        return !((LocalPlayer)((Minecraft)slots[intConstants[12]]).players[intConstants[13]]).hasEffect(MobEffects.POISON) && !((LocalPlayer)((Minecraft)slots[intConstants[14]]).players[intConstants[15]]).hasEffect(MobEffects.WITHER) && !((LocalPlayer)((Minecraft)slots[intConstants[16]]).players[intConstants[17]]).hasEffect(MobEffects.INSTANT_DAMAGE) ? (intConstants[19] & 1) != 0 : (intConstants[18] & 1) != 0;
    }

    public boolean tick(float timeout) {
        if ((Boolean)this.stateValues[intConstants[20]]) {
            if (((ElapsedTimer)this.stateValues[intConstants[21]]).hasTimedOut(timeout)) {
                this.stateValues[intConstants[23]] = intConstants[22] != 0;
                ((ElapsedTimer)this.stateValues[intConstants[24]]).mark();
                return intConstants[25] != 0;
            }
        } else {
            ((ElapsedTimer)this.stateValues[intConstants[26]]).mark();
        }

        return intConstants[27] != 0;
    }

    public boolean isEnabled() {
        return (Boolean)this.stateValues[intConstants[28]];
    }

    public void onInputEvent(KindHolder event) {
        switch (ModuleStateTracker$1.switchMap[event.getKind().ordinal()]) {
            case 1:
                this.stateValues[intConstants[30]] = intConstants[29] != 0;
                break;
            case 2:
                this.stateValues[intConstants[32]] = intConstants[31] != 0;
                break;
            case 3:
                this.stateValues[intConstants[34]] = intConstants[33] != 0;
                break;
            default:
                break;
        }

        this.stateValues[intConstants[36]] = intConstants[35] != 0;
    } 
    
    public void initStates() {
        if (this.stateValues == null) {
            this.stateValues = new Object[intConstants[57]];
            this.stateValues[intConstants[58]] = intConstants[59] != 0;
            this.stateValues[intConstants[60]] = intConstants[61] != 0;
            this.stateValues[intConstants[62]] = intConstants[63] != 0;
            this.stateValues[intConstants[64]] = intConstants[65] != 0;
            this.stateValues[intConstants[66]] = intConstants[67] != 0;
        }
    }

    public static native void transient__2();

    public static native void instanceof__2();

    public static native void protected__2();

    public static native void super__2();

    public static native void finally__2();

    public static native String class__8(String value) throws Exception;

    public static native long class__9(long value);

    public static native int class__10(int value);

    private static native void ntfClinit();

    public static native void ntfLoader();

    static {
        Loader.registerNativesForClass(291, ModuleStateTracker.class);
        ModuleStateTracker.ntfLoader();
        ModuleStateTracker.ntfClinit();
    }

    public void onPacketEvent(CancellableEvent event) {
        if (this.isBlocked()) return;

        if (event.getEvent() instanceof CompressedShape) {
            this.stateValues[intConstants[38]] = intConstants[37] != 0;
        }

        if ((!(Boolean)this.stateValues[intConstants[39]] && !(Boolean)this.stateValues[intConstants[40]] &&
             !(Boolean)this.stateValues[intConstants[41]] && !(Boolean)this.stateValues[intConstants[42]] ?
             intConstants[44] : intConstants[43]) == 0) {
            if (event.getEvent() instanceof UseEntityPacket attackPacket) {
                if (attackPacket.getInteractionType() == intConstants[45]) {
                    if (attackPacket.findPlayer((ClientLevel)((Minecraft)slots[intConstants[46]]).players[intConstants[47]]) == (LocalPlayer)((Minecraft)slots[intConstants[48]]).players[intConstants[49]]) {
                        this.stateValues[intConstants[51]] = intConstants[50] != 0;
                    }
                }
            }
        } else if ((Integer)((LocalPlayer)((Minecraft)slots[intConstants[52]]).players[intConstants[53]]).syncedData[intConstants[54]] > 0) {
            this.stateValues[intConstants[56]] = intConstants[55] != 0;
            this.initDefaultStates();
        }
    }
}
