// Replacement for the serialization library's Lifecycle (com.mojang.serialization.Lifecycle),
// written from its callers: how settled a registered value or registry is, stable or
// experimental. Adding two gives the less settled one.
package com.mojang.serialization;

public final class Lifecycle {
    private static final Lifecycle STABLE = new Lifecycle("Stable");
    private static final Lifecycle EXPERIMENTAL = new Lifecycle("Experimental");

    private final String name;

    private Lifecycle(String name) {
        this.name = name;
    }

    public static Lifecycle stable() {
        return STABLE;
    }

    public static Lifecycle experimental() {
        return EXPERIMENTAL;
    }

    /**
     * The library also has a deprecated lifecycle, which add keeps. Here only stable and
     * experimental exist.
     */
    public Lifecycle add(Lifecycle other) {
        return this == EXPERIMENTAL || other == EXPERIMENTAL ? EXPERIMENTAL : STABLE;
    }

    @Override
    public String toString() {
        return name;
    }
}
