/*
 * Static; each call asks the current client instance again, so nothing is cached.
 */
package game.entity;

/**
 * The name that this client gives the server as its brand: the version that the launcher names.
 */
public class ClientBrandRetriever {
    public static String getBrand() {
        return Minecraft.getInstance().getLaunchedVersion();
    }
}
