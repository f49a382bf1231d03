// Replacement for the data fixer library's DataFixUtils (com.mojang.datafixers.DataFixUtils),
// written from its callers: small helpers for fixes.
package com.mojang.datafixers;

import java.util.Optional;

public final class DataFixUtils {
    private DataFixUtils() {
    }

    public static <T> T orElse(Optional<? extends T> optional, T other) {
        return optional.isPresent() ? optional.get() : other;
    }
}
