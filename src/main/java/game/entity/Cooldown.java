package game.entity;

import java.util.HashMap;
import java.util.Map;

public class Cooldown {
    private static Map<String, Integer> lastUsed = new HashMap<>();

    /**
     * Returns true at most once per cooldown window per name, and false while the tick counter is
     * 0 or below.
     */
    public static boolean tryUse(String name, int cooldown) {
        synchronized (lastUsed) {
            int gameTicks = ((Updatable2) Minecraft.getInstance().components[74]).getTicks();
            if (gameTicks <= 0) {
                return false;
            } else {
                Integer ticks = lastUsed.get(name);
                if (ticks == null) {
                    ticks = new Integer(gameTicks);
                    lastUsed.put(name, ticks);
                }

                // A first call or a call on the same tick passes. For example, with last use at
                // 100 and cooldown 20, ticks 101 to 119 fail and 120 passes. A tick earlier than
                // the last use also passes and resets it.
                if (gameTicks > ticks && gameTicks < ticks + cooldown) {
                    return false;
                } else {
                    lastUsed.put(name, new Integer(gameTicks));
                    return true;
                }
            }
        }
    }
}
