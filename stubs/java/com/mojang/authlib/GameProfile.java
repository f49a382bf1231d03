// Stand-in for the sign-in library's player profile (com.mojang.authlib.GameProfile). No sign-in
// service is rebuilt: a profile only holds the id and name it is given; either may be null.
package com.mojang.authlib;

import java.util.UUID;

public class GameProfile {
    private final UUID id;
    private final String name;

    /**
     * Both values may be null here, whereas authlib's constructor throws when the id and the name
     * are both blank.
     */
    public GameProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public UUID getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
