/*
 * All members are static and the class cannot be instantiated. isActive follows
 * ShaderSupport.isEnabled, and so TextureSettings.enabled, while isEmissiveEnabled is fixed at
 * false. The begin and end calls have empty bodies, so their order and pairing change nothing.
 */
package game.entity;

/**
 * What a shader pack is told while block entities are drawn: where a block entity pass and its
 * full-bright pass for glowing parts begin and end. This client loads no shader pack, so it is
 * never active and there is no one to tell.
 */
public class ShadersHook {
    private ShadersHook() {
    }

    public static boolean isActive() {
        return ShaderSupport.isEnabled();
    }

    /** Whether glowing parts get a second, full-bright pass: the option is off. */
    public static boolean isEmissiveEnabled() {
        return false;
    }

    public static void beginBlockEntity() {
    }

    public static void endBlockEntity() {
    }

    public static void beginEmissive() {
    }

    public static void endEmissive() {
    }
}
