/*
 * Callers of getUuidByName must handle null, because it is returned for every name.
 */
package game.entity;

import java.util.UUID;

/**
 * Stand-in for the sign-in service. No sign-in service is rebuilt: it knows no player, so a
 * lookup by name finds nobody.
 */
public class SessionService {
    public UUID getUuidByName(String name) {
        return null;
    }
}
