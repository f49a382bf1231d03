/*
 * Each instance is an immutable music preset read through getters, while the static tryUse
 * rate-limits named actions by game tick using one shared, locked map of last-use ticks.
 */
package game.entity;

import java.util.HashMap;
import java.util.Map;

public class Cooldown {
    /**
     * Maps each action name to the tick at which it last passed tryUse; entries are only added or
     * overwritten, never removed.
     */
    private static Map<String, Integer> lastUsed = new HashMap<>();

    // A music preset: the sound, the least and most ticks between plays, and whether it replaces
    // music already playing.
    private final ResourceHolder sound;
    private final int minDelay;
    private final int maxDelay;
    private final boolean replaceCurrent;

    public Cooldown(ResourceHolder sound, int minDelay, int maxDelay, boolean replaceCurrent) {
        this.sound = sound;
        this.minDelay = minDelay;
        this.maxDelay = maxDelay;
        this.replaceCurrent = replaceCurrent;
    }

    public ResourceHolder getSoundEvent() {
        return this.sound;
    }

    public int getCooldown() {
        return this.minDelay;
    }

    public int getMaxCooldown() {
        return this.maxDelay;
    }

    /** Whether the preset replaces music already playing. */
    public boolean isValid() {
        return this.replaceCurrent;
    }

    /**
     * Passes unless the name was last used strictly earlier and fewer than cooldown ticks ago:
     * with last use 100 and cooldown 20, tick 110 fails and keeps 100, while tick 120 passes and
     * stores 120.
     */
    public static boolean tryUse(String name, int cooldown) {
        synchronized (lastUsed) {
            int gameTicks = ((LevelRenderer) Minecraft.getInstance().components[74]).getTicks();
            // A non-positive tick refuses every use and records nothing.
            if (gameTicks <= 0) {
                return false;
            } else {
                Integer ticks = lastUsed.get(name);
                if (ticks == null) {
                    ticks = new Integer(gameTicks);
                    lastUsed.put(name, ticks);
                }

                // A first call passes because its stored tick equals the current one; a tick at or
                // below the stored one also passes and replaces it.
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
