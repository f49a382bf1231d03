/*
 * Starts the client with fixed launch options, and any command-line arguments are appended after
 * them.
 */
package unnamed;

import java.util.Arrays;

import net.minecraft.client.main.Main;

public class Start {
    public static <T> T[] concat(T[] first, T[] second) {
        T[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
    public static void main(String[] args) {
        // The asset directory comes from the assetDirectory environment variable, with the
        // relative path assets used when it is absent.
        String nativesDir = System.getenv().containsKey("assetDirectory") ? System.getenv("assetDirectory") : "assets";
        Main.main(concat(new String[] {
                "--version", "mcp",

                "--accessToken", "0",
                "--assetsDir", nativesDir,
                "--assetIndex", "1.16",
                "--userProperties", "{}",

        }, args));
    }
}
