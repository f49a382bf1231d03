/*
 * Overrides the java.version property and loads the emulator native library before starting the
 * client, and exceptions are printed rather than rethrown.
 */
package unnamed;

import net.minecraft.client.main.Main;

public class MainClass {
    
    public static void main(String[] args) {
        try {
           System.setProperty("java.version", "18.0.2-SampleRuntime");
           System.loadLibrary("emulator");
           Main.main(args);
        } catch (Exception ex) {
            ex.printStackTrace();
        } 
    }
}
