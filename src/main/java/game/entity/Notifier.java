/*
 * Interface fields are implicitly static and final, so mc is fetched once when the interface is
 * initialised, and every implementer sees that same client.
 */
package game.entity;

/**
 * What the parts of the mod layer share: the client, and the shared object table. The table is
 * one array under every name its callers use; it is one of the hidden constant tables that the
 * obfuscator's natives would fill, so with the stand-in runtime it stays null.
 */
public interface Notifier {
    Minecraft mc = Minecraft.getInstance();

    Object[] slots = null;
    Object[] a_ = slots, INSTANCES = slots, shared = slots;

    /**
     * Delegates to the client held in mc on each call.
     */
    static GameWindow getWindow() {
        return mc.getWindow();
    }
}
