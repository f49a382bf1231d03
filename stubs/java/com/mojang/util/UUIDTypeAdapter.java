// Stand-in for the sign-in library's UUID helper (com.mojang.util.UUIDTypeAdapter): reads the
// player id that the launch settings give.
package com.mojang.util;

import java.util.UUID;

public class UUIDTypeAdapter {
    private UUIDTypeAdapter() {
    }

    /**
     * Throws IllegalArgumentException for a string that is no UUID.
     */
    public static UUID fromString(String input) {
        // Only the dashed form is read, unlike the library's version, which also takes the 32
        // digits without dashes.
        return UUID.fromString(input);
    }
}
